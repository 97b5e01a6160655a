// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// The banner is a blank view; a load answers on the main looper, a click on the view reports onAdClick.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String posId;
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        adView = new View(activity);
        adView.setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        adView.setOnClickListener(v -> listener.onAdClick());
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String reason = MobAdManager.getInstance().noAdReason(posId);
            if (reason != null) {
                listener.onAdFailed(MobAdManager.ERROR_NO_AD, reason);
                return;
            }
            listener.onAdReady();
            listener.onAdShow();
        });
    }

    public View getAdView() {
        return adView;
    }
}
