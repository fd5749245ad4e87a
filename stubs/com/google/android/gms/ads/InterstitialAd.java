// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Context mContext;
    private AdListener mAdListener = new AdListener() {
    };
    private ResponseInfo mResponseInfo;
    private boolean mShown;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        // Every unit is served alike here.
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(mContext, info -> {
            mResponseInfo = info;
            mAdListener.onAdLoaded();
        }, error -> mAdListener.onAdFailedToLoad(error));
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    /**
     * The stand-in's viewer opens the ad and closes it. An ad that is not loaded, or was shown
     * already, shows nothing.
     */
    public void show() {
        if (mResponseInfo == null || mShown) {
            return;
        }
        // Never reset, so reloading this object shows nothing more; the real ad can be loaded
        // again and shown.
        mShown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            mAdListener.onAdOpened();
            mAdListener.onAdClosed();
        });
    }
}
