// Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): only the members this app calls.
// A splash load answers on the main looper: a rendered blank ad, or a load failure for an empty
// code id or an SDK without an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TTAdSdk.appId.isEmpty()) {
                listener.onSplashLoadFail(new CSJAdError(4000, "sdk not initialised"));
            } else if (adSlot.getCodeId().isEmpty()) {
                listener.onSplashLoadFail(new CSJAdError(40006, "empty code id"));
            } else {
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new CSJSplashAd(context));
            }
        });
    }
}
