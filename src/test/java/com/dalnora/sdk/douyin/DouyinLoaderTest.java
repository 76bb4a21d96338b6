/*
 * Checks DouyinLoader from outside under Robolectric, through the reports its listener collects,
 * the AdLog lines ShadowLog captured, its static getters and what LGSDK kept. Every test starts
 * from reset static state and a fresh activity and loader. Ad outcomes are steered through the
 * LGSDK managers' test hooks, and timed steps are driven by advancing the main looper's clock.
 */
package com.dalnora.sdk.douyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalnora.sdk.AdLog;
import com.oversea.cacacat.adplugin.R;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DouyinLoaderTest {

    private static final String INTERSTITIAL = "level_end";
    private static final String REWARDED = "revive";

    /**
     * Each entry reads event:position, in the order the listener heard them.
     */
    private final List<String> reports = new ArrayList<>();
    private Activity activity;
    private DouyinLoader loader;

    @Before
    public void setUp() throws Exception {
        // The loader keeps its ads, counters and flags in static fields, which outlive a test in
        // Robolectric's sandbox: each test starts from their initial values.
        for (Field field : DouyinLoader.class.getDeclaredFields()) {
            // Only static fields that are not final are reset; constants keep their values.
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()))
                continue;
            field.setAccessible(true);
            // An AtomicInteger field is reset in place to 1; int fields become 0, Boolean fields
            // FALSE, and every other field null.
            if (field.get(null) instanceof AtomicInteger)
                ((AtomicInteger) field.get(null)).set(1);
            else
                field.set(null, field.getType() == int.class ? (Object) 0 : field.getType() == Boolean.class ? Boolean.FALSE : null);
        }
        // LGSDK's ad manager is one static instance for the whole run, so forced load failures
        // left by an earlier test must be switched off here.
        LGSDK.getAdManager().setLoadsFail(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader = new DouyinLoader(activity);
        loader.setAdListener((position, event) -> reports.add(event + ":" + position));
    }

    private void idle(long millis) {
        // Moves the main looper's clock on by millis and runs every task due by then; idle(0) runs
        // only what is due already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private long logCount(String... parts) {
        return ShadowLog.getLogsForTag(AdLog.TAG).stream()
                .filter(log -> Arrays.stream(parts).allMatch(log.msg::contains)).count();
    }

    /**
     * idle(0) runs any main-thread work the two calls posted.
     */
    private void startAndPreload() {
        loader.initChannel(activity);
        loader.initLoad(activity);
        idle(0);
    }

    @Test
    public void initChannelStartsTheSdkWithTheDouyinIdsAndOpensRealNameAuth() {
        // Called with the application, initChannel still sets both code ids but logs no call
        // initChannel line; each real-name outcome below is counted once, so only the activity
        // call reaches them.
        loader.initChannel(RuntimeEnvironment.getApplication());
        assertEquals("946012345", DouyinLoader.getInterstitialPosition());
        assertEquals("946012346", DouyinLoader.getRewardedVideoPosition());
        assertEquals(0, logCount("call initChannel"));

        loader.initChannel(activity);
        idle(0);
        assertEquals("267890", LGSDK.getConfig().appID);
        assertEquals("示例游戏", LGSDK.getConfig().appName);
        // LGSDK's real-name manager reports the device unverified and fails the auth request; each
        // outcome must be logged exactly once.
        assertEquals(1, logCount("isRealNameVaild onsuc:false"));
        assertEquals(1, logCount("realNameAuth onFail"));
    }

    @Test
    public void initLoadPreloadsBothAdTypes() {
        startAndPreload();
        assertEquals(2, logCount("gt_ad_request"));
        assertEquals(2, logCount("gt_ad_send"));
        assertTrue(loader.hasAdAtPosition(activity, INTERSTITIAL));
        assertTrue(loader.hasAdAtPosition(activity, REWARDED));
    }

    @Test
    public void failedLoadsAreTriedThreeTimes() {
        LGSDK.getAdManager().setLoadsFail(true);
        startAndPreload();
        // Three request lines per type: the first try and two retries, after which no ad is held.
        assertEquals(3, logCount("gt_ad_request", "Interstitial"));
        assertEquals(3, logCount("gt_ad_request", "RewardedAd"));
        assertFalse(loader.hasAdAtPosition(activity, INTERSTITIAL));
    }

    @Test
    public void aMissReloadsOnTheCountedQueryAndReportsTheAdAvailable() {
        loader.initChannel(activity);
        // Three misses in a row write no miss-check line and start no load, even after 5000 ms of
        // looper time.
        for (int i = 0; i < 3; i++)
            assertFalse(loader.hasAdAtPosition(activity, INTERSTITIAL));
        idle(5000);
        assertEquals(0, logCount("检测插屏广告不存在"));

        // The fourth miss starts a reload whose result is reported exactly 3000 ms later: nothing
        // at 2999, one report at 3000.
        assertFalse(loader.hasAdAtPosition(activity, INTERSTITIAL));
        idle(2999);
        assertTrue(reports.isEmpty());
        idle(1);
        assertEquals(List.of("available:" + INTERSTITIAL), reports);
        assertTrue(loader.hasAdAtPosition(activity, INTERSTITIAL));
    }

    @Test
    public void aMissWhoseReloadsFailReportsAnErrorAfterItsReChecks() {
        loader.initChannel(activity);
        LGSDK.getAdManager().setLoadsFail(true);
        for (int i = 0; i < 4; i++)
            assertFalse(loader.hasAdAtPosition(activity, REWARDED));
        // With every load failing, nothing is reported by 3000 + 5 × 500 = 5500 ms, and exactly
        // one error report arrives by 6000 ms.
        idle(3000 + 5 * 500);
        assertTrue(reports.isEmpty());
        idle(500);
        assertEquals(List.of("error:" + REWARDED), reports);
    }

    @Test
    public void bannerUnknownAndEmptyPositionsHaveNoAd() {
        startAndPreload();
        // Even with both ad types preloaded, banner, unknown, empty and null positions all answer
        // false, and a null position must not throw.
        assertFalse(loader.hasAdAtPosition(activity, "home_banner"));
        assertFalse(loader.hasAdAtPosition(activity, "nowhere"));
        assertFalse(loader.hasAdAtPosition(activity, ""));
        assertFalse(loader.hasAdAtPosition(activity, null));
    }

    @Test
    public void anInterstitialShowsReportsAndLoadsTheNext() {
        startAndPreload();
        loader.showAdAtPosition(activity, INTERSTITIAL);
        idle(0);
        assertEquals(List.of("impressed:" + INTERSTITIAL, "playCompleted:" + INTERSTITIAL, "closed:" + INTERSTITIAL), reports);
        // The trailing brace keeps gt_ad_show from also matching the gt_ad_show_end line.
        assertEquals(1, logCount("gt_ad_show {"));
        assertEquals(1, logCount("gt_ad_show_end {"));
        assertTrue(loader.hasAdAtPosition(activity, INTERSTITIAL));
    }

    @Test
    public void showingWithNoAdLoadedStartsALoad() {
        loader.initChannel(activity);
        loader.showAdAtPosition(activity, INTERSTITIAL);
        idle(0);
        // Showing into an empty slot reports nothing but leaves an ad loaded for the next call.
        assertTrue(reports.isEmpty());
        assertTrue(loader.hasAdAtPosition(activity, INTERSTITIAL));
    }

    @Test
    public void aRewardedVideoRewardsThePlayerAndLoadsTheNext() {
        startAndPreload();
        loader.showAdAtPosition(activity, REWARDED);
        idle(0);
        assertEquals(List.of("impressed:" + REWARDED, "playCompleted:" + REWARDED, "closed:" + REWARDED), reports);
        assertTrue(loader.hasAdAtPosition(activity, REWARDED));
    }

    @Test
    public void aRewardedVideoErrorReportsClosedAndLoadsAgain() {
        startAndPreload();
        // LGRewardVideoAd fires onAdShow and onVideoError but no onAdClose for this play, so the
        // closed report below comes from the loader's handling of the error.
        LGSDK.getAdManager().setNextPlay(LGAdManager.Play.VIDEO_ERROR);
        loader.showAdAtPosition(activity, REWARDED);
        idle(0);
        assertEquals(List.of("impressed:" + REWARDED, "closed:" + REWARDED), reports);
        assertTrue(loader.hasAdAtPosition(activity, REWARDED));
    }

    @Test
    public void antiAddictionReplacesTheInterstitialWithAnExitDialog() {
        startAndPreload();
        // Even with exitApp false, the interstitial must be withheld with no reports, and a
        // non-cancelable dialog built from the plug-in's R strings is shown instead; the ad stays
        // loaded.
        LGSDK.getRealNameManager().triggerAntiAddiction(new LGAntiAddictionGlobalResult(false, 1, "时长已用完"));
        loader.showAdAtPosition(activity, INTERSTITIAL);
        idle(0);
        assertTrue(reports.isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.dialog_title_text), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.dialog_normal_content), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.dialog_btn_confirm_text), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(loader.hasAdAtPosition(activity, INTERSTITIAL));
    }

    @Test
    public void backToTheGameReportsALeftRewardedVideoClosedOnce() {
        startAndPreload();
        // LEAVE fires onAdShow only, so the video never closes by itself.
        LGSDK.getAdManager().setNextPlay(LGAdManager.Play.LEAVE);
        loader.showAdAtPosition(activity, REWARDED);
        idle(0);
        assertEquals(List.of("impressed:" + REWARDED), reports);
        loader.backGameSendMessage();
        // The second return adds nothing: closed is reported once.
        loader.backGameSendMessage();
        assertEquals(List.of("impressed:" + REWARDED, "closed:" + REWARDED), reports);
    }

    @Test
    public void onDestroyStopsTheReports() {
        startAndPreload();
        loader.onDestroy();
        loader.showAdAtPosition(activity, INTERSTITIAL);
        idle(0);
        assertTrue(reports.isEmpty());
        // The listener heard nothing, yet the base loader's log line for the close still appears
        // once, so the ad was shown.
        assertEquals(1, logCount("closed: " + INTERSTITIAL));
    }
}
