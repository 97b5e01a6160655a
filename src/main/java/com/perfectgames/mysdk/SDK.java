package com.perfectgames.mysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chuanshanjia.ads.CSJSdk;
import com.velvolor.GDTSdk;
import com.velvolor.OppoAds;

/**
 * The app's entry to its ad networks and ad settings. One instance, handed the application
 * context by the Application before any screen uses it.
 */
public class SDK {
    /** Class name of the screen the splash opens when it is done. */
    public static String TARGET_ACTIVITY = "";
    static final String PREFS = "perfectgames_sdk";
    static final String KEY_PRIVACY = "privacy";
    static final String ICP_URL = "https://beian.miit.gov.cn/";

    /**
     * Created lazily under the class lock. getInstance() is synchronized.
     */
    static SDK instance;

    Context mContext;
    GDTSdk gdtSdk;
    CSJSdk csjSdk;
    OppoAds oppoAds;
    /** Ad clicks of this run, of every network and type. */
    int clickCount;

    public static synchronized SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds no activity. Every method that
        // uses mContext needs this call first.
        mContext = context.getApplicationContext();
    }

    /** Whether the user has accepted the privacy dialog, on this or an earlier launch. */
    public boolean getPrivacy() {
        // False on a first launch, before setPrivacy() has ever run.
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY, false);
    }

    public void setPrivacy() {
        // apply() writes to disk in the background. getPrivacy() sees true at once.
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_PRIVACY, true).apply();
    }

    /** Starts the ad SDKs; runs once the user has given consent. */
    public void initSdk() {
        // Starts GDT, then CSJ. OPPO is started only through initOppoAds().
        initGDT();
        initCSJ();
    }

    public void initGDT() {
        // The null check makes repeat calls do nothing, so each network's wrapper is built once
        // per process.
        if (gdtSdk == null) {
            gdtSdk = new GDTSdk(mContext);
        }
    }

    public void initCSJ() {
        if (csjSdk == null) {
            csjSdk = new CSJSdk(mContext);
        }
    }

    public void initOppoAds() {
        if (oppoAds == null) {
            oppoAds = new OppoAds(mContext);
        }
    }

    public String getChannel() {
        return Config.CHANNEL;
    }

    public boolean isAdOpen() {
        return Config.AD_OPEN;
    }

    public boolean splashOpen() {
        return Config.SPLASH_OPEN;
    }

    public boolean splashUseGDT() {
        return Config.SPLASH_USE_GDT;
    }

    public boolean splashUseOppo() {
        return Config.SPLASH_USE_OPPO;
    }

    public boolean splashUseGrow() {
        return Config.SPLASH_USE_GROW;
    }

    public boolean willRequestPermission() {
        return Config.REQUEST_PERMISSION;
    }

    public void onSplashClick(boolean isCSJ) {
        // Splash clicks count toward the limit, but their result is dropped.
        countClick("splash", isCSJ);
    }

    /** @return true when the click is blocked: this run's clicks have passed Config.MAX_CLICK */
    public boolean onBannerClick(boolean isCSJ) {
        return countClick("banner", isCSJ);
    }

    public boolean onInterClick(boolean isCSJ) {
        return countClick("inter", isCSJ);
    }

    public boolean onRewardClick(boolean isCSJ) {
        return countClick("reward", isCSJ);
    }

    /**
     * type only labels the log line.
     */
    private boolean countClick(String type, boolean isCSJ) {
        // One counter shared by every network and ad type, and nothing here resets it. With
        // MAX_CLICK 3, clicks 1 to 3 return false and the 4th returns true.
        clickCount++;
        Util.LOGI((isCSJ ? "csj " : "gdt ") + type + " click " + clickCount + "/" + Config.MAX_CLICK);
        return clickCount > Config.MAX_CLICK;
    }

    public void onBannerClose() {
        Util.LOGI("banner closed");
    }

    public void onInterShow() {
        Util.LOGI("interstitial shown");
    }

    /** Opens the ICP filing site in the browser. */
    public void goToIcp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ICP_URL)));
    }
}
