/*
 * Shows a short compose screen for posting to the user's own life circle, with a preview of a
 * shared link. onCreate reads the extras once into fields, prefills the text box and shows the
 * link. publish checks that there is something to post, then sends the text, title, URL and access
 * token to CIRCLE_MSG_ADD. A progress dialog is shown while the request runs and is dismissed on
 * both success and failure. Only result code 1 closes the screen.
 */
package com.mivedex.lukeim.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 发到生活圈：写几句话，连同分享来的链接（extra "url"、"title"、"text"，可没有）发到自己的生活圈
 */
public class ShareLifeCircleActivity extends BaseActivity {
    private EditText mContent;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops when super.onCreate has already finished the activity, so no layout is built for a
        // screen that is closing.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_share_life_circle);
        setTitle(R.string.share_to_circle);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mContent = findViewById(R.id.et_content);
        mContent.setText(getIntent().getStringExtra("text"));
        TextView link = findViewById(R.id.tv_link);
        // The preview is empty when there is no URL. When both a title and a URL are present, the
        // title goes on the line above the URL: title T and URL U show as "T\nU".
        link.setText(TextUtils.isEmpty(url) ? "" : (TextUtils.isEmpty(title) ? "" : title + "\n") + url);
        findViewById(R.id.btn_send).setOnClickListener(v -> publish());
    }

    private void publish() {
        String text = mContent.getText().toString().trim();
        // A post needs either text or a link. Text made only of whitespace counts as empty because
        // of the trim above.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, R.string.share_circle_empty);
            return;
        }
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("text", text);
        // Title and URL are null when their extras were absent, and they go into the parameters as
        // they are.
        params.put("title", title);
        params.put("url", url);
        HttpUtils.post().url(coreManager.getConfig().CIRCLE_MSG_ADD).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        // On any code other than 1 the server's message is shown and the screen
                        // stays open, so the user can send again.
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(ShareLifeCircleActivity.this, R.string.share_circle_success);
                            finish();
                        } else {
                            ToastUtil.showToast(ShareLifeCircleActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ShareLifeCircleActivity.this);
                    }
                });
    }
}
