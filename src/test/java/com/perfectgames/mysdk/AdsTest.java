/*
 * Runs against the SDK singleton, so setUp clears its wrappers and click count before each test.
 * idle(1) after a call runs the main looper so load and close callbacks arrive. logged counts the
 * log lines under the SDK tag that start with a given text, and that is how shows and closes are
 * checked.
 */
package com.perfectgames.mysdk;

import static com.perfectgames.mysdk.SplashTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.perfectgames.ui.LoadingDialog;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.velvolor.GDTSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** The GDT and OPPO ad wrappers as the SDK creates them, and the click limit. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SDK sdk;
    private Activity activity;
    private RelativeLayout container;
    private final AtomicInteger videosFinished = new AtomicInteger();
    /**
     * Each finished video bumps videosFinished, so tests can assert exact counts.
     */
    private final VideoCallBack callBack = videosFinished::incrementAndGet;

    @Before
    public void setUp() {
        sdk = SDK.getInstance();
        // The singleton outlives a single test, so wrappers and clicks from an earlier test would
        // leak in otherwise; csjSdk is left as it is.
        sdk.gdtSdk = null;
        sdk.oppoAds = null;
        sdk.clickCount = 0;
        activity = Robolectric.setupActivity(Activity.class);
        container = new RelativeLayout(activity);
    }

    private long logged(String msg) {
        return ShadowLog.getLogsForTag(Util.TAG).stream().filter(item -> item.msg.startsWith(msg)).count();
    }

    @Test
    public void gdtBannerInterstitialAndRewardVideo() {
        sdk.initGDT();
        sdk.gdtSdk.loadBanner(activity, "banner1", container);
        idle(1);
        assertEquals(1, container.getChildCount());

        // The first show logs once, and a second show before idling logs nothing. After idle(1)
        // the next ad, loaded after the close, shows and logs again.
        sdk.gdtSdk.loadInterAd(activity, "inter1");
        idle(1);
        sdk.gdtSdk.showInterAD(activity);
        assertEquals(1, logged("interstitial shown"));
        sdk.gdtSdk.showInterAD(activity);
        assertEquals(1, logged("interstitial shown"));
        idle(1);
        sdk.gdtSdk.showInterAD(activity);
        assertEquals("the next one is loaded after the close", 2, logged("interstitial shown"));

        // showInterAd loads and shows in one call. Once that ad closes it is destroyed, so
        // showInterAD then returns false.
        sdk.gdtSdk.showInterAd(activity, "inter2");
        idle(1);
        assertEquals(3, logged("interstitial shown"));
        assertFalse("destroyed after its close", sdk.gdtSdk.showInterAD(activity));

        // isVideoReady turns true only once the load callback runs on idle. After a show, which
        // runs the callback once, the next video loads again.
        sdk.gdtSdk.loadRewardAd("reward1");
        assertFalse(sdk.gdtSdk.isVideoReady());
        idle(1);
        assertTrue(sdk.gdtSdk.isVideoReady());
        sdk.gdtSdk.showRewardAd(activity, callBack);
        assertEquals(1, videosFinished.get());
        idle(1);
        assertTrue("the next video is preloaded", sdk.gdtSdk.isVideoReady());
    }

    /**
     * Reads a private field by reflection, here to reach the wrapper's interstitial and the
     * listener registered on it.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void eachReloadedInterstitialReportsItsClick() throws Exception {
        sdk.initGDT();
        sdk.gdtSdk.loadInterAd(activity, "inter1");
        idle(1);
        Object iad = field(GDTSdk.class, sdk.gdtSdk, "iad");
        UnifiedInterstitialADListener listener = (UnifiedInterstitialADListener) field(UnifiedInterstitialAD.class, iad, "listener");
        // The listener is read once, from the first loaded ad. A click through it after the reload
        // still reaches countClick, making clickCount 2.
        sdk.gdtSdk.showInterAD(activity);
        listener.onADClicked();
        idle(1);
        sdk.gdtSdk.showInterAD(activity);
        listener.onADClicked();
        assertEquals(2, sdk.clickCount);
    }

    @Test
    public void gdtRewardVideoWithoutAd() {
        sdk.initGDT();
        // An empty id loads no video: it is not ready after idle, and showing it runs no callback.
        // The load variant that takes a dialog hides the dialog and shows the failure toast
        // instead.
        sdk.gdtSdk.loadRewardAd("");
        idle(1);
        assertFalse(sdk.gdtSdk.isVideoReady());
        sdk.gdtSdk.showRewardAd(activity, callBack);
        assertEquals(0, videosFinished.get());

        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        sdk.gdtSdk.loadRewardAd(activity, "", callBack, dialog, true);
        idle(1);
        assertFalse(dialog.isShowing());
        assertEquals("视频加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(0, videosFinished.get());
    }

    @Test
    public void oppoBannerInterstitialRewardVideoAndTemplate() {
        sdk.initOppoAds();
        sdk.oppoAds.loadBanner(activity, "banner1", container);
        idle(1);
        assertEquals(1, container.getChildCount());
        assertEquals(1, logged("oppoAds banner show"));

        sdk.oppoAds.showInterAd(activity, "inter1");
        idle(1);
        assertEquals(1, logged("oppoAds interAd show"));
        assertEquals(1, logged("oppoAds interAd close"));

        // No separate show is called: after one idle the finish callback has run and the close has
        // been logged.
        sdk.oppoAds.loadRewardAd(activity, "reward1", callBack, null);
        idle(1);
        assertEquals(1, videosFinished.get());
        assertEquals(1, logged("oppoAds video ad close"));

        RelativeLayout templet = new RelativeLayout(activity);
        sdk.oppoAds.loadExpressAd(activity, "templet1", templet);
        idle(1);
        assertEquals(1, templet.getChildCount());
        assertEquals(1, logged("oppoAds onRenderSuccess"));
    }

    @Test
    public void oppoAdsShowAgainInContainersHiddenByAClose() {
        sdk.initOppoAds();
        RelativeLayout templet = new RelativeLayout(activity);
        // Both containers start GONE, as a close can leave them, and the loads must make them
        // VISIBLE again.
        container.setVisibility(View.GONE);
        templet.setVisibility(View.GONE);
        sdk.oppoAds.loadBanner(activity, "banner1", container);
        sdk.oppoAds.loadExpressAd(activity, "templet1", templet);
        idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, templet.getVisibility());
    }

    @Test
    public void clicksPastTheLimitAreBlockedAndEmptyTheBanner() {
        sdk.initGDT();
        sdk.gdtSdk.loadBanner(activity, "banner1", container);
        idle(1);
        // Config.MAX_CLICK is 3 here. The banner click counts 1, and the inter and reward clicks
        // make 2 and 3, none of them blocked. The second inter click makes 4 > 3 and is blocked.
        // The click on the second banner is then over the limit and leaves the container empty.
        container.getChildAt(0).performClick();
        assertEquals(1, container.getChildCount());
        assertFalse(sdk.onInterClick(false));
        assertFalse(sdk.onRewardClick(true));
        assertTrue(sdk.onInterClick(false));

        sdk.gdtSdk.loadBanner(activity, "banner2", container);
        idle(1);
        container.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
    }
}
