// Stand-in for Google's native ad templates, which no registry serves: no ad service here (see README).
package com.google.android.ads.nativetemplates;

import android.graphics.Color;

public final class NativeTemplateStyle {

    final int backgroundColor;

    private NativeTemplateStyle(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            // Always white; the real builder takes set colors.
            return new NativeTemplateStyle(Color.WHITE);
        }
    }
}
