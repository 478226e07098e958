// Stand-in for Google Play Billing: connects, gives prices of its own product list, answers unpaid; only recordPurchase (a test's call) adds purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** The products this stand-in sells (all in-app), with their prices. */
    private static final Map<String, String> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("ru.quavera.decoybird3.gift", "$0.99");
        PRODUCTS.put("ru.quavera.decoybird3.gift_2x", "$1.99");
        PRODUCTS.put("ru.quavera.decoybird3.gift_4x", "$3.99");
        PRODUCTS.put("ru.quavera.decoybird3.notad", "$2.49");
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Unlike Play Billing, whose build throws without a listener or
            // enablePendingPurchases, this build checks neither.
            return new BillingClient(listener);
        }
    }

    /** Test hook: records a purchase (Play's JSON and its signature); it is then owned and in history. */
    public static synchronized void recordPurchase(String originalJson, String signature) {
        try {
            owned.add(new Purchase(originalJson, signature));
            history.add(new PurchaseHistoryRecord(originalJson, signature));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Test hook: forgets every recorded purchase. */
    public static synchronized void clearRecordedPurchases() {
        owned.clear();
        history.clear();
    }

    private static synchronized Purchase findOwned(String purchaseToken) {
        for (Purchase purchase : owned)
            if (purchase.getPurchaseToken().equals(purchaseToken))
                return purchase;
        return null;
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, "");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        // Ready is set at once and setup always answers OK; this stub never calls
        // onBillingServiceDisconnected.
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> list = new ArrayList<>();
        // Prices come from the fixed table, not from Play; unknown ids are skipped, and any type
        // but in-app gives an empty list.
        if (SkuType.INAPP.equals(params.getType()))
            for (String sku : params.getSkusList())
                if (PRODUCTS.containsKey(sku))
                    list.add(new SkuDetails(sku, PRODUCTS.get(sku)));
        handler.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Unlike Play Billing, which shows the purchase screen, this stub never sells: each launch
        // reports USER_CANCELED with a null list and returns OK.
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener l) {
        final List<Purchase> list;
        synchronized (BillingClient.class) {
            // skuType is ignored; every recorded purchase comes back.
            list = new ArrayList<>(owned);
        }
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener l) {
        final List<PurchaseHistoryRecord> list;
        synchronized (BillingClient.class) {
            list = new ArrayList<>(history);
        }
        handler.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        final Purchase purchase = findOwned(params.getPurchaseToken());
        if (purchase != null)
            purchase.acknowledge();
        handler.post(() -> l.onAcknowledgePurchaseResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.getPurchaseToken();
        final boolean consumed;
        synchronized (BillingClient.class) {
            consumed = owned.remove(findOwned(token));
        }
        handler.post(() -> l.onConsumeResponse(
                result(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token));
    }
}
