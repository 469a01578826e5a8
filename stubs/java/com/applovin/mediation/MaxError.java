// Stand-in for the AppLovin MAX SDK (MaxError): lets the library run under Robolectric; no real ads.
package com.applovin.mediation;

public class MaxError {
    /**
     * Code and message are dropped and there are no getters, unlike the real MaxError.
     */
    public MaxError(int code, String message) {
    }
}
