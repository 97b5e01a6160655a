/*
 * Drives the launcher activity under Robolectric through the consent dialog, ad SDK start and
 * splash ad, then checks the hand-off to the main screen. It moves the main looper forward by hand
 * so each timed step can be checked at its exact moment. Tests change static Config and SDK
 * fields. The @Before and @After hooks reset the SDK singleton and restore the Config values
 * captured when the test instance was built, so one test's settings don't leak into the next. Each
 * test calls launch, taps the latest dialog and idles the looper, then checks which activity was
 * started.
 */
package com.perfectgames.mysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chuanshanjia.ads.CSJSdk;
import com.dordario.picture.R;
import com.dordario.picture.activities.MainActivity;
import com.velvolor.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher's privacy consent, ad SDK start and splash ad, up to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * These are read when the instance is built, before any test edits Config. JUnit builds a new
     * instance for each test, so restoreConfig always writes back the values from before that
     * test.
     */
    private final String gdtSplashId = Config.GDT_SPLASH_ID, csjAppId = Config.CSJ_APP_ID;
    private final boolean adOpen = Config.AD_OPEN, splashOpen = Config.SPLASH_OPEN, useOppo = Config.SPLASH_USE_OPPO;

    @Before
    public void freshSdk() {
        // SDK is a shared singleton. Nulling its ad clients and the CSJ init flag means that
        // checks such as CSJSdk.hasInited reflect only this test's launches.
        SDK sdk = SDK.getInstance();
        sdk.gdtSdk = null;
        sdk.csjSdk = null;
        sdk.oppoAds = null;
        CSJSdk.hasInited = false;
    }

    @After
    public void restoreConfig() {
        Config.GDT_SPLASH_ID = gdtSplashId;
        Config.CSJ_APP_ID = csjAppId;
        Config.AD_OPEN = adOpen;
        Config.SPLASH_OPEN = splashOpen;
        Config.SPLASH_USE_OPPO = useOppo;
    }

    /**
     * Resolves the app's launcher intent and checks that it names SplashActivity, so the manifest
     * entry is covered too; setup() takes the activity through create, start and resume.
     */
    private SplashActivity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** Lets time pass on the main looper in steps, as it does on a device. */
    public static void idle(long ms) {
        // Steps of at most 100 ms let delayed callbacks run in time order, and let follow-ups they
        // post run within the same span. For example, idle(250) advances 100, then 100, then 50
        // ms.
        for (; ms > 0; ms -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
        }
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast throws.
     */
    private static void tap(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * If no activity was started, next is null and the following line throws, which also fails the
     * test.
     */
    private static void assertOpensMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentStartsSdksThenGdtSplashThenMainScreen() throws Exception {
        SplashActivity splash = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The splash is expected 1500 ms after consent: at 1499 ms the container is still empty.
        idle(1499);
        ViewGroup gdtContainer = splash.findViewById(R.id.splash_container);
        assertEquals(0, gdtContainer.getChildCount());
        idle(1);
        assertEquals(1, gdtContainer.getChildCount());
        assertTrue(CSJSdk.hasInited);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The main screen may open only after the splash ad's 5 s run ends.
        idle(5000);
        assertOpensMain(splash);

        // a later launch asks no more
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        SplashActivity again = launch();
        // The same dialog object means the second launch showed no new consent dialog. The 6500 ms
        // wait covers the 1500 ms delay plus a 5000 ms ad.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        idle(6500);
        assertOpensMain(again);
    }

    @Test
    public void declineAsksAgain_agreeGoesOn_declineTwiceLeaves() throws Exception {
        SplashActivity splash = launch();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(DialogInterface.BUTTON_NEGATIVE);
        // Declining once shows a second, different dialog rather than closing the activity.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(DialogInterface.BUTTON_POSITIVE);
        idle(6500);
        assertOpensMain(splash);

        // Clearing the SDK preferences forgets the consent given above, so the next launch asks
        // again.
        RuntimeEnvironment.getApplication().getSharedPreferences(SDK.PREFS, 0).edit().clear().commit();
        SplashActivity declined = launch();
        tap(DialogInterface.BUTTON_NEGATIVE);
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        idle(6500);
        assertNull(shadowOf(declined).getNextStartedActivity());
    }

    @Test
    public void splashSettingsPickTheAdOrSkipIt() throws Exception {
        // GDT without an ad: the CSJ splash instead
        Config.GDT_SPLASH_ID = "";
        SplashActivity splash = launch();
        tap(DialogInterface.BUTTON_POSITIVE);
        idle(1500);
        // With an empty GDT id, the csj view becomes visible and the CSJ splash goes into its own
        // container.
        ViewGroup csjContainer = splash.findViewById(R.id.splash_container_csj);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.csj).getVisibility());
        assertEquals(1, csjContainer.getChildCount());
        idle(5000);
        assertOpensMain(splash);

        // the OPPO splash
        Config.GDT_SPLASH_ID = gdtSplashId;
        Config.SPLASH_USE_OPPO = true;
        splash = launch();
        ViewGroup content = splash.findViewById(android.R.id.content);
        idle(1500);
        // No tap is needed because consent is already stored. The OPPO SplashAd adds its view
        // straight to the content root beside the layout, giving two children and leaving the GDT
        // container empty.
        assertEquals(2, content.getChildCount());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        idle(5000);
        assertOpensMain(splash);

        // ads off: the main screen right after the delay
        Config.AD_OPEN = false;
        splash = launch();
        idle(1500);
        assertOpensMain(splash);
    }

    @Test
    public void splashOffWaitsForCsjInit() throws Exception {
        Config.SPLASH_OPEN = false;
        SplashActivity splash = launch();
        tap(DialogInterface.BUTTON_POSITIVE);
        idle(1500);
        assertTrue(CSJSdk.hasInited);
        assertOpensMain(splash);

        // CSJ never starts: the main screen after the wait runs out
        freshSdk();
        Config.CSJ_APP_ID = "";
        splash = launch();
        // Nothing has opened at 3500 ms but something has by 3600 ms, so the wait for CSJ ends in
        // that window after launch.
        idle(1500 + 2000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertOpensMain(splash);
    }

    @Test
    public void missingTargetActivityDoesNotCrashTheSplash() throws Exception {
        String target = SDK.TARGET_ACTIVITY;
        // The class name doesn't exist. The launch must still show consent without finishing, and
        // finally restores the static for later tests.
        SDK.TARGET_ACTIVITY = "com.dordario.picture.activities.Missing";
        try {
            SplashActivity splash = launch();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(splash.isFinishing());
        } finally {
            SDK.TARGET_ACTIVITY = target;
        }
    }

    @Test
    public void backIsSwallowed() throws Exception {
        SplashActivity splash = launch();
        // Returning true means the back key is consumed, and the activity stays open.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void permissionResultFetchesGdtSplashOrOpensAppSettings() throws Exception {
        SplashActivity splash = launch();
        // Request code 1024 with a granted result is expected to put the GDT splash in place on
        // the next looper turn.
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(1);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());

        splash = launch();
        // A denied result opens this package's app-details settings page, finishes the splash and
        // shows a toast that begins with the expected text.
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dordario.picture", settings.getDataString());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
    }
}
