/*
 * Opened through startForResult with the friend's id and current texts, and fills both fields with
 * them. The title's save button sends the trimmed remark name and description to the server. Only
 * when the reply passes checkSuccess does it update the local friend, set RESULT_OK and close.
 */
package com.mivedex.lukeim.ui.message.single;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 给好友设置备注名与描述：保存到服务器（FRIENDS_REMARK）与本地的好友，返回 RESULT_OK
 */
public class SetRemarkActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; it is sent as toUserId to the server and also used to find
     * the local friend.
     */
    private String mFriendId;
    private EditText mRemarkEdit;
    private EditText mDescribeEdit;

    /**
     * The caller gets RESULT_OK under requestCode only after a successful save; closing any other
     * way leaves the default canceled result.
     */
    public static void startForResult(Activity ctx, String friendId, String remarkName, String describe, int requestCode) {
        Intent intent = new Intent(ctx, SetRemarkActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("remarkName", remarkName);
        intent.putExtra("describe", describe);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remark);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_center)).setText(R.string.set_remark_title);
        mFriendId = getIntent().getStringExtra("friendId");
        mRemarkEdit = findViewById(R.id.remark_edit);
        mDescribeEdit = findViewById(R.id.describe_edit);
        mRemarkEdit.setText(getIntent().getStringExtra("remarkName"));
        mDescribeEdit.setText(getIntent().getStringExtra("describe"));
        TextView save = findViewById(R.id.tv_title_right);
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed and captured before the request, so the local update writes the same value the
        // server received even if the field changes meanwhile.
        String remarkName = mRemarkEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", mFriendId);
        params.put("remarkName", remarkName);
        params.put("describe", mDescribeEdit.getText().toString().trim());
        HttpUtils.get().url(coreManager.getConfig().FRIENDS_REMARK).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        if (Result.checkSuccess(SetRemarkActivity.this, result)) {
                            // Only the remark name is written to the local friend; the description
                            // is sent to the server but not stored locally.
                            Friend friend = FriendDao.getInstance().getFriend(coreManager.getSelf().getUserId(), mFriendId);
                            // A friend missing locally is skipped, and the page still returns
                            // RESULT_OK.
                            if (friend != null) {
                                friend.setRemarkName(remarkName);
                                FriendDao.getInstance().createOrUpdateFriend(friend);
                            }
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the page stays open with its edits, so saving can be
                        // tried again.
                        ToastUtil.showErrorNet(SetRemarkActivity.this);
                    }
                });
    }
}
