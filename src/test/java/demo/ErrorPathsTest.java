/*
 * Robolectric tests of the failure branches: ads while offline, the startup ad's timeout, a
 * rewarded video with nothing cached, the update check offline or with a newer APK, and the
 * language reply. Most tests start the app through Launch, which runs the looper for whole
 * seconds. The log counts therefore include everything that startup did.
 */
package demo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.rentebex.kwybn.R;

import demo.game.MainActivity;
import demo.googleAds.GoogleAdUtils;
import demo.interfaces.FullVideoListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import layaair.game.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The error paths and branches that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest extends AppCase {

    @Test
    public void offlineAdsFailWithoutHoldingUpTheGame() {
        // Cut before launch, so every ad load during startup fails.
        offline();
        MainActivity main = Launch.start().get();
        // Runs the looper well past startup, so every failed request has answered before the
        // counts are taken.
        idle(5000);
        assertEquals(1, count("FacebookAdUtils 广告播放完成"));
        assertEquals(3, count("插屏广告请求失败"));
        // With no interstitial loaded, asking for one shows nothing, so no close line is logged.
        JSBridge.sendMsg("interstitial");
        idle(0);
        assertEquals(0, count("插屏广告关闭了"));

        RelativeLayout frame = nativeFrame(main);
        TemplateView template = frame.findViewById(R.id.my_template);
        GoogleAdUtils.getInstance().initNativeAd(main, frame);
        idle(0);
        // A failed native load hides the frame outright with GONE and leaves the template empty,
        // whereas a successful load leaves it INVISIBLE with text.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals("", template.getText().toString());
    }

    @Test
    public void startupAdTimesOutAfter3000MsAndALateAdIsNotShown() {
        // A bare Activity is enough, because showInterstitialAd needs only an activity and a
        // listener.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle(0);
        List<String> heard = new ArrayList<>();
        GoogleAdUtils.getInstance().showInterstitialAd(activity, new FullVideoListener() {
            @Override
            public void end() {
                heard.add("end");
            }

            @Override
            public void show() {
                heard.add("show");
            }
        });
        // Hold the ad's answer back, as a slow network would, until the timeout has passed.
        Message answer = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        Runnable late = answer.getCallback();
        // Removing the callback from its handler keeps it from running; the test runs it by hand
        // later.
        answer.getTarget().removeCallbacks(late);
        // At 2999 ms nothing has fired; one more millisecond reaches 3000 and the timeout calls
        // end once.
        idle(2999);
        assertEquals(asList(), heard);
        idle(1);
        assertEquals(asList("end"), heard);
        // The answer arrives after the timeout and must not call show or end again, so the list
        // stays as it was.
        late.run();
        idle(0);
        assertEquals(asList("end"), heard);
    }

    @Test
    public void rewardedVideoWithAnEmptyCacheToastsInThePlayersLanguageAndLoadsAgain() {
        offline();
        MainActivity main = Launch.start().get();
        // Each row pairs a language tag with the toast expected for it; fr has no text of its own
        // and gets the English one.
        String[][] tips = {{"zh-TW", "廣告加載失敗，請稍後再試"}, {"ko", "광고를로드하지 못했습니다. 나중에 다시 시도하세요"},
                {"ja", "広告の読み込みに失敗しました。しばらくしてからもう一度お試しください"}, {"fr", "Ad loading failed, please try again later"}};
        for (String[] tip : tips) {
            // Changing the configuration and then calling getSystemLanguage sets Utils.Language
            // from the new locale.
            Configuration player = new Configuration(main.getResources().getConfiguration());
            player.setLocale(Locale.forLanguageTag(tip[0]));
            main.getResources().updateConfiguration(player, null);
            JSBridge.getSystemLanguage();
            // Two requests in a row, yet the count below expects one toast per round, so the
            // second call in a round adds no toast.
            JSBridge.sendMsgWithCallBack("video");
            JSBridge.sendMsgWithCallBack("video");
            idle(0);
            assertEquals(tip[1], ShadowToast.getTextOfLatestToast());
            // A second between rounds lets the reload that the failure started answer before the
            // next language.
            idle(1000);
        }
        assertEquals(tips.length, ShadowToast.shownToastCount());
        // One such line at startup plus one per round, so each round's failure starts exactly one
        // new load.
        assertEquals(1 + tips.length, count("激励视频初始化: 0"));
        // No reply reaches the game when the video fails.
        assertEquals(asList(), logs("ExportJavaFunction"));
    }

    @Test
    public void offlineUpdateCheckAsksForTheNetworkSettings() {
        MainActivity main = Launch.start().get();
        // Cut after launch, so only the update check sees no network.
        offline();
        main.checkApkUpdate(main);
        // The positive button starts the wireless settings for a result under the update request
        // code.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        main.checkApkUpdate(main);
        // The negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateLeftToTheUpdaterFinishesWhenANewerApkExists() {
        MainActivity main = Launch.start().get();
        // config reads key=value lines: IsHandleUpdateAPK=1 leaves the update to the updater, and
        // ApkVersionCode=120 names a newer APK.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\nApkVersionCode=120\n".getBytes()));
        List<Integer> answers = new ArrayList<>();
        // This overload also reports the result to a callback; exactly one answer, 0, is expected
        // for this config.
        main.checkApkUpdate(main, answers::add);
        idle(0);
        assertEquals(asList(0), answers);
    }

    @Test
    public void languageIsThePrimaryCodeOutsideTraditionalChinese() {
        Launch.start();
        // Robolectric's default locale is English, so the reply is the primary code, en.
        JSBridge.sendMsgWithCallBack("language");
        idle(0);
        assertEquals(asList(REPLY + "en"), logs("ExportJavaFunction"));
    }
}
