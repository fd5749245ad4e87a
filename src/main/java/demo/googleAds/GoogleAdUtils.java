/*
 * Wraps the Google Mobile Ads SDK in one shared instance that loads and shows banner, rewarded,
 * native and interstitial ads for the caller's activity. Banner and native ads are loaded into a
 * container supplied by the caller, start hidden, and are shown or hidden later by the matching
 * show/hide methods. Rewarded ads can be preloaded into a one-slot cache by initRewardVideos and
 * played by showRewards, or loaded and played at once by showRewardVideo. Both rewarded paths
 * report through the single mRewardVideoListener field, which is nulled after its first callback.
 * Interstitials also have a preloaded queue (initInterstitialAd, showInterstitialAds) and an
 * on-demand path guarded by a three-second timeout (showInterstitialAd).
 */
package demo.googleAds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.rentebex.kwybn.R;

import demo.LogUtil;
import demo.Utils;
import demo.interfaces.FullVideoListener;
import demo.interfaces.RewardVideoListener;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdUtils {

    /**
     * Created eagerly when the class is initialized; getInstance returns this one object, so every
     * field below is shared by all callers.
     */
    private static GoogleAdUtils sGoogleAdUtils = new GoogleAdUtils();

    /**
     * Ad unit IDs handed to the SDK when each ad format is created.
     */
    public static final String BANNER_AD_ID     = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTERSTITIAL_AD_ID     = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String REWARD_AD_ID     = "YOUR_REWARD_AD_UNIT_ID";
    public static final String NATIVE_AD_ID     = "YOUR_NATIVE_AD_UNIT_ID";
    public static final String SPLASH_AD_ID     = "YOUR_SPLASH_AD_UNIT_ID";

    private static final int MAX_TIMES = 1;
    private int times = 0;

    //广告横幅
    private AdView mBannerAdView;
    //插屏
    private InterstitialAd mInterstitialAd;
    //原生广告
    private RelativeLayout nativeFl;
    //激励视频总数
    private final int adMax = 1;
    //防止误点
    private boolean isClickRewardAd = true;
    //激励视频广告
    private RewardVideoListener mRewardVideoListener;

    /**
     * Preloaded rewarded ads; index 0 is the next one to play, and initRewardVideos keeps the list
     * at no more than adMax entries.
     */
    private List<RewardedAd> mRewardedAds = new ArrayList<>();
    /**
     * Preloaded interstitials, consumed first-in first-out by showInterstitialAds.
     */
    private List<InterstitialAd> mInterstitialAds = new ArrayList<>();

    private int requstNum = 0;                  //插屏广告加载失败后尝试的次数
    private int requstMax = 3;                  //插屏广告加载失败后最多尝试的次数

    /**
     * Drives the on-demand interstitial timeout; each removeCallbacksAndMessages(null) call on it
     * drops every pending runnable, so at most one timeout is pending.
     */
    private Handler mHandler = new Handler();

    /**
     * Set when the timeout fires, so that a load which completes later does not show the ad after
     * end() has already been reported.
     */
    private boolean isTimedOut = false;

    public static GoogleAdUtils getInstance() {
        return sGoogleAdUtils;
    }

    //加载Banner
    public void initBanner(final Activity activity, final FrameLayout container) {
        // 创建广告视图
        mBannerAdView = new AdView(activity);
        // SMART_BANNER lets the SDK pick the banner height to fit the screen width.
        mBannerAdView.setAdSize(AdSize.SMART_BANNER);
        mBannerAdView.setAdUnitId(BANNER_AD_ID);
        // INVISIBLE keeps the banner's layout space while it is hidden, unlike the GONE set by
        // hideBanner; the ad only appears after showBanner, even once loading has finished.
        mBannerAdView.setVisibility(View.INVISIBLE);
        container.addView(mBannerAdView);
        // 监听事件
        mBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LogUtil.d("BannerAd onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                LogUtil.d("BannerAd 加载失败" + error);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                LogUtil.d("BannerAd onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // After a successful load the response info names the mediation adapter that
                // served the ad.
                LogUtil.d("BannerAd 加载成功: " + mBannerAdView.getResponseInfo().getMediationAdapterClassName());
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogUtil.d("BannerAd onAdClicked");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                LogUtil.d("BannerAd onAdImpression");
            }
        });
        // Request请求
        AdRequest adRequest = new AdRequest.Builder().build();
        // 加载广告
        mBannerAdView.loadAd(adRequest);
    }

    //显示Banner
    public void showBanner() {
        if (mBannerAdView != null) {
            mBannerAdView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏Banner
    public void hideBanner() {
        if (mBannerAdView != null) {
            mBannerAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a fresh rewarded ad and shows it as soon as it loads, without using the preload cache.
     * The listener goes into the shared field, so a second call made before any callback replaces
     * the first caller's listener.
     */
    public void showRewardVideo(final Activity pActivity, RewardVideoListener pRewardVideoListener){
        mRewardVideoListener = pRewardVideoListener;
        RewardedAd ad = new RewardedAd(pActivity, REWARD_AD_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                LogUtil.d("RewardedAd: " + ad.getResponseInfo().getMediationAdapterClassName());
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                        Log.d("激励视频","opened");
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        Log.d("激励视频","closed");
                        // Because onUserEarnedReward nulls the listener, a close after a reward
                        // sends nothing here. The listener therefore gets exactly one call, true
                        // if the reward was earned or false if the ad was closed early.
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.getAward(false);
                        }
                        mRewardVideoListener = null;
                        // Drops the head of the preload cache, if there is one, and then starts a
                        // refill.
                        if (mRewardedAds.size() > 0) {
                            mRewardedAds.remove(0);
                        }
                        initRewardVideos(pActivity);
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        Log.d("激励视频","reward");
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.getAward(true);
                        }
                        mRewardVideoListener = null;
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                        // Ad failed to display.
                        Log.d("激励视频","fail");
                        if (mRewardVideoListener != null) {
                            mRewardVideoListener.getAward(false);
                        }
                        mRewardVideoListener = null;
                    }
                };
                ad.show(pActivity, adCallback);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // A failed load shows a short centred toast and reports no reward, so the caller
                // can move on.
                Toast toast = Toast.makeText(pActivity,"Video Is Loading",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                if (mRewardVideoListener!= null) {
                    mRewardVideoListener.getAward(false);
                }
                mRewardVideoListener = null;
             }
        };
        ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Tops up the rewarded cache. It returns at once when the list already holds adMax ads.
     * Otherwise it starts one load, and each success adds the ad and loads again while the list is
     * below adMax. A failure is only logged; the next refill happens when a cached ad is closed or
     * showRewards finds the cache empty.
     */
    public void initRewardVideos(final Activity pActivity) {
        LogUtil.d("激励视频初始化: " + mRewardedAds.size());
        if(mRewardedAds.size() >= adMax){
            return;
        }
        final RewardedAd ad = new RewardedAd(pActivity, REWARD_AD_ID);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                mRewardedAds.add(ad);
                if(mRewardedAds.size() < adMax){
                    initRewardVideos(pActivity);
                }
                LogUtil.d("视频加载成功: " + mRewardedAds.size());
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                LogUtil.d("视频加载失败:" + adError);
             }
        };
        ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Plays the cached rewarded ad at index 0, or shows a localized toast and starts a refill when
     * the cache is empty. Repeat calls within 1000 ms of an accepted call return at once, without
     * storing the listener and without calling it.
     */
    public void showRewards(final Activity pActivity,final RewardVideoListener pRewardVideoListener) {
        if(!isClickRewardAd){
            return;
        }
        isClickRewardAd = false;
        // Re-enables clicks after one second. The Handler is bound to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isClickRewardAd = true;
            }
        }, 1000);
        mRewardVideoListener = pRewardVideoListener;
        // The ad stays at index 0 while it plays; it is removed from the list only in
        // onRewardedAdClosed, which then refills the cache.
        if(mRewardedAds.size() > 0){
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    Log.d("激励视频","opened");
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    Log.d("激励视频","closed");
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.getAward(false);
                    }
                    mRewardVideoListener = null;
                    mRewardedAds.remove(0);
                    initRewardVideos(pActivity);
                 }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    Log.d("激励视频","reward");
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.getAward(true);
                    }
                    mRewardVideoListener = null;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    // Ad failed to display.
                    Log.d("激励视频","fail");
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.getAward(false);
                    }
                    mRewardVideoListener = null;
                }
            };
            mRewardedAds.get(0).show(pActivity, adCallback);
        }else{
            // In this branch the listener is stored but not called; the toast text is chosen from
            // Utils.Language, with English as the fallback.
            String tipStr = "" ;
            if(Utils.Language == "tw"){
                tipStr = "廣告加載失敗，請稍後再試";
            }else if(Utils.Language == "ko"){
                tipStr = "광고를로드하지 못했습니다. 나중에 다시 시도하세요";
            }else if(Utils.Language == "ja"){
                tipStr = "広告の読み込みに失敗しました。しばらくしてからもう一度お試しください";
            }else{
                tipStr = "Ad loading failed, please try again later";
            }
            Toast toast = Toast.makeText(pActivity,tipStr,Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            initRewardVideos(pActivity);
        }
    }

    /**
     * Keeps the frame, hides it, then requests one unified native ad. On success the ad is bound
     * into the frame's TemplateView with default styles, and the frame stays invisible until
     * showNativeAd. On failure the frame is set to GONE.
     */
    public void initNativeAd(Context pContext, RelativeLayout pNativeFrame){
        nativeFl = pNativeFrame;
        nativeFl.setVisibility(View.INVISIBLE);
        AdLoader adLoader = new AdLoader.Builder(pContext, NATIVE_AD_ID)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        LogUtil.d("initNativeAd adapter class name: " + unifiedNativeAd.getResponseInfo().getMediationAdapterClassName());
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        if(nativeFl != null){
                            // The frame must contain a TemplateView with the id R.id.my_template;
                            // the null check guards only the frame, not the view lookup.
                            TemplateView template = nativeFl.findViewById(R.id.my_template);
                            template.setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LogUtil.d("initNativeAd onAdLoaded");
                     }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        LogUtil.d("initNativeAdonAdFailedToLoad:" + adError);
                        hideNativeAd();
                     }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    //显示原生广告
    public void showNativeAd() {
        if (nativeFl != null) {
            nativeFl.setVisibility(View.VISIBLE);
        }
    }

    //移除原生广告
    public void hideNativeAd() {
        if (nativeFl != null) {
            nativeFl.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one interstitial into the queue, with retries. Each success appends the ad and resets
     * requstNum to 0. Each failure increments requstNum and retries while the queue is empty and
     * requstNum is below requstMax. With requstMax 3, three failures in a row raise requstNum to 1
     * and 2 (both retried) and then 3, which stops the retries. The loop therefore makes three
     * attempts in all.
     */
    public void initInterstitialAd(final Context pContext) {
        final InterstitialAd ad = new InterstitialAd(pContext);
        ad.setAdUnitId(INTERSTITIAL_AD_ID);
        ad.loadAd(new AdRequest.Builder().build());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                LogUtil.d("插屏广告请求失败" + adError);
                requstNum++;
                if(mInterstitialAds.size() < 1 && requstNum < requstMax){
                    initInterstitialAd(pContext);
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtil.d("插屏广告加载完成 ");
                mInterstitialAds.add(ad);
                requstNum = 0;
                if(mInterstitialAds.size() < 1){
                    initInterstitialAd(pContext);
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.d("插屏广告关闭了");
                // showInterstitialAds removes an ad before showing it, so after a close the queue
                // is usually empty and a new load starts here.
                if(mInterstitialAds.size() < 1){
                    initInterstitialAd(pContext);
                }
            }
        });
    }

    /**
     * Removes the queue head before showing it, so no queued ad is shown twice. An empty queue
     * does nothing, and the refill comes from the onAdClosed listener set in initInterstitialAd.
     */
    public void showInterstitialAds(){
        if(mInterstitialAds.size() > 0){
            InterstitialAd ad = mInterstitialAds.get(0);
            mInterstitialAds.remove(0);
            ad.show();
        }
    }

    /**
     * Loads an interstitial on demand and reports to the listener. If the ad loads within 3000 ms,
     * the timer is cancelled, the ad is shown, and show() is called, followed by end() when the ad
     * closes. If the timer fires first, end() is called and a later load is ignored. If loading
     * fails, end() is called at once.
     */
    public void showInterstitialAd(final Activity pActivity, final FullVideoListener pFullVideoListener){
        if(pActivity.isDestroyed()){
            return;
        }
        isTimedOut = false;
        if(mHandler != null){
            // Cancels a timeout still pending from an earlier call, so that call's listener does
            // not get a late end().
            mHandler.removeCallbacksAndMessages(null);
        }
        // 超时未加载则放弃播放
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("插屏加载超时");
                if (pFullVideoListener != null) {
                    // The flag is set only when there is a listener to notify; with a null
                    // listener a late load can still be shown.
                    isTimedOut = true;
                    pFullVideoListener.end();
                }
            }
        }, 3000);

        LogUtil.d("showInterstitialAd");
        mInterstitialAd = new InterstitialAd(pActivity);
        mInterstitialAd.setAdUnitId(INTERSTITIAL_AD_ID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                LogUtil.d("onAdFailedToLoad" + adError);
                // The timeout is cancelled too, so end() is reported once.
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (pFullVideoListener != null) {
                    pFullVideoListener.end();
                }
            }

            @Override
            public void onAdLoaded() {
                // Skips showing when the activity is gone or the timeout has already reported
                // end().
                if(pActivity.isDestroyed() || isTimedOut){
                    return;
                }
                LogUtil.d("InterstitialAd adapter class name: " + mInterstitialAd.getResponseInfo().getMediationAdapterClassName());
                mInterstitialAd.show();
                // Cancels the timeout only after show() is called, so end() does not follow show()
                // while the ad is on screen.
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (pFullVideoListener != null) {
                    pFullVideoListener.show();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.d("onAdClosed广告关闭");
                // After a successful show this end() call is the final callback; the timeout was
                // already cancelled in onAdLoaded.
                if (pFullVideoListener != null) {
                    pFullVideoListener.end();
                }
            }
        });
    }
}
