// Placement bookkeeping of this project's stand-in for the outside ad SDK (not part of the real SDK).
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads placements on the main looper. Only formats that fill get an ad; an empty id, a stopped
 * SDK or a format without fill reports an error instead.
 */
public final class StandInNetwork {
    private static final Set<String> LOADING = new HashSet<>();
    private static final Set<String> READY = new HashSet<>();

    private StandInNetwork() {
    }

    public interface LoadResult {
        void loaded(String placementId);

        void failed(String placementId, AdError error);
    }

    /**
     * Each id answers in its own post; result may be null for a silent reload.
     */
    public static void load(String[] placementIds, boolean fills, LoadResult result) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (String id : placementIds) {
            String key = id == null ? "" : id;
            LOADING.add(key);
            handler.post(() -> {
                LOADING.remove(key);
                AdError error = null;
                if (!ATSDK.isStarted()) {
                    error = new AdError(AdError.NOT_STARTED, "sdk not started");
                } else if (TextUtils.isEmpty(key)) {
                    error = new AdError(AdError.NO_PLACEMENT, "no placement");
                } else if (!fills) {
                    error = new AdError(AdError.NO_FILL, "no fill");
                } else {
                    READY.add(key);
                }
                ATSDK.log("load " + key + ": " + (error == null ? "loaded" : error.getFullErrorInfo()));
                if (result == null) return;
                if (error == null) {
                    result.loaded(key);
                } else {
                    result.failed(key, error);
                }
            });
        }
    }

    public static ATAdStatusInfo status(String placementId) {
        return new ATAdStatusInfo(LOADING.contains(placementId), READY.contains(placementId));
    }

    /**
     * Takes the ready ad of a placement for a show; false when none is ready.
     */
    public static boolean take(String placementId) {
        return READY.remove(placementId);
    }
}
