/*
 * Fills one static HashMap, keyed by position, when the class loads; each value carries the four
 * fields sent for that position. getEventMap returns that live map, not a copy, so a change made
 * by any caller is seen by all, and a position with no entry gives null from get. The ad type
 * strings here are interstitial and reward, not the rewardedVideo name that the placements use.
 */
package com.dalnora.sdk.douyin;

import java.util.HashMap;
import java.util.Map;

/**
 * The Douyin analytics fields of one ad position, sent with the gt_ad_show and gt_ad_show_end
 * events. getEventMap() holds one entry for each interstitial and rewarded video position of the
 * shipped placements (assets/ad_settings.json).
 */
public class AdEvent {

    private static final Map<String, AdEvent> eventMap = new HashMap<>();

    static {
        eventMap.put("level_end", new AdEvent("interstitial", "关卡结束", "level_end", "game_gift_bonus"));
        // Each ritScene string is a TTAdConstant.RitScenes name in lower case.
        eventMap.put("revive", new AdEvent("reward", "复活", "revive", "customize_scenes"));
    }

    private final String adType;
    private final String adPositionType;
    private final String adPosition;
    private final String ritScene;

    public AdEvent(String adType, String adPositionType, String adPosition, String ritScene) {
        this.adType = adType;
        this.adPositionType = adPositionType;
        this.adPosition = adPosition;
        this.ritScene = ritScene;
    }

    public static Map<String, AdEvent> getEventMap() {
        return eventMap;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdPositionType() {
        return adPositionType;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getRitScene() {
        return ritScene;
    }
}
