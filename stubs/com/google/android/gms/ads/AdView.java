// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner: once loaded it shows a plain placeholder marked "Ad".
 */
public class AdView extends TextView {

    private AdListener mAdListener = new AdListener() {
    };
    private ResponseInfo mResponseInfo;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize size) {
        setMinHeight(Math.round(size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        // Every unit is served alike here.
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * No check that size and unit id were set, which the real AdView throws without.
     */
    public void loadAd(AdRequest request) {
        request.load(getContext(), info -> {
            mResponseInfo = info;
            setBackgroundColor(Color.LTGRAY);
            setTextColor(Color.BLACK);
            setText("Ad");
            mAdListener.onAdLoaded();
        }, error -> mAdListener.onAdFailedToLoad(error));
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }
}
