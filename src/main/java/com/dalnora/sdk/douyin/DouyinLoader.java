/*
 * Loads, keeps and shows one interstitial (full-screen video) ad and one rewarded video ad through
 * LGSDK's ad manager, and sets up the SDK's real-name and anti-addiction checks. Static fields
 * hold the ad IDs read from the channel config, the single ready ad of each type, per-type retry
 * counters and the position last shown. A load callback fills the ready-ad field and showing an ad
 * clears it. hasAdAtPosition answers from that field, queues unserved positions in pendingChecks
 * and periodically starts a reload, and a main-thread handler polls the queue to report each
 * position as available or failed. initChannel must run before any load so the code IDs are set,
 * and showing casts the context to Activity.
 */
package com.dalnora.sdk.douyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.cocoa.ad.game.GGame;
import com.dalnora.sdk.AdLog;
import com.dalnora.sdk.BaseLoader;
import com.dalnora.sdk.bean.BaseChannelHelper;
import com.dalnora.sdk.bean.ChannelInfo;
import com.dalnora.sdk.bean.PlaceInfo;
import com.oversea.cacacat.adplugin.R;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.dto.LGBaseConfigAdDTO;
import com.ss.union.sdk.ad.dto.LGFullScreenVideoAdDTO;
import com.ss.union.sdk.ad.dto.LGRewardVideoAdDTO;
import com.ss.union.sdk.ad.type.LGFullScreenVideoAd;
import com.ss.union.sdk.ad.type.LGRewardVideoAd;
import com.ss.union.sdk.realname.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.sdk.realname.callback.LGCheckDeviceRealNameCallback;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class DouyinLoader extends BaseLoader{

    /**
     * Filled by initChannel from the channel entry and null until then; appId is also sent as the
     * user ID of every rewarded request.
     */
    private static String appId;
    private static String appName;
    private static String interstitialID;
    private static String rewardedVideoID;

    /**
     * Taken from LGSDK in the constructor; being static, every instance uses the manager fetched
     * by the most recently constructed loader.
     */
    private static LGAdManager lgAdManager;
    /**
     * Holds at most one ready ad, stored by the load callback and set back to null right after it
     * is shown. Null here is what makes hasAdAtPosition return false and keeps the handler
     * polling.
     */
    private static LGFullScreenVideoAd fullScreenVideoAd; // 插屏广告
    private static LGRewardVideoAd rewardVideoAd; //视频广告

    /**
     * Counts hasAdAtPosition calls per ad type and decides when a reload fires. It starts at 1 and
     * is incremented before the test, so the first call sees 2; the fifth-multiple test first
     * passes on the fourth call (value 5), then on the ninth (value 10), and so on.
     */
    private static AtomicInteger gameRequestInterstitialNum = new AtomicInteger(1); //广告请求序号
    private static AtomicInteger gameRequestRewardedVideoNum = new AtomicInteger(1); //广告请求序号

    /**
     * Requests made in the current load chain. Each load method increments it before requesting,
     * callers reset it to 0 to start a fresh chain, and load errors retry only while it is below
     * 3. Trace: reset to 0, load makes it 1, error retries to 2, error retries to 3, the next
     * error stops, so a chain sends at most three requests.
     */
    private static volatile int requestInterstitialNum; //插屏请求数量
    private static volatile int requestRewardedVideoNum; //激励视频请求数量

    /**
     * Position of the ad being shown, read by the interaction callbacks to look up its AdEvent and
     * to log. The rewarded one is cleared once its close is logged so the close is reported only
     * once.
     */
    private static volatile String requestInterstitialPosition; //来源
    private static volatile String requestRewardedVideoPosition; //来源

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Position-to-ad-type table built in the constructor; lookups scan it in order and the first
     * entry with a matching position wins.
     */
    private volatile List<PlaceInfo> placeInfos = new ArrayList<>();

    /**
     * Message code that makes the handler run one pass over pendingChecks.
     */
    private static final int AD_AVAILABLE_SITE = 18; //是否有广告
    private static final int AD_CHECK_INTERSTITIAL = 19;

    private static CountDownLatch requestCount = new CountDownLatch(10); // 设置初始计数值为10

    /**
     * Positions that asked for an ad while none was ready, keyed by position; an entry is added
     * only when absent, so each position has at most one pending check.
     */
    private final ConcurrentHashMap<String, PlaceBean> pendingChecks = new ConcurrentHashMap<>();

    private GGame gGame = GGame.getInstance();
    /**
     * Set to true by the SDK's anti-addiction callback when it does not exit the app; while true,
     * an interstitial request shows the blocking dialog instead of an ad. The shown code never
     * sets it back to false.
     */
    private static Boolean isTriggerAntiAddiction = false;

    /**
     * Runs on the main looper. Each AD_AVAILABLE_SITE pass looks at every pending position: one
     * with passes left and a ready ad of its type is reported available, one without a ready ad is
     * counted down, and one whose count has reached 0 is reported as an error. The callback
     * returns true for every message, so no message falls through to a default handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == AD_AVAILABLE_SITE){
                if (!pendingChecks.isEmpty()) {
                    // Removing entries while walking the key set is allowed here because
                    // ConcurrentHashMap iterators are weakly consistent and do not throw on
                    // concurrent changes.
                    for (String key : pendingChecks.keySet()) {
                        PlaceBean placeBean = pendingChecks.get(key);
                        if (placeBean != null){
                            // Count 0 means all polling passes ran without an ad arriving, so the
                            // position gets an error report instead of an availability report.
                            if (placeBean.getCount() == 0){
                                logAdError(placeBean.getPosition());
                                pendingChecks.remove(key);
                            }else{
                                // A position whose ad type has a loaded ad is reported
                                // available and dropped.
                                if (("interstitial".equals(placeBean.getType()) && fullScreenVideoAd != null) || ("rewardedVideo".equals(placeBean.getType()) && rewardVideoAd != null)) {
                                    logOnAdAvailable(key);
                                    pendingChecks.remove(key);
                                }else{
                                    // Otherwise it is counted down by one and re-checked after
                                    // 500 ms until its count reaches 0. For example, a count of 5
                                    // gives five more passes, about 2.5 s.
                                    placeBean.setCount(placeBean.getCount() - 1);
                                    AdLog.e("没有广告！");
                                    pendingChecks.put(key, placeBean);
                                    handler.sendEmptyMessageDelayed(AD_AVAILABLE_SITE, 500);
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
    });

    /**
     * Only reads the placement table and grabs the ad manager; nothing is requested until initLoad
     * or a position check starts a load.
     */
    public DouyinLoader(Context context) {
        super(context, "ironsource");
        placeInfos.addAll(placeInfos());
        lgAdManager = LGSDK.getAdManager();
    }


    //初始化广告
    public void initLoad(Context context){
        // Starts the first load chain of each type. The request counters start at 0, so each
        // startup chain can make up to three attempts before giving up.
        loadNextInterstitial(context,"应用启动加载一次插屏！"); //初始加载一次插屏
        loadNextRewardVideo(context,"应用启动加载一次激励视频！"); //初始加载一次激励视频
    }


    //判断当前点是否可用广告并触发加载
    @Override
    public boolean hasAdAtPosition(Context context, String position) {
        // A null or empty position returns false before any counter moves or any check is queued.
        if (TextUtils.isEmpty(position))
            return false;

        // Scans for the position's ad type; a position not in the table, or with a type not
        // handled below, falls through to return false.
        for (int i = 0; i < placeInfos.size(); i++) {
            if (position.equals(placeInfos.get(i).getPosition())) {
                switch (placeInfos.get(i).getAdType()) {
                    case "interstitial":{ //插屏
                        // Counted on every call for this type, whether an ad is ready or not, so a
                        // ready ad also advances the reload schedule.
                        gameRequestInterstitialNum.incrementAndGet();
                        AdLog.e("gameRequestInterstitialNum = " + gameRequestInterstitialNum.get());
                        if (fullScreenVideoAd == null){
                            if (!pendingChecks.containsKey(position)){
                                PlaceBean placeBean = new PlaceBean();
                                // Five 500 ms passes after the first 3 s check; rewarded positions
                                // get six, about 3 s of polling instead of 2.5 s.
                                placeBean.setCount(5);
                                placeBean.setPosition(position);
                                placeBean.setType(placeInfos.get(i).getAdType());
                                pendingChecks.put(position ,placeBean);
                            }
                            // Throttles reloads so that repeated checks without an ad start a new
                            // request chain only on every fifth call rather than on each one.
                            if (gameRequestInterstitialNum.get() % 5 == 0){
                                // Reset before loading so the new chain gets its full three
                                // attempts even if the earlier chain had used them up.
                                requestInterstitialNum = 0;
                                loadNextInterstitial(context,"检测插屏广告不存在，从新加载");
                                // Three seconds later the handler walks the pending positions in
                                // pendingChecks and reports them or counts them down.
                                handler.sendEmptyMessageDelayed(AD_AVAILABLE_SITE,3000);
                            }
                            // The caller gets false right away; if an ad arrives later, the queued
                            // check reports it through logOnAdAvailable.
                            return false;
                        }else
                            return true;
                    }
                    case "rewardedVideo":{ //视频广告
                        gameRequestRewardedVideoNum.incrementAndGet();
                        AdLog.e("gameRequestRewardedVideoNum = " + gameRequestRewardedVideoNum.get());
                        if (rewardVideoAd == null){
                            if (!pendingChecks.containsKey(position)){
                                PlaceBean placeBean = new PlaceBean();
                                placeBean.setCount(6);
                                placeBean.setPosition(position);
                                placeBean.setType(placeInfos.get(i).getAdType());
                                pendingChecks.put(position ,placeBean);
                            }
                            // Same throttling as the interstitial branch, using the rewarded
                            // counter, which moves independently.
                            if (gameRequestRewardedVideoNum.get() % 5 == 0){
                                requestRewardedVideoNum = 0;
                                loadNextRewardVideo(context, "检测激励视频广告不存在，从新加载");
                                handler.sendEmptyMessageDelayed(AD_AVAILABLE_SITE,3000);
                            }
                            return false;
                        } else
                            return true;
                    }
                    // Banner positions always report no ad.
                    case "banner": {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    //展示当前点广告,
    @Override
    public void showAdAtPosition(final Context context, final String position) {
        // All showing work is posted to the main-looper handler, so it runs later on the main
        // thread and the method returns before anything is shown; the context must be an Activity
        // because it is cast before showing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(position))
                    return;
                for (int i = 0; i < placeInfos.size(); i++) {
                    if (position.equals(placeInfos.get(i).getPosition())) {
                        switch (placeInfos.get(i).getAdType()) {
                            case "interstitial": //插屏
                                // The anti-addiction flag is checked only on the interstitial
                                // path; rewarded positions do not look at it.
                                if (isTriggerAntiAddiction){
                                    showAntiAddictionDialog(context);
                                }else if(fullScreenVideoAd != null){
                                    AdLog.e("展示插屏广告：" + position);
                                    // Stored before the callbacks are attached because they read
                                    // this field rather than the local position to find the
                                    // AdEvent and log against.
                                    requestInterstitialPosition = position; // 赋值当前广告来源
                                    // 设置广告互动回调
                                    fullScreenVideoAd.setInteractionCallback(new LGFullScreenVideoAd.InteractionCallback() {
                                        // Reports the show with fields taken from the AdEvent
                                        // registered for this position; the same code 2000 marks
                                        // success in every show and load-success event in this
                                        // class.
                                        @Override
                                        public void onAdShow() {
                                            // 视频展示
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestInterstitialPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",interstitialID);

                                            map.put("ad_code", 2000);
                                            gGame.douYinLogEvent("gt_ad_show", map);
                                            if (!TextUtils.isEmpty(requestInterstitialPosition)){
                                                logOnAdImpressed(requestInterstitialPosition);
                                                gGame.logEvent(requestInterstitialPosition, "Interstitial:onAdShow");
                                            }
                                        }
                                        @Override
                                        public void onAdVideoBarClick() {
                                            // 插屏已经点击
                                            if (!TextUtils.isEmpty(requestInterstitialPosition))
                                                gGame.logEvent(requestInterstitialPosition, "Interstitial:onAdVideoBarClick");
                                        }

                                        // Closing an interstitial counts as both completed and
                                        // closed, then starts a fresh load chain with the counter
                                        // reset so the next ad is fetched in the background.
                                        @Override
                                        public void onAdClose() {
                                            // 插屏关闭
                                            if (!TextUtils.isEmpty(requestInterstitialPosition)){
                                                logOnAdPlayCompleted(requestInterstitialPosition);
                                                logAdClosed(requestInterstitialPosition);
                                                gGame.logEvent(requestInterstitialPosition, "Interstitial:onInterstitialAdClosed");
                                            }
                                            requestInterstitialNum = 0;
                                            loadNextInterstitial(context,"关闭插屏，加载下一条插屏，3秒检查是否加载到！"); //插屏加载下一条
                                        }

                                        // The end event carries result "success" here and "skip"
                                        // in onSkippedVideo, under the same event name.
                                        @Override
                                        public void onVideoComplete() {
                                            // 视频播放完毕
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestInterstitialPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",interstitialID);
                                            map.put("result", "success");
                                            gGame.douYinLogEvent("gt_ad_show_end", map);
                                            if (!TextUtils.isEmpty(requestInterstitialPosition))
                                                gGame.logEvent(requestInterstitialPosition, "Interstitial:onVideoComplete");
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            // 跳过视频
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestInterstitialPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",interstitialID);
                                            map.put("result", "skip");
                                            gGame.douYinLogEvent("gt_ad_show_end", map);
                                            if (!TextUtils.isEmpty(requestInterstitialPosition))
                                                gGame.logEvent(requestInterstitialPosition,"Interstitial:onSkippedVideo");
                                        }
                                    });
                                    fullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                                    // Cleared straight after show so the same ad is never shown
                                    // twice and checks report no ad until the next load succeeds;
                                    // the callbacks attached above stay with the ad object being
                                    // shown.
                                    fullScreenVideoAd = null;
                                }else {
                                    // Nothing is shown and the caller is not told; a new chain is
                                    // started so a later check may find an ad.
                                    requestInterstitialNum = 0;
                                    loadNextInterstitial(context,"展示广告不存在，重新加载");
                                }
                                break;
                            case "rewardedVideo": // 视频
                                // Only the ready ad is checked here; the anti-addiction flag has
                                // no effect on rewarded videos.
                                if (rewardVideoAd != null) {
                                    AdLog.e("展示激励视频广告：" + position);
                                    requestRewardedVideoPosition = position; // 赋值当前广告来源
                                    rewardVideoAd.setInteractionCallback(new LGRewardVideoAd.InteractionCallback() {
                                        @Override
                                        public void onAdShow() {
                                            // 视频展示
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestRewardedVideoPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",rewardedVideoID);
                                            map.put("ad_code", 2000);
                                            gGame.douYinLogEvent("gt_ad_show", map);
                                            if (!TextUtils.isEmpty(requestRewardedVideoPosition)){
                                                gGame.logEvent(requestRewardedVideoPosition ,"RewardedVideo:onAdShow");
                                                logOnAdImpressed(requestRewardedVideoPosition);
                                            }
                                        }

                                        @Override
                                        public void onAdVideoBarClick() {
                                            // 激励视频点击
                                            if (!TextUtils.isEmpty(requestRewardedVideoPosition))
                                                gGame.logEvent(requestRewardedVideoPosition ,"RewardedVideo:onAdVideoBarClick");
                                        }

                                        // Logs the close and clears the position, which also stops
                                        // backGameSendMessage from logging the same close again;
                                        // no reload is started here.
                                        @Override
                                        public void onAdClose() {
                                            // 激励视频关闭
                                            if (!TextUtils.isEmpty(requestRewardedVideoPosition)){
                                                logAdClosed(requestRewardedVideoPosition);
                                                gGame.logEvent(requestRewardedVideoPosition ,"RewardedVideo:onAdClose");
                                                requestRewardedVideoPosition = null;
                                            }
                                        }

                                        @Override
                                        public void onVideoComplete() {
                                            // 视频播放完毕
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestRewardedVideoPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",rewardedVideoID);
                                            map.put("result", "success");
                                            gGame.douYinLogEvent("gt_ad_show_end", map);
                                            AdLog.e(" --->> onVideoComplete: " + requestRewardedVideoPosition);
                                            // Rewarded ads are reloaded when playback completes,
                                            // not on close, with the counter reset so the new
                                            // chain gets three attempts.
                                            requestRewardedVideoNum = 0;
                                            loadNextRewardVideo(context,"播放完成，重新加载视频广告");
                                        }

                                        @Override
                                        public void onVideoError() {
                                            // 视频播放失败
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestRewardedVideoPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",rewardedVideoID);
                                            map.put("result", "fail");
                                            gGame.douYinLogEvent("gt_ad_show_end", map);
                                            AdLog.e("有视频资源但播放失败，关闭视频！");
                                            // A failed playback is reported as a close and the
                                            // position cleared, so a later onAdClose or
                                            // backGameSendMessage logs nothing more.
                                            if (!TextUtils.isEmpty(requestRewardedVideoPosition)) {
                                                logAdClosed(requestRewardedVideoPosition);
                                                requestRewardedVideoPosition = null;
                                            }
                                            // The counter is not reset here, so this retry happens
                                            // only if the last load chain used fewer than three
                                            // requests.
                                            if (requestRewardedVideoNum < 3)
                                                loadNextRewardVideo(context,"播放失败，重新加载视频广告");
                                        }

                                        @Override
                                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                            // 发放奖励的回调
                                            AdLog.e(" --->> onRewardVerify: " + requestRewardedVideoPosition);
                                            // Completion of a rewarded ad is reported from the
                                            // reward callback rather than onVideoComplete; if the
                                            // close path already cleared the position, the
                                            // completion is only written to the log.
                                            if (!TextUtils.isEmpty(requestRewardedVideoPosition))
                                                logOnAdPlayCompleted(requestRewardedVideoPosition);
                                            else
                                                AdLog.e("requestRewardedVideoPosition is null");
                                        }

                                        @Override
                                        public void onSkippedVideo() {
                                            // 跳过视频
                                            Map<String, Object> map = new HashMap<>();
                                            AdEvent adEvent = AdEvent.getEventMap().get(requestRewardedVideoPosition);
                                            map.put("lev", GGame.getLevel());
                                            map.put("ad_type",adEvent.getAdType());
                                            map.put("ad_position_type",adEvent.getAdPositionType());
                                            map.put("ad_position",adEvent.getAdPosition());
                                            map.put("rit_scene",adEvent.getRitScene());
                                            map.put("code_id",rewardedVideoID);
                                            map.put("result", "skip");
                                            gGame.douYinLogEvent("gt_ad_show_end", map);
                                            AdLog.e(" --->> onSkippedVideo: " + requestRewardedVideoPosition);
                                        }
                                    });
                                    // Shown with a custom scene and a fixed scene name, unlike the
                                    // interstitial, which uses the gift-bonus scene.
                                    rewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                                    rewardVideoAd = null;

                                } else {
                                    AdLog.e("展示激励视频不可用：");
                                    requestRewardedVideoNum = 0;
                                    loadNextRewardVideo(context,"展示广告不存在，从新加载");
                                }
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds a dialog with the app's title, icon and message whose only button closes the dialog
     * and ends the process with System.exit.
     */
    private void showAntiAddictionDialog(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(context.getString(R.string.dialog_title_text));
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;

        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // If getApplicationInfo threw, applicationInfo is still null when it is passed here.
        Drawable applicationIcon = packageManager.getApplicationIcon(applicationInfo);
        if (applicationIcon != null) {
            dialogBuilder.setIcon(applicationIcon);
        }
        dialogBuilder.setMessage(context.getString(R.string.dialog_normal_content));
        dialogBuilder.setPositiveButton(context.getString(R.string.dialog_btn_confirm_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                System.exit(0);
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        // Not cancelable, so back presses and outside taps do not dismiss it; the key listener
        // also consumes the search key, leaving the confirm button as the way out.
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        });
        alertDialog.show();
    }

    // 初始配置
    @Override
    public void initChannel(final Context context) {
        // The IDs are read first and regardless of context type, so loads have code IDs even when
        // the SDK init below is skipped for a non-Activity context.
        BaseChannelHelper channelHelper = new BaseChannelHelper(context);
        ChannelInfo channelInfo = channelHelper.getChannelByType("douyin");
        appId = channelInfo.getAppId();
        appName = channelInfo.getAppName();
        interstitialID = channelInfo.getInterstitialID();
        rewardedVideoID = channelInfo.getRewardedVideoID();

        if (context instanceof Activity) {
            AdLog.e("call initChannel！");
            // SDK setup and the real-name checks run only with an Activity, since the auth screens
            // below need one.
            LGSDK.init(context, new LGConfig.Builder()
                    .appID(channelInfo.getAppId())//应用 id 字符串
                    .loginMode(-1)
                    .mChannel("官方渠道")
                    .showFailToast(true)
                    .appName(channelInfo.getAppName())//应用名称
                    .build());
            LGSDK.requestPermissionIfNecessary(context);

            AdLog.e("TriggerAntiAddiction init");

            // Registered before the device check. When the SDK asks for exit the process ends at
            // once; otherwise only the flag is set, which turns later interstitial requests into
            // the blocking dialog.
            LGSDK.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
                @Override
                public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult realNameData) {
                    AdLog.e("onTriggerAntiAddiction()：exit:" + realNameData.exitApp + ":errno：" + realNameData.getErrNo() + ",errmsg:" + realNameData.getErrMsg());
                    if (realNameData.exitApp) {
                        System.exit(0);
                    } else {
                        isTriggerAntiAddiction = true;
                    }
                }
            });

            // A device without valid real-name status is sent to the SDK's auth screen; a valid
            // device needs no further step here, and the auth results are only logged.
            LGSDK.getRealNameManager().checkDeviceRealName(new LGCheckDeviceRealNameCallback() {
                @Override
                public void onSuc(final boolean isRealNameVaild, final boolean isAdult) {
                    //未实名认证，需要弹出实名认证界面供用户认证
                    AdLog.e("isRealNameVaild onsuc:" + isRealNameVaild + ".isAdult:" + isAdult);
                    if (!isRealNameVaild) {
                        // Posts the auth screen to the main looper, as the check callback is not
                        // assumed to arrive on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                LGSDK.getRealNameManager().realNameAuth((Activity) context, new LGRealNameAuthCallback() {
                                    @Override
                                    public void onSuccess(boolean isRealNameVaild, boolean isAdult) {
                                        //认证成功
                                        AdLog.e("realNameAuth onSuccess:" + isRealNameVaild + ".isAdult:" + isAdult);
                                    }

                                    @Override
                                    public void onFail(LGException realNameAuthFailData) {
                                        //认证失败
                                        AdLog.e("realNameAuth onFail: code:" + realNameAuthFailData.getError_code() + ",msg:" + realNameAuthFailData.getError_msg());
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onFail(int errCode, String errMessage) {
                    // 实名认证检测失败走手动认证流程
                    AdLog.e("isRealNameVaild onfail:" + errCode + ",:" + errMessage);
                    // When the device check itself fails, the manual auth screen is opened
                    // directly from the callback without posting to the main looper.
                    LGSDK.getRealNameManager().realNameAuth((Activity) context, new LGRealNameAuthCallback() {
                        @Override
                        public void onSuccess(boolean isRealNameVaild, boolean isAdult) {
                            //认证成功
                            AdLog.e("realNameAuth onSuccess:" + isRealNameVaild + ".isAdult:" + isAdult);
                        }

                        @Override
                        public void onFail(LGException realNameAuthFailData) {
                            //认证失败
                            AdLog.e("realNameAuth onFail: code:" + realNameAuthFailData.getError_code() + ",msg:" + realNameAuthFailData.getError_msg());
                        }
                    });
                }
            });
        }
    }

    //加载插屏广告
    private void loadNextInterstitial(Context context,String msg){
        // Logs the reason, then bumps the chain counter on the caller's thread before the request
        // is posted, so an onError retry decision sees the count that includes this request.
        if (!TextUtils.isEmpty(msg))
            gGame.logEvent(msg,"Interstitial:loadNextInterstitial");
        requestInterstitialNum++;
        // The request itself is made on the main thread; its result arrives later through the
        // listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("lev", GGame.getLevel());
                map.put("ad_type", "Interstitial");
                map.put("code_id",interstitialID);
                gGame.douYinLogEvent("gt_ad_request", map);
                // 请求全屏视频广告
                LGFullScreenVideoAdDTO adDTO = new LGFullScreenVideoAdDTO();
                adDTO.context = context;
                adDTO.codeID = interstitialID;
                adDTO.expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
                adDTO.videoPlayOrientation = 1;

                lgAdManager.loadFullScreenVideoAd(adDTO, new LGAdManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lev", GGame.getLevel());
                        map.put("ad_type", "Interstitial");
                        map.put("ad_code", code);
                        map.put("code_id",interstitialID);
                        gGame.douYinLogEvent("gt_ad_send", map);
                        if (!TextUtils.isEmpty(message))
                            gGame.logEvent(message, "Interstitial:loadNextInterstitial:onError");
                        // Retries while the chain has made fewer than three requests; each retry
                        // increments the counter again, ending the chain at three.
                        if (requestInterstitialNum < 3)
                            loadNextInterstitial(context,"插屏加载失败，加载下一条插屏，3秒检查是否加载到！");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(LGFullScreenVideoAd fullScreenVideoAd) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lev", GGame.getLevel());
                        map.put("ad_type", "Interstitial");
                        map.put("ad_code",2000);
                        map.put("code_id",interstitialID);
                        gGame.douYinLogEvent("gt_ad_send", map);
                        AdLog.e(" --->> onInterstitialAdReady: " + requestInterstitialPosition);
                        // Class-qualified because the callback parameter has the same name; a
                        // successful load replaces any ad already stored.
                        DouyinLoader.fullScreenVideoAd = fullScreenVideoAd;
                    }
                });
                AdLog.e(msg);
                handler.sendEmptyMessageDelayed(AD_CHECK_INTERSTITIAL, 3000);
            }
        });
    }

    //加载视频广告
    private void loadNextRewardVideo(Context context,String msg){
        // Same chain-and-retry scheme as the interstitial loader, with its own counter, code ID
        // and reward settings.
        if (!TextUtils.isEmpty(msg))
            gGame.logEvent(msg , "RewardedVideo:loadNextRewardVideo");
        requestRewardedVideoNum++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("lev", GGame.getLevel());
                map.put("ad_type","RewardedAd");
                map.put("code_id",rewardedVideoID);
                gGame.douYinLogEvent("gt_ad_request", map);
                //请求激励视频广告
                LGRewardVideoAdDTO adDTO = new LGRewardVideoAdDTO();
                adDTO.context = context;
                adDTO.codeID = rewardedVideoID;
                // The app ID doubles as the user ID attached to the reward request.
                adDTO.userID = DouyinLoader.appId;
                adDTO.expectedImageSize = new LGBaseConfigAdDTO.ExpectedImageSize(1080, 1920);
                // Reward name and amount are fixed in the request rather than read from the
                // channel config.
                adDTO.rewardName = "金币";
                adDTO.rewardAmount = 3;
                adDTO.videoPlayOrientation = 1;
                lgAdManager.loadRewardVideoAd(adDTO, new LGAdManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lev", GGame.getLevel());
                        map.put("ad_type","RewardedAd");
                        map.put("ad_code", code);
                        map.put("code_id",rewardedVideoID);
                        gGame.douYinLogEvent("gt_ad_send", map);
                        AdLog.e("onError: code:" + code + ",message:" + message);
                        // Stops the retry chain once three requests have been made since the last
                        // reset.
                        if (requestRewardedVideoNum < 3)
                            loadNextRewardVideo(context,"激励视频加载失败，加载下一条激励视频");
                    }

                    @Override
                    public void onRewardVideoAdLoad(LGRewardVideoAd rewardVideoAd) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("lev", GGame.getLevel());
                        map.put("ad_type","RewardedAd");
                        map.put("ad_code",2000);
                        map.put("code_id",rewardedVideoID);
                        gGame.douYinLogEvent("gt_ad_send", map);
                        AdLog.e("onRewardVideoAdLoad");
                        // Class-qualified to write the static field shadowed by the parameter; the
                        // stored ad is what hasAdAtPosition and the handler look for.
                        DouyinLoader.rewardVideoAd = rewardVideoAd;
                    }
                });
                AdLog.e(msg);
                handler.sendEmptyMessageDelayed(AD_CHECK_INTERSTITIAL, 3000);
            }
        });
    }

    //回到游戏通知SDK
    public void backGameSendMessage(){
        //最后一次的激励视频广告是否处理关闭
        if (!TextUtils.isEmpty(requestRewardedVideoPosition)){
            // Called when play returns to the game. If neither onAdClose nor onVideoError has
            // logged the last rewarded ad's close, it is logged here and the position cleared, so
            // each shown rewarded ad reports its close once whichever path runs first.
            AdLog.e("backGameSendMessage 回到游戏，发送关闭广告消息！");
            logAdClosed(requestRewardedVideoPosition);
            requestRewardedVideoPosition = null;
        }else {
            AdLog.e("广告关闭已处理！");
        }
    }

    private void loadBanner(){
    }

    @Override
    public void displayBanner() {

    }

    @Override
    public void setBannerContainer(FrameLayout container) {

    }

    /**
     * Returns the ad type of the first table entry matching the position, or null if none matches;
     * position must not be null because equals is called on it.
     */
    private String adType(String position){
        for (int i = 0; i < placeInfos.size(); i++) {
            if (position.equals(placeInfos.get(i).getPosition()))
                return placeInfos.get(i).getAdType() ;
        }
        return  null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Despite the name, returns the interstitial code ID read in initChannel, or null before
     * initChannel runs.
     */
    public static String getInterstitialPosition() {
        return interstitialID;
    }

    /**
     * Returns the rewarded video code ID, not a position; null until initChannel runs.
     */
    public static String getRewardedVideoPosition() {
        return rewardedVideoID;
    }

    /**
     * One pending availability check: the position to report, its ad type used to pick which
     * ready-ad field to test, and the polling passes still left.
     */
    private class PlaceBean {
        private String position;
        private String type;
        private int count;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        /**
         * The handler lowers the count in place by one per pass; 0 marks the check as expired on
         * the next pass.
         */
        public void setCount(int count) {
            this.count = count;
        }
    }
}
