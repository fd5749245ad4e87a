/*
 * Robolectric tests of each feature end to end. Each test starts the app with Launch, sends the
 * message the game would send through JSBridge, runs the looper, and checks the view, log,
 * vibrator, started intent or reply that results. The ad loaders answer from the network state, so
 * loads succeed unless a test cuts the network. The engine logs its lifecycle calls under
 * GameEngine.
 */
package demo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.rentebex.kwybn.R;

import demo.game.MainActivity;
import demo.game.SplashActivity;
import demo.googleAds.GoogleAdUtils;

import java.util.ArrayList;
import java.util.List;

import layaair.game.Market.GameEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * One test for each thing the app offers, from the app start to the native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends AppCase {

    @Test
    public void appStartShowsTheSplashAndOpensTheGameWhenTheStartupAdEnds() {
        // open builds only the launcher activity and does not follow what it starts, so the splash
        // can be inspected before the game opens.
        Activity splash = Launch.open(Launch.launcherIntent()).get();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertEquals(1, count("showInterstitialAd"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Five more seconds bring no second start, so the game is opened only once.
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void gameScreenRunsTheEngineAndRequestsEveryAd() {
        MainActivity main = Launch.start().get();
        // Opening MainActivity finishes the splash kept in Constans.sSplashActivity.
        assertTrue(Constans.sSplashActivity.isFinishing());
        TextView engine = (TextView) ((ViewGroup) main.findViewById(R.id.content_fl)).getChildAt(0);
        assertSame(Constans.mPlugin.game_plugin_get_view(), engine);
        // The engine view's text shows the options the engine was started with and the init
        // argument 3.
        assertEquals("LayaAir {gameUrl=http://stand.alone.version/index.js, localize=true} init 3", engine.getText().toString());
        // The first GameEngine line is init, carrying the cache path that RuntimeProxy supplied.
        assertEquals("init 3, cache in " + main.getCacheDir().getAbsolutePath(), logs("GameEngine").get(0));
        // One more showInterstitialAd on the game screen besides the splash's.
        assertEquals(2, count("showInterstitialAd"));
        assertEquals(1, count("视频加载成功: 1"));
        assertEquals(1, count("插屏广告加载完成"));
        // The banner is loaded but kept INVISIBLE until the game asks for it.
        assertEquals(View.INVISIBLE, ((ViewGroup) main.findViewById(R.id.banner_fl)).getChildAt(0).getVisibility());
    }

    @Test
    public void splashOverlayGoesOnceTheGameHasLoadedAfterTheAd() {
        MainActivity main = Launch.start().get();
        JSBridge.hideSplash();
        // hideSplash waits a second: at 999 ms the overlay is still there, and at 1000 ms it is
        // gone.
        idle(999);
        assertEquals(View.VISIBLE, main.mSplashRl.getVisibility());
        idle(1);
        assertEquals(View.GONE, main.mSplashRl.getVisibility());
    }

    @Test
    public void lifecycleReachesTheEngineAndDestroyEndsTheBridge() {
        ActivityController<MainActivity> main = Launch.start();
        JSBridge.hideSplash();
        idle(0);
        main.pause().resume().pause().stop().destroy();
        // Entries 1 to 5 follow init: the resume from launch, then each pause and resume in turn;
        // stop leaves no entry before destroy.
        assertEquals(asList("onResume", "onPause", "onResume", "onPause", "onDestory"), logs("GameEngine").subList(1, 6));
        // Destroy clears the bridge's activity, so the later vibrate request does nothing and the
        // vibrator reports 0 ms.
        assertNull(JSBridge.mMainActivity);
        JSBridge.sendMsg("shortVibrate");
        idle(1000);
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void vibrateShortAndLong() {
        Launch.start();
        JSBridge.sendMsg("shortVibrate");
        idle(0);
        // shortVibrate gives 50 ms and longVibrate gives 500 ms.
        assertEquals(50, shadowOf(vibrator()).getMilliseconds());
        JSBridge.sendMsg("longVibrate");
        idle(0);
        assertEquals(500, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void reviewOpensTheStorePageAndLogsAnEvent() throws Exception {
        analytics();
        MainActivity main = Launch.start().get();
        JSBridge.sendMsg("review");
        idle(0);
        // Robolectric records the start without resolving it, so the market link is used and the
        // web fallback never runs.
        assertEquals("market://details?id=com.rentebex.kwybn", shadowOf(main).getNextStartedActivity().getDataString());
        // Besides opening the store, review logs an analytics event of the same name.
        assertEventLogged("review");
    }

    @Test
    public void interstitialShowsOnceAndTheCacheRefills() {
        Launch.start();
        JSBridge.sendMsg("interstitial");
        idle(0);
        JSBridge.sendMsg("interstitial");
        idle(0);
        // Each interstitial that is shown gets closed; three loads means the one from startup plus
        // one after each close.
        assertEquals(2, count("插屏广告关闭了"));
        assertEquals(3, count("插屏广告加载完成"));
    }

    @Test
    public void bannerShowsAndHides() {
        MainActivity main = Launch.start().get();
        View banner = ((ViewGroup) main.findViewById(R.id.banner_fl)).getChildAt(0);
        JSBridge.sendMsg("show_banner");
        idle(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        JSBridge.sendMsg("hide_banner");
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void anyOtherMessageIsAnAnalyticsEvent() throws Exception {
        analytics();
        Launch.start();
        // A message the bridge does not know becomes an analytics event of the same name.
        JSBridge.sendMsg("level_start");
        assertEventLogged("level_start");
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void languageRepliesTwForTraditionalChinese() {
        // The zh-rTW qualifier gives Traditional Chinese, which replies tw instead of a primary
        // code and is also kept in Utils.Language.
        Launch.start();
        JSBridge.sendMsgWithCallBack("language");
        idle(0);
        assertEquals(asList(REPLY + "tw"), logs("ExportJavaFunction"));
        assertEquals("tw", Utils.Language);
    }

    @Test
    public void rewardedVideoRepliesOneOnReward() {
        Launch.start();
        JSBridge.sendMsgWithCallBack("video");
        idle(0);
        // A rewarded video that pays out replies 1 to the game.
        assertEquals(asList(REPLY + "1"), logs("ExportJavaFunction"));
    }

    @Test
    public void callBackReachesTheEngine() {
        Launch.start();
        JSBridge.callBack("7");
        // callBack passes its value straight back to the engine as a reply.
        assertEquals(asList(REPLY + "7"), logs("ExportJavaFunction"));
    }

    @Test
    public void updateCheckStartsTheEngineWhenTheAppHandlesNoUpdate() {
        MainActivity main = Launch.start().get();
        GameEngine first = Constans.mPlugin;
        main.checkApkUpdate(main);
        idle(0);
        // When the app does not handle updates, the check builds a new engine and puts its view in
        // content_fl.
        assertNotSame(first, Constans.mPlugin);
        assertSame(main.findViewById(R.id.content_fl), Constans.mPlugin.game_plugin_get_view().getParent());
    }

    @Test
    public void oneOffRewardedVideoLoadsShowsAndReportsOnce() {
        MainActivity main = Launch.start().get();
        List<Boolean> heard = new ArrayList<>();
        GoogleAdUtils.getInstance().showRewardVideo(main, heard::add);
        idle(0);
        // A single true means one load, one show and one report.
        assertEquals(asList(true), heard);
    }

    @Test
    public void nativeAdFillsItsTemplateWhileHidden() {
        MainActivity main = Launch.start().get();
        RelativeLayout frame = nativeFrame(main);
        TemplateView template = frame.findViewById(R.id.my_template);
        GoogleAdUtils.getInstance().initNativeAd(main, frame);
        idle(0);
        // The filled template shows its text while the frame stays INVISIBLE until showNativeAd is
        // called.
        assertEquals("Ad", template.getText().toString());
        assertEquals(View.INVISIBLE, frame.getVisibility());
        GoogleAdUtils.getInstance().showNativeAd();
        assertEquals(View.VISIBLE, frame.getVisibility());
        GoogleAdUtils.getInstance().hideNativeAd();
        assertEquals(View.GONE, frame.getVisibility());
    }

    static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
