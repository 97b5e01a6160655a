package com.perfectgames.mysdk;

/**
 * Ad ids and ad settings of this build. Not final, so a channel build or a test can change them.
 */
public class Config {
    public static String GDT_APP_ID = "1110000001";
    public static String GDT_SPLASH_ID = "4000000001";
    /**
     * Read when CSJSdk is built, so changing it after initCSJ() has no effect.
     */
    public static String CSJ_APP_ID = "5000001";
    public static String CSJ_SPLASH_ID = "887000001";
    public static String GROW_SPLASH_ID = "887000002";
    public static String OPPO_APP_ID = "30000001";
    public static String OPPO_SPLASH_ID = "400001";

    public static String CHANNEL = "official";
    /**
     * These flags reach callers through SDK's getters, which read them on every call. A change
     * applies to later checks.
     */
    public static boolean AD_OPEN = true;
    public static boolean SPLASH_OPEN = true;
    public static boolean SPLASH_USE_GDT = true;
    public static boolean SPLASH_USE_OPPO = false;
    public static boolean SPLASH_USE_GROW = false;
    public static boolean REQUEST_PERMISSION = false;
    /** Ad clicks allowed in one run; later clicks are reported as blocked. */
    public static int MAX_CLICK = 3;
}
