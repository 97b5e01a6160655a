/*
 * Wraps the GDT ad SDK for banners, interstitials and rewarded videos, after the constructor
 * initializes it with the configured app id. Each load method builds a fresh ad object with one of
 * the inner listeners. Those listeners update the shared readiness flags, forward shows, closes
 * and first clicks to the SDK singleton, and reload ads after they close. A rewarded video must
 * report onVideoCached before showRewardAd will play it, and the reward goes to whichever callback
 * the last load or show call stored. All logging goes through showMsg, which DEBUG gates.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Locale;
import java.util.Map;

public class GDTSdk {
    Context mContext;
    String rewardId;
    /**
     * Holds the reward ad from the latest loadRewardAd call; showRewardAd and the reward listener
     * act on whatever instance is stored here when they run.
     */
    RewardVideoAD rewardVideoAD;
    /**
     * Shared by loadInterAd, showInterAD and showInterAd; showInterAd destroys and replaces it, so
     * the auto-reloading ad set up by loadInterAd is dropped once that method runs.
     */
    UnifiedInterstitialAD iad;
    /**
     * Receives onVideoFinished from the reward listener. loadRewardAd(posId) passes null, so the
     * automatic reload after a close clears it until showRewardAd stores a callback again.
     */
    VideoCallBack videoCallBack;
    /**
     * The two inter flags are set by the loadInterAd listener and cleared on close; videoAdLoaded
     * and videoCached are cleared at each reward load and close, and set by onADLoad and
     * onVideoCached.
     */
    boolean isInterAdReady = false, isInterVideoAdReady = false, videoAdLoaded=false, videoCached=false;
    boolean DEBUG = true;

    int bannerHeight;
    public GDTSdk(Context context) {
        mContext = context;
        GDTAdSdk.init(mContext, Config.GDT_APP_ID);
        // Converts 50 dp to pixels: a density of 2.75 gives 137.5, which the int cast truncates to
        // 137.
        bannerHeight = (int)(context.getResources().getDisplayMetrics().density * 50);
    }

    public void loadBanner(Activity activity, String posId, RelativeLayout container){
        // A new banner view and listener are made for each call; the listener gets the container
        // so a close or a blocked click can empty it.
        UnifiedBannerView bv = new UnifiedBannerView(activity, posId, new BannerADListener(container));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The view is added before loadAD, so it already sits in the container while the request
        // runs.
        container.addView(bv, params);
        bv.loadAD();
    }

    public void loadRewardAd(String posId){
        // Background preload: with no activity, dialog or callback and isShowWhenLoaded false,
        // onADLoad neither touches the activity nor shows the ad.
        loadRewardAd(null, posId, null, null, false);
    }

    public void loadRewardAd(Activity activity, String posId, VideoCallBack videoCallBack, LoadingDialog dialog, boolean isShowWhenLoaded){
        rewardId = posId;
        this.videoCallBack = videoCallBack;
        // The listener is made per load, so its click flag and show-on-load choice belong to this
        // request only.
        rewardVideoAD = new RewardVideoAD(mContext, rewardId, new GDTRewardVideoADListener(activity, dialog,isShowWhenLoaded));
        // Both flags are cleared before loading, so showRewardAd refuses the new ad until
        // onVideoCached fires for it.
        videoAdLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    public void loadInterAd(Activity activity, String posId){
        showMsg("load interAd");
        // The anonymous subclass adds readiness tracking on top of the logging and click handling
        // in InterstitialADListener.
        iad = new UnifiedInterstitialAD(activity, posId, new InterstitialADListener(){
            @Override
            public void onADReceive() {
                Util.LOGI("inter Ad Receive");
                isInterAdReady = true;
                super.onADReceive();
            }

            @Override
            public void onVideoCached() {
                Util.LOGI("inter Video Ad Receive");
                isInterVideoAdReady = true;
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                // After a close the same ad object is reconfigured and reloaded, so one
                // loadInterAd call keeps an interstitial available for repeated showInterAD calls.
                setVideoOption(iad);
                iad.loadAD();
                // Cleared here and set again by the reload's onADReceive and onVideoCached.
                isInterAdReady = false;
                isInterVideoAdReady = false;
            }
        });
        setVideoOption(iad);
        iad.loadAD();
    }

    /**
     * Applied before every loadAD call, reloads included, so each request carries muted autoplay,
     * sound on the detail page and the 15 to 30 video duration limits.
     */
    private void setVideoOption(UnifiedInterstitialAD iad){
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();
        iad.setVideoOption(videoOption);
        iad.setMinVideoDuration(15);
        iad.setMaxVideoDuration(30);
    }

    /**
     * The show is posted to the UI thread, but the return value is computed on the calling thread
     * at call time. True therefore means an ad was valid when asked, not that it has already
     * appeared; with no ad it returns false.
     */
    public boolean showInterAD(Activity activity){
        activity.runOnUiThread(() -> {
            if(iad != null) {
                if (iad.isValid())
                    iad.show();
            }
        });
        return iad != null && iad.isValid();
    }

    /**
     * One-shot path: any current interstitial is closed and destroyed, then a new one is loaded,
     * shown as soon as it arrives and destroyed on close, which leaves iad null afterwards.
     */
    public void showInterAd(Activity activity, String posId) {
        if(iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if(iad == null)
            iad = new UnifiedInterstitialAD(activity, posId, new InterstitialADListener(){
                @Override
                public void onADReceive() {
                    super.onADReceive();
                    // Shows immediately instead of waiting for a showInterAD call.
                    iad.show();
                }

                @Override
                public void onADClosed() {
                    super.onADClosed();
                    // iad is the shared field, so it is checked for null before being closed,
                    // destroyed and cleared.
                    if (iad != null) {
                        iad.close();
                        iad.destroy();
                        iad = null;
                    }
                }
            });
        setVideoOption(iad);
        iad.loadAD();
    }

    public boolean isVideoReady(){
        // True only between onVideoCached and the next load, close or rejected show attempt.
        return videoCached;
    }

    public void showRewardAd(Activity activity, VideoCallBack callBack){
        // The callback is stored before the UI-thread work, so onReward reaches it even after a
        // background reload has cleared it.
        videoCallBack = callBack;
        activity.runOnUiThread(() -> {
            if(videoCached && rewardVideoAD != null) {
                // A shown or expired ad is not replayed: videoCached is cleared and a reload
                // starts, so the caller must wait for onVideoCached and then try again.
                if (!rewardVideoAD.hasShown()) {
                    //此处进行validity校验
                    if (rewardVideoAD.isValid()) {
                        //validity校验成功后，展示激励视频广告
                        rewardVideoAD.showAD();
                    } else {
                        //广告失效，重新请求拉取
                        videoCached = false;
                        rewardVideoAD.loadAD();
                        showMsg("激励视频广告已过期，请再次请求广告后进行广告展示！");
                    }
                } else {
                    videoCached = false;
                    rewardVideoAD.loadAD();
                    showMsg("此条广告已经展示过，请再次请求广告后进行广告展示！");
                }
            } else {
                showMsg("成功加载广告后再进行广告展示！");
            }
        });
    }

    private void showMsg(String msg){
        if(DEBUG)
            Util.LOGI(msg);
    }

    /**
     * Per-banner listener; hasClicked is reset on each exposure, so only the first click after an
     * exposure reaches SDK.onBannerClick.
     */
    class BannerADListener implements UnifiedBannerADListener{
        RelativeLayout relativeLayout;
        boolean hasClicked;

        public BannerADListener(RelativeLayout container) {
            hasClicked = false;
            relativeLayout = container;
        }

        @Override
        public void onNoAD(AdError adError) {
            String msg = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg());
            showMsg(msg);
        }

        @Override
        public void onADReceive() {
            showMsg("onBanerReceive");
        }

        @Override
        public void onADExposure() {
            hasClicked = false;
            showMsg("onBanerExposure");
        }

        @Override
        public void onADClosed() {
            // The SDK singleton is notified first, then the container is emptied, which removes
            // the banner view.
            SDK.getInstance().onBannerClose();
            showMsg("onBanerClosed");
            if(relativeLayout != null)
                relativeLayout.removeAllViews();
        }

        @Override
        public void onADClicked() {
            showMsg("onBanerClicked");
            if(!hasClicked){
                hasClicked = true;
                // When onBannerClick(false) returns true the banner is removed from the container;
                // otherwise the click is only logged.
                if(SDK.getInstance().onBannerClick(false)){
                    showMsg("csj Banner 广告被阻断");
                    if(relativeLayout != null)
                        relativeLayout.removeAllViews();
                }
            }
        }

        @Override
        public void onADLeftApplication() {
            showMsg("onBanerLeftApplication");
        }
    }

    /**
     * Base listener for both interstitial paths; it logs every event and forwards opens and first
     * clicks to the SDK singleton, and subclasses call super to keep that behaviour.
     */
    class InterstitialADListener implements UnifiedInterstitialADListener {
        /**
         * hasClicked is reset when each interstitial is exposed, so only the first click on each
         * interstitial is reported, also when the listener is reused for a reload.
         */
        boolean hasClicked = false;
        @Override
        public void onADReceive() {
            showMsg("广告加载成功 ！ ");
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            String msgFormat = "inter onNoAD, error code: %d, error msg: %s";
            String msg = String.format(Locale.getDefault(), msgFormat,
                    adError.getErrorCode(), adError.getErrorMsg());
            showMsg(msg);
        }

        @Override
        public void onADOpened() {
            // The SDK singleton is told about the show on open, not on exposure.
            SDK.getInstance().onInterShow();
            showMsg("onInterADOpened");
        }

        @Override
        public void onADExposure() {
            hasClicked = false;
            showMsg("onInterADExposure");
        }

        @Override
        public void onADClicked() {
            showMsg("onInterADClicked");
            if(!hasClicked){
                hasClicked = true;
                // A true result is only logged here; the interstitial stays open.
                if(SDK.getInstance().onInterClick(false)){
                    showMsg("gdt interAd 已阻断");
                }
            }
        }

        @Override
        public void onADLeftApplication() {
            showMsg("onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            showMsg("onInterADClosed");
        }

        @Override
        public void onRenderSuccess() {
            showMsg("onRenderSuccess");
        }

        @Override
        public void onRenderFail() {
            showMsg("onRenderFail");
        }
    }

    /**
     * One instance is made per loadRewardAd call; it captures that call's activity, dialog and
     * show-on-load choice, and reads the outer videoCallBack and rewardVideoAD fields when events
     * arrive.
     */
    class GDTRewardVideoADListener implements RewardVideoADListener{
        Activity activity;
        boolean isShowWhenLoaded = false,hasClicked = false;
        LoadingDialog dialog;
        public GDTRewardVideoADListener(Activity activity, LoadingDialog dialog, boolean isShowWhenLoaded) {
            this.activity = activity;
            this.dialog = dialog;
            this.isShowWhenLoaded = isShowWhenLoaded;
        }

        @Override
        public void onADLoad() {
            videoAdLoaded = true;
            showMsg("load ad success !");
            // The waiting dialog is dismissed on load success; on failure onError dismisses it as
            // well and shows a toast.
            if(dialog != null && dialog.isShowing()) dialog.dismiss();
            if(isShowWhenLoaded){
                // Show-on-load path: the ad plays as soon as it loads, before onVideoCached and
                // without the checks showRewardAd applies. This needs a non-null activity, which
                // only the five-argument loadRewardAd supplies.
                activity.runOnUiThread(() -> rewardVideoAD.showAD());
            }
        }

        @Override
        public void onVideoCached() {
            //视频素材加载完成
            videoCached = true;
            showMsg("onVideoCached");
        }

        @Override
        public void onADShow() {
            //广告展示
            showMsg("onVideoADShow");
        }

        @Override
        public void onADExpose() {
            //广告曝光
            showMsg("onVideoADExpose");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            //广告奖励发放
            showMsg("onReward");
            // The reward goes to whichever callback is stored when it fires, so a later load or
            // show call changes the receiver.
            if(videoCallBack != null)
                videoCallBack.onVideoFinished();
        }

        @Override
        public void onADClick() {
            //广告点击
            showMsg("onADClick");
            // hasClicked is never reset, so only the first click on this load reaches
            // SDK.onRewardClick.
            if(!hasClicked){
                hasClicked = true;
                if(SDK.getInstance().onRewardClick(false)){
                    showMsg("gdt rewardAd 已阻断");
                }
            }
        }

        @Override
        public void onVideoComplete() {
            //广告素材视频播放完毕
            showMsg("onVideoComplete");
        }

        @Override
        public void onADClose() {
            //广告被关闭
            showMsg("onADClose");
            videoAdLoaded = false;
            videoCached = false;
            // Preloaded ads are replaced by a new background load after closing; show-on-load ads
            // are not, so the next one needs another explicit load.
            if(!isShowWhenLoaded)
                loadRewardAd(rewardId);
        }

        @Override
        public void onError(AdError adError) {
            String msgFormat = "onError, error code: %d, error msg: %s";
            String msg = String.format(Locale.getDefault(), msgFormat,
                    adError.getErrorCode(), adError.getErrorMsg());
            showMsg(msg);
            // The toast only appears when a visible dialog was waiting, so background preload
            // failures are only logged.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                Util.showRedToast("视频加载失败，请检查网络");
            }
        }
    }
}
