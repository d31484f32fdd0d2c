// Stand-in for the old AdMob SDK (com.google.ads): a placeholder banner view.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Shows a plain "AdMob <ad unit id>" banner; loadAd always succeeds. */
public class AdView extends TextView implements Ad {
    private AdListener listener;
    private AdRequest request;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        setText("AdMob " + adUnitId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    /** Remembers the request and reports the ad as received. */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }

    /** Sets the listener; it is told at once if an ad was already loaded. */
    public void setAdListener(AdListener adListener) {
        listener = adListener;
        if (listener != null && request != null) {
            listener.onReceiveAd(this);
        }
    }
}
