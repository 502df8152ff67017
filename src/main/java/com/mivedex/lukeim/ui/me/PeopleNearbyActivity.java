/*
 * Shows a paged list of users near the device's current location, refreshed by pulling down and
 * extended by pulling up, and opens a user's card when a row is tapped. onCreate reads the
 * coordinates, sets up the title bar and list, then asks for page 0. The refresh and load-more
 * listeners call initDatas with a mode flag, 0 to replace and 1 to append, which requestData's
 * callback uses to choose how to merge results and which SmartRefreshLayout indicator to stop. The
 * page field is shared by the listeners and finishNearbyLoad, which rolls it back when an appended
 * page fails.
 */
package com.mivedex.lukeim.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.PeopleNearbyAdapter;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.NearSeachDialog;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 附近的人
 */

public class PeopleNearbyActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_left)
    SkinTextView tvTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.pb_title_center)
    ProgressBar pbTitleCenter;
    @Bind(R.id.iv_title_right)
    SkinImageView ivTitleRight;
    @Bind(R.id.iv_title_right_right)
    SkinImageView ivTitleRightRight;
    @Bind(R.id.tv_title_right)
    SkinTextView tvTitleRight;
    @Bind(R.id.rl_content)
    RecyclerView rlContent;
    @Bind(R.id.srf_content)
    SmartRefreshLayout srfContent;
    /**
     * Re-read before every request; the adapter only gets the values read in onCreate.
     */
    double latitude;
    double longitude;
    private NearSeachDialog nearSeachDialog;
    private String mSex;
    private PeopleNearbyAdapter mAdapter;

    /**
     * Zero-based index sent as pageIndex: refresh resets it to 0, load-more increments it before
     * requesting.
     */
    private int page = 0;

    private List<User> mUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_nearby);
        ButterKnife.bind(this);
        // Read before initRecycler because the adapter constructor takes these coordinates.
        latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        initActionBar();
        initRecycler();
        // With page at 0 and mode 0, the first response replaces the adapter's data and stops the
        // refresh indicator.
        initDatas(page, 0);
    }

    private void initRecycler() {
        mAdapter = new PeopleNearbyAdapter(latitude, longitude);
        rlContent.setLayoutManager(new LinearLayoutManager(this));
        rlContent.setAdapter(mAdapter);
        // A pull-down always starts over from page 0, dropping any pages appended so far.
        srfContent.setOnRefreshListener(refreshlayout -> {
            page = 0;
            initDatas(page, 0);
        });
        srfContent.setOnLoadMoreListener(refreshlayout -> {
            // The increment comes before the request: after pages 0 and 1 have loaded, the next
            // pull asks for pageIndex 2, and a failure undoes the increment.
            page++;
            initDatas(page, 1);
        });
        rlContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the adapter's current data, so it matches the row
                // on screen; the id reaches CardInfoActivity under the extra key "userId".
                String userId = mAdapter.getData().get(position).getUserId();
                Intent intent = new Intent(PeopleNearbyActivity.this, CardInfoActivity
                        .class);
                intent.putExtra("userId", userId);
                startActivity(intent);
            }
        });
    }

    private void initActionBar() {
        // The built-in action bar is hidden and the layout's own title views take its place,
        // filled in just below.
        getSupportActionBar().hide();
        tvTitleCenter.setText(getString(R.string.near_person));
        ivTitleRight.setImageResource(R.mipmap.icon_sandian);
    }

    /**
     * pager becomes pageIndex and i is the mode flag, passed through unchanged so the response
     * knows whether to replace or append.
     */
    public void initDatas(int pager, int i) {
        latitude = MyApplication.getInstance().getBdLocationHelper().getLatitude();
        longitude = MyApplication.getInstance().getBdLocationHelper().getLongitude();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageIndex", pager + "");
        params.put("pageSize", "20");
        // Coordinates are sent in Java's default double-to-string form, for example 39.9 becomes
        // "39.9".
        params.put("latitude", latitude + "");
        params.put("longitude", longitude + "");
        // The sex filter is sent only when mSex is non-empty; null or "" leaves the parameter out.
        if (!TextUtils.isEmpty(mSex)) {
            params.put("sex", mSex);
        }
        /**这里是获取附近的人*/
        requestData(params, i);

    }

    private void requestData(HashMap<String, String> params, int i) {
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(coreManager.getConfig().NEARBY_USER)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        // A null result or null data list goes to finishNearbyLoad without a
                        // toast, so the indicator still stops and a load-more page is rolled back.
                        if (result != null && result.getData() != null) {
                            List<User> users = result.getData();
                            switch (i) {
                                case 0://刷新
                                    // setNewData replaces the whole list, so rows from earlier
                                    // pages vanish on refresh.
                                    mAdapter.setNewData(users);
                                    srfContent.finishRefresh();
                                    break;
                                case 1://更多
                                    // addData appends the new users after the rows already shown.
                                    mAdapter.addData(users);
                                    srfContent.finishLoadMore();
                                    break;
                            }
                        } else {
                            finishNearbyLoad(i);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The application context is used for the toast, so it does not depend on
                        // this activity's window.
                        ToastUtil.showErrorNet(MyApplication.getContext());
                        finishNearbyLoad(i);
                    }
                });
    }

    /**
     * Stops the indicator the request started; for load-more (i == 1) it also undoes page++, so
     * the next pull retries the same page. For example, if page 3 fails, page goes back to 2 and
     * the next pull asks for 3 again.
     */
    private void finishNearbyLoad(int i) {
        if (i == 1) {
            page--;
            srfContent.finishLoadMore();
        } else {
            srfContent.finishRefresh();
        }
    }

    /**
     * Reached through the ViewBinder's listeners for the two title icons, and the view id chooses
     * between closing the screen and opening the search dialog.
     */
    @butterknife.OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // A new dialog is built on each tap and kept in nearSeachDialog, which tv4Click
                // later dismisses.
                nearSeachDialog = new NearSeachDialog(PeopleNearbyActivity.this, onNearSeachDialogClickListener);
                nearSeachDialog.show();
                break;
            default:
                break;
        }
    }

    NearSeachDialog.OnNearSeachDialogClickListener onNearSeachDialogClickListener =
            new NearSeachDialog.OnNearSeachDialogClickListener() {
                @Override
                public void tv1Click() {

                }

                @Override
                public void tv2Click() {

                }

                @Override
                public void tv3Click() {

                }

                @Override
                public void tv4Click() {
                    // nearSeachDialog is assigned before show, so it is set by the time a click in
                    // the dialog arrives.
                    nearSeachDialog.dismiss();
                }
            };

}
