// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only the members this app calls.
// show() runs the ad to its end at once: opened, exposed, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded, shown, destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored here, unlike the SDK, which applies video settings to the ads it loads.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        handler.post(() -> {
            if (destroyed) return;
            AdError error = GDTAdSdk.noAdError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        if (!isValid()) return;
        shown = true;
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }

    /**
     * Empty here, while the SDK's close() dismisses an interstitial that is showing.
     */
    public void close() {
    }

    public void destroy() {
        destroyed = true;
    }
}
