/*
 * Shows a list of public accounts for the signed-in user. It first shows any copy cached in a
 * per-user file, then fetches up to 50 entries from the server. Each fetched entry is saved as a
 * Friend record owned by the current user, and the result replaces both the list and the cache.
 * Pull-to-refresh runs the same load again, and load-more is turned off. Tapping a row loads the
 * stored Friend for that account and opens a chat with it. onCreate has to bind the views and
 * build the adapter before initData runs, because initData writes to both.
 */
package com.mivedex.lukeim.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.OffiicalAccountsAdapter;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.FileSaveHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class OfficialAccountsActivity extends BaseActivity{
    @Bind(R.id.rl_content)
    RecyclerView srlContent;

    @Bind(R.id.srf_content)
    SmartRefreshLayout srfContent;

    @Bind(R.id.tv_title_center)
    SkinTextView mTitle;

    /**
     * Holds the list last handed to the adapter, taken either from the cache file or from the
     * server.
     */
    private OffiicalAccountsAdapter mAdapter;
    private List<User> mAccounts;
    /**
     * The signed-in user's id, which names the cache file and pairs with each account id as a
     * Friend's owner.
     */
    private String mUserid;

    private Friend mFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_accounts);
        ButterKnife.bind(this);
        // The layout has its own title bar with a centered title and a back arrow, so the platform
        // action bar is hidden.
        getSupportActionBar().hide();

        mAccounts = new ArrayList<>();
        mUserid = coreManager.getSelf().getUserId();
        initRecycler();

        initData();
    }

    private void initData(){
        // Show the cached list first, then refresh it from the server
        String json = FileSaveHelper.readCircleFileData("app_publish" + mUserid + ".txt");
        // A missing or empty cache shows nothing until the server answers.
        if (!TextUtils.isEmpty(json)) {
            mAccounts = new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<List<User>>() {
            }.getType());
            mAdapter.setNewData(mAccounts);
        }

        // The request always asks for page 0 with limit 50 and an empty keyword, so each load,
        // including a refresh, gets just the first 50 accounts.
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("page", "0");
        params.put("limit", String.valueOf(50));
        params.put("keyWorld", "");

        // The dialog opens on every load, pull-to-refresh included, and each callback below closes
        // it.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().PUBLIC_SEARCH)
                .params(params)
                .build()
                .execute(new ListCallback<User>(User.class) {
                    @Override
                    public void onResponse(ArrayResult<User> result) {
                        DialogHelper.dismissProgressDialog();
                        // With no data, the list shown from the cache stays as it is.
                        if (result.getData() == null){
                            ToastUtil.showToast(OfficialAccountsActivity.this, R.string.no_data);
                            srfContent.finishRefresh();
                            return;
                        }

                        // Every account is stored as a Friend under the current owner id, so that
                        // the item-click lookup can find it by the same owner and user id pair.
                        for (User user: result.getData()){
                            Friend friend = new Friend();
                            friend.setUserId(user.getUserId());
                            friend.setType(user.getUserType());
                            friend.setOwnerId(mUserid);
                            friend.setNickName(user.getNickName());
                            friend.setStatus(user.getStatus());
                            FriendDao.getInstance().createOrUpdateFriend(friend);
                        }

                        // The server list replaces the cached one outright, and its JSON
                        // overwrites the cache file for the next visit.
                        mAccounts = result.getData();
                        mAdapter.setNewData(mAccounts);
                        String json = new Gson().toJson(mAccounts);
                        FileSaveHelper.writeCircleFileData("app_publish" + mUserid + ".txt", json);
                        // finishRefresh runs on every exit path so the pull-to-refresh indicator
                        // always stops.
                        srfContent.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showNetError(OfficialAccountsActivity.this);
                        srfContent.finishRefresh();
                    }
                });
    }

    private void initRecycler(){
        mTitle.setText(getString(R.string.public_number));
        mAdapter = new OffiicalAccountsAdapter(this);
        srlContent.setLayoutManager(new LinearLayoutManager(this));
        srlContent.setAdapter(mAdapter);

        srfContent.setEnableLoadMore(false);
        // A refresh calls initData again, so the cache is read and shown once more before the new
        // request goes out.
        srfContent.setOnRefreshListener(refreshLayout -> {
            initData();
        });

        srlContent.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, and that account's id is looked
                // up against the Friend rows written during loading.
                mFriend = FriendDao.getInstance().getFriend(mUserid, mAdapter.getData().get(position).getUserId());
                Intent intent = new Intent(mContext, NewChatActivity.class);
                intent.putExtra("friend", mFriend);
                startActivity(intent);
            }
        });
    }

    /**
     * Clicks reach this method through the view binder's debounced listener on the back arrow.
     */
    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }
}
