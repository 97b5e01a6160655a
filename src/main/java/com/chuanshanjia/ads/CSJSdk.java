package com.chuanshanjia.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.Util;

/** Starts the CSJ ad SDK; the splash waits for hasInited before it asks CSJ for an ad. */
public class CSJSdk {
    public static boolean hasInited = false;

    public CSJSdk(Context context) {
        TTAdConfig config = new TTAdConfig.Builder().appId(Config.CSJ_APP_ID).build();
        // Initialization runs asynchronously. hasInited turns true only in success(). A failed
        // init leaves it false and only logs the code and message.
        TTAdSdk.init(context, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                hasInited = true;
                Util.LOGI("csj init success");
            }

            @Override
            public void fail(int code, String msg) {
                Util.LOGI("csj init fail " + code + ": " + msg);
            }
        });
    }
}
