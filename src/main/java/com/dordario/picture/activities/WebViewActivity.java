/*
 * Shows a web page in a WebView: the intent's "title" labels the header until the page reports its
 * own title, the "url" extra is loaded, and a progress bar is visible from page start to page
 * finish. Back steps through the page history before closing the screen, and page script can call
 * a JavaScript object named Android.
 */
package com.dordario.picture.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordario.picture.R;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressBar = findViewById(R.id.web_progressBar);
        textView = findViewById(R.id.web_text);
        String title = getIntent().getStringExtra("title");
        textView.setText(title);

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled so pages can run scripts and reach the interface added next under
        // the name Android.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JSInterface(),"Android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                textView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress arrives in the range 0 to 100.
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        String urlPath = getIntent().getStringExtra("url");
        webView.loadUrl(urlPath);

        ImageButton backBtn = findViewById(R.id.web_back);
        backBtn.setOnClickListener((v)->{
            finish();
        });

    }

    @Override
    public void onBackPressed() {
        // With history, back loads the previous page; only at the first page does it close the
        // screen.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing true also removes the disk cache files, not only the in-memory cache.
        webView.clearCache(true);
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    public class JSInterface{

        @JavascriptInterface
        public void joinQQGroup(String key, String url) {
            Intent intent = new Intent();
            intent.setData(Uri
                    .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+key));
            try {
                startActivity(intent);
            } catch (Exception e) {
                // 无法打开手Q时改用浏览器打开
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // equalsIgnoreCase accepts "HTTP" as well; a url with no scheme, such as a
                // relative path, fails both checks.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    intent2.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(intent2);
                }
            }
        }
    }
}
