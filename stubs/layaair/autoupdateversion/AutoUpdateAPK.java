// Stand-in for the LayaAir engine, a whole engine that is not rebuilt here (see README).
package layaair.autoupdateversion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import layaair.game.config.config;

/**
 * With no update server here, the newest version code is read from config.ini (ApkVersionCode).
 * Answers on the main looper: 1 when the app is not older (go on), 0 when a newer APK exists.
 */
public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        long own;
        try {
            own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        long newest = Long.parseLong(config.GetInstance().getProperty("ApkVersionCode", "0"));
        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(newest > own ? 0 : 1));
    }
}
