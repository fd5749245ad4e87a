/*
 * Launches the app in Robolectric the way the system would. It reads the launcher intent from the
 * package manager and builds and sets up that activity. Then, once a second, it runs the main
 * looper and opens any activity that the one in front has started, stopping when MainActivity is
 * in front or after ten seconds. The run test prints the game screen's state, and the other tests
 * reuse start and open.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentebex.kwybn.R;

import demo.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric as Android does (README: mvn test -Dtest=Launch): the manifest's
 * launcher activity, then each activity that the one in front starts, running the main looper until
 * MainActivity is in front. The tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity for this package; the result is null if none
        // is declared.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static ActivityController<MainActivity> start() {
        ActivityController<? extends Activity> front = open(launcherIntent());
        // Gives up after ten rounds of one second; if MainActivity never comes up, the unchecked
        // cast below still passes and a caller's get() throws ClassCastException.
        for (int second = 0; second < 10 && !(front.get() instanceof MainActivity); second++) {
            AppCase.idle(1000);
            // getNextStartedActivity consumes the intent, so each started activity is opened only
            // once.
            Intent next = shadowOf(front.get()).getNextStartedActivity();
            if (next != null) {
                front = open(next);
            }
        }
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) front;
        return main;
    }

    static ActivityController<? extends Activity> open(Intent intent) {
        try {
            // The intent's component must be set and name an Activity; setup then runs the
            // lifecycle from create to resume with that intent.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            // Wrapped as unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void run() {
        MainActivity main = start().get();
        ViewGroup content = main.findViewById(R.id.content_fl);
        ViewGroup banner = main.findViewById(R.id.banner_fl);
        System.out.println("in front: " + main.getClass().getName());
        System.out.println("content_fl: " + ((TextView) content.getChildAt(0)).getText());
        System.out.println("banner: " + visibility(banner.getChildAt(0)));
        System.out.println("splashRl: " + visibility(main.mSplashRl));
    }

    static String visibility(View view) {
        // Anything that is neither VISIBLE nor GONE prints as INVISIBLE, the only other value View
        // allows.
        return view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
    }
}
