// Stand-in for Google Mobile Ads (19.x API), which no registry serves: no ad service here (see README).
package com.google.android.gms.ads;

/**
 * No getCode or getMessage here, unlike Google's class.
 */
public class AdError {

    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return "{code: " + mCode + ", message: " + mMessage + "}";
    }
}
