// Stand-in for the old AdMob SDK (com.google.ads): an ad shown in the app.
package com.google.ads;

/** An ad, passed to AdListener callbacks. */
public interface Ad {
}
