/*
 * Answers the engine's request for a cache path with the activity's private cache directory as an
 * absolute path, read again on each call from the activity kept at construction.
 */
package demo.game;

import android.app.Activity;

import layaair.game.Market.IRuntimeProxy;

/**
 * The app's side of the engine's runtime proxy: answers what the engine asks of the host app.
 */
public class RuntimeProxy implements IRuntimeProxy {

    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getCachePath() {
        return mActivity.getCacheDir().getAbsolutePath();
    }
}
