/*
 * Carries string messages from the game's script side to native features and, for some of them,
 * sends a reply back. Every entry point returns at once when no activity is registered. Otherwise
 * it posts its work to the main-thread handler, so vibration, rating, ads, analytics and views are
 * touched on the UI thread. MainActivity fills and clears the static activity reference.
 * hideSplash and the activity's ad callbacks share isHideSplash and splashAdIsShow, and the splash
 * layer goes away only when both sides have reported.
 */
package demo;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import demo.game.MainActivity;
import demo.googleAds.GoogleAdUtils;
import demo.interfaces.RewardVideoListener;

import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;

public class JSBridge {

    /**
     * Bound to the main looper, so posts from any calling thread run on the UI thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    public static MainActivity mMainActivity = null;
    /**
     * Set once the game reports it has finished loading; MainActivity's ad end callback reads it
     * to decide whether it may hide the splash layer itself.
     */
    public static boolean isHideSplash = false;

    public static void hideSplash() {
        if (mMainActivity == null) return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The no-argument Handler takes the current thread's looper, which is the main one
                // because this runs from m_Handler, and keeps the splash up 1000 ms longer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have been destroyed during the delay.
                        if (mMainActivity == null) return;
                        isHideSplash = true;
                        LogUtil.d("FacebookAdUtils 游戏加载完成：" + isHideSplash + " | " + mMainActivity.splashAdIsShow);
                        // Whichever of this and the ad callback runs second does the hiding: if no
                        // ad has shown yet, the ad's end callback hides it later.
                        if (mMainActivity.splashAdIsShow) { // 如果有广告 就在广告播放完成在消失
                            mMainActivity.mSplashRl.setVisibility(View.GONE);
                        }
                    }
                }, 1000);
            }
        });
    }

    public static void sendMsg(final String msg) {
        if (mMainActivity == null)
            return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("JSBridge——sendMsg", "sendMsg.msg=" + msg);

                // Unknown messages fall to the default branch and are logged as an analytics event
                // named after the message, with no parameters.
                switch (msg) { //判断传递过来的是否有次参数
                    case "shortVibrate":
                        Utils.Vibrate(mMainActivity, 50);
                        break;
                    case "longVibrate":
                        Utils.Vibrate(mMainActivity, 500);
                        break;
                    // Opens the rating flow and also logs an event named review.
                    case "review":
                        Utils.rateApp(mMainActivity);
                        //发送打点
                        FirebaseAnalytics.getInstance(mMainActivity).logEvent(msg, null);
                        break;
                    case "interstitial":
                        GoogleAdUtils.getInstance().showInterstitialAds();
                        break;
                    case "show_banner":
                        GoogleAdUtils.getInstance().showBanner();
                        break;
                    case "hide_banner":
                        GoogleAdUtils.getInstance().hideBanner();
                        break;
                    default:
                        //Firebase 打点
                        FirebaseAnalytics.getInstance(mMainActivity).logEvent(msg, null);
                        break;
                }
            }
        });

    }

    public static void sendMsgWithCallBack(final String msg) {
        if (mMainActivity == null) return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("JSBridge", "sendMsgWithCallBack.msg=" + msg);

                // Only these two messages get a reply; any other is ignored and no callBack is
                // made.
                switch (msg) { //判断传递过来的是否有次参数
                    case "language":
                        callBack(getSystemLanguage());
                        break;
                    case "video":
                        //播放广告
                        GoogleAdUtils.getInstance().showRewards(mMainActivity, new RewardVideoListener() {
                            @Override
                            public void getAward(boolean isValid) {
                                // A valid reward replies "1", anything else "0".
                                if (isValid)
                                    callBack("1");
                                else
                                    callBack("0");
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

    }

    //回到js
    public static void callBack(String obj) {
        if (mMainActivity == null)
            return;

        Log.d("JSBridge", "callBack obj=" + obj);
        // Replies under the name sendMsgWithCallBack, the entry point that asks for a reply,
        // whichever message caused it.
        ExportJavaFunction.CallBackToJS(JSBridge.class, "sendMsgWithCallBack", obj);
    }

    //获取语言
    public static String getSystemLanguage() {
        if (mMainActivity == null)
            return null;

        String language = "";
        String Tag = "";
        Locale locale;
        // From API 24 the first entry of the locale list is used; earlier releases only expose the
        // single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = mMainActivity.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = mMainActivity.getResources().getConfiguration().locale;
        }
        language = locale.getLanguage();
        Tag = locale.toLanguageTag();
        Log.d("系统语言：", language);
        Log.d("系统语言：", Tag);

        // Chinese is split by script or region: zh-Hant-HK or zh-TW becomes "tw", while zh-CN
        // stays "zh"; other languages pass through, e.g. en-US gives "en".
        if (language.equals("zh")) {
            if (Tag.contains("Hant") || Tag.contains("TW") || Tag.contains("HK")) {
                language = "tw";
            }
        }
        Utils.Language = language;
        return language;
    }
}
