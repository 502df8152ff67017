/*
 * Warning screen shown for a blocked website: it displays the URL passed in the intent and a
 * formatted explanation. The user can go back, or continue to LockReasonActivity with the block
 * entry's report type and website URL. It also listens on EventBus for a "close" notice, so
 * another screen can finish it; registering in onCreate is paired with unregistering in onDestroy.
 */
package com.mivedex.lukeim.ui.complain;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.ConfigBean;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 黑名单网站提示界面
 *
 */
public class WebBlackActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.btn_back)
    Button mBtnBack;
    @Bind(R.id.tv_web)
    TextView mWebUrl;
    @Bind(R.id.tv_content)
    TextView mContent;
    @Bind(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Block entry from the "webBlack" extra; the confirm button reads it, so the starting intent
     * has to carry it.
     */
    private ConfigBean.WebsiteBlack websiteBlackList;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_black);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setText(getResources().getString(R.string.hint411));

        websiteBlackList = (ConfigBean.WebsiteBlack) getIntent().getSerializableExtra("webBlack");
        url = getIntent().getStringExtra("url");
        // An empty or missing url leaves the text view with its layout default.
        if (!TextUtils.isEmpty(url)) {
            mWebUrl.setText(url);
        }
        mContent.setText(String.format(getString(R.string.hint377).toString(), getString(R.string.hint416), getString(R.string.hint414), getString(R.string.hint415)));

        mBtnBack.setOnClickListener(view -> finish());
        mBtnConfirm.setOnClickListener(view -> {
            Intent intent = new Intent(WebBlackActivity.this, LockReasonActivity.class);
            intent.putExtra("reason", websiteBlackList.getReportTypeContent());
            intent.putExtra("content", websiteBlackList.getWebsiteUrl());
            // This screen stays open after starting the next one; it is closed later by the
            // "close" event.
            intent.putExtra("type", 3);
            startActivity(intent);
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice eventNotice) {
        // Any notice other than "close" is ignored.
        if (eventNotice.getNotice().equals("close")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering stops the bus from delivering events to this finished instance.
        EventBus.getDefault().unregister(this);
    }
}
