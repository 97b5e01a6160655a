// Stand-in for the OPPO mob ad SDK (an ad service, not rebuilt here): only the members this app calls.
// init answers on the main looper: onSuccess, or onFailed for an empty app id.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    public static final int ERROR_NO_AD = 1001;
    private static final MobAdManager instance = new MobAdManager();
    private String appId = "";

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed("empty app id");
                return;
            }
            this.appId = appId;
            listener.onSuccess();
        });
    }

    /** The stand-in's answer to a load: null when there is an ad, else why there is none. */
    public String noAdReason(String posId) {
        if (appId.isEmpty()) return "sdk not initialised";
        if (posId == null || posId.isEmpty()) return "empty position id";
        return null;
    }
}
