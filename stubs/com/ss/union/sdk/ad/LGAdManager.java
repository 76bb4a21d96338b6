// Stand-in for the Douyin game SDK, which no registry serves: only what DouyinLoader calls.
// A load answers at once: an ad for a non-empty code id, an error otherwise or while a test has
// made loads fail. How the next shown ad plays is set only by a test's own call.
package com.ss.union.sdk.ad;

import android.text.TextUtils;

import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;

public class LGAdManager {

    /** How a shown ad plays: to its end, skipped, failing, or left by the player for the game. */
    public enum Play { WHOLE, SKIP, VIDEO_ERROR, LEAVE }

    public static final int ERROR_NO_CODE_ID = 40001;
    public static final int ERROR_NO_FILL = 20001;

    private volatile boolean loadsFail;
    private volatile Play nextPlay = Play.WHOLE;

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(LGFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGRewardVideoAd ad);
    }

    public void loadFullScreenVideoAd(LGFullScreenVideoAdDTO dto, FullScreenVideoAdListener listener) {
        if (failLoad(dto, listener::onError))
            return;
        listener.onFullScreenVideoAdLoad(new LGFullScreenVideoAd(this));
    }

    public void loadRewardVideoAd(LGRewardVideoAdDTO dto, RewardVideoAdListener listener) {
        if (failLoad(dto, listener::onError))
            return;
        listener.onRewardVideoAdLoad(new LGRewardVideoAd(this, dto));
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    private boolean failLoad(LGBaseConfigAdDTO dto, ErrorListener listener) {
        if (TextUtils.isEmpty(dto.codeID)) {
            listener.onError(ERROR_NO_CODE_ID, "code id is empty");
        } else if (loadsFail) {
            listener.onError(ERROR_NO_FILL, "no ad filled");
        } else {
            return false;
        }
        return true;
    }

    /** For a test's own call: while true, every load ends in onError. */
    public void setLoadsFail(boolean loadsFail) {
        this.loadsFail = loadsFail;
    }

    /** For a test's own call: how the next shown ad plays. */
    public void setNextPlay(Play play) {
        nextPlay = play;
    }

    /** The play for the ad being shown now; the one after it plays whole again. */
    public Play takeNextPlay() {
        Play play = nextPlay;
        nextPlay = Play.WHOLE;
        return play;
    }
}
