/*
 * Shows one vote's details, lets the user pick options and submit a vote, and lets room roles 1
 * and 2 delete the vote. onCreate binds the views, sets up the title bar and creates both list
 * adapters. onResume then calls initData, which fetches the details and fills the shared fields
 * and lists. toTouPiao111 reads the selected options from list and sends them through toTouPiao,
 * and a successful vote calls initData again to refresh the screen. The delete path goes from the
 * confirm dialog to touPiaoDelete, which closes the activity when the server accepts.
 */
package com.mivedex.lukeim.ui.newui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.TouPiaoXuanXiang2Adapter;
import com.mivedex.lukeim.adapter.TouPiaoXuanXiangAdapter;
import com.mivedex.lukeim.bean.TouPiaoDetailsBean;
import com.mivedex.lukeim.bean.TouPiaoWListBean;
import com.mivedex.lukeim.bean.UpdateTouPiaoBean;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.CustomRoundAngleImageView;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MyListView;
import com.mivedex.lukeim.view.SelectionFrame;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TouPiaoDetailsActivity extends BaseActivity implements TouPiaoXuanXiangAdapter.MyOnClickListener {

    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.listView2)
    MyListView listView2;
    @Bind(R.id.avatar_img)
    CustomRoundAngleImageView avatar_img;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.iv_img)
    ImageView iv_img;
    @Bind(R.id.tv_piaoshu)
    TextView tv_piaoshu;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;
    @Bind(R.id.tv_toupiao)
    TextView tv_toupiao;
    @Bind(R.id.tv_type)
    TextView tv_type;

    /**
     * adapter shows the selectable options while the vote is running; adapter2 shows the options
     * once the vote has ended.
     */
    TouPiaoXuanXiangAdapter adapter;
    TouPiaoXuanXiang2Adapter adapter2;

    /**
     * Both lists are refilled from the same response by initData, so they hold the same option
     * objects.
     */
    List<TouPiaoDetailsBean.VoteOptionBean> list = new ArrayList<>();
    List<TouPiaoDetailsBean.VoteOptionBean> list2 = new ArrayList<>();

    /**
     * voteId and roomId come from the launching intent; id, status and isVote are copied from the
     * last details response and read later by toTouPiao111.
     */
    private String voteId = "";
    private String roomId = "";
    private String id = "";
    private String status = "";
    /**
     * Stays "0" until a response arrives, and toTouPiao111 only submits while it is "0".
     */
    String isVote = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toupiao_details);

        // Must run after setContentView, because the bound views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        ((TextView) findViewById(R.id.tv_title_center)).setText(getString(R.string.hint244));
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voteId = getIntent().getStringExtra("voteId");
        roomId = getIntent().getStringExtra("roomId");
        ImageView rightIv = findViewById(R.id.iv_title_right);
        rightIv.setImageResource(R.mipmap.icon_sandian);
        // A missing "role" extra defaults to 0, which hides the menu icon, so only roles 1 and 2
        // can reach the delete dialog.
        int roomRole = getIntent().getIntExtra("role", 0);
        if (roomRole == 2 || roomRole == 1) {
            rightIv.setVisibility(View.VISIBLE);
        } else {
            rightIv.setVisibility(View.GONE);
        }
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectionFrame selectionFrame = new SelectionFrame(TouPiaoDetailsActivity.this);
                selectionFrame.setSomething(null, TouPiaoDetailsActivity.this.
                        getString(R.string.hint246), new SelectionFrame.OnSelectionFrameClickListener() {
                    @Override
                    public void cancelClick() {
                    }

                    @Override
                    public void confirmClick() {

                        touPiaoDelete();
                    }
                });
                selectionFrame.show();
            }
        });

        // adapter gets its data later through setDataSource, while adapter2 keeps a reference to
        // list2 and sees the refills made in place.
        adapter = new TouPiaoXuanXiangAdapter(this, this);
        listView.setAdapter(adapter);
        adapter2 = new TouPiaoXuanXiang2Adapter(this, list2);
        listView2.setAdapter(adapter2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the details are reloaded whenever the
        // user comes back to this screen.
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("voteId", voteId);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils
                .get()
                .url(coreManager.getConfig().TOUPIAODETAILS)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<TouPiaoDetailsBean>(TouPiaoDetailsBean.class) {
                    @Override
                    public void onResponse(ObjectResult<TouPiaoDetailsBean> result) {
                        // A response counts as usable only with result code 1 and non-null data;
                        // anything else shows the error-data toast.
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            // A vote past its end time is shown as finished
                            long endTime = Long.valueOf(result.getData().getEndTime());
                            if (endTime < System.currentTimeMillis() / 1000) {
                                result.getData().setStatus(1);
                            }
                            // These are stored as strings because toTouPiao111 compares them with
                            // "0".
                            isVote = "" + result.getData().getIsVote();
                            id = result.getData().getId();
                            status = "" + result.getData().getStatus();
                            // getTime is multiplied by 1000 before formatting, whereas getEndTime
                            // is passed to stampToDate as it comes.
                            Long aLong2 = Long.valueOf(result.getData().getTime()) * 1000;
                            tv_time.setText(DateUtils.stampToDate("" + aLong2));
                            tv_end_time.setText(DateUtils.stampToDate(result.getData().getEndTime()));
                            tv_content.setText(result.getData().getTitle());
                            tv_piaoshu.setText("" + result.getData().getVotes());
                            // The image view is hidden when the image URL is an empty string;
                            // Glide still loads the URL in both cases, with pic_error as the
                            // placeholder.
                            if (!"".equals(result.getData().getImageUrl()))
                                iv_img.setVisibility(View.VISIBLE);
                            else
                                iv_img.setVisibility(View.GONE);
                            RequestBuilder gVar = (RequestBuilder) Glide.with(TouPiaoDetailsActivity.this).load(
                                    result.getData().getImageUrl()).placeholder(R.drawable.pic_error);
                            gVar.into(iv_img);

                            AvatarHelper.getInstance().displayAvatar("" + result.getData().getUserId(), avatar_img);

                            // The lists are cleared before the new options are added, so a reload
                            // replaces the old options instead of appending to them.
                            list2.clear();
                            list2.addAll(result.getData().getVoteOption());
                            list.clear();
                            list.addAll(result.getData().getVoteOption());
                            // Since both lists hold the same objects, this resets every option's
                            // selection flag after each load, including the reload after a vote.
                            for (int i = 0; i < list.size(); i++) {
                                list2.get(i).setType(false);
                                list.get(i).setType(false);
                            }

                            // The adapter also receives isVote and voteType so it can show the
                            // options to match the vote's state.
                            adapter.setDataSource(list);
                            adapter.setIsVote(result.getData().getIsVote());
                            adapter.setVoteType(result.getData().getVoteType());
                            adapter.notifyDataSetChanged();
                            adapter2.notifyDataSetChanged();

                            // Status 0 is a running vote: the selectable list and the vote button
                            // are shown. Any other status, including one forced to 1 by the
                            // end-time check above, shows only list2 and hides the button.
                            if (result.getData().getStatus() == 0) {
                                tv_type.setText(mContext.getResources().getString(R.string.hint196));
                                tv_type.setBackgroundResource(R.mipmap.icon_jinxingzhong);
                                listView.setVisibility(View.VISIBLE);
                                listView2.setVisibility(View.GONE);
                                tv_toupiao.setVisibility(View.VISIBLE);
                                // isVote 1 picks a different button label, and toTouPiao111
                                // ignores taps in that case.
                                if (result.getData().getIsVote() == 1) {
                                    tv_toupiao.setText(mContext.getResources().getString(R.string.hint200_1));
                                } else {
                                    tv_toupiao.setText(mContext.getResources().getString(R.string.hint201));
                                }

                            } else {
                                tv_type.setText(mContext.getResources().getString(R.string.hint243));
                                tv_type.setBackgroundResource(R.mipmap.icon_yijieshu);
                                listView.setVisibility(View.GONE);
                                listView2.setVisibility(View.VISIBLE);
                                tv_toupiao.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.showErrorData(TouPiaoDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (TouPiaoDetailsActivity.this != null)
                            ToastUtil.showNetError(TouPiaoDetailsActivity.this);
                    }
                });
    }

    /**
     * Sends voteId together with roomId; only a result code of 1 with non-null data closes this
     * screen.
     */
    private void touPiaoDelete() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("voteId", voteId);
        params.put("roomId", roomId);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils
                .get()
                .url(coreManager.getConfig().TOUPIAODELETE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<TouPiaoWListBean>(TouPiaoWListBean.class) {
                    @Override
                    public void onResponse(ObjectResult<TouPiaoWListBean> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            finish();
                        } else {
                            ToastUtil.showErrorData(TouPiaoDetailsActivity.this);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (TouPiaoDetailsActivity.this != null)
                            ToastUtil.showNetError(TouPiaoDetailsActivity.this);
                    }
                });
    }

    /**
     * Needed to implement the adapter's listener interface; it has no effect here.
     */
    @Override
    public void onCommentImageClick(View view, int x, int y) {

    }

    @OnClick(R.id.tv_toupiao)
    public void toTouPiao111() {

        if ("0".equals(isVote)) {
            if ("0".equals(status)) {
                String name = "";
                String xiaobian = "";

                // Walks the options in order and collects the selected ones. name gets their ids
                // joined by commas, and xiaobian gets their indices appended with no separator.
                // For example, if options 0 and 2 (ids a and c) are selected, name is "a,c" and
                // xiaobian is "02".
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType()) {
                        if ("".equals(name)) {
                            xiaobian = "" + i;
                            name = list.get(i).getId();
                        } else {
                            xiaobian += i;
                            name = name + "," + list.get(i).getId();
                        }
                    }
                }

                // With no option selected, name stays empty, so a hint toast is shown and no
                // request is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, getString(R.string.hint329));
                } else {
                    toTouPiao(id, name, xiaobian);
                }
            }
        }
    }

    /**
     * Receives the vote id from the details response, the comma-joined option ids and the index
     * string built by toTouPiao111; they are sent as voteId, optionIds and num.
     */
    public void toTouPiao(String id, String imageTxt, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("voteId", id);
        params.put("num", tag);
        params.put("optionIds", imageTxt);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils
                .get()
                .url(coreManager.getConfig().TOUPIAO)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UpdateTouPiaoBean>(UpdateTouPiaoBean.class) {

                    @Override
                    public void onResponse(ObjectResult<UpdateTouPiaoBean> result) {

                        // On success the details are reloaded through initData, which updates
                        // isVote and the button label and clears the selection flags; on failure
                        // the server's message is shown.
                        if (result.getResultCode() == 1) {
                            initData();
                        } else {
                            ToastUtil.showToast(TouPiaoDetailsActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (TouPiaoDetailsActivity.this != null)
                            ToastUtil.showNetError(TouPiaoDetailsActivity.this);
                    }
                });
    }

    @OnClick(R.id.iv_title_right_right)
    public void toDelete() {
        WinDialog.DeleteTXBtn(this, getString(R.string.hint212), getString(R.string.delete),
                new WinDialog.OnDeleteTXDiaClick() {
                    @Override
                    public void onDeleteTXClick() {
                    }
                });
    }

}
