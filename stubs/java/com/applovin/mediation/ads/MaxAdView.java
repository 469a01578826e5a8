// Stand-in for the AppLovin MAX SDK (MaxAdView banner): lets the library run under Robolectric; no real ads.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final MaxAdUnit<MaxAdViewAdListener> unit;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        unit = new MaxAdUnit<>(adUnitId, "banner");
        // Shows a fixed grey label at once, unlike the real banner, which shows only loaded ads.
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.loadAd();
    }
}
