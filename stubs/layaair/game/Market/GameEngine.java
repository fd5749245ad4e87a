// Stand-in for the LayaAir engine, a whole engine that is not rebuilt here (see README).
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * Runs no game: its view is a plain text that shows which game it was set up to run.
 */
public class GameEngine {

    private static final String TAG = "GameEngine";

    private final TextView mView;
    private final Map<String, String> mOptions = new TreeMap<>();
    private IRuntimeProxy mProxy;

    public GameEngine(Context context) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.BLACK);
        mView.setTextColor(Color.WHITE);
    }

    public void game_plugin_set_runtime_proxy(IRuntimeProxy proxy) {
        mProxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    public void game_plugin_init(int threadMode) {
        Log.d(TAG, "init " + threadMode + ", cache in " + mProxy.getCachePath());
        mView.setText("LayaAir " + mOptions + " init " + threadMode);
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }

    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestory");
    }
}
