// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        request.load(mBuilder.mContext, info -> {
            mBuilder.mNativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(info));
            mBuilder.mAdListener.onAdLoaded();
        }, error -> mBuilder.mAdListener.onAdFailedToLoad(error));
    }

    public static class Builder {
        private final Context mContext;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeListener;
        private AdListener mAdListener = new AdListener() {
        };

        /**
         * The ad unit id is ignored here, whereas the real builder requests that unit.
         */
        public Builder(Context context, String adUnitId) {
            mContext = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mNativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike in the real builder.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
