// Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): only the members this app calls.
// init answers on the main looper: success, or fail for an empty app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    static String appId = "";

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId.isEmpty()) {
                callback.fail(4000, "empty app id");
                return;
            }
            appId = config.appId;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
