// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;

/** A loaded rewarded video: showing it plays it through its interaction callback. */
public class LGRewardVideoAd {
    private final LGAdManager adManager;
    private final LGRewardVideoAdDTO dto;
    private InteractionCallback callback;

    public LGRewardVideoAd(LGAdManager adManager, LGRewardVideoAdDTO dto) {
        this.adManager = adManager;
        this.dto = dto;
    }

    public interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        LGAdManager.Play play = adManager.takeNextPlay();
        callback.onAdShow();
        switch (play) {
            case LEAVE:
                return;
            case VIDEO_ERROR:
                callback.onVideoError();
                return;
            case SKIP:
                callback.onSkippedVideo();
                break;
            default:
                callback.onVideoComplete();
                callback.onRewardVerify(true, dto.rewardAmount, dto.rewardName);
        }
        callback.onAdClose();
    }
}
