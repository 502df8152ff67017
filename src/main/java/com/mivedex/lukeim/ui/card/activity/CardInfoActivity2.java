/*
 * Shows one user's profile card and drives every friend action available from it. onCreate binds
 * the views, registers with EventBus, and then runs initView, which builds the four-tab pager,
 * reads the intent and loads the user. The logged-in user's own card comes from coreManager;
 * anyone else is fetched from the server, and a second request fills in the card details and
 * background. Each friend action first calls an HTTP endpoint and then sends a new-friend message,
 * storing that message's packet id in one of four fields. When the send is confirmed,
 * onNewFriendSendStateChange matches the packet id and finishes the local database updates and
 * button layout. The listener and EventBus registrations made during creation are removed in
 * onDestroy.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.Reporter;
import com.mivedex.lukeim.adapter.MessageEventHongdian;
import com.mivedex.lukeim.adapter.MyFragmentPagerAdapter;
import com.mivedex.lukeim.adapter.StrangerChatAdapter;
import com.mivedex.lukeim.bean.AddAttentionResult;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.FeedBackEvent;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.Label;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.bean.UserCardBean;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;
import com.mivedex.lukeim.broadcast.CardcastUiUpdateUtil;
import com.mivedex.lukeim.broadcast.MsgBroadcast;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.LabelDao;
import com.mivedex.lukeim.db.dao.MyZanDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.db.dao.UserAvatarDao;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.FriendHelper;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.SelectBgAdapter;
import com.mivedex.lukeim.ui.card.fragment.FCompanyCardFragment;
import com.mivedex.lukeim.ui.card.fragment.FCompanyPublicityFragment;
import com.mivedex.lukeim.ui.card.fragment.FPersonCardFragment;
import com.mivedex.lukeim.ui.circle.BusinessCircleActivity;
import com.mivedex.lukeim.ui.complain.ReportActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.life.LifeCircleActivity;
import com.mivedex.lukeim.ui.message.single.SetRemarkActivity;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;
import com.mivedex.lukeim.ui.tool.SingleImagePreviewActivity;
import com.mivedex.lukeim.util.AsyncUtils;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.PermissionUtil;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.UiUtils;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MaxHeightListView;
import com.mivedex.lukeim.view.MenuPopupWindow;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.PermissionExplainDialog;
import com.mivedex.lukeim.view.ReportDialog;
import com.mivedex.lukeim.view.SelectionFrame;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.xmpp.ListenerManager;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class CardInfoActivity2 extends BaseActivity implements PermissionUtil.OnRequestPermissionsResultCallbacks, NewFriendListener {

    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.iv_title_right)
    SkinImageView ivTitleRight;
    @Bind(R.id.iv_head)
    NiceImageView ivHead;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;
    @Bind(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @Bind(R.id.ll_agress)
    LinearLayout llAgress;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.ll_send)
    LinearLayout llSend;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.chat_list)
    MaxHeightListView mListView;
    @Bind(R.id.cb_like)
    CheckBox cbLike;
    @Bind(R.id.tvNumber)
    TextView tvRedNumber;
    @Bind(R.id.tvNumber2)
    TextView tvRedNumber2;
    @Bind(R.id.rv_bg)
    RecyclerView rvBg;
    @Bind(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.ll_operation)
    LinearLayout mLLOperation;
    @Bind(R.id.ll_remove_black)
    LinearLayout llRemoveBlack;
    @Bind(R.id.rl_operation)
    LinearLayout rlOperation;
    @Bind(R.id.rl_new_content)
    RelativeLayout rlNewContent;
    @Bind(R.id.rl_bg)
    LinearLayout mRlBg;
    @Bind(R.id.tv_save)
    TextView mSave;
    @Bind(R.id.rl_change_bg)
    RelativeLayout mRlChangeBg;
    @Bind(R.id.rl_contact)
    RelativeLayout mRlCantact;
    @Bind(R.id.rl_remark)
    RelativeLayout mRlRemark;
    @Bind(R.id.rl_edit)
    RelativeLayout mRlEditInfo;
    @Bind(R.id.rl_share)
    RelativeLayout mRlShare;
    @Bind(R.id.rl_change)
    RelativeLayout mRlChange;

    /**
     * Title list for the pager. Entry i labels fragment i in mFragments, so both lists must be
     * filled in the same order, as initTab does.
     */
    private ArrayList<String> mTitleList = new ArrayList<>(4);
    /**
     * Holds the four tab pages in the same order as mTitleList. The first entry is also kept in
     * fPersonCardFragment so onBackPressed can give it a chance to consume the back key.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(4);
    //名片
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_see)
    TextView tvSee;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_real)
    TextView tvReal;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @Bind(R.id.tv_company_position)
    TextView tvCompanyPosition;
    /**
     * Recreated on every tap of the right title icon. Its click listener reads this field to
     * dismiss itself, so the field must be assigned before the menu is shown.
     */
    private MenuPopupWindow mPopupWindow;
    /**
     * Background picker adapter. It is created only in updateUI's own-card branch and is read
     * again when the change-background row is tapped.
     */
    private SelectBgAdapter mSelectBgAdapter;
    //集合
    private List<ChatMessage> messageList;
    /**
     * Shares the messageList object with this activity, so code that adds to or clears that list
     * must call notifyDataSetChanged afterwards for the preview to follow.
     */
    private StrangerChatAdapter strangerChatAdapter;
    /**
     * User whose card is displayed. It comes from the "userId" extra and falls back to the
     * logged-in user when that extra is empty, which turns the screen into the own-card view.
     */
    private String mUserId;
    /**
     * Null for another user's card until loadOthersInfoFromNet succeeds. Each later refresh
     * replaces it, and updateUI swaps it for coreManager.getSelf() on the own card.
     */
    private User mUser;
    /**
     * Local friend row for (login user, mUserId), or null when none exists. It is re-read in
     * initData, updateUI, msgSendSuccess and refreshLabelListFromService, so in-memory status
     * changes made elsewhere can be overwritten by the stored value.
     */
    private Friend mFriend;
    private FPersonCardFragment fPersonCardFragment;
    /**
     * Set once in initData. It decides whether updateUI shows the operation row unconditionally,
     * where the circle row navigates, and whether red-dot events are applied.
     */
    private boolean isMyInfo = false;

    /**
     * The add source travels as a String extra, written with String.valueOf and read with
     * getStringExtra. doAddAttention sends it unchanged as the fromAddType parameter and
     * substitutes FROM_ADD_TYPE_OTHER when it is absent.
     */
    public static final String KEY_FROM_ADD_TYPE = "KEY_FROM_ADD_TYPE";
    public static final int FROM_ADD_TYPE_QRCODE = 1;// 二维码 ／条形码
    public static final int FROM_ADD_TYPE_CARD = 2;  // 名片
    public static final int FROM_ADD_TYPE_GROUP = 3; // 群组
    public static final int FROM_ADD_TYPE_PHONE = 4; // 通过手机号搜索
    public static final int FROM_ADD_TYPE_NAME = 5;  // 通过昵称搜索
    public static final int FROM_ADD_TYPE_OTHER = 6; // 其它情况

    /**
     * Card backgrounds indexed by position 0 to 4. changeCardBg and the saved backgroundColor use
     * the same index, so the order here must match the switch cases in changeCardBg.
     */
    private Integer[] bgList = {R.mipmap.ic_card_bg_1, R.mipmap.ic_card_bg_2, R.mipmap.ic_card_bg_3, R.mipmap.ic_card_bg_4, R.mipmap.ic_card_bg_5};

    private String mLoginUserId;
    /**
     * Each of the last four fields holds the packet id of one outgoing new-friend message that is
     * waiting for confirmation. msgSendSuccess and msgSendFailed compare incoming packet ids with
     * them, and a field is set back to null once its success has been handled.
     */
    private String fromAddType, addhaoyouid = null, addblackid = null, removeblack = null, deletehaoyou = null;
    /**
     * Set when the add endpoint answers type 1 or 3. onNewFriend then reads a later type 500
     * message as the reply to this request, sets which to 0 and clears the flag.
     */
    private boolean isSelfRequest = false;
    /**
     * Set by doAccept. The next type 500 message for this user clears the preview list instead of
     * appending to it, and then resets the flag.
     */
    private boolean isAccept = false;
    /**
     * Layout selector for showNewContent. A value of 1 shows accept and reply, 0 shows add and
     * reply, and any other value hides both. It defaults to 2 from the intent, is changed by
     * onNewFriend, and is forwarded inside FeedBackEvent.
     */
    private int which;
    /**
     * Taken from the "position" extra with a default of 0. This activity only forwards it inside
     * the FeedBackEvent objects it posts.
     */
    private int mPosition;
    /**
     * Starts from the connection manager's state in initView. The EventNotice subscriber then
     * keeps it in step, and doReply sends only while it is true.
     */
    private boolean isCanSendFeedBack = true;//能否发送好友验证

    /**
     * Chosen in doAddAttention: 0 after a greeting was sent, 1 after a direct add. msgSendSuccess
     * reads it to pick which success branch handles the matching packet id.
     */
    private int isyanzheng = 0;//是否验证
    /**
     * Index into bgList that changeCardBg last applied. saveBg uploads it as backgroundColor, and
     * the edit mode preselects it in the picker.
     */
    private int selectBgPosition = 0;
    /**
     * Set at the end of initData from the stored flag, where "1" means show. It is passed as the
     * red-dot argument of updateLifeCircleNumber.
     */
    private int hongdianid = 0; // 0-不显示，1-显示

    /**
     * Request code for the remark screen. onActivityResult refreshes the user only for this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_CODE_SET_REMARK = 475;

    /**
     * Puts only the user id in the intent. Without a KEY_FROM_ADD_TYPE extra, doAddAttention later
     * reports FROM_ADD_TYPE_OTHER.
     */
    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, CardInfoActivity2.class);
        intent.putExtra("userId", userId);
        ctx.startActivity(intent);
    }

    /**
     * The int add type is stored as a String because initData reads it back with getStringExtra.
     * An int extra would come back as null there.
     */
    public static void start(Context ctx, String userId, int fromAddType) {
        Intent intent = new Intent(ctx, CardInfoActivity2.class);
        intent.putExtra("userId", userId);
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        ctx.startActivity(intent);
    }

    public static void start(Context ctx, String userId, String nickName, int fromAddType) {
        Intent intent = new Intent(ctx, CardInfoActivity2.class);
        intent.putExtra("userId", userId);
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        ctx.startActivity(intent);
    }

    /**
     * setContentView must come before ButterKnife.bind, because the bind looks up ids in the
     * inflated layout. The bind must come before initView, because every init step touches bound
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info2);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * initStatus runs before initData has read mFriend, so it always sees null and status 0 and
     * hides rlOperation. updateUI and msgSendSuccess make the real visibility decision later.
     */
    private void initView() {
        initActionBar();
        initStatus();
        initTab();
        initData();

        // Registers for new-friend traffic. From this point, onNewFriend and
        // onNewFriendSendStateChange can run until onDestroy removes the listener.
        ListenerManager.getInstance().addNewFriendListener(this);

        // Reply sending is allowed only while the shared connection state equals 2. The
        // EventNotice subscriber updates the flag on later connect and disconnect notices.
        if (XmppConnectionManager.mXMPPCurrentState == 2) {
            isCanSendFeedBack = true;
        } else {
            isCanSendFeedBack = false;
        }
        // 允许拖动 AppBarLayout
        mAppBarLayout.post(() -> ((AppBarLayout.Behavior)
                ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior())
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    // The behavior of the CoordinatorLayout params is read inside a posted
                    // runnable, after the first layout. This callback always answers true, so the
                    // app bar can be dragged by touching the bar itself whatever the scroll
                    // position of the content.
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                }));
    }


    /**
     * Hides the support action bar and styles the custom title row. The left icon doubles as the
     * exit from background-edit mode.
     */
    private void initActionBar() {
        //actionBar
        getSupportActionBar().hide();
        // A visible save button means background-edit mode is active. The back arrow then only
        // leaves that mode and restores the operation row, matching onBackPressed, instead of
        // closing the screen.
        ivTitleLeft.setOnClickListener((v) -> {
            if (mSave.getVisibility() == View.VISIBLE) {
                mSave.setVisibility(View.GONE);
                mRlChangeBg.setVisibility(View.GONE);
                rlOperation.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        });
        ivTitleRight = (SkinImageView) findViewById(R.id.iv_title_right);
        ivTitleRight.setImageResource(R.mipmap.icon_sandian);

        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText("");
    }

    /**
     * The operation row is shown only for a friend status of exactly 2. A null friend counts as
     * status 0, so it is hidden. The same test ends msgSendSuccess.
     */
    private void initStatus() {
        int status = mFriend != null ? mFriend.getStatus() : 0;
        if (status != 2) {
            rlOperation.setVisibility(View.GONE);
        } else {
            rlOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Four titles and four fragments are added in matching order. Each fragment gets its index and
     * the pager, which they presumably use to react to page changes.
     */
    private void initTab() {
        fPersonCardFragment = new FPersonCardFragment(0, vpView);
        mTitleList.add(getString(R.string.hint506));
        mTitleList.add(getString(R.string.hint507));
        mTitleList.add(getString(R.string.hint508));
        mTitleList.add(getString(R.string.hint509));
        mFragments.add(fPersonCardFragment);
        mFragments.add(new FCompanyCardFragment(1, vpView));
        mFragments.add(new FCompanyCardFragment(2, vpView));
        mFragments.add(new FCompanyPublicityFragment(3, vpView));
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vpView.setAdapter(myFragmentPagerAdapter);
        // Keeps one page on each side alive. With four tabs, moving from tab 0 to tab 3 can
        // therefore rebuild fragments that were dropped.
        vpView.setOffscreenPageLimit(1);

        tbView.setTabMode(TabLayout.MODE_FIXED);
        tbView.setupWithViewPager(vpView);
        // Tab widths can only be adjusted after the TabLayout has created its tab views, so the
        // call is posted. Each tab gets 10 px of margin on both sides.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                setTabWidth(tbView, 10);
            }
        });
    }

    /**
     * Sizes each tab to its own text width plus `left` px of margin on both sides. For example, a
     * 60 px label with left = 10 takes 80 px. The TabView's private field "textView" is read by
     * reflection. If that field is absent, NoSuchFieldException is caught and the tabs keep their
     * default widths.
     */
    public static void setTabWidth(TabLayout tabLayout, int left) {
        // Posting once more delays the work until after the pending layout pass, so the text views
        // report real widths whenever that is possible.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabs = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabs.getChildCount(); i++) {
                        View tab = tabs.getChildAt(i);
                        // getDeclaredField searches only the tab view's exact runtime class, not
                        // its superclasses. If the field lives elsewhere, the exception ends the
                        // loop at the first tab.
                        Field mTextViewField = tab.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tab);
                        // Padding is cleared so the tab's width can equal the bare text width set
                        // below.
                        tab.setPadding(0, 0, 0, 0);
                        // 字数决定宽度
                        int width = mTextView.getWidth();
                        // A zero width means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs with size 0, which gives the text's natural
                        // single-line width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        params.width = width;
                        params.leftMargin = left;
                        params.rightMargin = left;
                        tab.setLayoutParams(params);
                        tab.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reads the intent, picks the user, and starts the local and remote loads. The extras default
     * to which 2, position 0, and a null add type.
     */
    private void initData() {
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("userId");
            fromAddType = getIntent().getStringExtra(KEY_FROM_ADD_TYPE);
            which = getIntent().getIntExtra("which", 2);
            mPosition = getIntent().getIntExtra("position", 0);
        }
        mLoginUserId = coreManager.getSelf().getUserId();

        // An empty or missing id means the caller is opening its own card. Every later own-card
        // test compares mLoginUserId with mUserId.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = mLoginUserId;
        }
        mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
        // Up to 50 stored messages with this user, older than the current time, are loaded. The
        // list is reversed in place before the adapter receives it, so the adapter shows the DAO's
        // result in the opposite order.
        messageList = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mUserId, TimeUtils.sk_time_current_time(), 50);
        Collections.reverse(messageList);
        strangerChatAdapter = new StrangerChatAdapter(this, messageList, coreManager.getSelf().getNickName());
        mListView.setAdapter(strangerChatAdapter);

        // The own card is loaded synchronously from coreManager and also starts a background count
        // for the circle badge. Another user's card is requested from the server instead.
        if (mLoginUserId.equals(mUserId)) {
            isMyInfo = true;
            loadMyInfoFromDb();
            //获取当前朋友圈新消息数
            AsyncUtils.doAsync(this, e -> Reporter.post("获取朋友圈新消息数量失败，", e), s -> {
                final int zanSize = MyZanDao.getInstance().getZanSize(coreManager.getSelf().getUserId());
                s.uiThread(r -> {
                    updateLifeCircleNumber(zanSize, hongdianid);
                });
            });
        } else {
            isMyInfo = false;
            loadOthersInfoFromNet();
        }
        // Runs for both the own card and other cards. It fills the like and visitor counts, the
        // name, the company rows and the background from the card endpoint.
        loadUserInfo();
        // The stored flag is read after the async badge task was started, so the value that task
        // passes depends on when its UI callback runs.
        String isShow = UserSp.getInstance(this).getNewPengyouquan(null);
        if ("1".equals(isShow)) {
            hongdianid = 1;
        } else {
            hongdianid = 0;
        }
    }

    /**
     * content design
     */

    private void changeCardBg(int position) {
        // Resets the light icon set and the white name first, because only case 1 replaces them
        // with black variants. Applying position 1 and then 2 would otherwise leave black icons
        // behind. The chosen index is remembered so saveBg can upload it.
        selectBgPosition = position;
        mRlBg.setBackground(getResources().getDrawable(bgList[position]));
        cbLike.setButtonDrawable(getResources().getDrawable(R.drawable.card_like_white_select));
        ivSee.setImageDrawable(getResources().getDrawable(R.mipmap.ic_card_see_white));

        tvName.setTextColor(getResources().getColor(R.color.white));
        // Roles of the variables: tvtv is the text color, bb the action-button background, aa, cc
        // and dd the company-row icons, ee and ff the badge text color and background, and lineBg
        // the outline for sex, age and city. Case 4 never assigns bb, so it keeps the initial
        // shape_ff6c00_solid_6dp.
        int tvtv = 0, bb = R.drawable.shape_ff6c00_solid_6dp, aa = 0, cc = 0, dd = 0, ee = 0, ff = 0, lineBg = 0;
        switch (position) {
            case 0:
                lineBg = R.drawable.shape_ffd2b2_line_radius;
                tvtv = R.color.c_ffd2b2;
                aa = R.mipmap.ic_c_name_ffd2b2;
                cc = R.mipmap.ic_c_address_ffd2b2;
                dd = R.mipmap.ic_c_work_ffd2b2;
                bb = R.drawable.shape_ffa200_solid_6dp;
                ff = R.drawable.shape_ff9445_radiu_20;
                ee = R.color.c_ff6c00;
                break;
            case 1:
                lineBg = R.drawable.shape_999999_line_radius;
                tvtv = R.color.c_999999;
                aa = R.mipmap.ic_c_name_999999;
                cc = R.mipmap.ic_c_address_999999;
                dd = R.mipmap.ic_c_work_999999;
                bb = R.drawable.shape_ff6c00_solid_6dp;

                cbLike.setButtonDrawable(getResources().getDrawable(R.drawable.card_like_black_select));
                ivSee.setImageDrawable(getResources().getDrawable(R.mipmap.ic_card_see_black));

                tvName.setTextColor(getResources().getColor(R.color.black));
                ff = R.drawable.shape_cccccc_radiu_20;
                ee = R.color.white;
                break;
            case 2:
                lineBg = R.drawable.shape_666666_line_radius;
                tvtv = R.color.c_666666;
                aa = R.mipmap.ic_c_name_666666;
                cc = R.mipmap.ic_c_address_666666;
                dd = R.mipmap.ic_c_work_666666;
                bb = R.drawable.shape_16171a_solid_6dp;
                ff = R.drawable.shape_515358_radiu_20;
                ee = R.color.c_292C36;
                break;
            case 3:
                lineBg = R.drawable.shape_a6e2ff_line_radius;
                tvtv = R.color.c_a6e2ff;
                aa = R.mipmap.ic_c_name_a6e2ff;
                cc = R.mipmap.ic_c_address_a6e2ff;
                dd = R.mipmap.ic_c_work_a6e2ff;
                bb = R.drawable.shape_5dccff_solid_6dp;
                ff = R.drawable.shape_4ec7ff_radiu_20;
                ee = R.color.c_00aeff;
                break;
            case 4:
                lineBg = R.drawable.shape_ffb2a7_line_radius;
                tvtv = R.color.c_ffb2a7;
                aa = R.mipmap.ic_c_name_b2a7ff;
                cc = R.mipmap.ic_c_address_b2a7ff;
                dd = R.mipmap.ic_c_work_b2a7ff;
                ff = R.drawable.shape_9b1e0e_radiu_20;
                ee = R.color.c_cf1800;
                break;
            default:
                bb = 0;
                break;
        }
        // The chosen resources are applied to every themed view in one pass. For example, position
        // 2 gives gray c_666666 text and shape_16171a_solid_6dp buttons.
        tvNumber.setTextColor(getResources().getColor(tvtv));
        tvSee.setTextColor(getResources().getColor(tvtv));
        tvLike.setTextColor(getResources().getColor(tvtv));
        tvSex.setTextColor(getResources().getColor(tvtv));
        tvAge.setTextColor(getResources().getColor(tvtv));
        tvCity.setTextColor(getResources().getColor(tvtv));
        tvPhone.setTextColor(getResources().getColor(tvtv));
        tvCompanyName.setTextColor(getResources().getColor(tvtv));
        tvCompanyAddress.setTextColor(getResources().getColor(tvtv));
        tvCompanyPosition.setTextColor(getResources().getColor(tvtv));
        tvRemark.setTextColor(getResources().getColor(tvtv));
        tvReal.setTextColor(getResources().getColor(ee));
        tvReal.setBackground(getResources().getDrawable(ff));
        tvSex.setBackground(getResources().getDrawable(lineBg));
        tvAge.setBackground(getResources().getDrawable(lineBg));
        tvCity.setBackground(getResources().getDrawable(lineBg));
        llFeedback.setBackground(getResources().getDrawable(bb));
        llAgress.setBackground(getResources().getDrawable(bb));
        llSend.setBackground(getResources().getDrawable(bb));
        llCall.setBackground(getResources().getDrawable(bb));
        llAddFriend.setBackground(getResources().getDrawable(bb));

        tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(aa), null, null, null);
        tvCompanyAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(cc), null, null, null);
        tvCompanyPosition.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(dd), null, null, null);
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // Nothing is drawn without a user, so for other users this waits until the server response
        // sets mUser. A finishing activity is also skipped, because the network callbacks can
        // arrive after close.
        if (mUser == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Own card: shows the edit, share and change-background rows, hides the action bar, and
        // builds the picker as a 3-column grid. mUser is then re-read from coreManager, so local
        // profile edits appear.
        if (mLoginUserId.equals(mUserId)) {
            mRlChange.setVisibility(View.VISIBLE);
            mRlEditInfo.setVisibility(View.VISIBLE);
            mRlShare.setVisibility(View.VISIBLE);
            mLLOperation.setVisibility(View.GONE);
            mSelectBgAdapter = new SelectBgAdapter(this);
            mSelectBgAdapter.setOnClickItemListener((v, position) -> {
                changeCardBg(position);
            });
            rvBg.setLayoutManager(new GridLayoutManager(this, 3));
            rvBg.setAdapter(mSelectBgAdapter);

            mUser = coreManager.getSelf();
        } else {
            // Other user: the local friend row is re-read here so a remark set on
            // SetRemarkActivity shows without restarting. The remark line is hidden when the
            // remark is empty.
            mRlCantact.setVisibility(View.VISIBLE);
            mRlRemark.setVisibility(View.VISIBLE);
            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
            if (mFriend != null) {
                if (!TextUtils.isEmpty(mFriend.getRemarkName())) {
                    tvRemark.setText(getString(R.string.hint488, mFriend.getRemarkName()));
                    tvRemark.setVisibility(View.VISIBLE);
                } else {
                    tvRemark.setText("");
                    tvRemark.setVisibility(View.GONE);
                }
            }

        }
        //名片信息
        if (!TextUtils.isEmpty(mUser.getAccount())) {
            // Account and phone rows are only overwritten when a value exists. Otherwise they keep
            // whatever text they already had.
            tvNumber.setText(getString(R.string.hint486, mUser.getAccount()));
        }
        if (!TextUtils.isEmpty(mUser.getPhone())) {
            tvPhone.setText(getString(R.string.hint487, mUser.getPhone()));
        }

        //实名认证  0 未 1 实
        tvReal.setText(getString(mUser.getIsLivCheck() == 0 ? R.string.hint485 : R.string.hint480));
        //男女  0 女1男
        tvSex.setText(getString(mUser.getSex() == 0 ? R.string.sex_woman : R.string.sex_man));
        // A birthday of 0 means none is set, and the age label is hidden. Otherwise DateUtils
        // converts it to the displayed age.
        if (mUser.getBirthday() == 0)
            tvAge.setVisibility(View.GONE);
        else
            tvAge.setText(DateUtils.BirthdayToAge(mUser.getBirthday()));
        // The avatar cache entry is refreshed first, then the full-size image is loaded through
        // Glide with a fallback.
        AvatarHelper.updateAvatar(mUser.getUserId());
        displayAvatar(mUser.getUserId());

        if (isMyInfo) {
            rlOperation.setVisibility(View.VISIBLE);
        } else {
            // The order of checks matters. A missing relation record shows add. Our blacklist flag
            // wins over being blacklisted. Being blacklisted still shows call and send. A status
            // other than 2 or 4 shows add. Only the final branch is the full friend layout.
            if (mUser.getFriends() == null) {
                llAddFriend.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.GONE);
                llSend.setVisibility(View.GONE);
                llAgress.setVisibility(View.GONE);
                llFeedback.setVisibility(View.GONE);
                llRemoveBlack.setVisibility(View.GONE);
                // showNewContent runs after the add layout is set and may override it according to
                // which, for example swapping add for accept when a request came in.
                showNewContent();
            } else if (mUser.getFriends().getBlacklist() == 1) {
                rlOperation.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.GONE);
                llCall.setVisibility(View.GONE);
                llSend.setVisibility(View.GONE);
                llAgress.setVisibility(View.GONE);
                llFeedback.setVisibility(View.GONE);
                llRemoveBlack.setVisibility(View.VISIBLE);
            } else if (mUser.getFriends().getIsBeenBlack() == 1) {
                rlOperation.setVisibility(View.VISIBLE);
                llAddFriend.setVisibility(View.GONE);
                llCall.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.VISIBLE);
                llAgress.setVisibility(View.GONE);
                llFeedback.setVisibility(View.GONE);
                llRemoveBlack.setVisibility(View.GONE);
            } else if (mUser.getFriends().getStatus() != 2 && mUser.getFriends().getStatus() != 4) {
                rlOperation.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.GONE);
                llSend.setVisibility(View.GONE);
                llAgress.setVisibility(View.GONE);
                llFeedback.setVisibility(View.GONE);
                llRemoveBlack.setVisibility(View.GONE);
                showNewContent();
            } else {
                rlOperation.setVisibility(View.VISIBLE);
                llAgress.setVisibility(View.GONE);
                llFeedback.setVisibility(View.GONE);
                llAddFriend.setVisibility(View.GONE);
                llCall.setVisibility(View.VISIBLE);
                llSend.setVisibility(View.VISIBLE);
                llRemoveBlack.setVisibility(View.GONE);

                rlNewContent.setVisibility(View.GONE);
                if (mFriend != null) {
                    // Copies the server's relation status into the in-memory friend row so later
                    // status checks, such as the remark and circle taps, see the fresh value.
                    mFriend.setStatus(mUser.getFriends().getStatus());
                }
            }
        }
    }


    /**
     * For example, which 1 shows accept and reply and hides add, while which 0 shows add and reply
     * but leaves accept untouched. The preview panel appears in both of these cases only when at
     * least one message is in the list.
     */
    public void showNewContent() {
        if (which == 1) {
            llRemoveBlack.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llAgress.setVisibility(View.VISIBLE);
            llFeedback.setVisibility(View.VISIBLE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE);
            }
        } else if (which == 0) {
            llFeedback.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.VISIBLE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE);
            }
        } else {
            rlNewContent.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Card details come from a separate endpoint. Each missing company field falls back to the
        // hint466 text inside the same template, and a background index above 4 is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_CARD_INFO).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UserCardBean>(UserCardBean.class) {
            @Override
            public void onResponse(ObjectResult<UserCardBean> result) {
                // The response can arrive after the user has left, so views are only touched while
                // the activity is neither finishing nor destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    if (result != null) {
                        if (result.getData() != null) {
                            UserCardBean userCardBean = result.getData();
                            // The like count is written as plain digits because the like tap
                            // parses this text back to an int. For example, 12 becomes 13 when the
                            // heart is checked.
                            tvLike.setText(userCardBean.getLikeCount() + "");
                            tvSee.setText(userCardBean.getVisitorCount() + "");
                            if (!TextUtils.isEmpty(userCardBean.getName())) {
                                tvName.setText(userCardBean.getName());
                            } else {
                                tvName.setText(userCardBean.getNickName());
                            }
                            tvReal.setText(userCardBean.getIsRealNameCheck());
                            if (!TextUtils.isEmpty(userCardBean.getAddress())) {
                                tvCity.setText(userCardBean.getAddress());
                            }
                            if (!TextUtils.isEmpty(userCardBean.getCompanys())) {
                                tvCompanyName.setText(getString(R.string.hint483, userCardBean.getCompanys()));
                            } else {
                                tvCompanyName.setText(getString(R.string.hint483, getString(R.string.hint466)));
                            }
                            if (!TextUtils.isEmpty(userCardBean.getCompanyAddress())) {
                                tvCompanyAddress.setText(getString(R.string.hint484, userCardBean.getCompanyAddress()));
                            } else {
                                tvCompanyAddress.setText(getString(R.string.hint484, getString(R.string.hint466)));
                            }
                            if (!TextUtils.isEmpty(userCardBean.getWork())) {
                                tvCompanyPosition.setText(getString(R.string.hint482, userCardBean.getWork()));
                            } else {
                                tvCompanyPosition.setText(getString(R.string.hint482, getString(R.string.hint466)));
                            }
                            if (userCardBean.getBackgroundColor() <= 4) {
                                changeCardBg(userCardBean.getBackgroundColor());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
            }
        });
    }

    /**
     * The own profile needs no request: it is copied from coreManager and drawn at once.
     */
    private void loadMyInfoFromDb() {
        mUser = coreManager.getSelf();
        updateUI();
    }

    /**
     * Used as the general refresh after every relation change. Result.checkSuccess filters
     * failures, and the local relation is updated and broadcast only for users whose type is not 2
     * and only when FriendHelper reports a change.
     */
    private void loadOthersInfoFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_GET_URL).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                if (Result.checkSuccess(CardInfoActivity2.this, result)) {
                    mUser = result.getData();
                    if (mUser.getUserType() != 2) {
                        if (FriendHelper.updateFriendRelationship(mLoginUserId, mUser)) {
                            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
                        }
                    }
                    updateUI();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
            }
        });
    }

    /**
     * 保存名片背景
     */
    private void saveBg() {
        // A progress dialog blocks input until the request ends. Both callbacks dismiss it, and a
        // result code of 1 leaves edit mode in the same way the back arrow does.
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        params.put("backgroundColor", selectBgPosition + "");// 背景
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_SET_CARD_BG).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Result>(Result.class) {
            @Override
            public void onResponse(ObjectResult<Result> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    mSave.setVisibility(View.GONE);
                    mRlChangeBg.setVisibility(View.GONE);
                    rlOperation.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(CardInfoActivity2.this, getString(R.string.hint489));
                } else {
                    ToastUtil.showToast(CardInfoActivity2.this, result.getResultMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    /**
     * Undoes the bind, the new-friend listener and the EventBus registration made in onCreate and
     * initView. Without this, later messages would reach a dead activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ListenerManager.getInstance().removeNewFriendListener(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({2131297370, 2131297292, 2131298103, 2131297480, 2131297553, 2131298069, 2131298072, 2131298066,
            2131298148, 2131298163, 2131298063, 2131298986, 2131297546, 2131297469, 2131297498, 2131297471, 2131297485})
    public void onClick(View v) {
        // The annotation lists the views that route here, and this switch dispatches on their ids.
        // Ids without a case fall through to default and are ignored.
        switch (v.getId()) {
            case R.id.rl_change:// 名片背景编辑
                // Enters background-edit mode. The picker is preselected with the current index,
                // and the save button and picker replace the operation row until saveBg succeeds
                // or back is pressed.
                mSelectBgAdapter.setBg(selectBgPosition);
                mSave.setVisibility(View.VISIBLE);
                mRlChangeBg.setVisibility(View.VISIBLE);
                rlOperation.setVisibility(View.GONE);
                break;
            case R.id.tv_save:// 背景编辑保存
                saveBg();
                break;
            case R.id.rl_code:// 我的二维码
                if (mUser != null) {
                    Intent intent = new Intent(this, MyQRcodeActivity.class);
                    intent.putExtra("nickname", mUser.getNickName());
                    intent.putExtra("userid", mUser.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_head:
                // The preview screen receives the user id as its image_uri extra, not a URL.
                Intent intent = new Intent(this, SingleImagePreviewActivity.class);
                intent.putExtra("image_uri", mUserId);
                startActivity(intent);
                break;

            case R.id.rl_remark:// 设置备注
                // A local friend row with a status other than 2 blocks the remark screen. When no
                // local row exists, the remark screen still opens.
                if (mFriend != null) {
                    if (mFriend.getStatus() != 2) {
                        ToastUtil.showToast(this, getString(R.string.hint451));
                        return;
                    }
                }
                toRemark();
                break;
            case R.id.rl_contact:
                if (mUser != null) {
                    addressBookOperation();
                }
                break;
            case R.id.rl_like:// 点赞
                // The checkbox is toggled in code and the count adjusted only from the current
                // text. For example, 12 becomes 13 when checked and returns to 12 when unchecked.
                cbLike.setChecked(!cbLike.isChecked());
                if (cbLike.isChecked()) {
                    tvLike.setText((Integer.parseInt(tvLike.getText().toString()) + 1) + "");
                } else {
                    tvLike.setText((Integer.parseInt(tvLike.getText().toString()) - 1) + "");
                }
                break;
            case R.id.rl_circle:// 发首页圈子查发布
                if (mFriend != null) {
                    if (mFriend.getStatus() != 2) {
                        ToastUtil.showToast(this, getString(R.string.hint451));
                        return;
                    }
                }
                if (mUser != null) {
                    Intent intent1 = new Intent(this, BusinessCircleActivity.class);
                    intent1.putExtra("circle_type", 1);
                    intent1.putExtra("userId", mUserId);
                    intent1.putExtra("nickName", mUser.getNickName());
                    startActivity(intent1);
                }
                break;

            case R.id.ll_circle:// 发生活圈子查发布
                // On the own card the circle row opens LifeCircleActivity. On any other card it
                // opens BusinessCircleActivity with circle_type 1, the user id and the nickname.
                if (isMyInfo) {
                    Intent intent1 = new Intent(this, LifeCircleActivity.class);
                    startActivity(intent1);
                } else {
                    if (mUser != null) {
                        Intent intent1 = new Intent(this, BusinessCircleActivity.class);
                        intent1.putExtra("circle_type", 1);
                        intent1.putExtra("userId", mUserId);
                        intent1.putExtra("nickName", mUser.getNickName());
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.iv_title_right:// 右上角 拉黑 删除  举报
                // Menu items are hidden by the current button state. Delete is hidden whenever add
                // or reply is showing. Blacklist is hidden whenever add, remove-blacklist or reply
                // is showing.
                mPopupWindow = new MenuPopupWindow(this, R.layout.popu_user_operation, 0.6f, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        switch (v.getId()) {
                            case R.id.ll_add_black:// 拉入黑名单
                                showBlacklistDialog(mFriend);
                                break;
                            case R.id.ll_delete:// 删除该好友
                                showDeleteAllDialog(mFriend);
                                break;
                            case R.id.ll_report:// 举报该好友
                                new ReportDialog(CardInfoActivity2.this, false, coreManager,
                                        new ReportDialog.OnReportListItemClickListener() {
                                            @Override
                                            public void onReportItemClick(Report report) {
                                                report(mUserId, report);
                                            }
                                        }).show();
                                break;
                            default:
                                break;
                        }
                    }
                }, new MenuPopupWindow.getView() {
                    @Override
                    public void setView(View v) {
                        switch (v.getId()) {
                            case R.id.ll_delete:
                                if (llAddFriend.getVisibility() == View.VISIBLE || llFeedback.getVisibility() == View.VISIBLE) {
                                    v.setVisibility(View.GONE);
                                }
                                break;
                            case R.id.ll_add_black:
                                if (llAddFriend.getVisibility() == View.VISIBLE
                                        || llRemoveBlack.getVisibility() == View.VISIBLE
                                        || llFeedback.getVisibility() == View.VISIBLE) {
                                    v.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // The content is measured first so its width is known before placement.
                mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Moves the menu left so its right edge sits 40 px right of the icon's center. For
                // example, a 300 px menu under a 100 px icon gets x = -(300 - 50 - 40) = -210,
                // which spans -210 to 90 while the center is at 50.
                mPopupWindow.showAsDropDown(v, -(mPopupWindow.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 0);
                break;
            case R.id.ll_add_friend:
                doAddAttention();
                break;
            case R.id.ll_agress:
                doAccept();
                break;
            case R.id.ll_call:
                if (mUser != null)
                    callPhone(mUser.getPhone());
                break;
            case R.id.ll_send:// 跳转到聊天界面
                // The conversation screen is opened with the stored friend row. The message-list
                // UI update and unread-count reset broadcasts are sent before it starts.
                if (mUser != null) {
                    Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId());
                    MsgBroadcast.broadcastMsgUiUpdate(this);
                    MsgBroadcast.broadcastMsgNumReset(this);

                    Intent intent2 = new Intent(mContext, NewChatActivity.class);
                    intent2.putExtra("friend", friend);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_feedback:
                doReply();
                break;
            case R.id.ll_remove_black:
                // The friend row is read from the database on every tap, so removeBlacklist gets
                // the stored state rather than mFriend.
                removeBlacklist(FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId()));
                break;
            default:
                break;
        }
    }

    /**
     * Prefills the remark screen from the server's relation record. Without a record, both fields
     * start as empty strings.
     */
    private void toRemark() {
        String remarkName = "";
        String describe = "";
        if (mUser != null && mUser.getFriends() != null) {
            remarkName = mUser.getFriends().getRemarkName();
            describe = mUser.getFriends().getDescribe();
        }
        SetRemarkActivity.startForResult(this, mUserId, remarkName, describe, REQUEST_CODE_SET_REMARK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the remark screen refreshes the user. updateUI then
        // re-reads the friend row and shows the new remark.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SET_REMARK) {
            loadOthersInfoFromNet();
        }
    }

    /**
     * 黑名单对话框
     */
    private void showBlacklistDialog(Friend friend) {
        // The dialog does nothing on cancel. Confirm runs addBlacklist with the friend given here,
        // which is mFriend from the menu tap.
        final SelectionFrame mSF = new SelectionFrame(this);
        mSF.setSomething(getString(R.string.sure_add_friend_blacklist), "", new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                addBlacklist(friend);
            }
        });
        mSF.show();
    }

    @Override
    public void onNewFriendSendStateChange(String ownerId, NewFriendMessage message, int messageState) {
        // State 1 means the send was confirmed and state 2 means it failed. Any other state is
        // ignored.
        if (messageState == 1) {
            msgSendSuccess(message, message.getPacketId());
        } else if (messageState == 2) {
            msgSendFailed(message.getPacketId());
        }
    }

    @Override
    public boolean onNewFriend(NewFriendMessage fromNewFriendMessage) {
        // Messages are ignored on the own card and for other users, except that type 501 still
        // triggers a refresh. The listener always returns false.
        if (TextUtils.equals(mUserId, mLoginUserId) || !TextUtils.equals(fromNewFriendMessage.getUserId(), mUserId)) {
            if (fromNewFriendMessage.getType() == 501) {
                loadOthersInfoFromNet();
            }
            return false;
        }
        if (fromNewFriendMessage.getType() == 500) {
            // When a type 500 arrives after we accepted, the preview list is cleared. After our
            // own add request, which becomes 0. Otherwise it is an incoming greeting: which
            // becomes 1 and the text is appended under the displayed name.
            if (isAccept) {// 此前自己点击了同意，这次是对方返回的
                messageList.clear();
                isAccept = false;
            } else {
                if (isSelfRequest) {// 此前自己点击了添加
                    which = 0;
                    isSelfRequest = false;
                } else {  // 此前自己并没有主动添加对方，这次收到的是对方的欢迎请求
                    which = 1;
                    ChatMessage firstSendMsg = new ChatMessage();
                    firstSendMsg.setContent(fromNewFriendMessage.getContent()); // 设置 对方的 欢迎请求
                    firstSendMsg.setFromUserName(tvName.getText().toString());      // 设置 对方的 昵称
                    messageList.add(firstSendMsg);
                    strangerChatAdapter.notifyDataSetChanged();
                }
            }
        } else if (fromNewFriendMessage.getType() == 501) {
            // Type 501 clears the preview. Type 502 appends the sender's text as a new preview
            // row.
            messageList.clear();
        } else if (fromNewFriendMessage.getType() == 502) {
            ChatMessage firstSendMsg = new ChatMessage();
            firstSendMsg.setContent(fromNewFriendMessage.getContent());
            firstSendMsg.setFromUserName(tvName.getText().toString());      // 设置 对方的 昵称
            messageList.add(firstSendMsg);
            strangerChatAdapter.notifyDataSetChanged();
        } else if (fromNewFriendMessage.getType() == 505) {// 删除好友
            // Type 505 resets the local status to 0, sets which to 2 and drops the server relation
            // from mUser, so the refresh that follows shows the add layout.
            messageList.clear();
            which = 2;
            if (mFriend != null) {
                mFriend.setStatus(0);
            }
            mUser.setFriends(null);
        }
        // Every handled type ends with a server refresh so the buttons follow the new relation.
        loadOthersInfoFromNet();
        return false;
    }

    /**
     * 新朋友消息发送成功后的处理
     */
    public void msgSendSuccess(NewFriendMessage message, String packetId) {
        // The pending add or accept id is checked first. A success for a different packet while an
        // add is pending appends that message to the preview, and the pending id is cleared in
        // either case.
        if (addhaoyouid != null) {// addhaoyouid发出了（可能是添加好友，或者是同意好友请求）
            if (addhaoyouid.equals(packetId)) {
                // Greeting path: a confirmation is shown, the new-friends conversation's last
                // message is updated, the new-friend state is set to 10, and listeners are
                // notified.
                if (isyanzheng == 0) {
                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_SayHiOK"), Toast.LENGTH_SHORT).show();
                    ChatMessage firstSendMsg = new ChatMessage();
                    firstSendMsg.setContent(InternationalizationHelper.getString("JXFriendObject_WaitPass"));       // 界面Tip验证消息
                    firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());

                    // "10001" is the fixed conversation id where these status lines are written.
                    // All four success branches use the same id.
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", firstSendMsg);// 新朋友
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 10);
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);

                } else if (isyanzheng == 1) {// 同意好友

                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JX_AddSuccess"), Toast.LENGTH_SHORT).show();

                    // Accept path: the buttons switch to friend actions, the new-friend entry is
                    // raised to 2 and its state set to 22, a tip is written into the chat, and the
                    // user and card lists are refreshed.
                    llSend.setVisibility(View.VISIBLE);
                    llCall.setVisibility(View.VISIBLE);
                    llRemoveBlack.setVisibility(View.GONE);
                    llAddFriend.setVisibility(View.GONE);
                    llAgress.setVisibility(View.GONE);
                    llFeedback.setVisibility(View.VISIBLE);

                    NewFriendDao.getInstance().ascensionNewFriend(message, 2);

                    FriendHelper.addFriendExtraOperation(mLoginUserId, mUser.getUserId());
                    ChatMessage firstSendMsg = new ChatMessage();
                    firstSendMsg.setContent(InternationalizationHelper.getString("JXNearVC_AddFriends") + ":" + mUser.getNickName());       // 界面Tip验证消息
                    firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", firstSendMsg);// 新朋友
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 22);
                    // 当前P2P 对话框内 会出现同意好友的提示
                    FriendDao.getInstance()
                            .updateFriendContent(mLoginUserId, mUser.getUserId(), InternationalizationHelper.getString("JXMessageObject_BeFriendAndChat"), 1, TimeUtils.sk_time_current_time());
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                    loadOthersInfoFromNet();
                    CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
                }
            } else {
                ChatMessage firstSendMsg = new ChatMessage();
                firstSendMsg.setPacketId(message.getPacketId());
                firstSendMsg.setFromUserName(coreManager.getSelf().getNickName()); // 设置 自己的 昵称， 因为是我 打给 对方的
                firstSendMsg.setContent(message.getContent());
                messageList.add(firstSendMsg);
                strangerChatAdapter.notifyDataSetChanged();
            }
            // 更新内存中的mFriend
            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
            this.addhaoyouid = null;
        } else if (addblackid != null && addblackid.equals(packetId)) {// 自己添加对方到黑名单
            // Blacklist confirmed: the status becomes -1 in memory and in the database, the
            // new-friend state is set to 18, listeners and card lists are notified, and the screen
            // returns to MainActivity.
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.add_blacklist_succ), Toast.LENGTH_SHORT).show();


            llAddFriend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.VISIBLE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);

            mFriend.setStatus(-1);
            FriendDao.getInstance().updateFriendStatus(message.getOwnerId(), message.getUserId(), mFriend.getStatus()); // 自己的状态
            FriendHelper.addBlacklistExtraOperation(message.getOwnerId(), message.getUserId());

            ChatMessage firstSendMsg = new ChatMessage();
            firstSendMsg.setContent(InternationalizationHelper.getString("JXFriendObject_AddedBlackList") + " " + mUser.getNickName());
            firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", firstSendMsg);
            //给新朋友的表
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 18);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);

            addblackid = null;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (removeblack != null && removeblack.equals(packetId)) {

            // Unblock confirmed: the status goes back to 2, the new-friend state is set to 24,
            // friend-side extras are restored, and the user is fetched again.
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("REMOVE_BLACKLIST"), Toast.LENGTH_SHORT).show();
            llSend.setVisibility(View.VISIBLE);
            llCall.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            if (mFriend != null) {
                mFriend.setStatus(2);
            }
            NewFriendDao.getInstance().ascensionNewFriend(message, 2);// 移除黑名单

            FriendHelper.beAddFriendExtraOperation(message.getOwnerId(), message.getUserId());
            ChatMessage firstSendMsg = new ChatMessage();
            firstSendMsg.setContent(coreManager.getSelf().getNickName() + InternationalizationHelper.getString("REMOVE"));
            firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", firstSendMsg);

            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 24);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            loadOthersInfoFromNet();
            removeblack = null;
        } else if (deletehaoyou != null && deletehaoyou.equals(packetId)) {
            // Deletion confirmed: the relation is removed locally, the new-friend state is set to
            // 16, and the screen closes to MainActivity. A missing user stops the branch before
            // any update.
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_DeleteOK"), Toast.LENGTH_SHORT).show();
            FriendHelper.removeAttentionOrFriend(mLoginUserId, message.getUserId());

            ChatMessage firstSendMsg = new ChatMessage();
            firstSendMsg.setContent(InternationalizationHelper.getString("JXAlert_DeleteFirend") + " " + mUser.getNickName());
            firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", firstSendMsg);

            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 16);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);

            deletehaoyou = null;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // Runs for every handled packet. It repeats initStatus, so the operation row is visible
        // only when the friend row's status is 2.
        int status = mFriend != null ? mFriend.getStatus() : 0;
        if (status != 2) {
            rlOperation.setVisibility(View.GONE);
        } else {
            rlOperation.setVisibility(View.VISIBLE);
        }
    }

    public void msgSendFailed(String packetId) {
        // The progress dialog is always dismissed. A pending field that is still null never
        // matches, because equals with a null argument returns false.
        DialogHelper.dismissProgressDialog();
        if (packetId.equals(addhaoyouid)) {
            Toast.makeText(this, R.string.tip_hello_failed, Toast.LENGTH_SHORT).show();
        } else if (packetId.equals(addblackid)) {
            Toast.makeText(this, R.string.tip_put_black_failed, Toast.LENGTH_SHORT).show();
        } else if (packetId.equals(removeblack)) {
            Toast.makeText(this, R.string.tip_remove_black_failed, Toast.LENGTH_SHORT).show();
        } else if (packetId.equals(deletehaoyou)) {
            Toast.makeText(this, R.string.tip_remove_friend_failed, Toast.LENGTH_SHORT).show();
        }
        // While a blacklist message is pending, a failure of any other packet adds the hint446
        // toast.
        if (addblackid != null && !packetId.equals(addblackid)) {
            ToastUtil.showToast(this, getString(R.string.hint446));
        }
    }

    /**
     * 添加好友
     */
    private void doAddAttention() {
        // Without a loaded user the tap does nothing. An empty add source is replaced with
        // FROM_ADD_TYPE_OTHER, 6, before the request.
        if (mUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", mUser.getUserId());
        if (TextUtils.isEmpty(fromAddType)) {
            fromAddType = String.valueOf(FROM_ADD_TYPE_OTHER);
        }
        params.put("fromAddType", fromAddType);

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<AddAttentionResult>(AddAttentionResult.class) {
            @Override
            public void onResponse(ObjectResult<AddAttentionResult> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1 && result.getData() != null) {
                    // Types 1 and 3 send a greeting of type 500 and mark the request as our own.
                    // Types 2 and 4 send type 508 directly and set isyanzheng to 1. Type 5 shows a
                    // failure toast, and any other type does nothing.
                    if (result.getData().getType() == 1 || result.getData().getType() == 3) {
                        isSelfRequest = true;
                        isyanzheng = 0;
                        doSayHello(getString(R.string.hint445));
                    } else if (result.getData().getType() == 2 || result.getData().getType() == 4) {
                        isyanzheng = 1;
                        NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 508, null, mUser);
                        NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage);
                        coreManager.sendNewFriendMessage(mUser.getUserId(), newFriendMessage);
                        // The packet id is stored after the send call, and msgSendSuccess later
                        // compares against it to finish the accept path.
                        addhaoyouid = newFriendMessage.getPacketId();
                    } else if (result.getData().getType() == 5) {// 添加失败
                        ToastUtil.showToast(mContext, R.string.add_attention_failed);
                    }
                } else {
                    // A non-1 result code shows the server message. Appending "" turns a null
                    // message into the text "null" instead of throwing.
                    Toast.makeText(CardInfoActivity2.this, result.getResultMsg() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                Toast.makeText(mContext, R.string.tip_hello_failed, Toast.LENGTH_SHORT).show();
                ToastUtil.showErrorNet(mContext);
            }
        });
    }

    /**
     * 回复 对方的加好友请求
     */
    private void doReply() {
        // Opens an edit dialog titled with the feedback string. Sending happens only while the
        // connection flag is true; otherwise hint421 is shown.
        WinDialog.showEditDialog(this, getResources().getString(R.string.feedback), "", 999, new WinDialog.OnEditDiaClick() {
            @Override
            public void onEditClick(String content) {
                if (isCanSendFeedBack) {
                    doFeedbackOrSayHello(content);
                } else {
                    ToastUtil.showToast(CardInfoActivity2.this, getString(R.string.hint421));
                }

            }
        });
    }

    /**
     * 同意好友
     */
    private void doAccept() {
        // isAccept is set first so that the type 500 answer clears the preview. Event code 0
        // carries which and mPosition to the subscriber with empty text.
        isAccept = true;
        loadOthersInfoFromNet();
        EventBus.getDefault().post(new FeedBackEvent(0, which, "", mPosition, false));
    }

    public void doFeedbackOrSayHello(String doWhat) {
        // Empty text is replaced with the hint445 greeting. The pending id is a fresh 32-character
        // UUID without dashes, and the event posted here carries code 1.
        if (TextUtils.isEmpty(doWhat)) {
            doWhat = getString(R.string.hint445);
        }
        addhaoyouid = UUID.randomUUID().toString().replaceAll("-", "");
        EventBus.getDefault().post(new FeedBackEvent(1, which, doWhat, mPosition, false));
    }

    private void doSayHello(String doWhat) {
        if (TextUtils.isEmpty(doWhat)) {
            doWhat = getString(R.string.hint445);
        }
        // The packet id is recorded before sending, so a success callback that arrives right after
        // the send can already match it in msgSendSuccess.
        NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 500, doWhat, mUser);
        NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage);
        addhaoyouid = newFriendMessage.getPacketId();
        coreManager.sendNewFriendMessage(mUser.getUserId(), newFriendMessage);

        // A local copy is stored as our own sent message with type 1, state 1, and its own new
        // packet id. It is saved under the same owner and user ids as the outgoing message, then
        // appended to the preview.
        ChatMessage firstSendMsg = new ChatMessage();
        firstSendMsg.setFromUserId(coreManager.getSelf().getUserId());          //我
        firstSendMsg.setFromUserName(coreManager.getSelf().getNickName()); // 设置 自己的 昵称， 因为是我 打给 对方的
        firstSendMsg.setContent(getString(R.string.hint445));
        firstSendMsg.setType(1);
        firstSendMsg.setMySend(true);
        firstSendMsg.setMessageState(1);
        firstSendMsg.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        firstSendMsg.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(newFriendMessage.getOwnerId(), newFriendMessage.getUserId(), firstSendMsg);
        messageList.add(firstSendMsg);
        strangerChatAdapter.notifyDataSetChanged();
    }

    /**
     * 添加对方为黑名单用户
     */
    private void addBlacklist(final Friend friend) {
        // Only a friend with status 2 gets the type 507 message and a pending id after the server
        // succeeds. For any other status the server call is the only effect.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", friend.getUserId());

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_ADD).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    if (friend.getStatus() == 2) {
                        // 服务器返回成功后给对方发送一条消息，并记录其packetId
                        NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 507, null, friend);
                        coreManager.sendNewFriendMessage(friend.getUserId(), newFriendMessage);
                        addblackid = newFriendMessage.getPacketId();
                    }
                } else {
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(mContext, result.getResultMsg());
                    } else {
                        ToastUtil.showToast(mContext, R.string.tip_server_error);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                Toast.makeText(mContext, getString(R.string.add_blacklist_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 将好友从黑名单中移除
     */
    private void removeBlacklist(final Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        // toUserId is taken from mUser while the type 509 message goes to the passed friend row.
        // Both refer to the displayed user when called from the remove button.
        params.put("toUserId", mUser.getUserId());

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_DELETE).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                DialogHelper.dismissProgressDialog();
                if (result.getResultCode() == 1) {
                    NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 509, null, friend);
                    coreManager.sendNewFriendMessage(friend.getUserId(), newFriendMessage);
                    removeblack = newFriendMessage.getPacketId();
                } else {
                    if (!TextUtils.isEmpty(result.getResultMsg())) {
                        ToastUtil.showToast(mContext, result.getResultMsg());
                    } else {
                        ToastUtil.showToast(mContext, R.string.tip_server_error);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                Toast.makeText(mContext, R.string.tip_remove_black_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 删除好友对话框
     */
    private void showDeleteAllDialog(final Friend friend) {
        // A friend row with status 0 ends here without a dialog. A null friend still opens it, and
        // deleteFriend later rejects it.
        if (friend != null) {
            if (friend.getStatus() == 0) {
                return;
            }
        }
        final SelectionFrame mSF = new SelectionFrame(this);
        mSF.setSomething(getString(R.string.sure_delete_friend), "", new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                // Deletion runs as a chain: the user is removed from all groups, the group list is
                // refreshed, and only then deleteFriend is called.
                updateLabelUserIdList();
            }
        });
        mSF.show();
    }

    /**
     * 举报
     */
    private void report(String mFriendId, Report report) {
        // The report screen receives the chosen reason, the user id as content, and type 1.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("select_report", report);
        intent.putExtra("content", mFriendId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void deleteFriend(Friend friend, int state) {
        // The check uses mFriend, which refreshLabelListFromService re-read just before, and stops
        // the chain with a failure toast.
        if (mFriend == null) {
            ToastUtil.showToast(this, getString(R.string.tip_remove_friend_failed));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", friend.getUserId());

        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_DELETE).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
                DialogHelper.dismissProgressDialog();
                if (Result.checkSuccess(mContext, result)) {
                    ChatMessage chatMessage = new ChatMessage();
                    // 我删除你、要发送两条 消息，
                    chatMessage.setFromUserId(mLoginUserId);
                    chatMessage.setFromUserName(coreManager.getSelf().getNickName());
                    chatMessage.setToUserId(mUserId);
                    chatMessage.setType(96);

                    chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));  // 设置消息ID
                    chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());      // 设置双精度的时间

                    coreManager.sendChatMessage(mUserId, chatMessage);

                    // 清空服务器聊天记录
                    emptyServerMessage();
                    // 清空本地聊天记录
                    FriendDao.getInstance().resetFriendMessage(mLoginUserId, mUserId);
                    ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mUserId);

                    sendBroadcast(new Intent("com.mivedex.lukeimchat_history_empty"));
                    MsgBroadcast.broadcastMsgUiUpdate(mContext);


                    NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 505, null, friend);
                    deletehaoyou = newFriendMessage.getPacketId();
                    coreManager.sendNewFriendMessage(mUser.getUserId(), newFriendMessage);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                DialogHelper.dismissProgressDialog();
                Toast.makeText(mContext, R.string.tip_remove_friend_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fire-and-forget request with type 0 for this user. Both callbacks are empty, so a failure is
     * silent.
     */
    private void emptyServerMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", String.valueOf(0));
        params.put("toUserId", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().EMPTY_SERVER_MESSAGE).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
            @Override
            public void onResponse(ObjectResult<Void> result) {
            }

            @Override
            public void onError(Call call, Exception e) {
            }
        });
    }

    /**
     * 修改分组好友
     */
    private void updateLabelUserIdList() {
        // An empty groupIdStr removes the user from every group. The progress dialog shown here
        // stays up until a failure or the end of deleteFriend.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", mUserId);
        params.put("groupIdStr", "");
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_UPDATEFRIEND).params(params).build().execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Label>(Label.class) {
            @Override
            public void onResponse(ObjectResult<Label> result) {
                if (result.getResultCode() == 1) {
                    refreshLabelListFromService();
                } else {
                    ToastUtil.showToast(CardInfoActivity2.this, R.string.tip_remove_friend_failed);
                    DialogHelper.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showToast(CardInfoActivity2.this, R.string.tip_remove_friend_failed);
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    /**
     * The refreshed labels are stored so the local groups no longer list the removed user. The
     * friend row is re-read before deleteFriend tests it.
     */
    private void refreshLabelListFromService() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_LIST).params(params).build().execute(new ListCallback<Label>(Label.class) {
            @Override
            public void onResponse(ArrayResult<Label> result) {
                if (result.getResultCode() == 1) {
                    List<Label> list = result.getData();
                    LabelDao.getInstance().refreshLabel(mLoginUserId, list);
                    mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
                    deleteFriend(mFriend, 1);
                } else {
                    DialogHelper.dismissProgressDialog();
                    ToastUtil.showToast(CardInfoActivity2.this, R.string.tip_remove_friend_failed);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showToast(CardInfoActivity2.this, R.string.tip_remove_friend_failed);
                DialogHelper.dismissProgressDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    public void displayAvatar(String userId) {
        // Uses the full-size avatar URL. When none is available, only the progress dialog is
        // closed and the view keeps its current image.
        String mOriginalUrl = AvatarHelper.getAvatarUrl(userId, false);
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            // 尝试加载原图
            // 以头像更新时间作为缓存标记
            String eTag = UserAvatarDao.getInstance().getUpdateTime(userId);
            // The avatar's update time is the cache signature, so Glide fetches again only after
            // the avatar changes. A null time would make ObjectKey throw.
            Glide.with(MyApplication.getContext())
                    .load(mOriginalUrl)
                    .placeholder(R.drawable.avatar_normal)
                    .signature(new ObjectKey(eTag))
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.avatar_normal)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The load can end after the screen closed, so the view is touched
                            // only while the activity is alive.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            DialogHelper.dismissProgressDialog();
                            ivHead.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            DialogHelper.dismissProgressDialog();
                            Log.e("zq", "加载原图失败：" + mOriginalUrl);
                            // The fallback avatar is drawn from the remark when one exists,
                            // otherwise from the nickname, through AvatarHelper.
                            if (mUser.getFriends() != null && !TextUtils.isEmpty(mUser.getFriends().getRemarkName())) {
                                AvatarHelper.getInstance().displayAvatar(mUser.getFriends().getRemarkName(), mUser.getUserId(), ivHead, true);
                            } else {
                                AvatarHelper.getInstance().displayAvatar(mUser.getNickName(), mUser.getUserId(), ivHead, true);
                            }
                        }
                    });
        } else {
            DialogHelper.dismissProgressDialog();
            Log.e("zq", "未获取到原图地址");
        }
    }

    /**
     * 打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed. A null phone becomes "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * 调用存储手机通讯录方法
     */
    public void savePhone() {
        // 保存到手机的电话本
        Cursor cursor = null;
        if (mUser != null && !TextUtils.isEmpty(mUser.getPhone())) {
            try {
                // The number is searched in three spellings. For example, 12345678901 is matched
                // as-is, as "123 4567 8901" and as "123-4567-8901". A number shorter than 11
                // characters throws in substring, lands in the catch, and shows the hint492 toast.
                String x = mUser.getPhone().subSequence(0, 3) + " " + mUser.getPhone().substring(3, 7) + " " + mUser.getPhone().substring(7, 11);
                String y = mUser.getPhone().subSequence(0, 3) + "-" + mUser.getPhone().substring(3, 7) + "-" + mUser.getPhone().substring(7, 11);
                cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "data1 in(?,?,?)", new String[]{mUser.getPhone(), x, y}, null);
                // Any row with a matching number means the contact already exists, and nothing is
                // inserted.
                if (cursor != null && cursor.moveToFirst()) {
                    //已存在
                    ToastUtil.showToast(this, this.getString(R.string.hint491));
                } else {
                    addContact();//不存在
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(this, this.getString(R.string.hint492));
            } finally {
                // The cursor is closed on every path, including the exception path.
                if (cursor != null)
                    cursor.close();
            }
        } else {
            ToastUtil.showToast(this, this.getString(R.string.hint490));
        }
    }

    /**
     * 添加电话
     */
    public void addContact() {
        ContentValues values = new ContentValues();
        //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
        Uri rawContactUri = this.getContentResolver().insert(RawContacts.CONTENT_URI, values);
        // The empty insert creates a raw contact only to obtain its id. The name row and the
        // mobile number row are both linked to that id.
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        // 设置联系人姓名
        values.put(StructuredName.GIVEN_NAME,
                TextUtils.isEmpty(mUser.getName()) ? mUser.getNickName() : mUser.getName());
        this.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        // 向联系人电话数据表插入电话数据
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, mUser.getPhone());// 设置联系人电话
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        this.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);// 把插入的联系人添加到电话簿中
        values.clear();
        ToastUtil.showToast(this, this.getString(R.string.hint493));
    }

    /**
     * 通讯录操作
     */
    private void addressBookOperation() {
        // Both contact permissions are required. Request code 1 is matched in onPermissionsGranted
        // and onPermissionsDenied.
        if (PermissionUtil.checkSelfPermissions(CardInfoActivity2.this, Manifest.permission.READ_CONTACTS
                , Manifest.permission.WRITE_CONTACTS)) {
            savePhone();
        } else {// 请求权限
            String[] perms = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            // When the util returns false, an explanation dialog is shown first and the request is
            // made on confirm. Otherwise the system request is made directly.
            if (!PermissionUtil.deniedRequestPermissionsAgain(this, perms)) {
                PermissionExplainDialog dialog = new PermissionExplainDialog(this);
                dialog.setPermissions(perms);
                dialog.setOnConfirmListener(() -> {
                    PermissionUtil.requestPermissions(this, 1,
                            perms);
                });
                dialog.show();
            } else {
                PermissionUtil.requestPermissions(this, 1,
                        perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtil, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        switch (requestCode) {
            case 1:
                // The contact is saved only when every requested permission was granted. A partial
                // grant does nothing here.
                if (isAllGranted) {
                    savePhone();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        switch (requestCode) {
            case 1:
                ToastUtil.showToast(this, getString(R.string.hint494));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. Connect and disconnect notices toggle reply sending, and "delete_m"
     * resets the screen to the stranger layout with status 0.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice message) {
        if (message.getNotice().equals("XMPP_disconnect")) {
            isCanSendFeedBack = false;
        } else if (message.getNotice().equals("XMPP_connect")) {
            isCanSendFeedBack = true;
        } else if (message.getNotice().equals("delete_m")) {
            if (mFriend != null) {
                mFriend.setStatus(0);
            }
            llAddFriend.setVisibility(View.VISIBLE);
            llFeedback.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
            rlOperation.setVisibility(View.GONE);
            ToastUtil.showToast(this, getString(R.string.hint452));
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventHongdian message) {
        // Ignored unless this is the own card. isNew 1 sends the number as the red-dot value with
        // a count of 0; any other value shows the number as a count.
        if (isMyInfo) {
            if (message.isNew == 1) {
                updateLifeCircleNumber(0, message.number);
            } else {
                updateLifeCircleNumber(message.number, 0);
            }
        }
    }

    public void updateLifeCircleNumber(int number, int hongdian) {
        // Sets the red dot and the number count on the same pair of badge views.
        UiUtils.updateRed(tvRedNumber, tvRedNumber2, 1, hongdian, false);
        UiUtils.updateNum(tvRedNumber, tvRedNumber2, number, false);
    }

    @Override
    public void onBackPressed() {
        // Background-edit mode is left first. Then the person-card fragment may consume the key,
        // and only then does the activity close.
        if (mSave.getVisibility() == View.VISIBLE) {
            mSave.setVisibility(View.GONE);
            mRlChangeBg.setVisibility(View.GONE);
            rlOperation.setVisibility(View.VISIBLE);
            return;
        }
        if (fPersonCardFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPermissionFinal() {

    }
}
