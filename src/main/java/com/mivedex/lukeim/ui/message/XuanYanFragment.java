/*
 * Shows a day count and two declaration texts for the signed-in user and one friend, and lets the
 * user rewrite the first text. onActivityCreated reads the user id and the Friend from the host
 * activity's intent, binds the views, then requests the texts from the DayXuanYan endpoint. The
 * edit button opens a dialog prefilled with tv1's text, and the confirmed text goes to
 * sendXuanYan. sendXuanYan posts it to ADDXuanYan and updates tv1 only on success.
 */
package com.mivedex.lukeim.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.XuanYanBean;
import com.mivedex.lukeim.ui.base.EasyFragment;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class XuanYanFragment extends EasyFragment {
    /**
     * Read from the host intent's "friend" extra. If it is absent this stays null, and both
     * network methods then show an error toast instead of sending a request.
     */
    private Friend mFriend;
    TextView tv_day, tv1, tv2;
    // 编辑
    TextView tv_bianji;
    private String userId;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_xuanyan;
    }


    @Override
    protected void onActivityCreated(Bundle savedInstanceState, boolean savedInstanceStateIsEmpty) {
        // The back arrow casts the host to NewChatActivity, so this fragment must be hosted by
        // that activity.
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NewChatActivity) getActivity()).toOne();
            }
        });
        // userId and mFriend must be set before initView and initData run, because initData reads
        // both.
        userId = coreManager.getSelf().getUserId();
        Intent intent = Objects.requireNonNull(getActivity()).getIntent();
        if (intent != null) {
            mFriend = (Friend) getActivity().getIntent().getSerializableExtra("friend");
        }
        initView();
        initData();

    }

    public void initView() {
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        // The dialog starts from tv1's current text, so the user edits the loaded declaration
        // rather than a blank field.
        tv_bianji.setOnClickListener(v -> {
            String string = tv1.getText().toString();
            WinDialog.showEditDialog(getContext(), getString(R.string.hint263), string
                    , 150, new WinDialog.OnEditDiaClick() {
                        @Override
                        public void onEditClick(String txt) {
                            sendXuanYan(txt);
                        }
                    });
        });
    }

    private void initData() {
        if (mFriend == null) {
            ToastUtil.showErrorData(getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", userId);
        params.put("toUserId", mFriend.getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().DayXuanYan)
                .params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<XuanYanBean>(XuanYanBean.class) {
                    @Override
                    public void onResponse(ObjectResult<XuanYanBean> result) {
                        // Only result code 1 with non-null data changes the views. Any other reply
                        // leaves the layout's default text in place without a message.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // String.valueOf turns the day count into text before it is set.
                            tv_day.setText(String.valueOf(result.getData().getDays()));
                            // tv1 is the text the edit dialog works on and the one sendXuanYan
                            // rewrites. tv2 is only displayed.
                            tv1.setText(result.getData().getFriendsDeclaration());
                            tv2.setText(result.getData().getToFriendsDeclaration());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure the views keep their earlier text.
                        ToastUtil.showNetError(getContext());
                    }
                });
    }

    /**
     * If mFriend is null, shows an error toast without making a request.
     */
    public void sendXuanYan(String txt) {
        if (mFriend == null) {
            ToastUtil.showErrorData(getContext());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("friendsDeclaration", txt);
        // Concatenating with "" converts the id to a String, so a null id is sent as the text
        // "null".
        params.put("toUserId", mFriend.getUserId() + "");
        // This fixed value is sent with every save.
        params.put("chatRecordTimeOut", "-1");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().ADDXuanYan)
                .params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        // The screen changes only after the server accepts the text with code 1.
                        // The response body is not read.
                        if (result.getResultCode() == 1) {
                            tv1.setText(txt);
                        } else {
                            ToastUtil.showErrorData(getContext());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure tv1 keeps its old text, so the screen still matches the last
                        // saved value.
                        ToastUtil.showNetError(getContext());
                    }
                });
    }
}
