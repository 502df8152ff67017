/*
 * Shows the chat screen of one service account: header details, up to three bottom menu buttons
 * and a message list. onCreate seeds the list from history passed in the launching intent (chat
 * messages of type 80 or 81), then requests page 1 from the server. Each response fills the header
 * and menus and either replaces the list (page 1) or appends to it (later pages loaded by
 * pull-up). The menu buttons open a sub-menu dialog or a web page, using the menu data kept from
 * the last response, and the header row opens NumberInfoActivity.
 */
package com.mivedex.lukeim.ui.number;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.HistoryMessageAdapter;
import com.mivedex.lukeim.adapter.SubMenuAdapter;
import com.mivedex.lukeim.bean.MessageBean;
import com.mivedex.lukeim.bean.NumberBean;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.tool.WebViewActivity;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 公众号会话界面
 */
public class ServiceNumberActivity extends BaseActivity {

    /**
     * Account id from the "ChatObjectId" extra; sent as mpUserId on every request and passed on to
     * the adapter and the info screen.
     */
    private String NumberID;
    private String mName;
    private List<ChatMessage> mChatMessages;// 传递过来的聊天记录
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.head)
    NiceImageView head;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.info_tv)
    TextView infoTv;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    @Bind(R.id.issue_tv)
    TextView issueTv;
    @Bind(R.id.enter_tv)
    TextView enterTv;
    @Bind(R.id.ic_more_1)
    ImageView icMore1;
    @Bind(R.id.menu1_tv)
    TextView menu1Tv;
    @Bind(R.id.ic_more_2)
    ImageView icMore2;
    @Bind(R.id.menu2_tv)
    TextView menu2Tv;
    @Bind(R.id.ic_more_3)
    ImageView icMore3;
    @Bind(R.id.menu3_tv)
    TextView menu3Tv;
    @Bind(R.id.chat_content_view)
    RecyclerView chatContentView;
    @Bind(R.id.srf_content)
    SmartRefreshLayout srfContent;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;
    @Bind(R.id.rl_menu_1)
    RelativeLayout rlMenu1;
    @Bind(R.id.rl_menu_2)
    RelativeLayout rlMenu2;
    @Bind(R.id.rl_menu_3)
    RelativeLayout rlMenu3;


    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * never reassigned, which keeps notifyDataSetChanged in step with it.
     */
    private List<MessageBean> messageBeanList;
    private HistoryMessageAdapter mAdapter;
    /**
     * Stays null until the first response with data, and the click handlers return early while it
     * is null.
     */
    private NumberBean numberBean;
    /**
     * Page number sent to the server, starting at 1; raised before each load-more and lowered
     * again when that page brings nothing.
     */
    private int mPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_number);
        getSupportActionBar().hide();
        // Binding has to follow setContentView, since the binder looks up every view in the layout
        // just set.
        ButterKnife.bind(this);
        tvTitleCenter.setText(getString(R.string.service_number));
        NumberID = getIntent().getStringExtra("ChatObjectId");
        mName = getIntent().getStringExtra("name");
        mChatMessages = getIntent().getParcelableArrayListExtra("historyMessage");
        messageBeanList = new ArrayList<>();
        if (mChatMessages!=null){
            for (int i = 0; i <mChatMessages.size() ; i++) {
                // Only entries of type 80 or 81 are copied into MessageBean objects; all other
                // history entries are skipped.
                if (mChatMessages.get(i).getType()== 80||mChatMessages.get(i).getType()==81){
                    MessageBean messageBean = new MessageBean();
                    messageBean.setContent(mChatMessages.get(i).getContent());
                    messageBean.setTimeSend(mChatMessages.get(i).getTimeSend());
                    messageBean.setType(mChatMessages.get(i).getType());
                    messageBeanList.add(messageBean);
                }
            }
        }
        // Reverses the kept entries relative to the order they had in the intent extra; an empty
        // or missing history leaves an empty list.
        Collections.reverse(messageBeanList);
        mAdapter = new HistoryMessageAdapter(this,messageBeanList,mName,NumberID);
        chatContentView.setNestedScrollingEnabled(false);
        chatContentView.setLayoutManager(new LinearLayoutManager(this));
        chatContentView.setAdapter(mAdapter);

        // Only pull-up loading is enabled; the list has no pull-down refresh.
        srfContent.setEnableRefresh(false);
        srfContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request, so the callbacks undo it if the page
                // fails or comes back empty.
                mPage++;
                getServiceNumberInfo(true);
            }
        });
        // The first load passes false, so a blocking progress dialog is shown and mPage stays 1.
        getServiceNumberInfo(false);
    }

    @OnClick({R.id.iv_title_left, R.id.enter_tv, R.id.rl_menu_1, R.id.rl_menu_2, R.id.rl_menu_3, R.id.rl_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            // The enter button does the same as the back arrow and closes this screen.
            case R.id.enter_tv:
                finish();
                break;
            case R.id.rl_menu_1:
                showSubDialog(0);
                break;
            case R.id.rl_menu_2:
                showSubDialog(1);
                break;
            case R.id.rl_menu_3:
                showSubDialog(2);
                break;
            case R.id.rl_info:
                // Before the first successful response there is no name, avatar or introduction to
                // pass on, so the tap is ignored.
                if (numberBean == null) {
                    return;
                }
                Intent intent = new Intent(this,NumberInfoActivity.class);
                intent.putExtra("numberID",NumberID);
                intent.putExtra("name",numberBean.getUserName());
                intent.putExtra("headUrl",numberBean.getUserHeadUrl());
                intent.putExtra("introduce",numberBean.getUserDetailMessage());
                startActivity(intent);
                break;
        }
    }

    /**
     * isLoadMore decides whether a progress dialog is shown and dismissed, and, on error, whether
     * mPage is rolled back.
     */
    private void getServiceNumberInfo(final boolean isLoadMore) {
        if (!isLoadMore){
            DialogHelper.showDefaulteMessageProgressDialog(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("mpUserId", NumberID);
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("pageNum", String.valueOf(mPage));
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().GET_SERVICE_NUMBER)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<NumberBean>(NumberBean.class) {

                    @Override
                    public void onResponse(ObjectResult<NumberBean> result) {
                        // The callback can arrive after the activity has closed, so views are only
                        // touched while it is still alive.
                        if (!isFinishing() && !isDestroyed()) {
                            if (!isLoadMore){
                                DialogHelper.dismissProgressDialog();
                            }
                            // Ends the load-more spinner on every response, including ones without
                            // data, so the list can be pulled again.
                            srfContent.finishLoadMore();
                            if (result.getData() != null) {
                                numberBean = result.getData();
                                nameTv.setText(numberBean.getUserName());
                                infoTv.setText(numberBean.getUserDetailMessage());
                                issueTv.setText(getString(R.string.hint439, String.valueOf(numberBean.getMessageTotal())));
                                AvatarHelper.getInstance().displayUrl(numberBean.getUserHeadUrl(), head,R.mipmap.icon);
                                // Fills as many menu rows as there are top-level menus; with one
                                // menu rows 2 and 3 are hidden, with two only row 3 is hidden, and
                                // with none the whole bar is hidden. A size above three matches no
                                // case and changes nothing.
                                switch (numberBean.getMenuList().size()){
                                    case 0:
                                        llMenu.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        menu1Tv.setText(numberBean.getMenuList().get(0).getName());
                                        // The arrow icon of a row is hidden when its menu has no
                                        // sub-items, since a tap then opens a URL directly instead
                                        // of a dialog.
                                        if (numberBean.getMenuList().get(0).getMenuList().size()==0){
                                            icMore1.setVisibility(View.GONE);
                                        }
                                        rlMenu2.setVisibility(View.GONE);
                                        rlMenu3.setVisibility(View.GONE);
                                        break;
                                    case 2:
                                        menu1Tv.setText(numberBean.getMenuList().get(0).getName());
                                        menu2Tv.setText(numberBean.getMenuList().get(1).getName());
                                        if (numberBean.getMenuList().get(0).getMenuList().size()==0){
                                            icMore1.setVisibility(View.GONE);
                                        }
                                        if (numberBean.getMenuList().get(1).getMenuList().size()==0){
                                            icMore2.setVisibility(View.GONE);
                                        }
                                        rlMenu3.setVisibility(View.GONE);
                                        break;
                                    case 3:
                                        menu1Tv.setText(numberBean.getMenuList().get(0).getName());
                                        menu2Tv.setText(numberBean.getMenuList().get(1).getName());
                                        menu3Tv.setText(numberBean.getMenuList().get(2).getName());
                                        if (numberBean.getMenuList().get(0).getMenuList().size()==0){
                                            icMore1.setVisibility(View.GONE);
                                        }
                                        if (numberBean.getMenuList().get(1).getMenuList().size()==0){
                                            icMore2.setVisibility(View.GONE);
                                        }
                                        if (numberBean.getMenuList().get(2).getMenuList().size()==0){
                                            icMore3.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                                // A response with messages replaces or extends the list; an empty
                                // one only rolls the page back.
                                if (numberBean.getMessageList().size()>0){
                                    // Page 1 clears the list, so the history taken from the intent
                                    // is replaced by the server's messages; later pages append.
                                    if (mPage==1){
                                        messageBeanList.clear();
                                    }
                                    for (int i = 0; i <numberBean.getMessageList().size() ; i++) {
                                        // Each message carries its content as a JSON string in its
                                        // body, which is parsed into a MessageBean with fastjson.
                                        MessageBean messageBean = com.alibaba.fastjson.JSON.parseObject(numberBean.getMessageList().get(i).getBody(),MessageBean.class);
                                        messageBeanList.add(messageBean);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                   // For example, loading more from page 1 asks for page 2; if
                                   // page 2 is empty, mPage falls back to 1, so the next pull asks
                                   // for page 2 again.
                                   mPage--;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed load-more rolls back the page number even if the activity has
                        // already closed; a failed first load keeps mPage at 1.
                        if (isLoadMore) {
                            mPage--;
                        }
                        if (!isFinishing() && !isDestroyed()) {
                            if (!isLoadMore){
                                DialogHelper.dismissProgressDialog();
                            }
                            srfContent.finishLoadMore();
                        }
                    }
                });

    }
    //显示二级菜单
    public void showSubDialog(final int subPosition) {
        // Menus are not known until a response has set numberBean, so a tap before that does
        // nothing.
        if (numberBean==null||numberBean.getMenuList()==null){
           return;
        }
        // subPosition is the row index 0 to 2; a menu with sub-items opens a dialog listing them,
        // otherwise the menu's own URL is opened.
        if (numberBean.getMenuList().get(subPosition).getMenuList().size()>0){
            WinDialog.SelectSubMenu(this,
                    numberBean.getMenuList().get(subPosition).getName(),
                    numberBean.getMenuList().get(subPosition).getMenuList(),
                    new SubMenuAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped sub-item is looked up again through numberBean when it is
                            // tapped, so it comes from the latest loaded menu data.
                            String url = numberBean.getMenuList().get(subPosition).getMenuList().get(position).getUrl();
                            if (TextUtils.isEmpty(url)){
                                ToastUtil.showToast(ServiceNumberActivity.this,getString(R.string.hint444));
                            }else{
                                if (!url.contains("http://") && !url.contains("https://")) {
                                    url = "http://" + url;
                                }

                                WebViewActivity.start(ServiceNumberActivity.this,url);
                            }
                        }
                    });
        }else{
            // This branch repeats the sub-item handling for a top-level menu without sub-items:
            // toast when the URL is empty, otherwise add a scheme if needed and open it.
            String url = numberBean.getMenuList().get(subPosition).getUrl();
            if (TextUtils.isEmpty(url)){
                ToastUtil.showToast(this,getString(R.string.hint444));
            }else {
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                WebViewActivity.start(this,url);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases all bound view fields through the binder's
        // unbind.
        ButterKnife.unbind(this);
    }
}
