/*
 * Hosts the promotion page in a WebView. The page is loaded with the user's token and id, and an
 * "android" JavaScript bridge (AndroidtoJs) is attached. A native share panel offers QQ, WeChat,
 * copy-link and scroll-to-top items. The web view client keeps navigation on the promotion site
 * and sends other http(s) links out with an ACTION_VIEW intent. Web file uploads run in stages:
 * the chrome client stores the page's callback, showChoose offers camera or gallery, and
 * onActivityResult hands the chosen Uri to whichever callback is pending and then clears it.
 * Dismissing the dialog or pressing a key answers it with null.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.ShareSdkHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.AndroidBug5497Workaround;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PromoteActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.wv_content)
    WebView wvContent;
    /**
     * Base URL of the promotion site. The page URLs below are built from it, and
     * shouldOverrideUrlLoading uses it to decide which links stay in the app.
     */
    private String testPath = AppConfig.supr_url;
    /**
     * Both page URLs end in "?", so query parameters are appended directly, e.g. "userId=42".
     */
    private String mUrl = testPath + "pages/shareRegister/mainActivity.html?";
    private String shareUtl = testPath + "pages/shareRegister/register.html?";
    /**
     * A request URL that contains this marker is answered with the app asset named by the text
     * after it.
     */
    private static final String INJECTION_TOKEN = "**injection**";
    private String awesomeUrl = testPath + "";

    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1; // 拍照回调标识
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2; // 选择本地图库回调标识
    private static final int REQUEST_CODE_CROP_PHOTO = 3; // 裁剪后图片回调标识

    public static String FLOATING_WINDOW_URL;
    /**
     * Pending upload callback for the older openFileChooser path, which takes a single Uri.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * Pending upload callback for onShowFileChooser, which takes an array of Uris. When both are
     * set, this one is answered first.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Set by takePhoto before the camera starts. onActivityResult reads it for a capture, because
     * the result uses this stored Uri rather than the returned intent.
     */
    private Uri mNewPhotoUri;
    private File mCurrentFile;

    /*分享组件面板*/
    @Bind(R.id.sy_wx)
    LinearLayout msy_wx;
    @Bind(R.id.sy_py)
    LinearLayout msy_py;
    @Bind(R.id.sy_qq)
    LinearLayout msy_qq;
    @Bind(R.id.sy_mdm)
    LinearLayout msy_mdm;
    @Bind(R.id.sy_fz)
    LinearLayout msy_fz;
    @Bind(R.id.share_layout)
    LinearLayout mshare_layout;
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    private ShareUiListener mIUiListener;

    @OnClick({R.id.sy_wx, R.id.sy_py, R.id.sy_qq, R.id.sy_fz, R.id.sy_mdm})
    public void sayHi(View view) {
        switch (view.getId()) {
            case R.id.sy_qq:/*qq*/
                Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "友福同享");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "分享给你,不玩你吃亏");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUtl + "userId=" + coreManager.getSelf().getUserId());
                // mTencent is created in onCreate, and onActivityResult forwards results to it,
                // which is how this listener hears the share outcome.
                mTencent.shareToQQ(PromoteActivity.this, params, new ShareUiListener());
                break;
            case R.id.sy_wx: /*微信*/
                ShareSdkHelper.shareWechat(PromoteActivity.this, "友福同享", "分享给你,不玩你吃亏", shareUtl + "userId=" + coreManager.getSelf().getUserId(), null);
                break;
            case R.id.sy_py: /*朋友圈*/
                ShareSdkHelper.shareWechatMoments(PromoteActivity.this, "友福同享", "分享给你,不玩你吃亏", shareUtl + "userId=" + coreManager.getSelf().getUserId(), null);
                break;
            case R.id.sy_fz: /*复制*/
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(shareUtl + "userId=" + coreManager.getSelf().getUserId());
                Toast.makeText(PromoteActivity.this, getString(R.string.tip_copied_to_clipboard), Toast.LENGTH_SHORT).show();
                break;
            case R.id.sy_mdm:/*面对面*/
                wvContent.scrollTo(0, 0);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        ButterKnife.bind(this);
        AndroidBug5497Workaround.assistActivity(this);
        getSupportActionBar().hide();
        // Created before initWebView so the QQ share button has a client as soon as the page is
        // shown.
        mTencent = Tencent.createInstance(APP_ID, this.getApplicationContext());
        initWebView();

    }

    /**
     * 初始化时设置webView 参数
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);

        // Removes JavaScript interfaces under these names, so page script sees only the "android"
        // bridge added below.
        wvContent.removeJavascriptInterface("searchBoxjavaBridge_");
        wvContent.removeJavascriptInterface("accessibility");
        wvContent.removeJavascriptInterface("accessibilityTraversal");
        wvContent.setWebContentsDebuggingEnabled(false);

        settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content settings exist only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Uses cached resources whenever they exist, even stale ones, and goes to the network
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        // The bridge is added before loadUrl so the first page can already call window.android.
        wvContent.addJavascriptInterface(new AndroidtoJs(this, wvContent, mUrl, coreManager), "android");
        // The first page gets credentials in its query, e.g. mUrl + "token=abc&userId=42".
        wvContent.loadUrl(mUrl + "token=" + coreManager.getSelfStatus().accessToken + "&userId=" + coreManager.getSelf().getUserId());
        wvContent.setWebViewClient(new webViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Starts from the default response and replaces it only when a valid injected
                // asset opens.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // Serve the asset named after the injection token as JavaScript
                if (url != null && url.contains(INJECTION_TOKEN)) {
                    // Takes everything after the marker as the asset path, e.g.
                    // ".../x**injection**js/a.js" gives "js/a.js".
                    String assets = url.substring(url.indexOf(INJECTION_TOKEN) + INJECTION_TOKEN.length(), url.length());
                    if (!isAssetName(assets)) {
                        return response;
                    }
                    try {
                        // The stream is handed to the WebResourceResponse, which the WebView reads
                        // from. If opening fails, the default response is returned.
                        InputStream is = getAssets().open(assets);
                        response = new WebResourceResponse("application/javascript", "UTF8", is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return response;
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's document title becomes the native title bar text.
                tvTitleCenter.setText(title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                super.onPermissionRequest(request);
            }

            // These openFileChooser overloads carry no @Override. Older WebView versions call them
            // by name, and each one leads to the two-argument form, which stores the callback and
            // opens the chooser dialog.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadFile = uploadMsg;
                showChoose();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                Toast.makeText(PromoteActivity.this, "上传文件/图片", Toast.LENGTH_SHORT).show();
                openFileChooser(uploadMsg, "");
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {

                // A newer chooser request replaces any pending one, so the earlier callback is
                // answered with null first and is not left waiting.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }

                mUploadCallbackAboveL = filePathCallback;

                showChoose();
                // Returning true tells the WebView that the app will answer filePathCallback
                // later, from onActivityResult or cancelFilePathCallback.
                return true;
            }

        });
    }

    /**
     * Accepts a relative asset path unless it is null or empty, or has a ".." segment split on
     * either slash: "js/a.js" passes, while "../x" and "a\..\b" fail.
     */
    private static boolean isAssetName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String segment : name.split("[/\\\\]")) {
            if (segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    private void showChoose() {
        // Each of the three dialog outcomes must end with the pending upload callback answered:
        // camera and gallery answer it through onActivityResult, and dismiss answers it directly.
        WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {

            @Override
            public void onCameraClick() {
                takePhoto();
            }

            @Override
            public void onXiangCeClick() {
                selectPhoto();

            }

            @Override
            public void onDismissClick() {
                cancelFilePathCallback();
            }

        });
    }

    /**
     * 打开文件夹
     */
    private void selectPhoto() {
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    /**
     * 调用照相机
     */
    private void takePhoto() {
        // The output Uri is stored before the camera intent starts, because the capture result is
        // read from this field.
        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(this, CameraUtil.MEDIA_TYPE_IMAGE);
        CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    /**
     * Answers one pending callback with null and clears it, preferring the array form. Clearing it
     * lets a later result find nothing left to answer.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        } else if (mUploadFile != null) {
            mUploadFile.onReceiveValue(null);
            mUploadFile = null;
        }
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
            mshare_layout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press, not only back, answers a pending upload callback with null before the key
        // is handled.
        cancelFilePathCallback();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvContent.canGoBack()) {
            wvContent.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The WebView's resume and pause follow the activity's, so page timers and media pause
        // while it is hidden.
        wvContent.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        wvContent.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears its history, then detaches the view from its parent before
        // destroy. The field is set to null afterwards, so the check guards against a second pass.
        if (wvContent != null) {
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvContent.clearHistory();
            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }

    private void openShareWindow() {
        Log.d("sy_test", "进行分享操作");
        mshare_layout.setVisibility(View.VISIBLE);
    }

    private void showShareView() {
    }

    /**
     * Every in-page navigation comes through here first, and the share panel is hidden on each
     * one.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mshare_layout.setVisibility(View.GONE);
            Log.w("OverrideUrlLoading", "进行重定向操作：" + url);
            // Schemes other than http and https are swallowed, e.g. "tel:123" is neither loaded
            // nor opened.
            if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                Log.w("OverrideUrlLoading", "不支持的协议：" + url);
                return true;
            }
            // 推广站点以外的网页交给浏览器打开，不在带有 android 接口的页面里加载
            if (!url.startsWith(testPath)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // On the share-code page the native share panel is shown as the page loads.
            if (url.contains("shareCode.html")) {
                openShareWindow();
            }
            // Returning true after loading the URL directly keeps the navigation inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.equals(shareUtl)) {
                Log.e("PromoteActivity:", "loadingurl=" + url);
                showShareView();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e("PromoteActivity:", "error:=" + error.toString());
        }
    }

    /*分享回调*/
    private class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.d("sy_test", "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("sy_test", "分享失败");
        }

        @Override
        public void onCancel() {
            Log.d("sy_test", "分享取消");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Tencent client first so that QQ share outcomes reach ShareUiListener.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
        // 拍照或相册选图的结果交给网页的上传回调
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO || requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            // A cancelled or failed result gives null. A capture gives the stored mNewPhotoUri,
            // and a gallery pick gives the intent's data, or null if there is no intent.
            Uri uri = resultCode != RESULT_OK ? null
                    : requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO ? mNewPhotoUri : data == null ? null : data.getData();
            // The pending callback receives the result and is then cleared, so it is answered only
            // once; a null uri becomes a null array for the newer form.
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
                mUploadCallbackAboveL = null;
            } else if (mUploadFile != null) {
                mUploadFile.onReceiveValue(uri);
                mUploadFile = null;
            }
        }
    }
}
