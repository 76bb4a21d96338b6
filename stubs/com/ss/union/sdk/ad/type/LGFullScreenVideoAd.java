// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
package com.ss.union.sdk.ad.type;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.ss.union.sdk.ad.LGAdManager;

/** A loaded interstitial: showing it plays it through its interaction callback. */
public class LGFullScreenVideoAd {
    private final LGAdManager adManager;
    private InteractionCallback callback;

    public LGFullScreenVideoAd(LGAdManager adManager) {
        this.adManager = adManager;
    }

    public interface InteractionCallback {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        LGAdManager.Play play = adManager.takeNextPlay();
        callback.onAdShow();
        if (play == LGAdManager.Play.LEAVE || play == LGAdManager.Play.VIDEO_ERROR)
            return;
        if (play == LGAdManager.Play.SKIP)
            callback.onSkippedVideo();
        else
            callback.onVideoComplete();
        callback.onAdClose();
    }
}
