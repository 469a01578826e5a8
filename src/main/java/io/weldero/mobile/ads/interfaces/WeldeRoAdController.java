/*
 * Declares ad operations keyed by an ad unit id: loading, checking readiness, showing, and loading
 * then showing in one call. Each comes in overloads taking a Context with optional view group and
 * listeners, or an AdRequest in place of the Context.
 */
package io.weldero.mobile.ads.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import io.weldero.mobile.ads.base.AdRequest;

@Keep
public interface WeldeRoAdController {

    void load(Context context, String adUnitId, @Nullable AdLoaderListener adLoaderListener);

    void load(Context context, String adUnitId);

    void load(String adUnitId, AdRequest adRequest);

    /**
     * InterruptedException is a checked exception, so every caller must catch or rethrow it.
     */
    boolean isReady(String adUnitId) throws InterruptedException;

    void show(Context context, String adUnitId, @Nullable ViewGroup viewGroup, @Nullable AdShowedListener adShowedListener);

    void show(Context context, String adUnitId, @Nullable ViewGroup viewGroup);

    void show(Context context, String adUnitId);

    void show(String adUnitId, AdRequest adRequest);

    void loadAndShow(Context context, String adUnitId, @Nullable ViewGroup viewGroup, @Nullable AdLoaderListener adLoaderListener, @Nullable AdShowedListener adShowedListener);

    void loadAndShow(Context context, String adUnitId, @Nullable ViewGroup viewGroup);

    void loadAndShow(Context context, String adUnitId);

    void loadAndShow(String adUnitId, AdRequest adRequest);
}
