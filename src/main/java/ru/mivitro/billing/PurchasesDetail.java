/*
 * The data fields are plain getters and setters that billing code fills in. Each of the four view
 * methods copies its view field into a local and posts the change with runOnUiThread, so they can
 * be called from any thread.
 */
package ru.mivitro.billing;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

/**
 * One billing item: its product id, price and state, and the progress bar and checkbox that
 * show it. View changes run on the UI thread and do nothing until addDynamicView gave the views.
 */
public class PurchasesDetail {
    private final String productId;
    private final boolean disposable;
    private final String title;
    /**
     * Shown until setPrice gives the real price.
     */
    private String price = "---";
    private int state = 0; // 0 unknown, 1 bought

    private Activity activity;
    private ProgressBar progressBar;
    private CheckBox checkBox;

    public PurchasesDetail(String productId, boolean disposable, String title) {
        this.productId = productId;
        this.disposable = disposable;
        this.title = title;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isDisposable() {
        return disposable;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Replaces any views given before; later view calls act only on these.
     */
    public void addDynamicView(Activity activity, ProgressBar progressBar, CheckBox checkBox) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.checkBox = checkBox;
    }

    public void setEnableCheckBox(final boolean enable) {
        // The lambda uses this local copy, so it changes the view present at call time even if
        // addDynamicView swaps the views before the UI thread runs it.
        final CheckBox cb = checkBox;
        if (activity != null && cb != null)
            activity.runOnUiThread(() -> cb.setEnabled(enable));
    }

    public void setCheckedCheckBox(final boolean checked) {
        final CheckBox cb = checkBox;
        if (activity != null && cb != null)
            activity.runOnUiThread(() -> cb.setChecked(checked));
    }

    public void showProgress(final boolean show) {
        final ProgressBar pb = progressBar;
        if (activity != null && pb != null)
            activity.runOnUiThread(() -> pb.setVisibility(show ? View.VISIBLE : View.GONE));
    }

    public void showCheckBox(final boolean show) {
        final CheckBox cb = checkBox;
        if (activity != null && cb != null)
            activity.runOnUiThread(() -> cb.setVisibility(show ? View.VISIBLE : View.GONE));
    }
}
