// Stand-in for the i-mobile SDK's ImobileSdkAd (ad service). A spot is registered when its
// publisher, media and spot ids are all set. Starting a spot answers its listener on the main
// looper: ready for a registered spot, failed with PARAM for any other; a started spot starts
// once until it is stopped. Showing a registered spot puts its ad view into the given container.
// No network.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ImobileSdkAd {
    private static final Set<String> registeredSpots = new HashSet<>();
    private static final Set<String> startedSpots = new HashSet<>();
    private static final Map<String, ImobileSdkAdListener> listeners = new HashMap<>();

    public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
        if (!publisherId.isEmpty() && !mediaId.isEmpty() && !spotId.isEmpty()) {
            registeredSpots.add(spotId);
        }
    }

    public static void setImobileSdkAdListener(String spotId, ImobileSdkAdListener listener) {
        listeners.put(spotId, listener);
    }

    public static void start(final String spotId) {
        if (!startedSpots.add(spotId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ImobileSdkAdListener listener = listeners.get(spotId);
            if (listener == null || !startedSpots.contains(spotId)) {
                return;
            }
            if (registeredSpots.contains(spotId)) {
                listener.onAdReadyCompleted();
            } else {
                listener.onFailed(FailNotificationReason.PARAM);
            }
        });
    }

    public static void stop(String spotId) {
        startedSpots.remove(spotId);
    }

    public static void showAd(Activity activity, String spotId, ViewGroup container) {
        if (!registeredSpots.contains(spotId)) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        View adView = new View(activity);
        adView.setBackgroundColor(Color.GREEN);
        container.addView(adView, new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
    }

    public static void activityDestory() {
        registeredSpots.clear();
        startedSpots.clear();
        listeners.clear();
    }
}
