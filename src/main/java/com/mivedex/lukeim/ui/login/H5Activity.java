/*
 * Shows a web page without requiring login, taking its title and address from the "title" and
 * "url" extras and loading the page into a WebView built in code.
 */
package com.mivedex.lukeim.ui.login;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 网页界面：标题为 extra "title"，加载 extra "url"
 */
public class H5Activity extends BaseActivity {

    public H5Activity() {
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // Once a WebViewClient is set, links followed in the page load inside this WebView and not
        // in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
