// Stand-in for the LayaAir engine, a whole engine that is not rebuilt here (see README).
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    /**
     * Hands a reply to the game's JavaScript; with no JavaScript here, it is logged.
     */
    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("ExportJavaFunction", cls.getName() + "." + method + " <- " + value);
    }
}
