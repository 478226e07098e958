/*
 * Base activity that shows a banner ad in a container view named by the subclass, or hides the
 * container when either ad-off flag in AdViewClass is set. The check runs after each
 * setContentView and on every onResume, so a layout change or a change to the flags takes effect
 * on the next of these. After the layout pass it pads a chosen dependent view's bottom by the part
 * the visible banner covers. setIdAdContainer must come before setContentView for that first check
 * to find the container.
 */
package ru.mivitro.admob;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobActivity extends AppCompatActivity {

    private int idAdContainer;
    private String adUnitId;
    private View dependentControl;
    private int dependentPaddingBottom;

    public void setIdAdContainer(int containerId, String adUnitId) {
        this.idAdContainer = containerId;
        this.adUnitId = adUnitId;
    }

    /**
     * Records the view's bottom padding at this moment as the base that refreshAd adds to; a call
     * made after refreshAd padded the view takes the added amount into that base.
     */
    public void setDependentControl(View view) {
        dependentControl = view;
        dependentPaddingBottom = view.getPaddingBottom();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        refreshAd();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        refreshAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAd();
    }

    private void refreshAd() {
        // 0 is the field's default, meaning setIdAdContainer has not been called yet.
        if (idAdContainer == 0) return;
        final ViewGroup container = findViewById(idAdContainer);
        // The id may be absent from the current layout, for instance before setContentView, so
        // nothing is done.
        if (container == null) return;

        if (AdViewClass.IsOfAdOnDayPreferences(this) || AdViewClass.IsOfAdGlobalPreferences(this)) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        } else {
            // An AdView already in first place is kept, so repeated onResume calls do not build
            // and load a new banner each time.
            if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof AdView)) {
                container.removeAllViews();
                AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(adUnitId);
                container.addView(adView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.loadAd(new AdRequest.Builder().build());
            }
            container.setVisibility(View.VISIBLE);
        }

        // Posted so it runs after layout, when the locations and heights read below are set.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (dependentControl == null) return;
                // Keeps the dependent view's own bottom padding and adds as much of it as the banner covers.
                int[] view = new int[2];
                int[] banner = new int[2];
                dependentControl.getLocationInWindow(view);
                container.getLocationInWindow(banner);
                // Example: the view's top is at 100 with height 800, so its bottom is at 900; the
                // banner's top is at 850, so 50 is added. A banner that starts below the view
                // gives a negative value that max turns into 0.
                int bottom = container.getVisibility() == View.VISIBLE
                        ? Math.max(0, view[1] + dependentControl.getHeight() - banner[1]) : 0;
                dependentControl.setPadding(dependentControl.getPaddingLeft(), dependentControl.getPaddingTop(),
                        dependentControl.getPaddingRight(), dependentPaddingBottom + bottom);
            }
        });
    }
}
