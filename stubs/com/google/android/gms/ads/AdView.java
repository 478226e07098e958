// Stand-in for the Google Mobile Ads SDK (only the members this app calls).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner shown as a plain 50dp coloured strip reading "Ad". */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 204, 102));
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.BLACK);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
