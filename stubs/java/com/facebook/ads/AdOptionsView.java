// Stand-in for the Meta Audience Network SDK (AdOptionsView): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    /**
     * A plain label; unlike the real view, tapping it does nothing.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setBackgroundColor(Color.LTGRAY);
    }
}
