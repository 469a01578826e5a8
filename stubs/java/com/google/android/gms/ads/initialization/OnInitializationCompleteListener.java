// Stand-in for the Google Mobile Ads SDK (init listener): receives the init status on the main thread.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
