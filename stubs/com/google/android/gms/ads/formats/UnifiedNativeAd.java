// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.ResponseInfo;

/**
 * Unlike the real abstract class, no ad assets.
 */
public class UnifiedNativeAd {

    private final ResponseInfo mResponseInfo;

    public UnifiedNativeAd(ResponseInfo responseInfo) {
        mResponseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
