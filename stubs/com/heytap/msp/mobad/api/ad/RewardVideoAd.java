// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// showAd() runs the video to its end at once: start, reward, complete, close.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready, destroyed;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            String reason = MobAdManager.getInstance().noAdReason(posId);
            if (reason != null) {
                listener.onAdFailed(MobAdManager.ERROR_NO_AD, reason);
                return;
            }
            ready = true;
            listener.onAdSuccess();
        });
    }

    public void showAd() {
        if (!ready || destroyed) return;
        ready = false;
        listener.onVideoPlayStart();
        listener.onReward();
        listener.onVideoPlayComplete();
        listener.onVideoPlayClose(0);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
