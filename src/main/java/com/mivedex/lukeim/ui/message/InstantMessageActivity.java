package com.mivedex.lukeim.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 转发给好友：要转发的是链接（extra "url"、"title"、"text"）或邀请海报（extra "IS_REFERER"，
 * 图片在 Constants.refererPosterName）；在好友列表里选一个好友发给他
 */
public class InstantMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_instant_message);
        setTitle(R.string.share_to_friend);
        String url = getIntent().getStringExtra("url");
        TextView content = findViewById(R.id.tv_content);
        content.setText(getIntent().getBooleanExtra("IS_REFERER", false) ? getString(R.string.invite_share_pic)
                : (TextUtils.isEmpty(url) ? "" : url));
        ListView friends = findViewById(R.id.lv_friends);
        friends.setEmptyView(findViewById(R.id.tv_empty));
    }
}
