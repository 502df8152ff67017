/*
 * Edits a contract form with the initiator, the executor's name and phone, a due time picked from
 * a dialog, and the content. The form is prefilled from the signed-in user, or from an existing
 * record when an editData JSON extra is given. Save and send both validate the form and then post
 * the same parameter map to the add-or-update endpoint; the mode passed to addContract decides
 * what follows a successful reply. Save posts an addContract event and finishes. Send with a
 * friendId hands the record back to the caller, and send without one stores a local chat message
 * and opens that chat.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.YunDataBean;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.message.InstantMessageFriendActivity;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.KeyboardUtil;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SkinTextView;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class AddContractActivity extends BaseActivity {
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.initiator_edit)
    LastInputEditText initiatorEdit;

    @Bind(R.id.tv_name_edit)
    LastInputEditText tvNameEdit;
    @Bind(R.id.tv_phone_edit)
    LastInputEditText tvPhoneEdit;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_content_edit)
    LastInputEditText tvContentEdit;
    @Bind(R.id.tv_serial)
    TextView tvSerial;
    @Bind(R.id.rl_number)
    RelativeLayout rlNumber;
    @Bind(R.id.v_number_line)
    View vNumberLine;
    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * Read from the intent in initView. A non-empty value binds the record to that user as
     * executor and makes send return the result to the caller instead of opening a chat.
     */
    private String friendId;
    private User user;

    /**
     * A new picker is built on each tap of the due-time field, and only the latest one is kept
     * here.
     */
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_add_contract);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        initView();
    }

    public void initView() {

        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint773);

        user = coreManager.getSelf();
        // The three checks below overwrite one another in turn, so the nickname beats the name,
        // which beats the verified identity name; a user with both a name and a nickname sees the
        // nickname.
        if (user != null) {
            //设置发起人
            if (user.getAuthIdentDTO() != null && !TextUtils.isEmpty(user.getAuthIdentDTO().getName())) {
                initiatorEdit.setText(user.getAuthIdentDTO().getName());
            }
            if (!TextUtils.isEmpty(user.getName())) {
                initiatorEdit.setText(user.getName());
            }
            if (!TextUtils.isEmpty(user.getNickName())) {
                initiatorEdit.setText(user.getNickName());
            }

        }
        // A non-empty editData switches to edit mode. Its values replace the initiator chosen
        // above and fill every field, including the serial that toMapData sends as id and
        // contractId.
        editData = getIntent().getStringExtra("editData");
        if (!TextUtils.isEmpty(editData)) {
            YunDataBean bean = com.alibaba.fastjson.JSON.parseObject(editData, YunDataBean.class);
            tvSerial.setText(bean.getId());
            initiatorEdit.setText(bean.getSenderName());
            tvNameEdit.setText(bean.getExecutorName());
            tvPhoneEdit.setText(bean.getExecutorPhone());
            // The displayed text is what gets sent back as the due date. showDateDialog parses it
            // by fixed positions, so the picker can reopen on it only if it follows the yyyy-MM-dd
            // HH:mm:ss layout.
            tvEndTime.setText(DateUtils.stampToDate3(bean.getExecutorDueDate()));
            tvContentEdit.setText(bean.getContractContent());
        } else {
            // A new record has no serial yet, so its row and divider are hidden. tvSerial stays
            // empty, which makes toMapData send empty id fields.
            rlNumber.setVisibility(View.GONE);
            vNumberLine.setVisibility(View.GONE);
        }

        friendId = getIntent().getStringExtra("friendId");
        if (!TextUtils.isEmpty(friendId)) {
            btnSend.setText(getString(R.string.send));
        }
    }

    /**
     * Checks the required fields in screen order and stops at the first empty one with a toast
     * naming it. Text made only of spaces counts as non-empty for TextUtils.isEmpty and passes.
     */
    private boolean checkView() {
        if (TextUtils.isEmpty(initiatorEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写发起人");
            return false;
        }
        if (TextUtils.isEmpty(tvNameEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写履约人姓名");
            return false;
        }
        if (TextUtils.isEmpty(tvPhoneEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写履约人手机");
            return false;
        }
        if (TextUtils.isEmpty(tvEndTime.getText().toString())) {
            ToastUtil.showToast(this, "请选择到期时间");
            return false;
        }
        if (TextUtils.isEmpty(tvContentEdit.getText().toString())) {
            ToastUtil.showToast(this, "请填写契约内容");
            return false;
        }

        return true;
    }

    /**
     * Collects the form into request parameters. id and contractId both come from tvSerial unless
     * generateId is non-empty, in which case it replaces both: toMapData("") for a new record
     * sends empty ids, while a server-returned id is carried in both keys. The due date goes as
     * displayed text, and executorId is an empty string when no friendId came in.
     */
    private Map<String, String> toMapData(String generateId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("senderId", coreManager.getSelf().getUserId());
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("id", tvSerial.getText().toString());
        params.put("contractId", tvSerial.getText().toString());
        params.put("senderName", initiatorEdit.getText().toString());
        params.put("contractType", "1");
        params.put("executorName", tvNameEdit.getText().toString());
        params.put("executorPhone", tvPhoneEdit.getText().toString());
        params.put("executorDueDate", tvEndTime.getText().toString());
        params.put("contractContent", tvContentEdit.getText().toString());

        //如果有friendId,把用户绑定过去
        params.put("executorId", (TextUtils.isEmpty(friendId) ? "" : friendId));
        params.put("executorType", "0");

        if (!TextUtils.isEmpty(generateId)) {
            params.put("id", generateId);
            params.put("contractId", generateId);
        }

        return params;
    }

    /**
     * Opens a picker with six columns, from year down to second. The range runs from now up to an
     * upper bound in year 2100, where month index 11 is December because Calendar months count
     * from 0. The start keeps the current time of day, because set replaces only the year, month
     * and day.
     */
    private void showDateDialog(String dateTime) {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(2100, 11, 31);
        if (!TextUtils.isEmpty(dateTime)) {
            // Reads dateTime by the fixed positions of the yyyy-MM-dd HH:mm:ss layout, taking 1
            // off the month for Calendar's zero-based months. Text shorter than 19 characters, or
            // with non-digits in those places, throws.
            selectedDate.set(Integer.parseInt(dateTime.substring(0, 4)), Integer.parseInt(dateTime.substring(5, 7)) - 1, Integer.parseInt(dateTime.substring(8, 10)), Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14, 16)), Integer.parseInt(dateTime.substring(17, 19)));
        }
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Writes the picked time in the same layout the parsing above expects, so
                // reopening the picker starts at the chosen value.
                tvEndTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).setCancelText("取消").setSubmitText("确定").setContentTextSize(18).setTitleSize(20).setTitleText("")
                .setOutSideCancelable(true)
                .isCyclic(false).setTitleColor(getResources().getColor(R.color.orage))
                .setSubmitColor(getResources().getColor(R.color.orage))
                .setCancelColor(getResources().getColor(R.color.orage))
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setDate(selectedDate).setRangDate(startDate, endDate).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build();
        pvTime.show();
    }

    @OnClick({R.id.iv_title_left, R.id.btn_save, R.id.btn_send, R.id.tv_end_time})
    public void onClick(View view) {
        // Save always uses mode 2. Send uses mode 0 when a friendId came in and mode 1 otherwise.
        // Both run only after checkView passes.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.btn_save:
                if (checkView()) {
                    addContract(2);
                }
                break;
            case R.id.btn_send:
                if (checkView()) {
                    if (!TextUtils.isEmpty(friendId)) {
                        addContract(0);
                    } else {
                        addContract(1);
                    }
                }
                break;
            case R.id.tv_end_time:
                // The soft keyboard is closed before the picker appears.
                KeyboardUtil.hideSoftInput(this);
                showDateDialog(TextUtils.isEmpty(tvEndTime.getText().toString())? "":tvEndTime.getText().toString());
                break;
        }

    }

    /**
     * Raw JSON of an existing record taken from the intent; it is non-empty only in edit mode.
     */
    private String editData;

    /**
     * Posts the form built by toMapData(""), so an edit keeps its serial id and a new record sends
     * empty ids. The reply's data is then used as the record id for the follow-up step. Both
     * callbacks dismiss the progress dialog first so it does not stay on screen. A result code
     * other than 1 shows the server's message and leaves the form open.
     */
    private void addContract(int adcType) {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post()
                .url(coreManager.getConfig().AddOrUpdateCloudContract)
                .params(toMapData(""))
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            if (adcType == 1) {
                                EventBus.getDefault().post(new EventNotice("sendYunSuccess"));
                                String loginUserId = coreManager.getSelf().getUserId();
                                // Fixed recipient, used both for the stored message and for the
                                // chat that opens.
                                String toUserId = "10010";
                                ChatMessage chatMessage = new ChatMessage();
                                // A type 30 message whose objectId carries the parameter JSON with
                                // the server-returned id.
                                chatMessage.setType(30);
                                Map<String, String> map = toMapData(result.getData());
                                chatMessage.setObjectId(com.alibaba.fastjson.JSON.toJSONString(map));
                                // The packet id is a random UUID with its dashes removed, 32 hex
                                // characters, and it is also passed to the chat as messageId.
                                chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                                chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());

                                // The chat opens only if the local save succeeds; otherwise a
                                // toast reports the failure and the form stays open.
                                if (ChatMessageDao.getInstance().saveNewSingleChatMessage(loginUserId, toUserId, chatMessage)) {
                                    Intent intent = new Intent(AddContractActivity.this, InstantMessageFriendActivity.class);
                                    intent.putExtra("fromUserId", toUserId);
                                    intent.putExtra("sendYun", true);
                                    intent.putExtra("messageId", chatMessage.getPacketId());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(mContext, "数据封装失败", Toast.LENGTH_SHORT).show();
                                }
                            } else if (adcType == 2) {
                                EventBus.getDefault().post(new EventNotice("addContract"));
                                finish();
                            } else {
                                // Mode 0, sending to a friend.
                                sendYun(result.getData());
                            }
                        } else {
                            ToastUtil.showToast(AddContractActivity.this, result.getResultMsg());
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(AddContractActivity.this);
                    }
                });
    }

    /**
     * Returns the record to the caller as an objectId JSON extra with RESULT_OK, which only
     * reaches a caller that started this activity for a result. The returned id replaces the
     * serial in the map unless it is empty.
     */
    private void sendYun(String result) {
        //发布事件
        EventBus.getDefault().post(new EventNotice("sendYunSuccess"));
        Intent intent = new Intent();
        Map<String, String> map = toMapData(result);
        intent.putExtra("objectId", com.alibaba.fastjson.JSON.toJSONString(map));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the view fields that the generated binder set.
        ButterKnife.unbind(this);
    }
}
