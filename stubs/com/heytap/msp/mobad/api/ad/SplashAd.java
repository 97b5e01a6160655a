// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// Loads on creation; the ad view covers the activity's content at once and is dismissed after its
// 5 s countdown. destroyAd() takes it down and reports nothing.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {
    static final long COUNTDOWN_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View adView;

    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        handler.post(() -> {
            String reason = MobAdManager.getInstance().noAdReason(posId);
            if (reason != null) {
                listener.onAdFailed(MobAdManager.ERROR_NO_AD, reason);
                return;
            }
            adView = new View(activity);
            adView.setOnClickListener(v -> listener.onAdClick());
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView, -1, -1);
            listener.onAdShow();
            handler.postDelayed(listener::onAdDismissed, COUNTDOWN_MS);
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
