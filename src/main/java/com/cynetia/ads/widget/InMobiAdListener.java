/*
 * Receives InMobi banner callbacks for a CynetiaAdLayout; only a failed request does anything,
 * logging the SDK's error code, while completed, show, dismiss and leave-application events are
 * ignored.
 */
package com.cynetia.ads.widget;

import android.util.Log;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

class InMobiAdListener implements IMAdListener {
    final CynetiaAdLayout layout;
    
    InMobiAdListener(CynetiaAdLayout l) {
        layout = l;
    }
    
    public void onAdRequestCompleted(IMAdView ad) {
    }

    public void onAdRequestFailed(IMAdView arg0, IMAdRequest.ErrorCode code) {
        Log.e("Acme_Ad", "failed to receive InMobi Ad (" + code + ")");
    }

    public void onDismissAdScreen(IMAdView arg0) {
    }

    public void onLeaveApplication(IMAdView arg0) {
    }

    public void onShowAdScreen(IMAdView arg0) {
    }
}
