/*
 * Opens a URL in a full-screen WebView with JavaScript on and the JSInterface bridge attached.
 * Links on the start page's host stay in the WebView; others are handed to the system as view
 * intents.
 */
package com.dratavan.cutesound.ui.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavan.cutesound.base.BaseActivity;

/** Shows a web page of the app (rules, ranks, real-name verification, ...). */
public class CommonWebViewActivity extends BaseActivity {
    private static final String KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        String startUrl = getIntent().getStringExtra(KEY_URL);
        final String startHost = startUrl == null ? null : Uri.parse(startUrl).getHost();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Hosts are compared ignoring case, so a link whose host differs only in case
                // stays in the WebView. A subdomain goes out, as does a tel: link, which has no
                // host. With no start URL, every link goes out.
                if (startHost != null && startHost.equalsIgnoreCase(uri.getHost())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException ignored) {
                }
                // If no app handles the intent, the link is dropped and the page stays as it is.
                return true;
            }
        });
        // The page reaches the app through JSInterface ("web端与android交互的接口") as window.android.
        webView.addJavascriptInterface(new JSInterface(this, webView), "android");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
