// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** The scene an ad is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS,
        CUSTOMIZE_SCENES
    }
}
