// Stand-in for the Google Mobile Ads SDK (AdError): an error code and message.
package com.google.android.gms.ads;

public class AdError {
    // Nothing reads the code or message, so they are not kept.
    public AdError(int code, String message) {
    }
}
