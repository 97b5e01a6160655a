// Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): only the members this app calls.
// Once its listener is set the ad shows, and closes after its 5 s countdown; a click on its view
// reports onSplashAdClick.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class CSJSplashAd {
    static final long COUNTDOWN_MS = 5000;
    static final int CLOSE_COUNTDOWN_OVER = 2;
    private final View splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        splashView = new View(context);
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onSplashAdShow(this));
        handler.postDelayed(() -> listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER), COUNTDOWN_MS);
    }
}
