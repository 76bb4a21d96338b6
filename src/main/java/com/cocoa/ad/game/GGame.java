/*
 * Keeps the player's level in one static volatile field that every caller shares, and turns each
 * event call into a single AdLog error line; neither event method sends anything further.
 */
package com.cocoa.ad.game;

import com.dalnora.sdk.AdLog;

import java.util.Map;

/**
 * The game's analytics side of the plug-in: the player's current level and the events that the
 * loaders send.
 */
public class GGame {

    private static final GGame instance = new GGame();
    /**
     * Volatile, so a level written on one thread is seen by reads on any other.
     */
    private static volatile int level;

    public static GGame getInstance() {
        return instance;
    }

    /** The level that the game last set, 0 before. */
    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        GGame.level = level;
    }

    public void logEvent(String position, String event) {
        AdLog.e("logEvent " + event + " at " + position);
    }

    public void douYinLogEvent(String event, Map<String, Object> params) {
        AdLog.e("douYinLogEvent " + event + " " + params);
    }
}
