/*
 * Shows the invitation screen: on creation it hides the action bar, binds the click handlers,
 * makes the back arrow finish the activity, and requests the user's invitation data with their
 * access token and user id. A reply with result code 1 and non-null data fills the invite code and
 * an image value, which the share button later passes to WinDialog. The record button opens
 * MyTuiGuangJLActivity.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TuiGuangBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TuiGuangActivity extends BaseActivity {
    /**
     * Both values start empty and change only when the request succeeds, so a share tap before the
     * reply arrives, or after it fails, passes empty strings to the dialog.
     */
    String tuiguangId = "";
    String tuiguangImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguang);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().TuiGuangData)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<TuiGuangBean>(TuiGuangBean.class) {
                    @Override
                    public void onResponse(ObjectResult<TuiGuangBean> result) {
                        // Any other result code, or a null payload, keeps the earlier values and
                        // shows an error toast.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            tuiguangId = result.getData().getMyInviteCode();
                            tuiguangImg = result.getData().getAppUploader();
                        } else {
                            ToastUtil.showErrorData(TuiGuangActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure the fields also stay as they were.
                        ToastUtil.showNetError(TuiGuangActivity.this);
                    }
                });
    }

    @OnClick(R.id.iv_fenxiang)
    public void toFenXiang() {
        WinDialog.showTuiGuangDialog(TuiGuangActivity.this, tuiguangImg, tuiguangId);
    }

    @OnClick(R.id.iv_jilu)
    public void toJiLu() {
        startActivity(new Intent(TuiGuangActivity.this, MyTuiGuangJLActivity.class));
    }

}
