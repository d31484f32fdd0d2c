// Stand-in for the InMobi SDK (com.inmobi.androidsdk): a placeholder banner view.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Shows a plain "InMobi <app id>" banner at once. */
public class IMAdView extends TextView {
    private IMAdListener listener;

    public IMAdView(Activity activity, int adSize, String appId) {
        super(activity);
        setText("InMobi " + appId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x99, 0x33, 0x33));
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    /** Sets the listener and tells it the (already shown) banner is ready. */
    public void setIMAdListener(IMAdListener imAdListener) {
        listener = imAdListener;
        if (listener != null) {
            listener.onAdRequestCompleted(this);
        }
    }
}
