// Stand-in for the Meta Audience Network SDK (Ad): lets the library run under Robolectric; no real ads.
package com.facebook.ads;

public interface Ad {
}
