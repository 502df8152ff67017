/*
 * Shows a continuous sign-in cash reward screen, and the activity's network requests run in a
 * chain from each previous callback. On create it loads the activity info, which sets activityId,
 * fills the texts and banner and then requests the user's sign-in state for that id. That response
 * sets days and isSignIn and then loads the reward records, which rebuild the adapter's backing
 * list as five calendar slots. A sign tap is allowed only while isSignIn is 0, and a successful
 * sign posts to the server, shows a dialog with the last banner image, and refreshes the same
 * state and records.
 */
package com.mivedex.lukeim.ui.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.SignAdapter;
import com.mivedex.lukeim.bean.ActivityInfo;
import com.mivedex.lukeim.bean.RewardRecord;
import com.mivedex.lukeim.bean.SignInfo;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.tool.WebViewActivity;
import com.mivedex.lukeim.util.DateFormatUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignMoneyActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.gv_calendar)
    GridView gvCalendar;
    @Bind(R.id.iv_sign)
    ImageView ivSign;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;
    @Bind(R.id.banner_ad)
    Banner bannerAd;
    @Bind(R.id.tv_lianxu)
    TextView tv_lianxu;

    /**
     * Stays 0 until the activity-info response sets it, and is then appended as a path segment by
     * both the sign-in info request and the sign request.
     */
    private int activityId;
    private SignAdapter adapter;

    /**
     * Shared with SignAdapter as its data, so every change here is followed by
     * notifyDataSetChanged to redraw the grid.
     */
    List<SignInfo> list = new ArrayList<>();
    /**
     * Holds the server's flag, and onViewClicked calls sign() only when it is 0.
     */
    private int isSignIn = 0;
    /**
     * Path suffix appended to both the activity-info URL and the reward-record URL.
     */
    private String activityType = "/1";
    /**
     * Continuous sign-in days from the latest response; it decides how many reward records are
     * shown and the signId given to each slot.
     */
    private int days;
    /**
     * URL of the last image after sorting by sort order, passed to the success dialog, and null if
     * the activity had no images.
     */
    private String dialogAdImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_money);
        // Binding must come before any field use, because the adapter setup and the callbacks
        // below touch the bound views.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        //设置Gridview的adapter
        adapter = new SignAdapter(list, this);
        // The adapter is attached before the first request, so later notifyDataSetChanged calls
        // redraw the grid.
        gvCalendar.setAdapter(adapter);
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        Log.e("ActivityInfo:", coreManager.getConfig().ACTIVITY_INFO + activityType);

        // 获取连续签到的活动信息
        Log.d("sy_test", "活动接口" + coreManager.getConfig().ACTIVITY_INFO + activityType);
        // Asynchronous GET, and the callback fills the views and starts the next request in the
        // chain.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().ACTIVITY_INFO + activityType).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<ActivityInfo>(ActivityInfo.class) {
            @Override
            public void onResponse(ObjectResult<ActivityInfo> result) {
                Log.d("sy_test", "获取活动信息");
                if (result.getResultCode() == 1) {
                    Log.d("sy_test", "活动信息获取成功");
                    // The id read here is used by the sign-in info request that closes this branch
                    // and by later sign taps.
                    activityId = result.getData().getActivity().getActivityId();
                    // 活动开始时间与结束时间
                    String date1 = DateFormatUtil.formatDate(Long.parseLong(result.getData().getActivity().getStartTime()));
                    String date2 = DateFormatUtil.formatDate(Long.parseLong(result.getData().getActivity().getEndTime()));
                    tvTime.setText("活动时间：" + date1 + "-" + date2);

                    // The day difference is only logged and is not shown on screen.
                    String str = DateFormatUtil.TimeDifference(date1, date2);
                    Log.d("sy_test", "相差天数" + str + "天，赢" + result.getData().getTotalMinMoney() + "-" + result.getData().getTotalMaxMoney() + "元现金红包");

                    // The number of days in the headline is the size of the rule list, so five
                    // rules give five days, followed by the min and max totals.
                    String a = "<font>连续签到" + result.getData().getActivityRuleList().size() + "天，赢" +
                            result.getData().getTotalMinMoney() + "-" + result.getData().getTotalMaxMoney() + "元现金红包</font>";
                    tv_lianxu.setText(Html.fromHtml(a));

                    if (result.getData().getActivity().getDescription() != null) {
                        tvDescribe.setVisibility(View.VISIBLE);
                        //规则描述
                        String website = "";
                        // The description is split on the full-width semicolon and each part is
                        // followed by a line break; for example "A；B" becomes "A<br>B<br>" inside
                        // one paragraph.
                        String[] parts = result.getData().getActivity().getDescription().split("；");
                        for (int i = 0; i < parts.length; i++) {
                            website += parts[i] + "<br style='line-height:20px'>";
                        }
                        String xx = "<p" + "  style='line-height:20px' >" + website + "</p>";
                        tvDescribe.setText(Html.fromHtml(xx));
                    } else {
                        tvDescribe.setVisibility(View.GONE);
                    }

                    // The banner is set up only when images exist, and otherwise dialogAdImgUrl
                    // stays null.
                    if ((result.getData().getActivityImgList() != null) && (result.getData().getActivityImgList().size() > 0)) {
                        initImg(result.getData().getActivityImgList());
                    }

                    //获取签到信息
                    obtianSignInfo("/" + activityId);

                } else {
                    Log.d("sy_test", "活动信息获取失败");
                    Toast.makeText(SignMoneyActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(SignMoneyActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    List<String> images = new ArrayList<>();

    /**
     * Sorts the list in place by ascending sort value, puts every image except the last into the
     * banner and keeps the last for the sign-success dialog. For example, three images with sort
     * values 1, 2 and 3 put images 1 and 2 in the banner and use image 3 in the dialog, and a
     * single image leaves the banner empty.
     */
    private void initImg(final List<ActivityInfo.ActivityImgListBean> list) {
        Collections.sort(list, new Comparator<ActivityInfo.ActivityImgListBean>() {
            @Override
            public int compare(ActivityInfo.ActivityImgListBean o1, ActivityInfo.ActivityImgListBean o2) {
                return Integer.compare(o1.getSort(), o2.getSort());
            }
        });

        //初始化图片资源，最后一张用作签到成功弹窗的广告图
        for (int i = 0; i < list.size() - 1; i++) {
            images.add(list.get(i).getImgUrl());
        }

        dialogAdImgUrl = list.get(list.size() - 1).getImgUrl();

        //设置图片加载器
        bannerAd.setImageLoader(new GlideImageLoader(this)).setImages(images).start();

        //设置点击监听
        bannerAd.setOnBannerListener((OnBannerListener) position -> {
            Intent intent = new Intent(SignMoneyActivity.this, WebViewActivity.class);
            intent.putExtra("url", list.get(position).getJumpUrl());
            intent.putExtra("title", "null");
            startActivity(intent);
        });
    }

    /**
     * Returns true for a null activity or one that is finishing or already destroyed, so image
     * loads are skipped once the screen is going away.
     */
    public static boolean isDestroy(Activity mActivity) {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Banner image loader that uses the context the banner passes in, not the stored activity.
     */
    public static class GlideImageLoader extends ImageLoader {

        private Activity mActivity;

        public GlideImageLoader(final Activity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The context is cast to Activity, so this works only when the banner lives in an
            // Activity, and the path must be a String for the URI parse.
            if (!isDestroy((Activity) context)) {
                com.bumptech.glide.Glide.with(context).load(path)
                        .into(imageView);
                imageView.setImageURI(Uri.parse((String) path));
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            // Fresco must be initialized before a SimpleDraweeView is created, so this runs before
            // each banner view is built.
            Fresco.initialize(context);
            SimpleDraweeView draweeView = new SimpleDraweeView(context);
            return draweeView;
        }
    }

    @OnClick({R.id.iv_sign, R.id.iv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on sign starts the request only when the user has not signed today, and
            // otherwise it does nothing.
            case R.id.iv_sign:
                if (isSignIn == 0) {
                    sign();
                }
                break;
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    /**
     * 获取签到信息
     *
     * @param path 活动ID路径
     */
    private void obtianSignInfo(final String path) {
        // Sends the token, the user id and type "1", and the activity id travels in the path.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("type", "1");

        Log.d("sy_test", "获取签到信息接口=" + coreManager.getConfig().SIGN_INFO + params.toString());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().SIGN_INFO + path).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<SignInfo>(SignInfo.class) {
            @Override
            public void onResponse(ObjectResult<SignInfo> result) {
                Log.d("sy_test", "签到信息获取成功-----1");
                // A result of 1 with data updates the total, the day count and the sign button
                // image, then loads the reward records for the new day count.
                if (result.getResultCode() == 1) {
                    if (result.getData() != null) {
                        Log.d("sy_test", "签到信息获取成功-----2连续签到：" + result.getData().getContinuousDays());
                        // 红包总金额 totalRedPacketMoney
                        tvMoney.setText(String.valueOf(result.getData().getTotalRedPacketMoney()));
                        // 是否签到 0：未签到 1：已签到
                        isSignIn = result.getData().getIsSignIn();
                        days = result.getData().getContinuousDays();
                        tvDay.setText(days + "");
                        getExcitingRewardRecord(activityType, days);

                        if (isSignIn == 0) {
                            ivSign.setBackgroundResource(R.mipmap.icon_sign);
                        } else {
                            ivSign.setBackgroundResource(R.mipmap.icon_issigned);
                        }
                    }
                } else if (result.getResultCode() == 0) {
                    // A result of 0 shows zero days and adds five placeholder slots with money
                    // -10000, appended without clearing the list first.
                    tvDay.setText("0");
                    ivSign.setBackgroundResource(R.mipmap.icon_sign);

                    for (int i = 0; i < 5; i++) {
                        SignInfo signInfo = new SignInfo();
                        signInfo.setTodayRedPacketMoney(-10000);
                        list.add(signInfo);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("sy_test", "签到信息获取失败-----2");
                ToastUtil.showNetError(SignMoneyActivity.this);
            }
        });
    }

    /**
     * Rebuilds the five grid slots from the server's reward records. The first days % 5 records
     * are read, reversed and placed from the left, and the remaining slots get -10000; every slot
     * gets signId days / 5. For example, days 7 reads 2 records, fills slots 0 and 1 and gives
     * each slot signId 1, and days 10 reads none and gives five placeholders with signId 2.
     */
    private void getExcitingRewardRecord(String activityType, final int days) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("type", "1");

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().GETACTIVITYRECORD + activityType).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {

            @Override
            public void onResponse(ObjectResult<String> result) {
                try {
                // The whole result is re-parsed as JSON and its "data" field is read as a raw
                // string, and a missing field returns early with the list left as it was.
                String data = com.alibaba.fastjson.JSON.parseObject(result.toString()).getString("data");
                if (data == null) {
                    return;
                }
                // An empty array gives five placeholders with the current signId.
                if (!data.equals("[]")) {
                    List<RewardRecord> rewardRecordList = new ArrayList<>();
                    rewardRecordList.clear();
                    JSONArray jsonArray = new JSONArray(data);

                    for (int i = 0; i < days % 5; i++) {
                        // getJSONObject throws JSONException when the array has fewer than days %
                        // 5 entries, and because the catch comes before list.clear(), the grid
                        // keeps its previous contents.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RewardRecord rewardRecord = new RewardRecord();
                        rewardRecord.setRewardAmount(jsonObject.getString("rewardAmount"));
                        rewardRecordList.add(rewardRecord);
                    }

                    //翻转列表，从左到右显示
                    Collections.reverse(rewardRecordList);

                    list.clear();
                    for (int a = 0; a < 5; a++) {
                        if (a < rewardRecordList.size()) {
                            SignInfo signInfo = new SignInfo();
                            // An empty or unparsable amount becomes 0 through convertToDouble's
                            // default.
                            signInfo.setTodayRedPacketMoney(convertToDouble(rewardRecordList.get(a).getRewardAmount(), 0));
                            signInfo.setSignId(days / 5);
                            list.add(signInfo);
                        } else {
                            SignInfo signInfo = new SignInfo();
                            signInfo.setTodayRedPacketMoney(-10000);
                            signInfo.setSignId(days / 5);
                            list.add(signInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    for (int b = 0; b < 5; b++) {
                        SignInfo signInfo = new SignInfo();
                        signInfo.setTodayRedPacketMoney(-10000);
                        signInfo.setSignId(days / 5);
                        list.add(signInfo);
                    }
                    adapter.notifyDataSetChanged();
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d("sy_test", "获取签到奖励记录成功" + result.toString());

            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("sy_test", "获取签到奖励记录失败");
                ToastUtil.showNetError(SignMoneyActivity.this);
            }
        });
    }


    /**
     * 签到接口
     */
    private void sign() {
        // Posts the sign-in for activityId. On success it updates the total and shows the dialog
        // with today's amount and the ad image, then refreshes isSignIn, days, the records and the
        // button the same way obtianSignInfo does.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("type", "1");

        Log.d("sy_test", "签到接口" + coreManager.getConfig().NEWQIANDAO + params.toString());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post().url(coreManager.getConfig().NEWQIANDAO + "/" + activityId).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<SignInfo>(SignInfo.class) {
            @Override
            public void onResponse(ObjectResult<SignInfo> result) {
                if (result.getResultCode() == 1) {
                    //签到赠送明细 todayRedPacketMoney
                    // 红包总金额 totalRedPacketMoney
                    tvMoney.setText(String.valueOf(result.getData().getTotalRedPacketMoney()));
                    WinDialog.toSignSuccess(SignMoneyActivity.this, String.valueOf(result.getData().getTodayRedPacketMoney()),
                            dialogAdImgUrl, coreManager);
                    // 是否签到 0：未签到 1：已签到
                    isSignIn = result.getData().getIsSignIn();

                    days = result.getData().getContinuousDays();
                    tvDay.setText(days + "");
                    getExcitingRewardRecord(activityType, days);

                    if (isSignIn == 0) {
                        ivSign.setBackgroundResource(R.mipmap.icon_sign);
                    } else {
                        ivSign.setBackgroundResource(R.mipmap.icon_issigned);
                    }
                } else {
                    // Any result code other than 1 shows the server's message and leaves the state
                    // unchanged.
                    ToastUtil.showToast(SignMoneyActivity.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.d("sy_test", "签到异常");
                ToastUtil.showNetError(SignMoneyActivity.this);
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the screen is visible, started here and stopped in onStop.
        bannerAd.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bannerAd.stopAutoPlay();
    }


    /**
     * 字符串转Double，为空或无法解析时返回默认值
     */
    public static double convertToDouble(String value, double defaultValue) {
        // Null or empty input and any parse failure return defaultValue; for example "1.5" gives
        // 1.5, and "abc" gives 0 when the default is 0.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
