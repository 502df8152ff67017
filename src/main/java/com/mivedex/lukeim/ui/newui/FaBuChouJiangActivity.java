/*
 * Screen for publishing a three-tier prize draw for a room. The user types the first, second and
 * third prize counts and a rule, and picks an end time from a dialog wheel picker. Tapping the
 * title-bar release button validates each input in turn, throttles repeat taps, then sends
 * everything as a GET request. On success it returns the created draw's id to the caller under
 * result code 110 and closes. The text the picker writes into tv_time is parsed back into epoch
 * seconds, so formatting and parsing share one pattern.
 */
package com.mivedex.lukeim.ui.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.FaBuZhuanPanBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FaBuChouJiangActivity extends BaseActivity {
    @Bind(R.id.et_yidengjiang)
    EditText et_yidengjiang;
    @Bind(R.id.et_erdengjiang)
    EditText et_erdengjiang;
    @Bind(R.id.et_sandengjiang)
    EditText et_sandengjiang;

    @Bind(R.id.et_guize)
    EditText et_guize;
    @Bind(R.id.tv_time)
    TextView tv_time;

    /**
     * Last text written by the picker into tv_time.
     */
    private String data = "";
    private TimePickerView pvCustomTime;
    private String roomId;
    /**
     * Static, so the throttle window is shared by every instance of this screen, not reset per
     * launch.
     */
    private static long lastClickTime;
    /**
     * Milliseconds.
     */
    private static final int MIN_DELAY_TIME = 5000;  // 5s


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_choujiang);
        // Must run after setContentView, because the bound views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title_center);
        mTvTitle.setText(getString(R.string.hint195));
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_right = (TextView) findViewById(R.id.tv_title_right);
        tv_right.setText(getString(R.string.circle_release));
        tv_right.setTextColor(getResources().getColor(R.color.blue2));

        // Read from the launching intent and sent as the "roomId" parameter.
        roomId=getIntent().getStringExtra("roomId");

        // The picker is built once here; toTime() only shows it, so it must exist before the time
        // row can be tapped.
        initCustomTimePicker();
    }

    /**
     * Returns true when less than five seconds have passed since the previous call, and always
     * records the current time. With calls at 0, 3000 and 7000 ms, the second is fast (3000 <
     * 5000). The third is also fast (4000 since 3000), because a rejected call still moves
     * lastClickTime.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @OnClick(R.id.tv_title_right)
    public void toChouJiang() {
        // Checks run in order; the first failing field shows its toast and returns, so no request
        // is sent until all pass.
        String yidengjiang = et_yidengjiang.getText().toString();
        if (isBadCount(yidengjiang)) {
            ToastUtil.showToast(this, getString(R.string.hint256));
            return;
        }
        String erdengjiang = et_erdengjiang.getText().toString();
        if (isBadCount(erdengjiang)) {
            ToastUtil.showToast(this, getString(R.string.hint256));
            return;
        }
        String sandengjiang = et_sandengjiang.getText().toString();
        if (isBadCount(sandengjiang)) {
            ToastUtil.showToast(this, getString(R.string.hint256));
            return;
        }

        String time = tv_time.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(this, getString(R.string.hint242));
            return;
        }
        String guize = et_guize.getText().toString();
        if (TextUtils.isEmpty(guize)) {
            ToastUtil.showToast(this, getString(R.string.hint255));
            return;
        }
        // Placed after validation, so taps rejected for bad input do not start the five-second
        // window.
        if (isFastClick()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId());
        params.put("firstPrize", yidengjiang);
        params.put("secondPrize", erdengjiang);
        params.put("thirdPrize", "" + sandengjiang);
        params.put("rule", "" + guize);
        // If the time text cannot be parsed, the stack trace is printed, endTime is left out of
        // the map, and the request still goes out.
        try {
            params.put("endTime", "" + dateToStamp(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        params.put("roomId", "" + roomId);
        // Params are sent with the token and user id from coreManager; the response body is mapped
        // to FaBuZhuanPanBean.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().CHOUJIANG)
                .params(params)
                .build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<FaBuZhuanPanBean>(FaBuZhuanPanBean.class) {

            @Override
            public void onResponse(ObjectResult<FaBuZhuanPanBean> result) {
                // A result code of 1 counts as success; any other code shows the server's message
                // and keeps the screen open.
                if (result.getResultCode() == 1) {
                    Intent intent=new Intent();
                    intent.putExtra("id",""+result.getData().getId());
                    // The caller receives the new draw's id as the string extra "id" with result
                    // code 110.
                    setResult(110,intent);
                    finish();
                } else {
                    ToastUtil.showToast(FaBuChouJiangActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                MyApplication.mRoomKeyLastCreate = "compatible";
                ToastUtil.showErrorNet(mContext);
            }
        });

    }

    @OnClick(R.id.ll_time)
    public void toTime() {
        pvCustomTime.show();
    }

    @SuppressLint("WrongConstant")
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from ten years back to five years ahead of now, with the
        // wheels starting at the current time.
        startDate.add(Calendar.YEAR, -10);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 5);

        SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDateDay = null;
        try {
            curDateDay = formatDay.parse(formatDay.format(new Long((System.currentTimeMillis() / 1000 + 1800) * 1000)));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Called via returnData(); the formatted text becomes both the displayed value and
                // the input later parsed by dateToStamp.
                data = getTime(date);
                tv_time.setText(data);
            }
        })
                .setDividerColor(-1)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() delivers the wheel selection to onTimeSelect;
                                // dismiss() then closes the dialog. Cancel only dismisses, so
                                // tv_time keeps its previous text.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setGravity(Gravity.CENTER)
                .build();
    }

    /**
     * Accepts only a positive int. An empty string, "0" or "-3" is bad; "abc", " 5" or a value
     * beyond the int range throws NumberFormatException and is also bad; "5" passes.
     */
    private static boolean isBadCount(String s) {
        try {
            return "".equals(s) || Integer.valueOf(s) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // This pattern must match the one in dateToStamp, or the text in tv_time will fail to
        // parse when publishing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        return format.format(date);
    }

    public String dateToStamp(String e) throws ParseException {
        String stamp = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        Date eDate = simpleDateFormat.parse(e);
        long l = eDate.getTime();
        // Integer division drops milliseconds; for example, 123456789 ms becomes "123456" seconds.
        // The parse uses the device's default time zone.
        stamp = String.valueOf(l / 1000);
        return stamp;
    }


}
