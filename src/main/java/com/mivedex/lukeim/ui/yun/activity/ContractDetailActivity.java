/*
 * Shows one cloud contract, fetched by the id passed in the intent, and lets the current user act
 * on it depending on its status and on whether they are its sender or executor. onCreate binds the
 * views and calls initView, which starts getYunData. The success callback stores yunDetailBean,
 * fills the text fields, starts the countdown and reveals the buttons that fit the status. Each
 * click goes through onClick, usually via a confirmation dialog, to confirmYun, completeYun or
 * cancelOrBreakYun; each posts a request and, on success, updates the status text and buttons and
 * posts an EventBus notice. The send button instead stores a chat message built from yunDetailBean
 * and opens the chat screen.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.YunDetailBean;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.message.InstantMessageFriendActivity;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.TextViewCountDownTimerUtils;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SelectionFrame;
import com.mivedex.lukeim.view.SkinTextView;
import com.xuan.xuanhttplibrary.okhttp.HttpUtils;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * 云合同详情页面
 */
public class ContractDetailActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder when ButterKnife.bind runs in onCreate, and set back to
     * null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_serial)
    TextView tvSerial;
    @Bind(R.id.tv_initiator)
    TextView tvInitiator;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_content_value)
    TextView tvContentValue;
    @Bind(R.id.tv_countdown)
    TextView tvCountdown;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_confirm_time)
    TextView tvConfirmTime;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.btn_break)
    Button btnBreak;
    @Bind(R.id.btn_send)
    Button btnSend;
    /**
     * Created at most once, by startTimer, and cancelled and cleared in onDestroy.
     */
    private TextViewCountDownTimerUtils countDownTimer; // 倒计时

    /**
     * Read from the "yunId" intent extra in initView and sent as contractId by every request on
     * this page.
     */
    private String yunId;
    /**
     * Assigned only when the detail load succeeds; until then it stays null, and every contract
     * action checks it before sending anything.
     */
    private YunDetailBean yunDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_contract_detail);
        getSupportActionBar().hide();
        // setContentView has to come before binding, because the binder searches the inflated
        // layout; binding in turn has to precede initView, which uses tvTitleCenter.
        ButterKnife.bind(this);
        initView();

    }

    public void initView() {
        yunId = getIntent().getStringExtra("yunId");

        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint773);

        getYunData();

    }

    private void getYunData() {
        // Both callbacks dismiss this dialog before any other check, so it closes even when the
        // page is already finishing.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(mContext).accessToken);
        params.put("contractId", yunId);

        HttpUtils.get().url(CoreManager.requireConfig(mContext).QueryCloudContractById)
                .params(params)
                .build()
                .execute(new BaseCallback<YunDetailBean>(YunDetailBean.class) {

                    @Override
                    public void onResponse(ObjectResult<YunDetailBean> result) {
                        DialogHelper.dismissProgressDialog();
                        // The response can arrive after the user has left the page; returning here
                        // keeps it from touching views of a finishing or destroyed activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // Only a result code of 1 with non-null data counts as success; any other
                        // result shows the server's message instead.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            yunDetailBean = result.getData();
                            tvSerial.setText(result.getData().getId());// 合同ID
                            tvInitiator.setText(result.getData().getSenderName());// 发起人名称
                            tvName.setText(result.getData().getExecutorName());// 执行人名称
                            tvPhone.setText(result.getData().getExecutorPhone());// 执行人电话
                            // The due date, creation time and confirm time arrive as timestamp
                            // strings and are formatted with DateUtils.stampToDate3.
                            tvEndTime.setText(DateUtils.stampToDate3(result.getData().getExecutorDueDate()));// 超期完成时间
                            tvContentValue.setText(result.getData().getContractContent());// 合同内容
                            tvCreateTime.setText(DateUtils.stampToDate3(result.getData().getAddTime()));// 创建时间
                            tvConfirmTime.setText(DateUtils.stampToDate3(result.getData().getExecutorConfirmTime()));// 确认时间

                            // 合同倒计时
                            long contract = Long.parseLong(result.getData().getExecutorDueDate());
                            // The due date parsed just above is treated as epoch milliseconds and
                            // compared with the device clock. For example, a due value of
                            // 1,000,000 with a current time of 400,000 leaves 600,000 ms for the
                            // timer.
                            long currentTime = new Date().getTime();
                            long timeLeft = contract - currentTime;
                            // A due date at or before now shows the expired text and starts no
                            // timer, so startTimer never receives zero or a negative span.
                            if (timeLeft <= 0) {
                                tvCountdown.setText(getString(R.string.hint827));
                            } else {
                                startTimer(contract - currentTime);
                            }

                            // Status codes 2 to 5 map to executing, completed, cancelled and
                            // terminated. Any value other than 0 to 5 leaves tvState unchanged and
                            // makes no button visible here.
                            switch (result.getData().getContractStatus()) {
                                case 0:
                                    tvState.setText(getString(R.string.hint803));// 合同状态
                                    // Status 0 shows only the send button, whichever user is
                                    // viewing.
                                    btnSend.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    tvState.setText(getString(R.string.hint804));// 合同状态
                                    // The sender sees only a cancel button, restyled white on an
                                    // orange shape. The executor sees cancel plus confirm, with
                                    // cancel in its layout style. If the user is both sender and
                                    // executor, both blocks run.
                                    if (result.getData().getSenderId().equals(coreManager.getSelf().getUserId())) {
                                        btnCancel.setVisibility(View.VISIBLE);// 取消合同
                                        btnCancel.setTextColor(getResources().getColor(R.color.white));
                                        btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_orange_solid));
                                    }

                                    if (result.getData().getExecutorId().equals(coreManager.getSelf().getUserId())) {
                                        btnCancel.setVisibility(View.VISIBLE);// 拒绝合同
                                        btnConfirm.setVisibility(View.VISIBLE);// 确认合同
                                    }

                                    break;
                                case 2:// 执行中
                                    tvState.setText(getString(R.string.hint805));// 合同状态
                                    btnBreak.setVisibility(View.VISIBLE);// 终止合同
                                    btnComplete.setVisibility(View.VISIBLE);// 完成合同
                                    // Cancel and confirm are hidden explicitly here, so an
                                    // executing contract offers only break and complete.
                                    btnCancel.setVisibility(View.GONE);
                                    btnConfirm.setVisibility(View.GONE);

                                    break;
                                case 3:// 已完成
                                    tvState.setText(getString(R.string.hint806));// 合同状态

                                    break;
                                case 4:// 已取消
                                    tvState.setText(getString(R.string.hint807));// 合同状态

                                    break;
                                case 5:// 已终止
                                    tvState.setText(getString(R.string.hint808));// 合同状态

                                    break;
                            }

                        } else {
                            // A failed load leaves yunDetailBean null, so later actions show the
                            // hint820 toast instead of sending requests.
                            ToastUtil.showToast(ContractDetailActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error likewise leaves yunDetailBean unchanged.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ContractDetailActivity.this);
                    }
                });
    }

    /**
     * 取消合同或终止合同
     *
     * @param type 4:取消合同；5:终止合同
     */
    private void cancelOrBreakYun(int type) {

        // Requires a loaded contract with a sender id, because the flag below compares that id
        // with the current user.
        if (yunDetailBean == null || TextUtils.isEmpty(yunDetailBean.getSenderId())) {
            ToastUtil.showToast(this, getString(R.string.hint820));
            return;
        }

        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(mContext).accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // Sent as text: "4" comes from the cancel button and "5" from the break button.
        params.put("operationType", type + "");
        // flag is "1" when the current user is the contract's sender and "2" otherwise;
        // completeYun applies the same rule.
        params.put("flag", yunDetailBean.getSenderId().equals(coreManager.getSelf().getUserId()) ? "1" : "2");
        params.put("contractId", yunId);

        HttpUtils.get().url(CoreManager.requireConfig(mContext).cancelledOrBreakCloudContract)
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {

                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        // The server's message is shown on success and failure alike.
                        ToastUtil.showToast(ContractDetailActivity.this, result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            // The page is updated locally to the cancelled or terminated text
                            // without reloading, and all four action buttons are hidden; btnSend
                            // is left as it was.
                            tvState.setText(type == 4 ? getString(R.string.hint807) : getString(R.string.hint808));
                            btnBreak.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);
                            btnComplete.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);

                            // Other screens learn of the change only through this notice, and it
                            // is posted only after a successful result.
                            operateYun();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ContractDetailActivity.this);
                    }
                });
    }

    /**
     * 确认合同
     */
    private void confirmYun() {

        if (yunDetailBean == null || TextUtils.isEmpty(yunDetailBean.getSenderId())) {
            ToastUtil.showToast(this, getString(R.string.hint820));
            return;
        }

        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(mContext).accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        // Unlike cancel and complete, confirmation sends no flag, since the sender/executor split
        // is not passed to this request.
        params.put("contractId", yunId);

        HttpUtils.get().url(CoreManager.requireConfig(mContext).modifyCloudContractConfirm)
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {

                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        ToastUtil.showToast(ContractDetailActivity.this, result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            tvState.setText(getString(R.string.hint805));
                            // The confirm time comes from the response's currentTime, formatted
                            // with stampToDate4, rather than from a fresh detail load.
                            tvConfirmTime.setText(DateUtils.stampToDate4(result.getCurrentTime()));
                            // These buttons end up in the same state that getYunData sets up for
                            // status 2.
                            btnBreak.setVisibility(View.VISIBLE);
                            btnComplete.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);

                            operateYun();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ContractDetailActivity.this);
                    }
                });

    }

    /**
     * 完成合同
     */
    private void completeYun() {

        if (yunDetailBean == null || TextUtils.isEmpty(yunDetailBean.getSenderId())) {
            ToastUtil.showToast(this, getString(R.string.hint820));
            return;
        }

        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", CoreManager.requireSelfStatus(mContext).accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("contractId", yunId);
        // flag is "1" for the contract's sender and "2" for anyone else, matching
        // cancelOrBreakYun.
        params.put("flag", yunDetailBean.getSenderId().equals(coreManager.getSelf().getUserId()) ? "1" : "2");

        HttpUtils.get().url(CoreManager.requireConfig(mContext).completedCloudContract)
                .params(params)
                .build()
                .execute(new BaseCallback<String>(String.class) {

                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        ToastUtil.showToast(ContractDetailActivity.this, result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            // A completed contract keeps no action buttons, so all four are hidden
                            // after success.
                            tvState.setText(getString(R.string.hint806));
                            btnBreak.setVisibility(View.GONE);
                            btnComplete.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.GONE);
                            btnConfirm.setVisibility(View.GONE);

                            operateYun();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(ContractDetailActivity.this);
                    }
                });

    }

    /**
     * Stores the contract as a local chat message and then opens the chat screen on it. It reads
     * yunDetailBean through toMapData, so onClick checks that the contract is loaded before
     * calling this.
     */
    private void sendContract() {
        String mLoginUserId = coreManager.getSelf().getUserId();

        ChatMessage message = new ChatMessage();
        // The message carries the contract as JSON in its object id, built from toMapData.
        message.setType(30);
        message.setObjectId(JSON.toJSONString(toMapData()));
        // The packet id is a random UUID with its dashes removed, which gives 32 hex characters;
        // it is passed on as messageId so the chat screen can find the saved message.
        message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());

        // The message is saved under the fixed peer id "10010", the same id given below as
        // fromUserId.
        boolean success = ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, "10010", message);
        if (success) {
            Intent intent = new Intent(this, InstantMessageFriendActivity.class);
            intent.putExtra("fromUserId", "10010");
            intent.putExtra("sendYun", true);
            intent.putExtra("messageId", message.getPacketId());
            startActivity(intent);
            // The detail page closes once the chat screen has been started.
            finish();
        } else {
            // If saving fails, the user stays on this page with a toast, and nothing is opened.
            Toast.makeText(mContext, "数据封装失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the payload for the sent message. Both id and contractId hold the contract's id,
     * senderId is the current user rather than the stored sender, and the due date is stored as
     * formatted text rather than a timestamp.
     */
    private Map<String, String> toMapData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("senderId", coreManager.getSelf().getUserId());
        params.put("id", yunDetailBean.getId());
        params.put("contractId", yunDetailBean.getId());
        params.put("senderName", yunDetailBean.getSenderName());
        params.put("contractType", "1");
        params.put("executorName", yunDetailBean.getExecutorName());
        params.put("executorPhone", yunDetailBean.getExecutorPhone());
        params.put("executorDueDate", DateUtils.stampToDate3(yunDetailBean.getExecutorDueDate()));
        params.put("contractContent", yunDetailBean.getContractContent());
        params.put("executorId", "");
        params.put("executorType", "0");
        return params;
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer before the views are unbound stops it from running on against
        // tvCountdown after the page closes.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
        // Unbinding clears all bound view fields; a request callback that arrives later returns
        // early through its isFinishing/isDestroyed check.
        ButterKnife.unbind(this);
    }


    /**
     * The confirm, cancel, complete and break buttons each open a SelectionFrame and call their
     * request only from confirmClick; choosing cancel in the dialog leaves the page unchanged. The
     * send button skips the dialog but applies the same loaded-contract check here, because
     * sendContract has none of its own.
     */
    @OnClick({R.id.iv_title_left, R.id.btn_confirm, R.id.btn_cancel, R.id.btn_complete, R.id.btn_break, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_confirm:
                SelectionFrame frame = new SelectionFrame(this);
                frame.setSomething(getString(R.string.hint814), getString(R.string.hint819),
                        new SelectionFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {

                            }

                            @Override
                            public void confirmClick() {
                                confirmYun();
                            }
                        });
                frame.show();
                break;
            case R.id.btn_cancel:
                SelectionFrame frame1 = new SelectionFrame(this);
                frame1.setSomething(getString(R.string.hint815), getString(R.string.hint813),
                        new SelectionFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {

                            }

                            @Override
                            public void confirmClick() {
                                // Code 4 is the cancel operation, which also serves as the
                                // executor's reject button.
                                cancelOrBreakYun(4);
                            }
                        });
                frame1.show();
                break;
            case R.id.btn_complete:
                SelectionFrame frame2 = new SelectionFrame(this);
                frame2.setSomething(getString(R.string.hint821), getString(R.string.hint826),
                        new SelectionFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {

                            }

                            @Override
                            public void confirmClick() {
                                completeYun();
                            }
                        });
                frame2.show();
                break;
            case R.id.btn_break:
                SelectionFrame frame3 = new SelectionFrame(this);
                frame3.setSomething(getString(R.string.hint818), getString(R.string.hint817),
                        new SelectionFrame.OnSelectionFrameClickListener() {
                            @Override
                            public void cancelClick() {

                            }

                            @Override
                            public void confirmClick() {
                                // Code 5 is the break operation.
                                cancelOrBreakYun(5);
                            }
                        });
                frame3.show();
                break;
            case R.id.btn_send:
                if (yunDetailBean == null || TextUtils.isEmpty(yunDetailBean.getSenderId())) {
                    ToastUtil.showToast(this, getString(R.string.hint820));
                    return;
                }
                sendContract();
                break;
        }
    }

    /**
     * 通知云合同操作成功
     */
    private void operateYun() {
        // Subscribers match on the "operateYunSuccess" text; confirm, complete, cancel and break
        // each post it after a successful result.
        EventBus.getDefault().post(new EventNotice("operateYunSuccess"));
    }

    /**
     * 倒计时
     *
     * @param time 剩余毫秒数
     */
    public void startTimer(long time) {
        // Only the first call creates and starts a timer; later calls are ignored, so passing a
        // new span does not restart the countdown.
        if (countDownTimer == null) {
            countDownTimer = new TextViewCountDownTimerUtils(tvCountdown, time, 990);
            countDownTimer.start();
        }
    }

}
