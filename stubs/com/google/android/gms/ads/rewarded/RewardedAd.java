// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.ResponseInfo;

public final class RewardedAd {

    private final Context mContext;
    private ResponseInfo mResponseInfo;
    private boolean mShown;

    /**
     * The ad unit ID is ignored here, while the SDK requests ads for that unit.
     */
    public RewardedAd(Context context, String adUnitId) {
        mContext = context;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        request.load(mContext, info -> {
            mResponseInfo = info;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    /**
     * The stand-in's viewer opens the ad, grants the reward and closes it. An ad that is not
     * loaded, or was shown already, fails to show.
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        // The activity is never used here, while the SDK shows the ad full-screen over it.
        boolean ready = mResponseInfo != null && !mShown;
        mShown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.onRewardedAdFailedToShow(new AdError(1, "The ad is not loaded or was shown already."));
                return;
            }
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}
