// Stand-in for the old AdMob SDK (com.google.ads): an ad request.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** An ad request; remembers its test devices. */
public class AdRequest {
    public static final String TEST_EMULATOR = "emulator";

    /** Why an ad could not be received. */
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }

    private final Set<String> testDevices = new HashSet<String>();

    public AdRequest addTestDevice(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }
}
