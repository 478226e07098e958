/*
 * Keeps a list of products, each a PurchasesDetail made from an id, a subscription flag and a
 * title, plus one Billing connection that connect creates. Products are registered with addSku.
 * Lookups by product id (price, state, attaching views) scan that list in order. Calls that need
 * the connection (checkHistory, disconnect, purchase) do nothing, or fall back, until connect has
 * run.
 */
package ru.mivitro.billing;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupBillingClass {

    private AppCompatActivity activity;

    private Billing billing;

    public synchronized List<PurchasesDetail> getFullSkusList()
    {
        return additionalSkuList;
    }

    private List<PurchasesDetail> additionalSkuList = new ArrayList<>();

    public void addSku(String product_id, boolean isSubscription, String strTitle)
    {
        getFullSkusList().add(new PurchasesDetail(product_id, isSubscription, strTitle));
    }

    public void connect(AppCompatActivity activity, TextView textView, String stringKey)
    {
        // Only the first call builds a Billing and stores the activity. Later calls are ignored,
        // even with another activity, view or key, because disconnect never clears the field.
        if(billing == null)
        {
            this.activity = activity;

            billing = new Billing(activity,
                    textView, this, stringKey);
        }
    }

    public void checkHistory()
    {
        if(billing == null)
            return;

        // History is processed only when the connection reports ready. Otherwise the call returns
        // and nothing retries it.
        if(billing.isReady())
            billing.preHandlePurchases();
    }

    public void disconnect()
    {
        if(billing != null)
            billing.closeConnection();
    }

    public String getPrice(String productId)
    {
        // Returns the price of the first entry whose id matches. If no entry matches, it returns
        // "---".
        for(PurchasesDetail purchasesDetail: getFullSkusList())
            if(purchasesDetail.getProductId().equals(productId))
                return purchasesDetail.getPrice();

        return "---";
    }

    public void purchase(String productId)
    {
        if(billing != null)
            billing.purchase(productId);
        else
            Toast.makeText(activity, R.string.set_purchase_error, Toast.LENGTH_SHORT).show();
    }

    public void addDynamicView(String productId, Activity activity, ProgressBar progressBar, CheckBox checkBox)
    {
        // Unlike the getters, this loop does not stop at the first match, so every entry sharing
        // the id gets the views.
        for(PurchasesDetail purchasesDetail: getFullSkusList())
            if(purchasesDetail.getProductId().equals(productId))
                purchasesDetail.addDynamicView(activity, progressBar, checkBox);
    }

    public int getState(String productId)
    {
        for(PurchasesDetail purchasesDetail: getFullSkusList())
            if(purchasesDetail.getProductId().equals(productId))
                return purchasesDetail.getState();

        // An id that was never added yields state 0.
        return 0;
    }
}
