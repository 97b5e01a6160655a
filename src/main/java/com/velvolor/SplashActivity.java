/*
 * Launch screen that shows a privacy prompt and then one splash ad before opening the activity
 * named by SDK.TARGET_ACTIVITY. After consent, start() waits 1.5 s, initialises the ad SDKs and
 * picks the oppo, GDT or CSJ splash from SDK flags. A GDT failure falls back to CSJ and a CSJ
 * failure falls back to GDT, each at most once, before the screen leaves. Most ad callbacks end in
 * next(), whose canJump flag (toggled by onPause/onResume) holds navigation until the activity is
 * in the foreground. One main-looper handler carries every timeout, delay and poll, and onDestroy
 * clears it.
 */
package com.velvolor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chuanshanjia.ads.CSJSdk;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.R;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.CommonDialog;
import com.perfectgames.ui.UIUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements SplashADListener {

    /**
     * Intent extra keys read in onCreate; needJump defaults to true and reverse to false when the
     * extra is absent.
     */
    public static String NEED_JUMP = "needJump";
    public static String REVERSE="reverse";
    /**
     * Static and read in onCreate, so it must be set before the activity starts: 1 and 2 swap the
     * placeholder image, -1 jumps straight to the target, and any other value keeps the layout's
     * own image.
     */
    public static int SPLASH_TYPE = 0;
    /**
     * Two-phase gate for next(): the first call only arms it, and the second call navigates.
     */
    public boolean canJump = false;
    public boolean adReverse =false;
    /**
     * When false, every exit path finishes this activity without starting the target.
     */
    private boolean needJump = true;
    final String TAG = "GDT";

    private ViewGroup gdtContainer,gdtGroup;
    private SplashAD splashAD;

    private ViewGroup csjContainer,csjGroup;
    private TTAdNative mTTAdNative;
    /**
     * Set by every CSJ load or render callback; MSG_GO_MAIN only navigates while it is still
     * false, which makes that message the CSJ timeout.
     */
    private boolean mHasLoaded;

    /**
     * Used as the minimum splash time for the GDT paths, the CSJ give-up delay and the oppo fetch
     * timeout.
     */
    private int minSplashTimeWhenNoAD = 5000;
    /**
     * Stamped in fetchSplashAD so the GDT callbacks can compute how much of the minimum time is
     * left.
     */
    private long fetchSplashADTime = 0;
    /**
     * delayTime is shared by the MSG_CHECK_CSJ and MSG_CHECK_START polls and is never reset.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        final int wait_time = 300;
        int delayTime;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_MAIN) {
                if (!mHasLoaded) {
                    LOGI("广告已超时，跳到主页面");
                    next();
                }
            } else if (msg.what == MSG_CHECK_CSJ) {
                // Polls every 300 ms for CSJ init. Trace: the first check sets delayTime to 300,
                // and the eighth sets it to 2400, so 2400 - 300 > 2000 forces the load about 2.1 s
                // after polling began.
                if (CSJSdk.hasInited) {
                    loadSplashAd();
                } else {
                    LOGI("开屏等待中==>" + delayTime);
                    delayTime += wait_time;
                    if (delayTime - wait_time > 2000) {
                        LOGI("开屏等待已超时，强行请求");
                        loadSplashAd();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_CSJ, wait_time);
                    }
                }
            } else if (msg.what == MSG_CHECK_START) {
                // Same 300 ms poll and about 2.1 s cap as above, but it ends in next() instead of
                // an ad request.
                if (CSJSdk.hasInited) {
                    LOGI("初始化成功，跳到主页面");
                    next();
                } else {
                    delayTime += wait_time;
                    if (delayTime - wait_time > 2000) {
                        LOGI("初始化等待已超时，强行进入主界面");
                        next();
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_START, wait_time);
                    }
                }
            }
        }
    };

    /**
     * Defaults only; start() overwrites all three from SDK settings before any ad is chosen.
     */
    public boolean adOpen = true;
    public boolean useGDT = true;
    public boolean useOppo = false;
    /**
     * Shared by the GDT and CSJ click callbacks, so onSplashClick is reported at most once per
     * activity.
     */
    boolean hasClick = false;

    String PACKAGE_NAME;
    Intent targetIntent ;
    private ImageView splashHolder;
    final int MSG_GO_MAIN = 1;
    final int MSG_CHECK_CSJ = 2;
    final int MSG_CHECK_START = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PACKAGE_NAME = getPackageName();
        setContentView(R.layout.activity_splash);

        csjGroup = findViewById(R.id.csj);
        gdtGroup = findViewById(R.id.gdt);

        Class cls = null;
        try {
            // The target is resolved by reflection. On ClassNotFoundException an empty Intent is
            // used instead.
            cls = Class.forName(SDK.TARGET_ACTIVITY);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        targetIntent = cls != null ? new Intent(this, cls) : new Intent();

        splashHolder = findViewById(R.id.splash_holder);
        if (SPLASH_TYPE==1){
            splashHolder.setImageResource(R.drawable.splash_holder2);
        }else if (SPLASH_TYPE==2){
            splashHolder.setImageResource(R.drawable.splash_holder3);
        }else if (SPLASH_TYPE==-1){
            // This return skips the privacy prompt and all ad setup.
            startActivity(targetIntent);
            finish();
            return;
        }

        gdtContainer = findViewById(R.id.splash_container);
        csjContainer = findViewById(R.id.splash_container_csj);

        appName = getResources().getString(R.string.app_name);

        needJump = getIntent().getBooleanExtra(NEED_JUMP, true);
        adReverse = getIntent().getBooleanExtra(REVERSE,false);

        // Until consent is recorded, nothing starts. The first dialog's cancel opens a second
        // dialog, and only that second dialog's confirm is handled here.
        if (!SDK.getInstance().getPrivacy()){
            dialog = new CommonDialog(this).setPrivacyDialog()
                    .setConfirmClick(view -> {
                initApp();
            }).setCancelClick(view -> {
                new CommonDialog(this).setPrivacyDialogAgain().setConfirmClick(view1 -> {
                    initApp();
                });
            }).getDialog();
        }else {
            start();
        }
    }

    /**
     * initApp runs start() before setPrivacy(). start() only posts a delayed runnable, so consent
     * is recorded before any ad SDK is initialised.
     */
    void initApp(){
        SDK.getInstance().initSdk();
        if (SDK.getInstance().willRequestPermission()){
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        }
        start();
        SDK.getInstance().setPrivacy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void start(){
        // The 1.5 s delay runs before SDK initialisation and ad selection. onDestroy removes this
        // runnable if the activity dies first.
        handler.postDelayed(() ->{
                SDK.getInstance().initGDT();
                SDK.getInstance().initCSJ();
            // Oppo ads are initialised for the "oppo" channel even when the splash itself uses
            // another network.
            if (SDK.getInstance().getChannel().equals("oppo") ||SDK.getInstance().splashUseOppo() ){
                SDK.getInstance().initOppoAds();
            }
            adOpen = SDK.getInstance().splashOpen();
            useOppo = SDK.getInstance().splashUseOppo();
            useGDT =  SDK.getInstance().splashUseGDT();
            // isAdOpen() turns off ads entirely and leaves at once. splashOpen() only disables the
            // splash, which still waits up to about 2.1 s for CSJ init through MSG_CHECK_START.
            if (!SDK.getInstance().isAdOpen()) {
                startActivity(targetIntent);
                finish();
                return;
            }
            if (!adOpen) {
                handler.sendEmptyMessage(MSG_CHECK_START);
                return;
            }
            // Reverse swaps GDT and CSJ, so useGDT always names the network being tried first; the
            // fallbacks in onNoAD and onCSJADError rely on this.
            if (adReverse){
                useGDT = !useGDT;//需要反转
            }

            Util.LOGI("use splash:"+(useGDT? "GDT":"CSJ"));
            // useOppo takes precedence over useGDT, although the log line above only ever reports
            // GDT or CSJ.
            if (useOppo){
                initOppoSplash();
            }else if (useGDT) {
                initGDTSplash();
            }else {
                initCSJSplash();
            }
        },1500);
    }

    private void initGDTSplash() {
        gdtGroup.setVisibility(View.VISIBLE);
        csjGroup.setVisibility(View.GONE);
        fetchSplashAD(this, gdtContainer, Config.GDT_SPLASH_ID, this, 0);
    }

    private void initCSJSplash() {
        // Without a CSJ app id the code goes to GDT when CSJ was the primary choice. When GDT was
        // primary, it has already failed, so it leaves.
        if (Config.CSJ_APP_ID.equals("")){
            if (!useGDT){
                initGDTSplash();
            }else {
                startActivity(targetIntent);
                finish();
            }
            return;
        }
        gdtGroup.setVisibility(View.GONE);
        csjGroup.setVisibility(View.VISIBLE);

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // MSG_GO_MAIN is the give-up timer, 5 s from now. The CSJ load starts only after the
        // MSG_CHECK_CSJ poll sees init or times out.
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN,minSplashTimeWhenNoAD);
        handler.sendEmptyMessage(MSG_CHECK_CSJ);
    }

    private SplashAd oppoSplashAd;
    void initOppoSplash(){
        String oppoSplashId = Config.OPPO_SPLASH_ID;
        // An empty oppo splash id means no ad; the screen leaves at once.
        if (oppoSplashId.equals("")){
            startActivity(targetIntent);
            finish();
            return;
        }
        try {
            // The fetch timeout reuses the 5 s minimum; the title comes from appName loaded in
            // onCreate.
            SplashAdParams params = new SplashAdParams.Builder()
                    .setFetchTimeout(minSplashTimeWhenNoAD) //超时时长
                    .setTitle(appName)  //设置标题
                    .setDesc("一起来玩吧~") //设置副标题/描述
                    .build();
            ISplashAdListener splashADListener = new ISplashAdListener() {
                @Override
                public void onAdShow(String s) {
                    LOGI("oppo splash onAdShow:"+s);
                }

                @Override
                public void onAdShow() {//广告曝光
                    LOGI("oppo splash onAdShow");
                }

                @Override
                public void onAdFailed(int errorCode, String msg) { //广告失败
                    LOGI("oppo splash onAdFailed code:"+errorCode+",errMsg="+msg);
                    next();
                }

                @Override
                public void onAdFailed(String msg) {}

                @Override
                public void onAdClick() {// 广告被点击
                    LOGI("oppo splash onAdClick");
                }

                @Override
                public void onAdDismissed() {//广告被关闭
                    LOGI("oppo splash onAdDismissed");
                    next();
                }
            };

            oppoSplashAd = new SplashAd(this, Config.OPPO_SPLASH_ID, splashADListener, params);
        } catch (Exception e) {
            LOGI("oppo splash "+(e!=null?e.getLocalizedMessage():""));
            next();
        }
    }

    /**
     * 请求所缺少的权限
     */
    private void checkAndRequestPermission() {
        // Collects whichever of the three permissions are not yet granted. If none are missing it
        // fetches the GDT ad; otherwise it requests them with code 1024, and the result arrives in
        // onRequestPermissionsResult.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD(this, gdtContainer, Config.GDT_SPLASH_ID, this, 0);
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true for an empty array, because no entry is PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Anything except request 1024 with every permission granted shows a toast, opens this
        // app's settings page and finishes the splash.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, gdtContainer, Config.GDT_SPLASH_ID, this, 0);
        } else {
            Util.showBlueToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + PACKAGE_NAME));
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String posId,
                               SplashADListener adListener, int fetchDelay) {
        // This timestamp must be taken before the fetch so onADPresent and onNoAD measure from the
        // request.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADPresent() {
        LOGI( "SplashADPresent");
        // When the splash is disabled, the ad view is removed and the screen leaves once the
        // minimum time has passed since the fetch. Otherwise only the placeholder is hidden so the
        // ad can show.
        if (!adOpen) {
            gdtContainer.removeAllViews();
            long nowTime = System.currentTimeMillis();
            // Example: presented 1200 ms after the fetch, so shouldDelay = 5000 - 1200 = 3800. At
            // 6000 ms the first branch gives 0.
            long shouldDelay = nowTime - fetchSplashADTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - (nowTime - fetchSplashADTime);
            handler.postDelayed(() ->{
                if (needJump) {
                    startActivity(targetIntent);
                }
                this.finish();
            },shouldDelay);
        }else{
            splashHolder.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onADClicked() {
        LOGI("gdt SplashADClicked");
        if (!hasClick){
            hasClick = true;
           SDK.getInstance().onSplashClick(false);
        }
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余的毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        LOGI( "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADExposure() {
        LOGI("SplashADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onADDismissed() {
        LOGI("SplashADDismissed");
        // On dismissal this goes through next(), so leaving waits if the activity is paused, for
        // example on an ad landing page.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        LOGI(
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg()));
        /* 加载失败时改用穿山甲，否则延时跳转 */
        long nowTime = System.currentTimeMillis();
        long shouldDelay = nowTime - fetchSplashADTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - (nowTime - fetchSplashADTime);
        // GDT as the first choice falls back to CSJ at once. Otherwise, such as GDT as the CSJ
        // fallback, the screen waits out the rest of the 5 s and leaves.
        if (adOpen && useGDT){
            initCSJSplash();
            return;
        }
        // This exit bypasses next() and canJump, so it fires even while paused.
        handler.postDelayed(() ->{
            if (needJump) {
                startActivity(targetIntent);
            }
            this.finish();
        },shouldDelay);
    }

    /**
     * Example: the ad closes while a landing page covers the screen, so canJump is false and only
     * gets set. onResume then sees it and calls next() again, which navigates.
     */
    private void next() {
        if (canJump) {
            if (needJump){
                startActivity(targetIntent);
            }
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate makes ad callbacks that arrive while paused only arm it.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs before the assignment, so only a next() call made while paused is
        // completed here. Otherwise the gate is just opened.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    private AlertDialog dialog ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With null, every pending message and posted runnable is removed, so no delayed exit,
        // poll or timeout runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (oppoSplashAd != null) {
            oppoSplashAd.destroyAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so back cannot leave the splash early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Filled in onCreate from the app_name resource and used as the oppo splash title.
     */
    String appName = "";
    //穿山甲
    /**
     * 开始拉取广告
     */
    private void loadSplashAd() {
        // The express size is in dp, with the height converted from pixels, while the image size
        // is in raw pixels.
        float expressWidth = UIUtils.getScreenWidthDp(this);
        int screenWidth = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float expressHeight = UIUtils.px2dip(this, screenHeight);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDK.getInstance().splashUseGrow()? Config.GROW_SPLASH_ID:Config.CSJ_SPLASH_ID) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .build();
        final int timeoutMs = 5000;

        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                LOGI("onSplashAdLoad success!");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Marking it loaded stops MSG_GO_MAIN from also calling next() after the fallback
                // runs.
                mHasLoaded = true;
                LOGI( "csj splash load fail:" + error.getMsg());
                onCSJADError();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LOGI("onSplashAdLoad:" + (ad == null));
                mHasLoaded = true;
                // With the splash disabled, a rendered ad is not shown; the screen moves on.
                if (!adOpen) {
                    next();
                    return;
                }
                if (ad == null) {
                    onCSJADError();
                    return;
                }
                View view = ad.getSplashView();
                csjContainer.removeAllViews();
                //把SplashView添加到ViewGroup中
                csjContainer.addView(view);
                //设置广告互动监听回调
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        splashHolder.setVisibility(View.GONE);
                        mHasLoaded = true;
                        // Cancels the 5 s MSG_GO_MAIN timeout so a visible ad is not cut off.
                        // Leaving then depends on onSplashAdClose.
                        handler.removeCallbacksAndMessages(null);
                        LOGI("onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        LOGI("onAdClicked");
                        if (!hasClick){
                            hasClick = true;
                            // Passes true for CSJ clicks, where the GDT click path passes false.
                            SDK.getInstance().onSplashClick(true);
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        LOGI("on Ad close");
                        next();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError err) {
                mHasLoaded = true;
                LOGI("csj splash render fail:" + err.getMsg());
                onCSJADError();
            }

        }, timeoutMs);
    }

    private void onCSJADError(){
        // CSJ as the first choice falls back to GDT after clearing the CSJ timeout and polling.
        // When CSJ was already the fallback, the screen leaves through next().
        if (adOpen && !useGDT){
            handler.removeCallbacksAndMessages(null);
            initGDTSplash();
        } else {
            next();
        }
    }

    private void LOGI(String msg){
        // Every log from all three ad paths uses the "GDT" tag.
        Log.i(TAG, msg);
    }
}
