// Stand-in for the Meta Audience Network SDK (AdError): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    /**
     * Unlike the Audience Network class, this stub has no getters for code or message.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
