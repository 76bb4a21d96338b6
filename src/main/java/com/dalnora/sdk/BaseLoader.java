/*
 * Gives each channel loader its context, its name and an optional listener, and sends all five ad
 * reports through one private method that logs first and forwards second. The listener field is
 * private, so a subclass reaches the game only through the protected log methods. Each report
 * reads the listener once into a local, so an onDestroy or setAdListener on another thread cannot
 * null it between the check and the call.
 */
package com.dalnora.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalnora.sdk.bean.BaseChannelHelper;
import com.dalnora.sdk.bean.PlaceInfo;

import java.util.List;

/**
 * Base of the plug-in's channel loaders. A loader answers the game's calls for its channel and
 * hands every ad report (available, error, impressed, play completed, closed) with its position
 * to the listener that the game sets on it.
 */
public abstract class BaseLoader {

    public static final String AD_AVAILABLE = "available";
    public static final String AD_ERROR = "error";
    public static final String AD_IMPRESSED = "impressed";
    public static final String AD_PLAY_COMPLETED = "playCompleted";
    public static final String AD_CLOSED = "closed";

    /** The game's side: it learns here what happened to the ad at a position. */
    public interface AdListener {
        void onAdEvent(String position, String event);
    }

    protected final Context context;
    protected final String name;
    private volatile AdListener adListener;

    public BaseLoader(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The placements shipped in the plug-in's settings. */
    protected List<PlaceInfo> placeInfos() {
        // Builds a new BaseChannelHelper on every call, so the assets file is opened and parsed
        // again each time; a missing or broken file throws IllegalStateException here.
        return new BaseChannelHelper(context).getPlaceInfos();
    }

    public abstract boolean hasAdAtPosition(Context context, String position);

    public abstract void showAdAtPosition(Context context, String position);

    public abstract void initChannel(Context context);

    public abstract void displayBanner();

    public abstract void setBannerContainer(FrameLayout container);

    protected void logAdError(String position) {
        report(position, AD_ERROR);
    }

    protected void logOnAdAvailable(String position) {
        report(position, AD_AVAILABLE);
    }

    protected void logOnAdImpressed(String position) {
        report(position, AD_IMPRESSED);
    }

    protected void logAdClosed(String position) {
        report(position, AD_CLOSED);
    }

    protected void logOnAdPlayCompleted(String position) {
        report(position, AD_PLAY_COMPLETED);
    }

    private void report(String position, String event) {
        // The line reads name, event, colon, position, and it is written even when no listener is
        // set, so reports after onDestroy still reach the log.
        AdLog.e(name + " " + event + ": " + position);
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdEvent(position, event);
        }
    }

    /** Ends the loader's part: the game hears no more reports. */
    public void onDestroy() {
        // Only the listener is cleared; later reports are still logged.
        adListener = null;
    }
}
