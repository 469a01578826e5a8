// Stand-in for the Google Mobile Ads SDK (AdRequest): carries the network extras bundles to the load calls; no real ads.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        networkExtras = new LinkedHashMap<>(builder.networkExtras);
    }

    /**
     * Not in the real AdRequest: it only feeds the load log, sorting each bundle's keys, so b=2
     * and a=1 log as " extras={a=1, b=2}".
     */
    @SuppressWarnings("deprecation")
    String describeExtras() {
        if (networkExtras.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" extras={");
        boolean first = true;
        for (Bundle bundle : networkExtras.values()) {
            for (String key : new TreeSet<>(bundle.keySet())) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(bundle.get(key));
                first = false;
            }
        }
        return sb.append('}').toString();
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras == null ? new Bundle() : new Bundle(extras));
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
