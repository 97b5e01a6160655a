/*
 * Wraps the heytap mobad SDK for banners, interstitials, rewarded videos and native template ads,
 * and the constructor initializes it once with the configured app id. Each public method builds a
 * new ad object with its own listener, and no ad state is kept in fields of this class.
 * Interstitials and rewarded videos are shown as soon as they load and destroyed by their
 * listeners afterwards. Banners and native ads are placed in the caller's container and hide it on
 * close. Every event is logged with the "oppoAds " prefix.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;

import java.util.List;

public class OppoAds {
    Context mContext;

    public OppoAds(Context context) {
        mContext = context;
        InitParams initParams = new InitParams.Builder()
                .setDebug(false) //SDK 调试模式，false为关
                .build();

        // Success and failure of initialization are only logged, so load calls are not held back
        // until it finishes.
        MobAdManager.getInstance().init(mContext, Config.OPPO_APP_ID, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                log("init onSuccess");
            }

            @Override
            public void onFailed(String s) {
                log("initFailed:" + s);
            }
        });
    }

    /**
     * Each call creates a new BannerAd; a close empties and hides the container, and the next call
     * makes it visible again.
     */
    public void loadBanner(Activity activity, String posId, RelativeLayout container) {

        BannerAd bannerAd = new BannerAd(activity, posId);
        bannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                log("banner ready");
            }

            @Override
            public void onAdClose() {
                container.removeAllViews();
                container.setVisibility(View.GONE);
                log("banner close");
            }

            @Override
            public void onAdShow() {
                log("banner show");
            }

            @Override
            public void onAdFailed(String s) {
                log("banner load fail:" + s);
            }

            @Override
            public void onAdFailed(int i, String s) {
                log("banner load fail2:" + s);
            }

            @Override
            public void onAdClick() {
                log("banner click");
            }
        });

        bannerAd.loadAd();
        // The view is added right after loadAd is issued, so the container holds the banner view
        // while it loads. It replaces the earlier banner and shows the container again.
        View adView = bannerAd.getAdView();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.removeAllViews();
        container.addView(adView, params);
        container.setVisibility(View.VISIBLE);
    }

    public void showInterAd(Activity activity, String posId) {
        // The listener gets the ad so it can show it when ready and destroy it on close; nothing
        // else keeps a reference to it.
        InterstitialAd interAd = new InterstitialAd(activity, posId);
        interAd.setAdListener(new InterAdListener(interAd));
        interAd.loadAd();
    }

    public void loadRewardAd(Activity activity, String posId, VideoCallBack callBack, LoadingDialog dialog) {
        // The listener is created before the ad because the ad constructor takes it; the ad is
        // handed back to it through setRewardVideoAd.
        RewardVideoAdListner rewardVideoAdListner = new RewardVideoAdListner(activity, dialog, callBack);
        RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, posId, rewardVideoAdListner);

        RewardVideoAdParams params = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();

        rewardVideoAd.loadAd(params);
        // onAdSuccess, onVideoPlayClose and onLandingPageClose reach the ad only through this
        // reference.
        rewardVideoAdListner.setRewardVideoAd(rewardVideoAd);
    }

    /**
     * Requests a 640 by 320 dp template ad and leaves placement to NativeAdListener, which adds
     * the first returned view to the container.
     */
    public void loadExpressAd(Activity activity, String posId, RelativeLayout container) {
        NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                .setWidthInDp(640) //需要请求的广告尺寸宽度
                .setHeightInDp(320) //需要请求的广告尺寸高度
                .build();

        NativeTempletAd nativeTempletAd;
        NativeAdListener nativeAdListener = new NativeAdListener(container);

        nativeTempletAd = new NativeTempletAd(
                activity,
                posId,
                nativeAdSize,
                nativeAdListener
        );
        nativeTempletAd.loadAd();
    }

    void  log(String msg){
        Util.LOGI("oppoAds " + msg);
    }

    /**
     * Keeps the view from the last successful load, so that a newer result destroys it before
     * replacing it.
     */
    class NativeAdListener implements INativeTempletAdListener {
        INativeTempletAdView mINativeTempletAdView;
        RelativeLayout container;

        public NativeAdListener(RelativeLayout container) {
            this.container = container;
        }

        @Override
        public void onAdSuccess(List<INativeTempletAdView> list) {
            log("onAdSuccess size=" + (list != null ? list.size() : "null"));

            // 若之前已经存在广告，在此清除
            if (list != null && list.size() > 0) {
                if (mINativeTempletAdView != null) {
                    mINativeTempletAdView.destroy();
                }
                mINativeTempletAdView = list.get(0);
                View expressView = mINativeTempletAdView.getAdView();
                // A null view skips placement and rendering, but the new reference is still kept
                // and the previous view is already destroyed.
                if (expressView != null) {
                    // 渲染广告之前必须将广告布局add到容器里面
                    container.removeAllViews();
                    container.addView(expressView);
                    container.setVisibility(View.VISIBLE);
                    mINativeTempletAdView.render();
                }
            }
        }

        @Override
        public void onAdFailed(NativeAdError nativeAdError) {
            log("onAdFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null"));
        }

        @Override
        public void onAdClick(INativeTempletAdView ad) {
            log("onAdClick iNativeTempletAdView=" + (ad == null ? "null" : ad));
        }

        @Override
        public void onAdShow(INativeTempletAdView ad) {
            log("onAdShow iNativeTempletAdView=" + (ad == null ? "null" : ad));
        }

        /**
         * Closing hides the container but does not destroy mINativeTempletAdView; the next
         * onAdSuccess does that.
         */
        @Override
        public void onAdClose(INativeTempletAdView ad) {
            log("onAdClose iNativeTempletAdView=" + (ad == null ? "null" : ad));
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

        @Override
        public void onRenderSuccess(INativeTempletAdView ad) {
            log("onRenderSuccess iNativeTempletAdView=" + (ad == null ? "null" : ad));
        }

        @Override
        public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView ad) {
            log("onRenderFailed nativeAdError=" + (nativeAdError != null ? nativeAdError.toString() : "null")
                    + ",iNativeTempletAdView=" + (ad == null ? "null" : ad));
        }
    }

    /**
     * Per-request reward listener holding its own callback, dialog and activity, so separate loads
     * do not overwrite each other's callback.
     */
    class RewardVideoAdListner implements IRewardVideoAdListener {

        RewardVideoAd rewardVideoAd;
        Activity activity;
        LoadingDialog dialog;
        VideoCallBack videoCallBack;

        public RewardVideoAdListner(Activity activity, LoadingDialog dialog, VideoCallBack callBack) {
            this.activity = activity;
            this.dialog = dialog;
            videoCallBack = callBack;
        }

        public void setRewardVideoAd(RewardVideoAd rewardVideoAd) {
            this.rewardVideoAd = rewardVideoAd;
        }

        @Override
        public void onAdSuccess() {
            log("video load success");
            if (dialog != null && dialog.isShowing())  dialog.dismiss();
            // Every successful load is shown right away on the UI thread; this class has no
            // preload path.
            activity.runOnUiThread(() -> rewardVideoAd.showAd());
        }

        @Override
        public void onAdFailed(String s) {
            //激励视频拉取失败的回调
            log("video load fail:" + s);
            // The toast only appears when a visible dialog was waiting; both onAdFailed overloads
            // behave the same.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                Util.showRedToast("视频加载失败，请检查网络");
            }
        }

        @Override
        public void onAdFailed(int i, String s) {
            log("video load fail2:" + s);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                Util.showRedToast("视频加载失败，请检查网络");
            }
        }

        @Override
        public void onAdClick(long l) {
            log("video click");
        }

        @Override
        public void onVideoPlayStart() {
            log("video start");
        }

        @Override
        public void onVideoPlayComplete() {

        }

        @Override
        public void onVideoPlayError(String s) {
            log("video play error");
        }

        @Override
        public void onVideoPlayClose(long l) {//用户主动关闭当前激励视频广告
            log("video ad close");
            // The ad is destroyed on user close and again on landing page close, so either path
            // releases it.
            rewardVideoAd.destroyAd();
        }

        @Override
        public void onLandingPageOpen() {
            log("视频广告落地页打开.");
        }

        @Override
        public void onLandingPageClose() {
            log("video landing page close");
            rewardVideoAd.destroyAd();
        }

        @Override
        public void onReward(Object... objects) {
            log("video onReward");
            // The caller's callback is the only way the reward leaves this class; with a null
            // callback the reward is only logged.
            if (videoCallBack != null)
                videoCallBack.onVideoFinished();
        }
    }

    class InterAdListener implements IInterstitialAdListener {
        InterstitialAd interAd;

        public InterAdListener(InterstitialAd interAd) {
            this.interAd = interAd;
        }

        @Override
        public void onAdReady() {
            // The interstitial is shown as soon as it is ready, with no separate show call.
            interAd.showAd();
        }

        @Override
        public void onAdClose() {
            log("interAd close");
            // Destroyed and dropped on close, so each showInterAd call yields at most one display.
            interAd.destroyAd();
            interAd = null;
        }

        @Override
        public void onAdShow() {
            log("interAd show");
        }

        @Override
        public void onAdFailed(String s) {

        }

        @Override
        public void onAdFailed(int i, String s) {
            log("interAd fail:" + s);
        }

        @Override
        public void onAdClick() {
            log("interAd click");
        }
    }
}
