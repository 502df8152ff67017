/*
 * Shows the lock details for a person or a room and starts the appeal flow from there. initView
 * reads reason, content, phone and type from the intent and fills the labels by type: 1 loads the
 * reported person from the server through PersonRequest, 2 splits an "@"-separated room string,
 * and 3 shows a person with no id. The next button carries the matching content and phone to
 * ConfirmPhoneActivity, and the tip link opens H5Activity. Like ConfirmPhoneActivity, it finishes
 * on a "close" EventNotice.
 */
package com.mivedex.lukeim.ui.complain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.ReportReasonBean;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.H5Activity;
import com.mivedex.lukeim.ui.login.Register1Activity;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LockReasonActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;

    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_id_value)
    TextView tv_id_value;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_name_value)
    TextView tv_name_value;
    @Bind(R.id.tv_type_value)
    TextView tv_type_value;
    @Bind(R.id.tv_reason)
    TextView tv_reason;

    @Bind(R.id.tv_reason_value)
    TextView tv_reason_value;

    @Bind(R.id.submit_btn)
    Button mNextBtn;

    @Bind(R.id.tv_tip)
    TextView mTip;

    /**
     * These are intent extras. type decides how the labels are filled and what the next button
     * forwards; it defaults to 0, which fills no labels and forwards the same way as type 1.
     */
    private int type;
    private String reason;
    private String content;
    private String phone;

    public LockReasonActivity() {
        // 登录时账号被锁定也从这里进入：此时还没有登录用户
        noLoginRequired();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_reason);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        reason = getIntent().getStringExtra("reason");
        content = getIntent().getStringExtra("content");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type",0);
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setText(getResources().getString(R.string.hint388));
        // Type 1 sets only the id label here; the values arrive when PersonRequest answers.
        if(type==1){
            tv_id.setText(getString(R.string.hint378,getString(R.string.people)));
            PersonRequest();
        }else if(type==2){
            tv_id.setText(getString(R.string.hint378,getString(R.string.room)));
            tv_name.setText(getString(R.string.hint393));
            // content must hold at least two "@"-separated parts here and three once the next
            // button is pressed: with "a@b@c" the id shows a, the name shows b, and the button
            // forwards c.
            tv_id_value.setText(content.split("@")[0]);
            tv_name_value.setText(content.split("@")[1]);
            tv_type_value.setText(getString(R.string.hint391));
            tv_reason_value.setText(reason);
        }else if(type==3){
            tv_id.setText(getString(R.string.hint378,getString(R.string.people)));
            tv_name.setText(getString(R.string.hint382));
            // Type 3 has no id to show, so a dash fills that slot and content is shown as the
            // name.
            tv_id_value.setText("--");
            tv_name_value.setText(content);
            tv_type_value.setText(getString(R.string.hint392));
            tv_reason_value.setText(reason);
        }
        // The tip opens H5Activity with the hint417 title and the configured YINSI_TIAOKUAN URL.
        mTip.setOnClickListener(v ->{
            Intent intent = new Intent(this,H5Activity.class);
            intent.putExtra("title",getResources().getString(R.string.hint417));
            intent.putExtra("url",coreManager.getConfig().YINSI_TIAOKUAN);
            startActivity(intent);
        });


        // 下一步按钮
        mNextBtn.setOnClickListener(v -> {
            if (Register1Activity.isFastClick()) {
                return;
            }
            // Types 2 and 3 take the phone from the saved login_zhanghao preference rather than
            // the phone extra. Type 1 and any other value forward the id currently shown, which
            // PersonRequest fills in, together with the phone extra.
            Intent intent = new Intent(this,ConfirmPhoneActivity.class);
            if(type==3){
                intent.putExtra("content",content);
                intent.putExtra("phone",PreferenceUtils.getString(this,"login_zhanghao"));
            }else if(type ==2){
                intent.putExtra("content",content.split("@")[2]);
                intent.putExtra("phone",PreferenceUtils.getString(this,"login_zhanghao"));
            }else{
                intent.putExtra("content",tv_id_value.getText().toString());
                intent.putExtra("phone",phone);
            }

            intent.putExtra("type",type);
            startActivity(intent);
        });
    }
    /**
     * Fetches the reported person for the phone extra from USER_REPORT_REASON and fills the four
     * value labels. A null data body, a result code other than 1 and a network error each close
     * the screen: the first with a data-error toast, the second with the server's message and the
     * last without a message.
     */
    private void PersonRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("telephone",phone);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_REPORT_REASON)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<ReportReasonBean>(ReportReasonBean.class) {
                    @Override
                    public void onResponse(ObjectResult<ReportReasonBean> result) {
                        DialogHelper.dismissProgressDialog();
                        // tv_id_value is null only after ButterKnife.unbind in onDestroy, so a
                        // response that arrives after the screen has closed is dropped here.
                        if (tv_id_value == null) {
                            return;
                        }
                        if (result.getResultCode() == 1) {
                            if(result.getData()!=null){
                                tv_id_value.setText(result.getData().getUserId());
                                tv_name_value.setText(result.getData().getNickName());
                                tv_type_value.setText(getString(R.string.hint390));
                                tv_reason_value.setText(result.getData().getReportTypeContent());
                            }else{
                                ToastUtil.showToast(LockReasonActivity.this,getString(R.string.simple_data_error));
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(LockReasonActivity.this, result.getResultMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        finish();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice notice) {
        // This matches ConfirmPhoneActivity's handler, so one "close" post also closes this lock
        // screen beneath the phone screen.
        if (notice.getNotice().equals("close")) {
            finish();
            Log.e(TAG, "手机界面收到了");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
