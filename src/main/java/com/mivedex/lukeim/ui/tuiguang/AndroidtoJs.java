package com.mivedex.lukeim.ui.tuiguang;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.me.redpacket.UpdatePayPasswordActivity;
import com.mivedex.lukeim.ui.newui.SignMoneyActivity;
import com.mivedex.lukeim.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Methods marked with JavascriptInterface can be called from page script once an instance is added
 * to a WebView. Each one either starts another screen from the held activity or acts on the held
 * WebView.
 */
public class AndroidtoJs {
    private Activity activity;
    private CoreManager coreManager;
    private WebView mWebView;
    /**
     * URL that connectUrl reloads and goRisk checks for emptiness; it is set only in the
     * constructor.
     */
    private String murl;

    public AndroidtoJs(Activity activity, WebView mWebView, String murl, CoreManager coreManager) {
        this.activity = activity;
        this.mWebView = mWebView;
        this.murl = murl;
        this.coreManager = coreManager;
    }


    //JS调用android的方法
    @JavascriptInterface //JS获取安卓方法，必须带这个comment
    public void idAuth(String key) {
        System.out.println("JS调用了idAuth方法");
        //打开实名认证界面
        activity.startActivity(new Intent(activity, CertificationActivity.class));
    }

    @JavascriptInterface
    public void idAuth() {
        // Lets script call idAuth with no argument by passing an empty key, so both forms open the
        // same screen.
        idAuth("");
    }

    @JavascriptInterface
    public void showSignPage(){
        activity.startActivity(new Intent(activity, SignMoneyActivity.class));
    }

    @JavascriptInterface //JS获取安卓方法，必须带这个comment
    public void showAuthPage() {
        //打开实名认证界面
        activity.startActivity(new Intent(activity, CertificationActivity.class));
    }


    // 根据js需求来进行添加对应的方法

    /**
     * 重连
     */
    @JavascriptInterface
    public void connectUrl() {

        // Script interface calls arrive off the UI thread, so loadUrl is posted to the WebView's
        // thread instead of being called directly.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(murl);
            }
        });

    }


    /**
     * 打开网络链接
     */
    @JavascriptInterface
    public void goRisk() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty URL shows a failure toast and returns before any event is
                // posted.
                if (TextUtils.isEmpty(murl)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.tip_notification_open_url_failed));
                    return;
                }

                // Subscribers to EventNotice on the default EventBus handle the "web" tag; this
                // class only posts it.
                EventBus.getDefault().post( new EventNotice("web") );
            }
        });
    }

    /**
     * 关闭WebView界面
     */
    @JavascriptInterface
    public void terminalProcess() {
        // Finishes the activity passed in at construction, whatever page made the call.
        activity.finish();
    }

    @JavascriptInterface
    public void changePPwd(){
        // Starts the screen without waiting for a result, like the other page-opening calls.
        activity.startActivity(new Intent(activity,UpdatePayPasswordActivity.class));
    }


}
