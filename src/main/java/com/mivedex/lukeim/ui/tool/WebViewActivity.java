/*
 * Loads a URL in a WebView with JavaScript enabled. If the URL's host matches an entry in the
 * configured website blacklist, the screen instead forwards the URL and that entry to
 * WebBlackActivity and closes itself. The "name" extra sets the title, and without it the page's
 * own title is shown once loading finishes.
 */
package com.mivedex.lukeim.ui.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.complain.WebBlackActivity;

/**
 * 网页：加载 extra "url"，标题为 extra "name"（没有时为网页的标题）；网站在配置的黑名单上时改为打开黑名单提示界面
 */
public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    /**
     * Starts the screen with only a URL, so the title later comes from the page.
     */
    public static void start(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        ConfigBean.WebsiteBlack webBlack = findWebBlack(url);
        if (webBlack != null) {
            Intent intent = new Intent(this, WebBlackActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("webBlack", webBlack);
            startActivity(intent);
            // Finishing here means Back from the blacklist screen does not return to an empty web
            // view.
            finish();
            return;
        }
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title_center);
        title.setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title is used only when the caller gave no name.
                if (getIntent().getStringExtra("name") == null) {
                    title.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 黑名单上与该网址同一网站（主机名相同）的一项，没有则为 null
     */
    private ConfigBean.WebsiteBlack findWebBlack(String url) {
        // A null URL, or one Uri parses without a host, matches no blacklist entry.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || coreManager.readConfigBean().getWebsiteBlacklist() == null) {
            return null;
        }
        for (ConfigBean.WebsiteBlack webBlack : coreManager.readConfigBean().getWebsiteBlacklist()) {
            String site = webBlack.getWebsiteUrl();
            if (site != null && host.equalsIgnoreCase(site.contains("://") ? Uri.parse(site).getHost() : site.split("/")[0])) {
                return webBlack;
            }
        }
        return null;
    }
}
