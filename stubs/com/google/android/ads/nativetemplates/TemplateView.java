// Stand-in for Google's native ad templates, which no registry serves: no ad service here (see README).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows the native ad it is given as a plain placeholder marked "Ad".
 */
public class TemplateView extends TextView {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackgroundColor(styles.backgroundColor);
    }

    /**
     * The ad is ignored here; the real template fills its views from the ad's assets.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setText("Ad");
    }
}
