// Stand-in for the Google Mobile Ads SDK (adapter status): the state of one adapter after init.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State {
        READY
    }

    private final State state;

    public AdapterStatus(State state) {
        this.state = state;
    }

    public State getInitializationState() {
        return state;
    }
}
