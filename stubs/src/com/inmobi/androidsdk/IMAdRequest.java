// Stand-in for the InMobi SDK (com.inmobi.androidsdk): ad request error codes.
package com.inmobi.androidsdk;

/** An ad request; only its error codes are used. */
public class IMAdRequest {
    /** Why an ad request failed. */
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
