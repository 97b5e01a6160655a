// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// showAd() runs the ad to its end at once: shown, then closed.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;
    private boolean ready, destroyed;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            String reason = MobAdManager.getInstance().noAdReason(posId);
            if (reason != null) {
                listener.onAdFailed(MobAdManager.ERROR_NO_AD, reason);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!ready || destroyed) return;
        ready = false;
        listener.onAdShow();
        listener.onAdClose();
    }

    public void destroyAd() {
        destroyed = true;
    }
}
