// Stand-in for the InMobi SDK (com.inmobi.androidsdk): banner event callbacks.
package com.inmobi.androidsdk;

/** Receives the events of an IMAdView. */
public interface IMAdListener {
    void onAdRequestCompleted(IMAdView adView);

    void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

    void onDismissAdScreen(IMAdView adView);

    void onLeaveApplication(IMAdView adView);

    void onShowAdScreen(IMAdView adView);
}
