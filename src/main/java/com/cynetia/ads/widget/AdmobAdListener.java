/*
 * Receives AdMob banner events for a CynetiaAdLayout; only a failed ad request does anything,
 * logging the SDK's error code, while the other callbacks do nothing.
 */
package com.cynetia.ads.widget;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class AdmobAdListener implements AdListener {
    final CynetiaAdLayout layout;

    AdmobAdListener(CynetiaAdLayout l) {
        layout = l;
    }

    public void onReceiveAd(Ad ad) {
    }

    /**
     * A failure is only logged under the "Acme_Ad" tag; nothing here retries the request or
     * changes the layout.
     */
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
        Log.e("Acme_Ad", "failed to receive Admob Ad (" + code + ")");
    }

    public void onPresentScreen(Ad ad) {
    }

    public void onDismissScreen(Ad ad) {
    }

    public void onLeaveApplication(Ad ad) {
    }
}
