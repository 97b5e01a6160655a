/*
 * Robolectric tests for the settings screen, the in-app web page and the feedback form. Each test
 * builds its activities, clicks views by id and checks the intents started, the text shown or
 * whether the activity finishes.
 */
package com.dordario.picture.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.picture.R;
import com.perfectgames.ui.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings, the agreement pages and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity pops the oldest intent not yet read, so each tap reads only what its
     * own click started; the result is null if the click started nothing.
     */
    private static Intent tap(SettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsOpensAgreementsFeedbackAndIcp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_settings).performClick();
        // Builds settings from the very intent main started, so any extras main passes reach it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        Intent user = tap(settings, R.id.more_setting_user);
        assertEquals(WebViewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        assertEquals(PrivacyDialog.getUserUrl(), user.getStringExtra("url"));
        Intent privacy = tap(settings, R.id.more_setting_privacy);
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(PrivacyDialog.getPrivacyUrl(), privacy.getStringExtra("url"));
        assertEquals(AdviseActivity.class.getName(), tap(settings, R.id.more_setting_feed).getComponent().getClassName());
        // The filing entry opens an ACTION_VIEW intent on the same URL as SDK.ICP_URL.
        Intent icp = tap(settings, R.id.btn_icp);
        assertEquals(Intent.ACTION_VIEW, icp.getAction());
        assertEquals("https://beian.miit.gov.cn/", icp.getDataString());

        settings.findViewById(R.id.more_setting_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndWalksHistoryBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("url", PrivacyDialog.getUserUrl());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        TextView header = page.findViewById(R.id.web_text);
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("用户协议", header.getText().toString());
        assertEquals(PrivacyDialog.getUserUrl(), shadowOf(webView).getLastLoadedUrl());
        // Feeding a title to the chrome client checks that the header switches to the page's own
        // title, replacing the one from the intent.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "页面标题");
        assertEquals("页面标题", header.getText().toString());

        // Two history entries leave one step back. The first back press goes back inside the
        // WebView and keeps the page open; the second finds no history left and finishes the page.
        shadowOf(webView).pushEntryToHistory(PrivacyDialog.getUserUrl());
        shadowOf(webView).pushEntryToHistory(PrivacyDialog.getPrivacyUrl());
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void joinQQGroupFallsBackToTheBrowserForWebUrlsOnly() {
        // With checkActivities on, starting an intent that no activity resolves fails. That makes
        // the fake browser registered below the only handler of https VIEW intents.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "about:blank");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // JSInterface is an inner class, so it is created on the page instance and called directly
        // here, without JavaScript.
        WebViewActivity.JSInterface js = page.new JSInterface();

        // Only the fake browser resolves this https link, so the started intent is a plain VIEW of
        // the same URL.
        js.joinQQGroup("key", "https://qm.qq.com/group");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://qm.qq.com/group", opened.getDataString());

        // A non-web scheme starts nothing at all.
        js.joinQQGroup("key", "intent://group");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void feedbackNeedsMoreThanThreeCharacters() {
        // Checks the boundary. Three characters get a red toast and the screen stays open; four
        // get a green toast and the screen finishes. The colours are read from the ColorDrawable
        // background that Util.showToast sets on its TextView.
        AdviseActivity advise = Robolectric.setupActivity(AdviseActivity.class);
        EditText content = advise.findViewById(R.id.advise_context);
        content.setText("abc");
        advise.findViewById(R.id.advise_submit).performClick();
        assertEquals("输入内容过短!", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.rgb(0xD3, 0x2F, 0x2F), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertFalse(advise.isFinishing());

        content.setText("abcd");
        advise.findViewById(R.id.advise_submit).performClick();
        assertEquals("感谢您的建议！", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.rgb(0x38, 0x8E, 0x3C), ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor());
        assertTrue(advise.isFinishing());
    }
}
