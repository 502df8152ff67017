package com.mivedex.lukeim.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.complain.WebBlackActivity;

/**
 * 网页界面：标题为 extra "title"，加载 extra "url"；网站在配置的黑名单上时改为打开黑名单提示界面
 */
public class H5Activity extends BaseActivity {

    public H5Activity() {
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        ConfigBean.WebsiteBlack webBlack = findWebBlack(url);
        if (webBlack != null) {
            Intent intent = new Intent(this, WebBlackActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("webBlack", webBlack);
            startActivity(intent);
            finish();
            return;
        }
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    /**
     * 黑名单上与该网址同一网站（主机名相同）的一项，没有则为 null
     */
    private ConfigBean.WebsiteBlack findWebBlack(String url) {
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
