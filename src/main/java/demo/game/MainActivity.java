/*
 * Hosts the game engine's view inside an inflated layout that also carries a splash overlay and a
 * banner container, and wires the ads and the script bridge around it. onCreate closes the splash
 * activity, registers this activity with JSBridge, starts the engine and requests an interstitial.
 * That ad's callbacks, together with JSBridge.hideSplash, decide when the overlay is removed. A
 * second start path checks connectivity and an optional self-update driven by assets/config.ini,
 * and starts the engine only when that check yields 1. Pause, resume and destroy reach the engine
 * only after it has been created.
 */
package demo.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.rentebex.kwybn.R;

import demo.AppUtils;
import demo.Constans;
import demo.JSBridge;
import demo.LogUtil;
import demo.googleAds.GoogleAdUtils;
import demo.interfaces.FullVideoListener;

import java.io.IOException;
import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Request code for the network settings screen when the update check finds no connection.
     */
    public final static int AR_CHECK_UPDATE = 1;
    private RelativeLayout mLayout;
    private FrameLayout mFrameLayout;
    /**
     * Turns true at the end of initEngine; the lifecycle callbacks check it so they never call a
     * plugin that was not created.
     */
    boolean isLoad = false;
    public RelativeLayout mSplashRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.fullScreen(this);
        AppUtils.hideStatusBar(this);

        //finish掉闪屏界面
        if (Constans.sSplashActivity != null) {
            Constans.sSplashActivity.finish();
        }

        mLayout = (RelativeLayout) View.inflate(this, R.layout.activity_main, null);
        mFrameLayout = mLayout.findViewById(R.id.content_fl);
        mSplashRl = mLayout.findViewById(R.id.splashRl);

        // Registered before the engine starts, so bridge calls from then on pass the null checks
        // in JSBridge.
        JSBridge.mMainActivity = this;

        initEngine();

        GoogleAdUtils.getInstance().showInterstitialAd(this, new FullVideoListener() {
            @Override
            public void end() {
                // Marks the ad as done; if the game has already loaded the overlay is hidden now,
                // otherwise JSBridge.hideSplash does it when loading finishes.
                splashAdIsShow = true;
                LogUtil.d("FacebookAdUtils 广告播放完成：" + JSBridge.isHideSplash + " | " + splashAdIsShow);
                if (JSBridge.isHideSplash) { // 如果有广告 就在广告播放完成在消失
                    mSplashRl.setVisibility(View.GONE);
                }

            }

            @Override
            public void show() {
                // Also set as soon as the ad appears, so a game that finishes loading during the
                // ad hides the overlay without waiting for end.
                splashAdIsShow = true;
            }
        });

        //初始化激励视频广告
        GoogleAdUtils.getInstance().initRewardVideos(this);
        //初始化插屏广告
        GoogleAdUtils.getInstance().initInterstitialAd(this);
        //初始化Banner广告
        GoogleAdUtils.getInstance().initBanner(this, mLayout.findViewById(R.id.banner_fl));

    }

    /**
     * Read by JSBridge.hideSplash; true once the interstitial has shown or ended.
     */
    public boolean splashAdIsShow = false;

    private void getAdId() {
        // The advertising ID lookup blocks, so it runs on its own thread; failures are only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                    LogUtil.d(adInfo.getId());
                } catch (IOException
                        | GooglePlayServicesNotAvailableException
                        | GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void initEngine() {
        Constans.mProxy = new RuntimeProxy(this);
        Constans.mPlugin = new GameEngine(this);
        Constans.mPlugin.game_plugin_set_runtime_proxy(Constans.mProxy);

        Constans.mPlugin.game_plugin_set_option("localize", "true");
        Constans.mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");

        Constans.mPlugin.game_plugin_init(3);

        mFrameLayout.addView(Constans.mPlugin.game_plugin_get_view());
        // The activity's content view is set only here, so the inflated layout, splash overlay
        // included, appears when the engine starts.
        setContentView(mLayout);

        // Set last, after the view is attached, so onPause and onResume forward only to a plugin
        // that is fully set up.
        isLoad = true;
    }


    public boolean isOpenNetwork(Context context) {

        // With the check turned off in config the device counts as online; otherwise an active
        // network must exist, be available and be connected, and no active network gives false.
        if (!config.GetInstance().m_bCheckNetwork) {
            return true;
        }
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager.getActiveNetworkInfo() != null && conManager.getActiveNetworkInfo().isAvailable() && conManager.getActiveNetworkInfo().isConnected()) {

            return true;
        }

        return false;
    }

    public void settingNetwork(final Context context, final int p_nType) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Build.VERSION.SDK is the API level as a string; above 10 the generic
                    // wireless settings action is used, older releases get an explicit settings
                    // component.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() > 10) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //////////////////////////////////////////// 版本更新信息
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {

        // The do-while(false) block only lets break skip the update step; with no network the
        // dialog is shown and callback is never called.
        do {
            //检测网络
            if (!isOpenNetwork(context)) {
                settingNetwork(context, MainActivity.AR_CHECK_UPDATE);
                break;
            }

            // A missing IsHandleUpdateAPK key defaults to "0", which skips the self-update and
            // reports 1 at once; any other value hands the decision to AutoUpdateAPK and forwards
            // its result.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");

                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer integer) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(integer);
                    }
                });

            } else {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");

                // 直接运行
                callback.onReceiveValue(1);
            }
        }
        while (false);
    }


    public void checkApkUpdate(final Context context) {

        InputStream istream = getClass().getResourceAsStream("/assets/config.ini");
        // The config is loaded before the check, because both the network switch and the update
        // key are read from it.
        config.GetInstance().init(istream);

        checkApkUpdate(context, new ValueCallback<Integer>() {

            @Override
            public void onReceiveValue(Integer integer) {
                // 1 starts the engine; any other result closes the activity.
                if (integer.intValue() == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (isLoad) {
            Constans.mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            Constans.mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            Constans.mPlugin.game_plugin_onDestory();
        }
        // Cleared so bridge calls made after destruction return at their null checks.
        JSBridge.mMainActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
