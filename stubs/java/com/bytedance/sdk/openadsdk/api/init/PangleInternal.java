// Internal to the Pangle stand-in, not a Pangle SDK class: helpers its packages share.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class PangleInternal {
    static Context appContext;

    private PangleInternal() {
    }

    static boolean isBlank(String id) {
        return id == null || id.trim().isEmpty();
    }

    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    // Logs; then, on the main looper and only with a listener: onError for a blank id, else onLoaded.
    public static void load(String message, String placementId, Object listener,
            BiConsumer<Integer, String> onError, Runnable onLoaded) {
        Log.d("Pangle", message);
        final boolean blank = isBlank(placementId);
        post(() -> {
            if (listener == null) return;
            if (blank) {
                onError.accept(40000, "placement id is empty");
            } else {
                onLoaded.run();
            }
        });
    }

    // Logs; then posts each callback in turn, to the listener set when it runs (none: skipped).
    @SafeVarargs
    public static <L> void show(String message, Supplier<L> listener, Consumer<L>... callbacks) {
        Log.d("Pangle", message);
        for (Consumer<L> callback : callbacks) {
            post(() -> {
                L current = listener.get();
                if (current != null) callback.accept(current);
            });
        }
    }

    // The context given to PAGSdk.init, else the current Application.
    public static Context getContext() {
        if (appContext != null) return appContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
