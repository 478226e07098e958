// Stand-in for the Google Mobile Ads SDK (only the members this app calls).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Loads at once; when shown, grants its reward and is dismissed, as a test ad unit does. Only a
 * test's own call (failNextLoad) makes the next load fail, as when no ad is there to serve.
 */
public class RewardedAd {

    private static boolean failNextLoad;

    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    public static synchronized void failNextLoad() {
        failNextLoad = true;
    }

    public static synchronized void load(Context context, String adUnitId, AdRequest adRequest,
                                         final RewardedAdLoadCallback callback) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) callback.onAdFailedToLoad(new LoadAdError());
                else callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
        });
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
