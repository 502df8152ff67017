/*
 * Shows the signed-in user's stored friend and follow requests and lets the user add or agree,
 * reply, lift a blacklist entry, delete a row, search, invite contacts or share the app. Rows are
 * read from NewFriendDao on a worker thread and posted back through mHandler into mNewFriends,
 * which the adapter renders below a header view. Reloads come from resume, pull-to-refresh, an
 * "update" broadcast, the new-friend listener and successful replies. Row actions arrive from the
 * adapter listener or from FeedBackEvent posts, reach the server or the chat connection, then
 * patch the matching row by user id. Registrations made in onCreate are undone in onDestroy.
 */
package com.mivedex.lukeim.ui.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.NewFriendAdapter;
import com.mivedex.lukeim.bean.AddAttentionResult;
import com.mivedex.lukeim.bean.AttentionUser;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.FeedBackEvent;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.broadcast.CardcastUiUpdateUtil;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.FriendHelper;
import com.mivedex.lukeim.helper.ShareSdkHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.nearby.AddFriend1Activity;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.DeleteDialog;
import com.mivedex.lukeim.view.ShareWeChatDialog;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.xmpp.ListenerManager;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * 新朋友
 */
public class NewFriendsActivity extends BaseActivity implements View.OnClickListener, NewFriendListener {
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
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.srf_content)
    SmartRefreshLayout srfContent;

    private View mHeadView;

    private DeleteDialog deleteDialog;
    /**
     * True while the chat connection can be used. initView seeds it from the connection state, and
     * XMPP_connect and XMPP_disconnect notices then flip it. The reply dialog checks it before
     * sending.
     */
    private boolean isCanSendFeedBack = true;
    /**
     * Set only by a type-1 FeedBackEvent just before sending. onNewFriendSendStateChange acts only
     * while it is true and clears it, so one send-state callback is handled per such reply.
     */
    private boolean isFeedBack = false;
    /**
     * 登录用户的id
     */
    private String mLoginUserId;

    /**
     * Every change to this list is followed by notifyDataSetChanged.
     */
    private List<NewFriendMessage> mNewFriends;
    private NewFriendAdapter mAdapter;
    private TextView tvSearch;
    /**
     * Created in a field initialiser on the main thread, so posts from loadData's worker thread
     * run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; both helloEventBus overloads receive
        // events only between these calls.
        EventBus.getDefault().register(this);

        // Read before initState, whose read-marking calls and every later loadData query are keyed
        // by this id.
        mLoginUserId = coreManager.getSelf().getUserId();
        mNewFriends = new ArrayList<>();
        initActionBar();// 初始化标题
        initView();
        initState();
    }

    /**
     * 初始化展示的状态
     */
    private void initState() {
        // Each registration here is paired with a removal in onDestroy. Leaving one out would keep
        // delivering callbacks to a destroyed activity.
        ListenerManager.getInstance().addNewFriendListener(this);

        // Opening the screen clears unread counts: the chat entry with this fixed id and every
        // stored new-friend row are marked read before the first load.
        FriendDao.getInstance().markUserMessageRead(mLoginUserId, "10001");
        NewFriendDao.getInstance().markNewFriendRead(mLoginUserId);
        NewFriendDao.getInstance().resetAllNewFriendUnRead(mLoginUserId);

        IntentFilter intentFilter = new IntentFilter("update");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Kept in a field so the same receiver instance is registered in initState and unregistered in
     * onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ListenerManager.getInstance().removeNewFriendListener(this);
        unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 0 runs the add flow with the event's position, which flag and progress choice. Type 1
     * sets isFeedBack before replying so the send-state callback will react. Other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)//在ui线程执行
    public void helloEventBus(FeedBackEvent message) {
        if (message.getType() == 0) {
            doAgreeOrAttention(message.getPosition(), message.getWhich(), message.isShowDialog());
        } else if (message.getType() == 1) {
            isFeedBack = true;
            doFeedbackOrSayHello(message.getPosition(), 1, message.getFeedBack());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resultCode) {
            loadData();
        }
    }

    private void initView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_newfriends_head, null);
        mHeadView.findViewById(R.id.ll_search).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_share).setOnClickListener(this);
        mHeadView.findViewById(R.id.ll_contactadd).setOnClickListener(this);
        tvSearch = mHeadView.findViewById(R.id.search_edit);
        // 2: XMPP 已认证
        if (XmppConnectionManager.mXMPPCurrentState == 2) {
            isCanSendFeedBack = true;
        } else {
            isCanSendFeedBack = false;
        }
        initRecycler(mHeadView);
    }

    private void initRecycler(View headBannerView) {
        // The adapter holds this same mNewFriends instance, which is why loadData clears and
        // refills it rather than assigning a new list.
        mAdapter = new NewFriendAdapter(this, coreManager.getSelf().getUserId(), mNewFriends, mNewFriendActionListener);
        lvContent.setAdapter(mAdapter);// 给ListView设置adapter
        lvContent.addHeaderView(headBannerView);
        //禁用上拉刷新
        srfContent.setEnableLoadMore(false);
        // A pull reloads from the database, and loadData's finishRefresh stops the spinner.
        srfContent.setOnRefreshListener(refreshLayout -> loadData());
    }

    private void loadData() {
        // The DAO query runs off the main thread. Only the list update is posted back through
        // mHandler, because the adapter and refresh layout must be touched on the UI thread.
        new Thread(() -> {
            long start = System.currentTimeMillis();
            List<NewFriendMessage> newFriendMessages = NewFriendDao.getInstance().getAllNewFriendMsg(mLoginUserId);
            // 确保下拉动画至少要显示>=200ms
            long time = 200 - (System.currentTimeMillis() - start);
            final long delay = time >= 0 ? time : 0;
            mHandler.postDelayed(() -> {
                // Cleared even when the query returned null or nothing, so an empty database
                // empties the screen. Duplicates are removed before the rows are copied in.
                mNewFriends.clear();
                if (newFriendMessages != null && newFriendMessages.size() > 0) {
                    removeRepetition(newFriendMessages);
                    mNewFriends.addAll(newFriendMessages);//数据
                }
                mAdapter.notifyDataSetChanged();
                srfContent.finishRefresh();
            }, delay);
        }).start();
    }

    /**
     * Takes a raw List so the DAO result can be passed straight in. Every element is cast to
     * NewFriendMessage, and every element after the first must have a non-null user id, because it
     * is the receiver of equals.
     */
    private void removeRepetition(List newFriendMessages) {
        List<NewFriendMessage> delNewFriendMessage = new ArrayList<>();
        // Quadratic scan: for each pair with i < j, the later entry is collected if its user id
        // equals the earlier one's. Example: ids A, B, A, A collect index 2 once and index 3
        // twice, once for i = 0 and once for i = 2.
        for (int i = 0; i < newFriendMessages.size(); i++) {
            for (int j = 0; j < newFriendMessages.size(); j++) {
                if (i < j) {
                    if (((NewFriendMessage) newFriendMessages.get(j)).getUserId().equals(((NewFriendMessage) newFriendMessages.get(i)).getUserId())) {
                        delNewFriendMessage.add((NewFriendMessage) newFriendMessages.get(j));
                    }
                }
            }
        }
        // removeAll drops every element equal to a collected one, so the repeated additions above
        // do no harm.
        newFriendMessages.removeAll(delNewFriendMessage);
    }

    /**
     * Linear lookup by user id, returning -1 when absent. Callbacks use it instead of the tapped
     * position because loadData may rebuild the list while a request is in flight.
     */
    private int indexOfUser(String userId) {
        for (int i = 0; i < mNewFriends.size(); i++) {
            if (TextUtils.equals(userId, mNewFriends.get(i).getUserId())) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share:
                // 分享给好友/分享到微信
                String url = coreManager.readConfigBean().getWebsite();
                if (TextUtils.isEmpty(url)) {
                    url = "http://app.example/";
                }
                String contentStr = coreManager.readConfigBean().getShareTip();
                if (TextUtils.isEmpty(contentStr)) {
                    contentStr = getString(R.string.sms_content, getString(R.string.app_name) + url);
                }
                String backgroundUrl = coreManager.readConfigBean().getShareIconUrl();
                final String finalContent = contentStr;
                final String finalUrl = url;
                // Loads the configured share icon as a bitmap, or the app icon when none is set.
                // The dialog opens from either callback, with a null bitmap when loading fails, so
                // sharing still proceeds without an image.
                Glide.with(mContext).asBitmap().load(TextUtils.isEmpty(backgroundUrl) ? R.drawable.icon : backgroundUrl)
                        .dontAnimate()
                        .error(R.drawable.icon)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                showDialog(finalContent, finalUrl, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                showDialog(finalContent, finalUrl, null);
                            }
                        });
                break;
            case R.id.ll_contactadd:
                Intent intent1 = new Intent(this, ContactsMsgInviteActivity.class);
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, AddFriend1Activity.class);
                intent.putExtra("content", tvSearch.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        finish();
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        tvTitleCenter.setText(getResources().getString(R.string.hint90));
    }

    // 加为好友/加关注的回调
    @Override
    public void onNewFriendSendStateChange(String toUserId, NewFriendMessage msg, int state) {
        // Ignores send-state changes for sends that did not start from a type-1 FeedBackEvent.
        // Because the flag is cleared first, later callbacks are ignored until the next such
        // event.
        if (!isFeedBack) {
            return;
        }
        isFeedBack = false;
        // State 1 copies the reply into local chat history as an outgoing, sent message and then
        // reloads. State 2 shows a failure toast, and any other state does nothing.
        if (state == 1) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(1);
            chatMessage.setFromUserId(mLoginUserId);
            chatMessage.setFromUserName(coreManager.getSelf().getNickName());
            // 回复对方问题
            chatMessage.setToUserId(toUserId);
            // 回复内容
            chatMessage.setContent(msg.getContent());

            chatMessage.setMessageState(1);
            chatMessage.setMySend(true);
            // The packet id is a random UUID with its dashes removed, which leaves 32 hex
            // characters.
            chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
            chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            ChatMessageDao.getInstance().saveNewSingleAnswerMessage(mLoginUserId, toUserId, chatMessage);

            ToastUtil.showToast(this, R.string.feedback_succ);
            // 发送成功
            loadData();
            // This notify runs before loadData's posted update, so it only redraws the current
            // rows; the reload's own notify follows after its delay.
            mAdapter.notifyDataSetChanged();
        } else if (state == 2) {
            // 发送失败
            ToastUtil.showToast(this, R.string.hint446);
        }
    }

    // 新关注/好友的回调
    @Override
    public boolean onNewFriend(NewFriendMessage message) {
        // Any incoming new-friend message triggers a full reload rather than inserting the single
        // row.
        loadData();
        return true;
    }

    // 关注好友操作的回调
    private void doAgreeOrAttention(int position, int which, boolean show) {
        // The row is captured here, so the response uses this message even if the list is reloaded
        // meanwhile. position must be a valid index into mNewFriends, or get throws.
        NewFriendMessage message = mNewFriends.get(position);
        if (show) {
            DialogHelper.showDefaulteMessageProgressDialog(NewFriendsActivity.this);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", message.getUserId());
        // Add and agree both call the same ADD_FRIENDS endpoint. which only changes the success
        // toast: 0 shows the add-friend text, and anything else shows the agreed text.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().ADD_FRIENDS).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<AddAttentionResult>(AddAttentionResult.class) {
            @Override
            public void onResponse(ObjectResult<AddAttentionResult> result) {
                if (show) {
                    DialogHelper.dismissProgressDialog();
                }

                int msgResId = R.string.agreed;
                if (which == 0) {
                    msgResId = R.string.add_friend_succ;
                }
                ToastUtil.showToast(NewFriendsActivity.this, msgResId);
                // On success, a 501 message built from the original row is sent to the other user.
                // Then the stored row is updated, the friend extras are applied, the visible row
                // is replaced, and the stored state is set to 12.
                NewFriendMessage newFriend = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                        501, null, message);
                coreManager.sendNewFriendMessage(message.getUserId(), newFriend);
                // 更新我的新朋友
                NewFriendDao.getInstance().ascensionNewFriend(newFriend, 2);

                FriendHelper.addFriendExtraOperation(mLoginUserId, message.getUserId());
                int index = indexOfUser(message.getUserId());
                if (index >= 0) {
                    mNewFriends.set(index, newFriend);
                }
                mAdapter.notifyDataSetChanged();
                NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 12);

                ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                //好友列表界面实时监听
                CardcastUiUpdateUtil.broadcastUpdateUi(NewFriendsActivity.this);
            }

            @Override
            public void onError(Call call, Exception e) {
                if (show) {
                    DialogHelper.dismissProgressDialog();
                }
                ToastUtil.showErrorNet(NewFriendsActivity.this);
            }
        });
    }

    // 从黑名单移除的回调
    private void removeBlacklist(int position) {
        NewFriendMessage message = mNewFriends.get(position);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", message.getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_DELETE).params(params).build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<AttentionUser>(AttentionUser.class) {
            @Override
            public void onResponse(ObjectResult<AttentionUser> result) {
                DialogHelper.dismissProgressDialog();

                // Status defaults to 0 when the response carries no data, and the friend record is
                // updated with it either way.
                int status = 0;
                if (result.getData() != null) {
                    status = result.getData().getStatus();
                }

                FriendDao.getInstance().updateFriendStatus(message.getOwnerId(), message.getUserId(), status);
                NewFriendMessage newFriend = null;
                // Status 1 sends a 503 message and applies the follow extras. Status 2 sends a 508
                // message and applies the friend extras. Any other status sends nothing.
                switch (status) {
                    case 1:
                        newFriend = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                503, null, message);
                        coreManager.sendNewFriendMessage(message.getUserId(), newFriend);

                        FriendHelper.addAttentionExtraOperation(message.getOwnerId(), message.getUserId());
                        break;

                    case 2:
                        newFriend = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                508, null, message);
                        coreManager.sendNewFriendMessage(message.getUserId(), newFriend);
                        FriendHelper.addFriendExtraOperation(message.getOwnerId(), message.getUserId());
                        break;

                    default:
                        break;
                }

                ToastUtil.showToast(NewFriendsActivity.this, R.string.remove_blacklist_succ);
                int index = indexOfUser(message.getUserId());
                // Both checks are needed: no message is built for other statuses, and a reload may
                // have removed the user.
                if (newFriend != null && index >= 0) {
                    mNewFriends.set(index, newFriend);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                ToastUtil.showErrorNet(NewFriendsActivity.this);
            }
        });
    }

    /**
     * Adapter callbacks pass a position that is used directly as an index into mNewFriends. agree
     * and addAttention differ only in the which flag (1 and 0), and feedback opens the reply
     * dialog with which 1.
     */
    private NewFriendAdapter.NewFriendActionListener mNewFriendActionListener = new NewFriendAdapter.NewFriendActionListener() {

        @Override
        public void agree(int position) {
            doAgreeOrAttention(position, 1, true);
        }

        @Override
        public void addAttention(int position) {
            doAgreeOrAttention(position, 0, true);
        }

        @Override
        public void removeBalckList(int position) {
            removeBlacklist(position);
        }

        @Override
        public void feedback(int position) {
            doFeedbackOrSayHello(position, 1);
        }

        @Override
        public void longClick(int position) {
            // Stored in a field because the dialog's listener dismisses it through deleteDialog; a
            // later long click replaces the reference.
            deleteDialog = new DeleteDialog(NewFriendsActivity.this, position,
                    mOnMsgSaveDaysDialogClickListener);
            deleteDialog.show();
        }
    };

    // 回复、打招呼的回调
    public void doFeedbackOrSayHello(final int position, int which, String feedback) {
        // A null or empty reply is replaced by a default greeting string, so the sent text is
        // never empty.
        if (TextUtils.isEmpty(feedback)) {
            // Auto generate hi msg
            feedback = getString(R.string.hint445);
        }
        NewFriendMessage message = mNewFriends.get(position);

        // 500: 打招呼, 502: 回复
        int msgType = which == 0 ? 500 : 502;
        // The outgoing message is stored and the row's state and content are updated before it is
        // sent, so the local row reflects the reply whether or not the send succeeds.
        NewFriendMessage sayHelloOrFeedbackMsg = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                msgType, feedback, message);

        // 保存一份至本地
        NewFriendDao.getInstance().createOrUpdateNewFriend(sayHelloOrFeedbackMsg);
        // Set message had feedback
        if (message.getState() == 11 || message.getState() == 15) {
            // Reached for states 11 and 15; every other state becomes 14 in the else branch.
            NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 15);
        } else {
            NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 14);
        }
        // update message's content
        NewFriendDao.getInstance().updateNewFriendContent(message.getUserId(), feedback);
        // 发送给服务器
        coreManager.sendNewFriendMessage(message.getUserId(), sayHelloOrFeedbackMsg);
    }

    public void doFeedbackOrSayHello(final int position, int which) {
        String title;
        if (which == 0) {
            title = getString(R.string.say_hello_dialog_hint);
        } else {
            title = InternationalizationHelper.getString("JX_Talk");
        }
        // The callback sends only while isCanSendFeedBack is true, checked at confirm time rather
        // than when the dialog opens. Otherwise a toast is shown and the text is dropped.
        WinDialog.showEditDialog(this, getResources().getString(R.string.feedback), "", 999, new WinDialog.OnEditDiaClick() {
            @Override
            public void onEditClick(String msg) {
                if (isCanSendFeedBack) {
                    doFeedbackOrSayHello(position, which, msg);
                } else {
                    ToastUtil.showToast(NewFriendsActivity.this, getString(R.string.hint421));
                }
            }
        });
    }

    public void showDialog(String contentStr, String urlStr, Bitmap bitmap) {
        // The share actions pass the app name as the title, together with the text, link and
        // bitmap from onClick, to ShareSdkHelper; the bitmap may be null.
        ShareWeChatDialog dialog = new ShareWeChatDialog(this, true, new ShareWeChatDialog.BrowserActionClickListener() {


            @Override
            public void shareFriend() {

            }

            @Override
            public void shareCircle() {

            }

            @Override
            public void shareWechat() {
                ShareSdkHelper.shareWechat(NewFriendsActivity.this, getResources().getString(R.string.app_name), contentStr, urlStr, bitmap);
            }

            @Override
            public void shareWechatMoments() {
                // 分享微信朋友圈
                ShareSdkHelper.shareWechatMoments(NewFriendsActivity.this, getResources().getString(R.string.app_name), contentStr, urlStr, bitmap);
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)//在ui线程执行
    public void helloEventBus(EventNotice message) {
        // Notices other than the two connection strings leave the flag unchanged, and getNotice
        // must not return null.
        if (message.getNotice().equals("XMPP_disconnect")) {
            isCanSendFeedBack = false;
        } else if (message.getNotice().equals("XMPP_connect")) {
            isCanSendFeedBack = true;
        }
    }

    private DeleteDialog.OnNearSeachDialogClickListener mOnMsgSaveDaysDialogClickListener = new DeleteDialog.OnNearSeachDialogClickListener() {
        @Override
        public void tv1Click(int position) {
            deleteDialog.dismiss();
            deleteItem(position);
        }

        @Override
        public void tv2Click() {
            deleteDialog.dismiss();
        }
    };

    private void deleteItem(int position) {
        // The stored row is deleted first. The in-memory row is removed only if that succeeds;
        // otherwise a failure toast is shown and the list stays as it is.
        boolean isSuccess = NewFriendDao.getInstance().deleteNewFriend(mLoginUserId, mNewFriends.get(position).getUserId());
        if (isSuccess) {
            mNewFriends.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(this, getString(R.string.hint369));
        }
    }
}
