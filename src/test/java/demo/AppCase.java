/*
 * Base class for the Robolectric tests. A @Before step resets the static state that survives from
 * test to test in one JVM: the ad helper's singleton, the splash flag and the language. Static
 * helpers drive the paused main looper, read ShadowLog by tag, build a native ad frame, cut the
 * network, and set up Firebase Analytics so that its events reach the log.
 */
package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.measurement.AppMeasurementService;
import com.rentebex.kwybn.R;

import demo.googleAds.GoogleAdUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the static state that one test leaves behind is cleared, and the logs that
 * the app, the engine stand-in and analytics write are read.
 */
public abstract class AppCase {

    /**
     * Prefix of the line logged under ExportJavaFunction when a reply goes back to the game; tests
     * append the value they expect.
     */
    static final String REPLY = "demo.JSBridge.sendMsgWithCallBack <- ";

    @Before
    public void clearStatics() throws Exception {
        // The singleton field is private, so reflection swaps in a fresh instance; state that one
        // test's ads leave in the singleton does not carry into the next.
        Field ads = GoogleAdUtils.class.getDeclaredField("sGoogleAdUtils");
        ads.setAccessible(true);
        ads.set(null, new GoogleAdUtils());
        JSBridge.isHideSplash = false;
        Utils.Language = null;
    }

    static void idle(long ms) {
        // With a paused looper nothing runs until time advances; this moves the clock by ms and
        // runs every task that is due, so idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static long count(String text) {
        // Matches by prefix, so a message followed by varying detail still counts.
        return logs("LogUtil").stream().filter(msg -> msg.startsWith(text)).count();
    }

    /** A frame holding the TemplateView that GoogleAdUtils.initNativeAd fills. */
    static RelativeLayout nativeFrame(Context context) {
        RelativeLayout frame = new RelativeLayout(context);
        TemplateView template = new TemplateView(context);
        // Given the layout's template id, so lookups by R.id.my_template inside the frame find it.
        template.setId(R.id.my_template);
        frame.addView(template);
        return frame;
    }

    static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        // The ad loaders read a null active network as offline, so every later load fails with a
        // network error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Lets Firebase Analytics run as on a device: its permissions granted and its service bound. */
    static void analytics() {
        // Makes Log.isLoggable true for the FA tag, so analytics writes its verbose event lines.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Binding the measurement service returns the binder of a service that Robolectric has
        // actually created, so analytics can bind as it would on a device.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppMeasurementService.class),
                Robolectric.setupService(AppMeasurementService.class).onBind(new Intent("com.google.android.gms.measurement.START")));
    }

    /** Waits for analytics' worker thread to log the event. */
    static void assertEventLogged(String name) throws InterruptedException {
        String line = "Logging event: origin=app,name=" + name + ",";
        // Polls up to 100 times, advancing the looper and sleeping 100 ms each time, about ten
        // seconds of real time, because the event is logged on another thread.
        for (int i = 0; i < 100 && logs("FA").stream().noneMatch(msg -> msg.startsWith(line)); i++) {
            idle(100);
            Thread.sleep(100);
        }
        // Asserting after the loop turns a timeout into a failed test rather than a hang.
        assertTrue(logs("FA").stream().anyMatch(msg -> msg.startsWith(line)));
    }
}
