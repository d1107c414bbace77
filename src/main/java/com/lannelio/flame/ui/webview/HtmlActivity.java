package com.lannelio.flame.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannelio.flame.R;
import com.lannelio.wooui.activity.WooActivity;

import app.dispatch.DispatchRunnable;

/**
 * In-app web page: terms, privacy policy and the pay provider's pages. A page that asks for a
 * "upi://" url keeps it in payUrl and lets the user pick a UPI app (DispatchRunnable type 11);
 * other non-web schemes go to the system.
 */
public class HtmlActivity extends WooActivity<HtmlViewModel, Object> {
    public static final String EXTRA_URL = "url";
    /**
     * Request code of the UPI app opened from the chooser popup.
     */
    public static final int UPI_PAY_REQUEST = 1001;

    /**
     * The last upi:// url the page asked for; null until the page asks for one.
     */
    public String payUrl;
    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Started from the application context (UrlLauncher), the page needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Returns true when the url was handled here instead of loading it in the WebView.
     */
    public boolean handleUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("upi://")) {
            payUrl = url;
            webView.post(new DispatchRunnable(this, 11));
            return true;
        }
        // intent:, market:, tel: and the like are for other apps; without one the link does nothing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the UPI app: the payment is over either way, and the page closes.
        if (requestCode == UPI_PAY_REQUEST) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
