// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    private static String appId = "";

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId == null ? "" : appId;
    }

    /** The stand-in's answer to a load: null when there is an ad, else the no-ad error. */
    public static AdError noAdError(String posId) {
        // No server is asked; only empty ids fail.
        if (appId.isEmpty()) return new AdError(4001, "GDT not initialised with an app id");
        if (posId == null || posId.isEmpty()) return new AdError(4002, "empty position id");
        return null;
    }
}
