/*
 * Holds one placements entry as read; the constructor does not check that adType is one of the
 * three names, nor that position is unique.
 */
package com.dalnora.sdk.bean;

/**
 * One ad placement of the game: its position name and its ad type
 * ("interstitial", "rewardedVideo" or "banner").
 */
public class PlaceInfo {
    private final String position;
    private final String adType;

    public PlaceInfo(String position, String adType) {
        this.position = position;
        this.adType = adType;
    }

    public String getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }
}
