/*
 * Connects to Google Play Billing for one-time in-app (INAPP) products whose ids come from
 * groupBillingClass, and writes prices, purchase states, checkbox states and progress indicators
 * into each PurchasesDetail. The constructor starts the connection. On success it loads prices,
 * then asks for owned purchases, and falls back to purchase history when none are owned. Purchases
 * from onPurchasesUpdated or from queries go through handlePurchases, which checks signatures,
 * acknowledges new purchases and consumes acknowledged ones. The callback of each step starts the
 * next query, so the chain is ack, then re-query, then consume, then history. purchase() starts
 * the buy flow for one product id, building a new client first when the current one is not ready.
 */
package ru.mivitro.billing;

import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ru.mivitro.billing.pay.Security;

public class Billing implements PurchasesUpdatedListener {
    /**
     * Read by the constructor and by addText. When true, tvLog is shown and log lines are written
     * into it. When false, tvLog is hidden and lines go to Logcat instead.
     */
    private boolean debugShow = false;

    private AppCompatActivity activity;
    private TextView tvLog;
    private BillingClient billingClient;
    /**
     * Passed to Security.verifyPurchase together with each purchase's original JSON and signature;
     * a false result marks the purchase as not verified.
     */
    private String base64EncodedPublicKey;
    private GroupBillingClass groupBillingClass;

    /**
     * Product ids copied once in the constructor and sent as the SKU list for the price query.
     * Products added to groupBillingClass later are not included.
     */
    private List<String> skusList = new ArrayList<>();


    /**
     * groupBillingClass must be non-null, because its list is read right away. tvLog can be null
     * for the visibility step, which checks for it.
     */
    public Billing(AppCompatActivity activity, TextView tvLog, GroupBillingClass groupBillingClass,
                   String base64EncodedPublicKey) {
        this.activity = activity;
        this.base64EncodedPublicKey = base64EncodedPublicKey;
        this.groupBillingClass = groupBillingClass;
        skusList.clear();
        for (int i = 0; i < this.groupBillingClass.getFullSkusList().size(); i++) {
            skusList.add(this.groupBillingClass.getFullSkusList().get(i).getProductId());
        }

        this.tvLog = tvLog;
        if (tvLog != null) {
            if (debugShow)
                tvLog.setVisibility(View.VISIBLE);
            else
                tvLog.setVisibility(View.GONE);
        }

        // enablePendingPurchases lets the library deliver PENDING purchases, which handlePurchases
        // handles in its own branch. setListener(this) sends buy-flow results to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this.activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The connection is asynchronous: isReady() stays false and queries cannot be made until
        // onBillingSetupFinished reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                int iResponce = billingResult.getResponseCode();
                addText("Подключение " + iResponce);
                if (iResponce == BillingClient.BillingResponseCode.OK) {
                    addText("OK ");
                    // Starts two independent async chains: the price query, which ends in
                    // preHandlePurchases, and a history query. As a result, the history listener
                    // can run twice at startup, once from here and again from preHandlePurchases
                    // when nothing is owned.
                    fillPricePurchase();
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, purchaseHistoryResponseListener);

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnection is only logged; no reconnect happens here. purchase() builds and
                // connects a new client when isReady() is false.
                addText("Отключение ");
            }
        });
    }

    public boolean isReady() {
        if (billingClient == null) {
            return false;
        } else {
            return billingClient.isReady();
        }
    }

    /**
     * Called by the library with the results of the buy flow. ITEM_ALREADY_OWNED re-queries owned
     * purchases so the existing one is acknowledged or consumed through handlePurchases. OK with a
     * null list matches none of the first three branches and so shows the error toast. On the
     * error path, progress indicators are left as they are.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        addText("Изменение состояния покупки");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                             @NonNull List<Purchase> purchases) {
                            handlePurchases(purchases);
                        }
                    });
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(activity, R.string.set_purchase_canceled, Toast.LENGTH_SHORT).show();
            showProgressAdPurchase(false);

        } else {
            Toast.makeText(activity, activity.getString(R.string.set_purchase_error) + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
        addText("Изменение состояния покупки КОНЕЦ");
    }

    /**
     * New lines are prepended, so the on-screen log reads newest first. The TextView update is
     * posted with runOnUiThread so it runs on the UI thread whichever thread calls this.
     */
    void addText(String s) {

        if (debugShow) activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLog.setText(s + "\r\n" + tvLog.getText());
            }
        });
        else
            Log.d("BILING", "*** " + s);

    }


    /**
     * For each history record, the signature is checked, and then each of its SKUs is compared
     * against every disposable product. A verified match disables the product's checkbox, ticks it
     * and sets state 1. Every other disposable product is enabled and unticked on that pass.
     * Non-disposable products are never touched. An empty or null list changes nothing, so
     * progress set earlier stays shown.
     */
    PurchaseHistoryResponseListener purchaseHistoryResponseListener = new PurchaseHistoryResponseListener() {
        @Override
        public void onPurchaseHistoryResponse(BillingResult billingResult,
                                              List<PurchaseHistoryRecord> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (list != null) {
                    // The pattern uses a 12-hour clock with an AM/PM marker and the default
                    // locale. getPurchaseTime is epoch milliseconds, a Long, which
                    // DateFormat.format accepts as a Number.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh.mm a");
                    for (PurchaseHistoryRecord purchaseHistoryRecord : list) {

                        boolean verified = Security.verifyPurchase(base64EncodedPublicKey,
                                purchaseHistoryRecord.getOriginalJson(), purchaseHistoryRecord.getSignature());
                        // A record that fails the check is not skipped. It is still logged and
                        // looped, but it can never match, so for its SKUs it only reaches the
                        // enable-and-untick branch.
                        if (!verified) {
                            addText("PHR не прошел проверку");
                        }

                        for (String sku : purchaseHistoryRecord.getSkus()) {
                            addText("PHR sku: " + sku);
                            addText("PHR purchaseTime: " + sdf.format(purchaseHistoryRecord.getPurchaseTime()));
                            addText("PHR getQuantity: " + purchaseHistoryRecord.getQuantity());
                            for (PurchasesDetail purchasesDetail :
                                    groupBillingClass.getFullSkusList()) {
                                if (purchasesDetail.isDisposable()) {
                                    // Если это разовая акция то проверяем
                                        if (verified && sku.equals(purchasesDetail.getProductId())) {
                                            // покупка совпадает - будем показывать, что рекламы      нет
                                            addText("PurchasesDetail.PURCHASED ");
                                            purchasesDetail.setEnableCheckBox(false);
                                            purchasesDetail.setCheckedCheckBox(true);
                                            // состояние "куплено"
                                            purchasesDetail.setState(1);
                                        } else {
                                            // что-то еще не купили - все линки разрешаем нажимать
                                            purchasesDetail.setEnableCheckBox(true);
                                            purchasesDetail.setCheckedCheckBox(false);
                                        }
                                        // Hides progress and shows checkboxes for all products
                                        // each time a disposable product is visited, not only for
                                        // the matching one.
                                        showProgressAdPurchase(false);

                                }
                            }
                        }
                    }
                }
            } else {
                addText("Что то не так восстановление покупок " + billingResult.getDebugMessage());
                Toast.makeText(activity, activity.getString(R.string.set_purchase_error) + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    };

    /**
     * Runs after handlePurchases asks for an acknowledgement. On OK it hides progress and
     * re-queries owned purchases, which now return the purchase as acknowledged, so
     * handlePurchases takes the consume branch. On any other code nothing happens, and the
     * progress shown when the request was sent stays on.
     */
    AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                addText("подверждение куплен ");
                // покупка подтверждена - состояние позиций обновляется по списку покупок
                showProgressAdPurchase(false);
                preHandlePurchases();
            }
        }
    };

    /**
     * Applies to every product at once: progress on hides each checkbox, and progress off shows it
     * again.
     */
    private void showProgressAdPurchase(boolean isProgress) {
        for (PurchasesDetail purchasesDetailSkus : groupBillingClass.getFullSkusList()) {
            purchasesDetailSkus.showProgress(isProgress);
            purchasesDetailSkus.showCheckBox(!isProgress);
        }
    }

    /**
     * Sends one query for all ids in skusList and copies each returned price string onto the
     * product with the same id. Ids that are unknown to Play are simply not returned and keep
     * their old price.
     */
    private void fillPricePurchase() {
        addText("Заполняем покупки ");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skusList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                int iResponce = billingResult.getResponseCode();
                addText("Заполняем цены " + iResponce);
                if (iResponce == BillingClient.BillingResponseCode.OK) {
                    addText("Заполняем ");
                    if (skuDetailsList != null) {
                        addText("Заполняем" + skuDetailsList.size());
                        for (SkuDetails skuDetails : skuDetailsList) {

                            addText("Заполняем" + skuDetails.getSku());
                            for (PurchasesDetail purchasesDetailSkus : groupBillingClass.getFullSkusList()) {
                                if (skuDetails.getSku().equals(purchasesDetailSkus.getProductId())) {
                                    purchasesDetailSkus.setPrice(skuDetails.getPrice());
                                    // Called once per matched product; the whole list is refreshed
                                    // each time.
                                    showProgressAdPurchase(false);
                                }
                            }
                        }
                    }
                } else {
                    addText("Что то не так заполнение " + billingResult.getDebugMessage());
                    Toast.makeText(activity, activity.getString(R.string.set_purchase_error) + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
                addText("Заполняем конец");
                // Runs after both success and failure, so owned purchases are still checked when
                // prices could not be loaded.
                preHandlePurchases();
            }
        });
    }

    /**
     * A non-empty owned list goes to handlePurchases. An empty list shows progress for all
     * products and asks for history. The history listener hides progress again only when it
     * compares at least one record SKU against a disposable product.
     */
    void preHandlePurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                addText("Проверка статуса");
                if (list.size() > 0) {
                    addText("проверка статуса покупок");
                    handlePurchases(list);
                } else {
                    addText("нет покупки проверить в истории");
                    showProgressAdPurchase(true);
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, purchaseHistoryResponseListener);
                }
                addText("Проверка статуса конец");
            }
        });
    }

    /**
     * Loops over products, then purchases, then each purchase's SKUs, and acts on every match by
     * state. Example: a new purchase of product A arrives unacknowledged, so it is acknowledged.
     * ackPurchase then calls preHandlePurchases, which returns A acknowledged, so it is consumed.
     * Consumption OK then queries history, and the history listener marks A as purchased.
     */
    void handlePurchases(List<Purchase> purchases) {    // для обновления
        addText("Проверка старт");
        for (PurchasesDetail purchasesDetail :
                groupBillingClass.getFullSkusList()) {
            for (Purchase purchase : purchases) {
                for (String sku : purchase.getSkus()) {
                    if (purchasesDetail.getProductId().equals(sku)) {
                        addText("Проверка покупок " + sku);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (!Security.verifyPurchase(base64EncodedPublicKey, purchase.getOriginalJson(),
                                    purchase.getSignature())) {
                                addText("товар не прошел проверку " + sku);
                                Toast.makeText(activity, R.string.set_purchase_invalid, Toast.LENGTH_SHORT).show();
                                purchasesDetail.setEnableCheckBox(true);
                                purchasesDetail.setCheckedCheckBox(false);

                                showProgressAdPurchase(false);
                                // Leaves the whole method, so products and purchases after this
                                // one are not processed in this call.
                                return;
                            }

                            if (!purchase.isAcknowledged()) {
                                addText("на подтверждении");
                                // купил  потверждаем
                                final AcknowledgePurchaseParams acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                // The result arrives in ackPurchase. Until then the checkbox stays
                                // unticked and progress is shown for all products.
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                                purchasesDetail.setEnableCheckBox(false);
                                purchasesDetail.setCheckedCheckBox(false);

                                showProgressAdPurchase(true);
                            } else {
                                for (String skuPurchase : purchase.getSkus()) {
                                    addText("товар куплен " + skuPurchase);
                                }

                                // Consuming removes the purchase from the owned list, so the
                                // product can be bought again. Later owned queries then come back
                                // empty and send preHandlePurchases down the history path.
                                consumptionPurchase(purchase);

                                purchasesDetail.setEnableCheckBox(false);
                                purchasesDetail.setCheckedCheckBox(true);
                                showProgressAdPurchase(false);
                            }
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            for (String skuPurchase : purchase.getSkus()) {
                                addText("товар на рассмотрении " + skuPurchase);
                            }
                            Toast.makeText(activity, R.string.set_purchase_pending, Toast.LENGTH_SHORT).show();

                            purchasesDetail.setEnableCheckBox(false);
                            purchasesDetail.setCheckedCheckBox(false);

                            // Progress stays shown for pending purchases until a later update or
                            // query reports another state.
                            showProgressAdPurchase(true);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                            for (String skuPurchase : purchase.getSkus()) {
                                addText("товар в неизвестном состоянии " + skuPurchase);
                            }

                            Toast.makeText(activity, R.string.set_purchase_unknown, Toast.LENGTH_SHORT).show();
                            purchasesDetail.setEnableCheckBox(false);
                            purchasesDetail.setCheckedCheckBox(false);


                            showProgressAdPurchase(true);
                        }

                        addText("Проверка конец");
                    }
                }
            }
        }
    }

    /**
     * Consumes by purchase token. On OK it queries history so the history listener can mark the
     * product as purchased. On failure it only logs, and the state set by handlePurchases stays.
     */
    private void consumptionPurchase(final Purchase purchase) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Обработка успешности
                    // После потребления пользователю можно предоставить контент.
                    for (String skuPurchase : purchase.getSkus()) {
                        addText("Потребление покупки " + skuPurchase);
                    }
                    billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, purchaseHistoryResponseListener);

                } else {
                    addText("Что то не так потребление" + billingResult.getDebugMessage());

                }
            }
        };

        // Асинхронно потребляет покупку и уведомляет ответ.
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * The client object is kept, so afterwards isReady() returns false and purchase() will build
     * and connect a fresh client.
     */
    public void closeConnection() {
        addText("Закрыть ");
        if (billingClient != null)
            billingClient.endConnection();
    }

    /**
     * Expects an INAPP product id. When the client is ready the flow starts at once; otherwise a
     * new client replaces the field and the flow starts after setup reports OK. The result of the
     * flow arrives in onPurchasesUpdated.
     */
    public void purchase(final String purchas) {

        if (billingClient.isReady()) {
            addText("billingClient.isReady()");

            initiatePurchase(purchas);
        } else {
            // The new client keeps this object as its listener, and all other methods read the
            // field, so they use the new client from here on.
            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        initiatePurchase(purchas);
                    } else {
                        addText("Что то не так " + billingResult.getDebugMessage());
                        Toast.makeText(activity, activity.getString(R.string.set_toast_ad_not_hide) + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Try to restart the connection on the next request to
                    // Google Play by calling the startConnection() method.
                }
            });
        }
    }

    /**
     * Asks Play for the details of this single id and launches the buy flow with the first result.
     * An empty or null result means Play does not know the id, which shows the unknown-product
     * toast instead of starting a flow.
     */
    private void initiatePurchase(String sku) {
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                billingClient.launchBillingFlow(activity, flowParams);
                            } else {
                                //попытались сделать запрос и не получили информацию о товаре
                                addText("Добавить продук в гугле ");
                                Toast.makeText(activity, R.string.set_purchase_unknown_product, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            addText("Что то не так " + billingResult.getDebugMessage());
                            Toast.makeText(activity, activity.getString(R.string.set_toast_ad_not_hide) + billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }


}
