// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Fixed here; the real height follows the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
