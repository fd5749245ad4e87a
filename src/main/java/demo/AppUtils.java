/*
 * Two helpers that take over the whole screen: one sets the window's fullscreen flag, the other
 * hides the status and navigation bars in sticky immersive mode.
 */
package demo;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window setup, called before setContentView.
 */
public class AppUtils {

    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
