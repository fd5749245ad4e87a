/*
 * Device helpers for activities: a timed vibration and a rating link to this app's store listing.
 */
package demo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

public class Utils {

    /**
     * The player's language code, set by JSBridge.getSystemLanguage.
     */
    public static String Language = null;

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    //去商店评分
    public static void rateApp(Activity activity) {
        // The package name is the listing id in both the market link and the web link.
        String id = activity.getPackageName();
        try {
            // This throws when no app handles market: links, and the catch then opens the web page
            // instead; a failure there reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
