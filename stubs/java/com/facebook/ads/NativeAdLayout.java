// Stand-in for the Meta Audience Network SDK (NativeAdLayout): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
