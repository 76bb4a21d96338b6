/*
 * Holds the four strings read for one channel exactly as given: the fields are final and set only
 * in the constructor, which checks none of them, so null or empty ids pass through unchanged.
 */
package com.dalnora.sdk.bean;

/**
 * The ids of one ad channel: the app id and name, and the interstitial and rewarded video code ids.
 */
public class ChannelInfo {
    private final String appId;
    private final String appName;
    private final String interstitialID;
    private final String rewardedVideoID;

    public ChannelInfo(String appId, String appName, String interstitialID, String rewardedVideoID) {
        this.appId = appId;
        this.appName = appName;
        this.interstitialID = interstitialID;
        this.rewardedVideoID = rewardedVideoID;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getInterstitialID() {
        return interstitialID;
    }

    public String getRewardedVideoID() {
        return rewardedVideoID;
    }
}
