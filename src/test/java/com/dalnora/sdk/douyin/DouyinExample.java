/*
 * Runs the whole loader flow once and prints it rather than checking it: it has no assertions, so
 * it passes unless something throws. It sets a level, starts and preloads the channel, asks about
 * every shipped placement and an empty position, shows the interstitial and the rewarded video,
 * returns to the game and destroys the loader.
 */
package com.dalnora.sdk.douyin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cocoa.ad.game.GGame;
import com.dalnora.sdk.bean.BaseChannelHelper;
import com.dalnora.sdk.bean.PlaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The game's part, under Robolectric: run alone with mvn -q test -Dtest=DouyinExample.
 */
@RunWith(RobolectricTestRunner.class)
public class DouyinExample {

    @Test
    public void run() {
        // Prints Robolectric's captured android.util.Log lines, the AdLog ones among them, as they
        // are written.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DouyinLoader loader = new DouyinLoader(activity);
        loader.setAdListener((position, event) -> System.out.println("game hears: " + event + " at " + position));

        GGame.setLevel(3);
        loader.initChannel(activity);
        System.out.println("code ids: " + DouyinLoader.getInterstitialPosition() + ", " + DouyinLoader.getRewardedVideoPosition());
        loader.initLoad(activity);
        idle();
        for (PlaceInfo placeInfo : new BaseChannelHelper(activity).getPlaceInfos())
            System.out.println("has ad at " + placeInfo.getPosition() + " (" + placeInfo.getAdType() + "): "
                    + loader.hasAdAtPosition(activity, placeInfo.getPosition()));
        System.out.println("has ad at an empty position: " + loader.hasAdAtPosition(activity, ""));

        loader.showAdAtPosition(activity, "level_end");
        idle();
        loader.showAdAtPosition(activity, "revive");
        idle();
        loader.backGameSendMessage();
        loader.onDestroy();
    }

    private static void idle() {
        // Moves the main looper's clock on four seconds and runs every task due by then, so
        // delayed work started by the step before finishes first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }
}
