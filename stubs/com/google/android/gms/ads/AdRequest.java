// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Answers a load later on the main looper, never inside the call: loaded when the device has an
     * active network, else failed with a network error.
     */
    public void load(Context context, Consumer<ResponseInfo> loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // No server is asked: a connected network always loads here, whereas the real SDK may
            // find no fill.
            if (network != null && network.isConnected()) {
                loaded.accept(new ResponseInfo(AdRequest.class.getName()));
            } else {
                failed.accept(new LoadAdError(2, "Network error."));
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
