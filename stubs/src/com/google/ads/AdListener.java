// Stand-in for the old AdMob SDK (com.google.ads): ad event callbacks.
package com.google.ads;

/** Receives the events of an Ad. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
