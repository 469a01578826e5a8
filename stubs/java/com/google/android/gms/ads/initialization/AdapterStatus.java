// Stand-in for the Google Mobile Ads SDK (adapter status): the state of one adapter after init.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
}
