/*
 * Shows a user's profile card and lets the viewer act on the relationship with that user: add,
 * reply to or accept a request, chat, call, blacklist, delete, set a remark, save the phone number
 * to contacts, and, on one's own card, choose and save a background. At start, the user endpoint
 * (or the in-memory self) feeds updateUI, which picks the visible buttons, while the card endpoint
 * fills counters, company fields and the theme applied by changeCardBg. Relationship actions make
 * an HTTP call and then send a new-friend message whose packet id is kept in a pending field.
 * msgSendSuccess and msgSendFailed later match delivery reports against those fields. EventBus and
 * new-friend listener registrations made at start are undone in onDestroy.
 */
package com.mivedex.lukeim.ui.card.activity;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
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
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.db.dao.UserAvatarDao;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.FriendHelper;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.SelectBgAdapter;
import com.mivedex.lukeim.ui.circle.BusinessCircleActivity;
import com.mivedex.lukeim.ui.complain.ReportActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.message.single.SetRemarkActivity;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;
import com.mivedex.lukeim.ui.tool.SingleImagePreviewActivity;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.PermissionUtil;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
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
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

/**
 * Implements the permission callbacks for the contacts request, which uses request code 1, and
 * NewFriendListener, so that delivery reports and incoming friend messages about the viewed user
 * reach this screen.
 */
public class CardInfoActivity extends BaseActivity implements PermissionUtil.OnRequestPermissionsResultCallbacks,
        NewFriendListener {
    /**
     * The source value travels as a string made with String.valueOf from one of the constants
     * below. doAddAttention sends it unchanged as fromAddType, and substitutes FROM_ADD_TYPE_OTHER
     * (6) when the extra is absent or empty.
     */
    public static final String KEY_FROM_ADD_TYPE = "KEY_FROM_ADD_TYPE";
    public static final int FROM_ADD_TYPE_QRCODE = 1;    //二维码
    public static final int FROM_ADD_TYPE_CARD = 2;      //名片
    public static final int FROM_ADD_TYPE_GROUP = 3;     //群聊
    public static final int FROM_ADD_TYPE_PHONE = 4;     //手机通讯录
    public static final int FROM_ADD_TYPE_NAME = 5;      //手机名字
    public static final int FROM_ADD_TYPE_OTHER = 6;     //其他
    @Bind(R.id.iv_head)
    NiceImageView ivHead;
    @Bind(R.id.tv_remark)
    TextView      tvRemark;
    @Bind(R.id.tv_name)
    TextView      tvName;
    @Bind(R.id.tv_real)
    TextView      tvReal;
    @Bind(R.id.tv_like)
    TextView      tvLike;
    @Bind(R.id.tv_see)
    TextView      tvSee;
    @Bind(R.id.tv_city)
    TextView      tvCity;
    @Bind(R.id.tv_sex)
    TextView      tvSex;
    @Bind(R.id.tv_age)
    TextView      tvAge;
    @Bind(R.id.tv_phone)
    TextView      tvPhone;
    @Bind(R.id.tv_company_name)
    TextView      tvCompanyName;
    @Bind(R.id.tv_company_address)
    TextView      tvCompanyAddress;
    @Bind(R.id.tv_company_position)
    TextView      tvCompanyPosition;
    @Bind(R.id.tv_title_center)
    SkinTextView  tvTitleCenter;
    @Bind(R.id.tv_number)
    TextView      tvNumber;
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.ll_feedback)
    LinearLayout  llFeedback;
    @Bind(R.id.ll_add_friend)
    LinearLayout  llAddFriend;
    @Bind(R.id.ll_send)
    LinearLayout  llSend;
    @Bind(R.id.ll_call)
    LinearLayout  llCall;
    @Bind(R.id.ll_remove_black)
    LinearLayout  llRemoveBlack;
    @Bind(R.id.ll_agress)
    LinearLayout  llAgress;
    @Bind(R.id.ll_operation)
    LinearLayout  mLLOperation;
    @Bind(R.id.chat_list)
    MaxHeightListView mListView;
    @Bind(R.id.iv_title_right)
    SkinImageView ivTitleRight;
    @Bind(R.id.iv_see)
    ImageView ivSee;
    @Bind(R.id.cb_like)
    CheckBox cbLike;
    @Bind(R.id.rl_remark)
    RelativeLayout mRlRemark;
    @Bind(R.id.rl_contact)
    RelativeLayout  mRlCantact;
    @Bind(R.id.rl_change)
    RelativeLayout mRlChange;
    @Bind(R.id.rl_change_bg)
    RelativeLayout mRlChangeBg;
    @Bind(R.id.tv_save)
    TextView mSave;
    @Bind(R.id.rl_bg)
    LinearLayout mRlBg;
    @Bind(R.id.rl_new_content)
    RelativeLayout rlNewContent;
    @Bind(R.id.rv_bg)
    RecyclerView rvBg;
    @Bind(R.id.rl_operation)
    LinearLayout rlOperation;

    /**
     * Id of the user whose card is shown. When the intent has none, initData falls back to the
     * logged-in user's id, which puts the screen into own-card mode.
     */
    private String mUserId;
    private String mLoginUserId;
    /**
     * Profile rendered by updateUI. It stays null until loadMyInfoFromDb or the user request fills
     * it, so click handlers either check it for null or are reached only through buttons that
     * updateUI makes visible.
     */
    private User mUser;
    /**
     * Local friend record for the viewed user, or null when none exists. It is re-read from
     * FriendDao at several points so it follows changes written by other code, and its status
     * gates the remark and circle entries and the bottom operation bar.
     */
    private Friend mFriend;
    // 是否是我自己的信息
    private boolean isMyInfo = false;
    /**
     * Source type as a string, taken from the intent. It is filled with the OTHER type on the
     * first add request if it is missing.
     */
    private String fromAddType;
    private static final int REQUEST_CODE_SET_REMARK = 475;
    /**
     * Five card backgrounds indexed by background position 0 to 4. changeCardBg indexes this array
     * before its switch, so it must only be called with a position in that range.
     */
    private Integer[] bgList = new Integer[]{R.mipmap.ic_card_bg_1, R.mipmap.ic_card_bg_2, R.mipmap
            .ic_card_bg_3, R.mipmap.ic_card_bg_4, R.mipmap.ic_card_bg_5};
    /**
     * Opens the card without a source type, so a later add request reports FROM_ADD_TYPE_OTHER.
     */
    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, CardInfoActivity.class);
        intent.putExtra("userId", userId);
        ctx.startActivity(intent);
    }

    /**
     * @param fromAddType 来源
     */
    public static void start(Context ctx, String userId, int fromAddType) {
        Intent intent = new Intent(ctx, CardInfoActivity.class);
        intent.putExtra("userId", userId);
        // The type is stored as a string, and initData reads it back with getStringExtra, so it
        // must not be put as an int.
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        ctx.startActivity(intent);
    }

    /**
     * @param fromAddType 来源
     */
    public static void start(Context ctx, String userId, String shareReason, int fromAddType) {
        Intent intent = new Intent(ctx, CardInfoActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        ctx.startActivity(intent);
    }
    //消息
    private List<ChatMessage> messageList;
    private StrangerChatAdapter mAdapter;
    private MenuPopupWindow mPopupWindow;
    //更换背景
    private SelectBgAdapter mSelectBgAdapter;
    // 添加好友、拉入黑名单、删除好友等 事件标识
    private String addhaoyouid = null;
    private String addblackid = null;
    private String removeblack = null;
    private String deletehaoyou = null;
    /**
     * Set when this screen sent a greeting itself, so that the echo of the type 500 message in
     * onNewFriend switches to the outgoing-request view (which1 = 0) instead of being shown as an
     * incoming request.
     */
    private boolean isSelfRequest = false;
    /**
     * Set by doAccept so that the next type 500 message from the viewed user clears the request
     * thread instead of being appended to it.
     */
    private boolean isAccept = false;
    /**
     * Mirrors the chat connection. initView seeds it from the connection state, helloEventBus
     * flips it on connect and disconnect notices, and doReply refuses to send while it is false.
     */
    private boolean isCanSendFeedBack = true;
    /**
     * Chosen in doAddAttention from the add response: 0 when a greeting that awaits approval was
     * sent, 1 when the friend message was sent directly. msgSendSuccess uses it to pick how a
     * delivered add is finished.
     */
    private int isyanzheng = 0;
    /**
     * which1 comes from the intent extra which, defaulting to 2, and selects the bottom layout in
     * showNewContent: 1 for a received request, 0 for a request to send, any other value hides
     * reply and accept. mPosition is passed back unchanged in each FeedBackEvent.
     */
    private int which1, mPosition;
    /**
     * Background index currently applied. saveBg sends it as backgroundColor, and the rl_change
     * click restores it into the picker.
     */
    private int selectBgPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info);
        // ButterKnife must bind before initView, because initView and its helpers read the bound
        // views. The EventBus registration below is paired with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        initActionBar();
        initStatus();
        initData();
        // Registered after the data load starts and removed in onDestroy. Until then, delivery
        // reports for new-friend messages arrive in onNewFriendSendStateChange.
        ListenerManager.getInstance().addNewFriendListener(this);
        // Only connection state value 2 enables sending replies. Any other value disables them
        // until helloEventBus receives a connect notice.
        if (XmppConnectionManager.mXMPPCurrentState == 2) {
            isCanSendFeedBack = true;
        } else {
            isCanSendFeedBack = false;
        }
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        // The back arrow first leaves background-editing mode, which it detects from the visible
        // save button, and finishes the activity only when not editing. onBackPressed applies the
        // same rule.
        ivTitleLeft.setOnClickListener(v -> {
                if (mSave.getVisibility()==View.VISIBLE){
                    mSave.setVisibility(View.GONE);
                    mRlChangeBg.setVisibility(View.GONE);
                    rlOperation.setVisibility(View.VISIBLE);
                } else{
                    finish();

                }
        });
        ivTitleRight = (SkinImageView) findViewById(R.id.iv_title_right);
        ivTitleRight.setImageResource(R.mipmap.icon_sandian);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText("");
    }

    private void initStatus() {
        // Runs before initData assigns mFriend, so at startup the status reads as 0 and the bar
        // starts hidden until updateUI or msgSendSuccess shows it.
        if ((mFriend != null ? mFriend.getStatus() : 0) != 2) {
            rlOperation.setVisibility(View.GONE);
        } else {
            rlOperation.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("userId");
            fromAddType = getIntent().getStringExtra(KEY_FROM_ADD_TYPE);
            // Without a which extra, which1 becomes 2, and showNewContent then hides the reply and
            // accept buttons.
            which1 = getIntent().getIntExtra("which",2);
            mPosition = getIntent().getIntExtra("position",0);
        }
        mLoginUserId = coreManager.getSelf().getUserId();
        // An empty or missing user id means the card shows the logged-in user.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = mLoginUserId;
        }
        mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
        // Loads at most 50 stored messages with the viewed user that were sent before now. A null
        // result is replaced by an empty list so that the adapter and the size checks in
        // showNewContent always have a list to work with.
        messageList = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mUserId, TimeUtils
                .sk_time_current_time(), 50);
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        // Reverses the order returned by the DAO before the list is handed to the adapter.
        // Messages added later are appended to the end of this reversed list.
        Collections.reverse(messageList);
        mAdapter = new StrangerChatAdapter(this, messageList, coreManager.getSelf()
                .getNickName());
        mListView.setAdapter(mAdapter);
        // Own card renders at once from the in-memory self. Another user's card waits for the
        // network response before updateUI runs.
        if (mLoginUserId.equals(mUserId)) {
            isMyInfo = true;
            loadMyInfoFromDb();
        } else {
            isMyInfo = false;
            loadOthersInfoFromNet();
        }
        // The card details load independently of the relationship load, and each response fills
        // its own views, so the order in which they arrive does not matter.
        loadUserInfo();
    }
    /**
     * Applies one of five colour themes. The background comes from bgList, and the like box, eye
     * icon and name are reset to their white variants; then the switch picks the outline shape,
     * button fill, text colour, company icons and real-name badge. For example, position 1 turns
     * the like box, eye and name black and keeps the initial button drawable, as case 4 also does.
     */
    private void changeCardBg(int position){
        selectBgPosition = position;
        mRlBg.setBackground(getResources().getDrawable(bgList[selectBgPosition]));
        cbLike.setButtonDrawable(getResources().getDrawable(R.drawable.card_like_white_select));
        ivSee.setImageDrawable(getResources().getDrawable(R.mipmap.ic_card_see_white));
        tvName.setTextColor(getResources().getColor(R.color.white));
        int bg = 0, bg_bt = R.drawable.shape_ff6c00_solid_6dp, iconAddress = 0, iconName = 0, iconWork = 0, bg_real = 0, textRealColor = 0, textColor = 0;
        switch ((position)) {
            case 0:
                bg = R.drawable.shape_ffd2b2_line_radius;
                bg_bt = R.drawable.shape_ffa200_solid_6dp;
                textColor = R.color.c_ffd2b2;
                iconName = R.mipmap.ic_c_name_ffd2b2;
                iconAddress = R.mipmap.ic_c_address_ffd2b2;
                iconWork = R.mipmap.ic_c_work_ffd2b2;
                bg_real = R.drawable.shape_ff9445_radiu_20;
                textRealColor = R.color.c_ff6c00;
                break;
            case 1:
                cbLike.setButtonDrawable(getResources().getDrawable(R.drawable.card_like_black_select));
                ivSee.setImageDrawable(getResources().getDrawable(R.mipmap.ic_card_see_black));
                tvName.setTextColor(getResources().getColor(R.color.black));
                bg = R.drawable.shape_999999_line_radius;
                textColor = R.color.c_999999;
                iconName = R.mipmap.ic_c_name_999999;
                iconAddress = R.mipmap.ic_c_address_999999;
                iconWork = R.mipmap.ic_c_work_999999;
                bg_real = R.drawable.shape_cccccc_radiu_20;
                textRealColor = R.color.white;
                break;
            case 2:
                bg = R.drawable.shape_666666_line_radius;
                bg_bt = R.drawable.shape_16171a_solid_6dp;
                textColor = R.color.c_666666;
                iconName = R.mipmap.ic_c_name_666666;
                iconAddress = R.mipmap.ic_c_address_666666;
                iconWork = R.mipmap.ic_c_work_666666;
                bg_real = R.drawable.shape_515358_radiu_20;
                textRealColor = R.color.c_292C36;
                break;
            case 3:
                bg = R.drawable.shape_a6e2ff_line_radius;
                bg_bt = R.drawable.shape_5dccff_solid_6dp;
                textColor = R.color.c_a6e2ff;
                iconName = R.mipmap.ic_c_name_a6e2ff;
                iconAddress = R.mipmap.ic_c_address_a6e2ff;
                iconWork = R.mipmap.ic_c_work_a6e2ff;
                bg_real = R.drawable.shape_4ec7ff_radiu_20;
                textRealColor = R.color.c_00aeff;
                break;
            case 4:
                bg = R.drawable.shape_ffb2a7_line_radius;
                textColor = R.color.c_ffb2a7;
                iconName = R.mipmap.ic_c_name_b2a7ff;
                iconAddress = R.mipmap.ic_c_address_b2a7ff;
                iconWork = R.mipmap.ic_c_work_b2a7ff;
                bg_real = R.drawable.shape_9b1e0e_radiu_20;
                textRealColor = R.color.c_cf1800;
                break;
            default:
                bg_bt = 0;
                break;
        }
        Drawable iconAddressDraw = getResources().getDrawable(iconAddress);
        Drawable iconNameDraw = getResources().getDrawable(iconName);
        Drawable iconWorkDraw = getResources().getDrawable(iconWork);
        // One text colour is shared by the counters, the info tags and the company lines. The
        // real-name badge gets its own colour and background, and all five action buttons get the
        // same fill.
        tvNumber.setTextColor(getResources().getColor(textColor));
        tvSee.setTextColor(getResources().getColor(textColor));
        tvLike.setTextColor(getResources().getColor(textColor));
        tvSex.setTextColor(getResources().getColor(textColor));
        tvAge.setTextColor(getResources().getColor(textColor));
        tvCity.setTextColor(getResources().getColor(textColor));
        tvPhone.setTextColor(getResources().getColor(textColor));
        tvCompanyName.setTextColor(getResources().getColor(textColor));
        tvCompanyAddress.setTextColor(getResources().getColor(textColor));
        tvCompanyPosition.setTextColor(getResources().getColor(textColor));
        tvRemark.setTextColor(getResources().getColor(textColor));
        tvReal.setTextColor(getResources().getColor(textRealColor));
        tvReal.setBackground(getResources().getDrawable(bg_real));
        tvSex.setBackground(getResources().getDrawable(bg));
        tvAge.setBackground(getResources().getDrawable(bg));
        tvCity.setBackground(getResources().getDrawable(bg));
        llFeedback.setBackground(getResources().getDrawable(bg_bt));
        llAgress.setBackground(getResources().getDrawable(bg_bt));
        llSend.setBackground(getResources().getDrawable(bg_bt));
        llCall.setBackground(getResources().getDrawable(bg_bt));
        llAddFriend.setBackground(getResources().getDrawable(bg_bt));
        tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(iconNameDraw, null, null, null);
        tvCompanyAddress.setCompoundDrawablesWithIntrinsicBounds(iconAddressDraw, null, null, null);
        tvCompanyPosition.setCompoundDrawablesWithIntrinsicBounds(iconWorkDraw, null, null, null);
    }
    /**
     * Renders the relationship-dependent part of the card from mUser. One's own card shows the
     * background picker and hides the contact, remark and operation rows. Another user's card
     * first refreshes mFriend and the remark line. In both cases it then fills account, phone,
     * real-name, sex and age, loads the avatar, and chooses the action buttons from the friends
     * record on mUser.
     */
    private void updateUI() {
        if (mUser == null) {
            return;
        }
        // It can be called from a network callback after the user has left, so it returns early
        // when the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoginUserId.equals(mUserId)) {
            mRlChange.setVisibility(View.VISIBLE);
            mRlCantact.setVisibility(View.GONE);
            mRlRemark.setVisibility(View.GONE);
            mLLOperation.setVisibility(View.GONE);
            // The picker exists only on one's own card. The rl_change click that uses it can only
            // happen here, because mRlChange is made visible in this branch alone.
            mSelectBgAdapter = new SelectBgAdapter(this);
            mSelectBgAdapter.setOnClickItemListener(new SelectBgAdapter.OnClickItem() {
                @Override
                public void setOnClickItem(View v, int position) {
                    changeCardBg(position);
                }
            });
            rvBg.setLayoutManager(new GridLayoutManager(this, 3));
            rvBg.setAdapter(mSelectBgAdapter);
            // Replaces mUser with the in-memory self, so own-card fields always come from the
            // current session user.
            mUser = coreManager.getSelf();
        } else {
            mRlChange.setVisibility(View.GONE);
            // Re-read so that the remark line reflects edits saved in SetRemarkActivity, whose
            // result triggers a fresh user load and another updateUI.
            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
            if (mFriend != null) {
                if (!TextUtils.isEmpty(mFriend.getRemarkName())) {
                    tvRemark.setText(getString(R.string.hint488,mFriend.getRemarkName()));
                    tvRemark.setVisibility(View.VISIBLE);
                }else {
                    tvRemark.setText("");
                    tvRemark.setVisibility(View.GONE);
                }
            }
        }
        // Account and phone are set only when non-empty; otherwise the layout's existing text
        // stays.
        if (!TextUtils.isEmpty(mUser.getAccount())){
            tvNumber.setText(getString(R.string.hint486,mUser.getAccount()));
        }
        if (!TextUtils.isEmpty(mUser.getPhone())){
            tvPhone.setText(getString(R.string.hint487,mUser.getPhone()));
        }
        // A real-name check flag of 0 selects hint485 and any other value selects hint480. A sex
        // value of 0 selects the female label and any other value the male label.
        tvReal.setText(getString(mUser.getIsRealNameCheck()==0?R.string.hint485:R.string.hint480));
        tvSex.setText(getString(mUser.getSex() == 0?R.string.sex_woman:R.string.sex_man));
        // A birthday of 0 counts as unset and hides the age tag.
        if (mUser.getBirthday()==0){
            tvAge.setVisibility(View.GONE);
        }else {
            tvAge.setText(getString(R.string.hint726,DateUtils.BirthdayToAge(mUser.getBirthday())));
        }

        AvatarHelper.updateAvatar(mUser.getUserId());
        displayAvatar(mUser.getUserId());
        // The button choice is an ordered chain: own card, then no friends record, then
        // blacklisted by me, then blacklisted by them, then friend status 2 or 4, and otherwise
        // the stranger layout. The first test that matches wins, so a record with blacklist 1 and
        // status 2 shows only the remove-blacklist button.
        if (isMyInfo) {
            rlOperation.setVisibility(View.VISIBLE);// 显示发送/删除/好友圈按钮
        } else if (mUser.getFriends() == null) {
            // 不是好友
            // 非好友,对方未添加自己,自己未添加对方
            llAddFriend.setVisibility(View.VISIBLE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
            showNewContent();
        } else if (mUser.getFriends().getBlacklist() == 1) {
            // 是我的黑名单好友
            rlOperation.setVisibility(View.GONE);// 不显示操作按钮
            llAddFriend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.VISIBLE);
        } else if (mUser.getFriends().getIsBeenBlack() == 1) {
            // 我被他拉黑
            rlOperation.setVisibility(View.VISIBLE);
            llAddFriend.setVisibility(View.GONE);
            llCall.setVisibility(View.VISIBLE);
            llSend.setVisibility(View.VISIBLE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
        } else if (mUser.getFriends().getStatus() == 2 || mUser.getFriends().getStatus() == 4) {
            // 是我的好友
            rlOperation.setVisibility(View.VISIBLE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llCall.setVisibility(View.VISIBLE);
            llSend.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            rlNewContent.setVisibility(View.GONE);
            // Copying the server status into the local record lets the remark and circle guards
            // and the bar check in msgSendSuccess see the friend state.
            if (mFriend != null) {
                // 由于mFriend可能一直为空,所以状态显示时应该从user上获取
                mFriend.setStatus(mUser.getFriends().getStatus());
            }
        } else {
            // Any other friends record, for example a status other than 2 or 4 with no blacklist
            // flags, falls back to the add-friend layout plus the request thread.
            rlOperation.setVisibility(View.GONE);// 不显示操作按钮
            llAddFriend.setVisibility(View.VISIBLE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
            showNewContent();
        }
    }

    // 底部显示的内容
    public void showNewContent() {
        if (which1 == 1) {
            // 对方是主动添加的我
            llRemoveBlack.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llAgress.setVisibility(View.VISIBLE);
            llFeedback.setVisibility(View.VISIBLE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE);
            }
        } else if (which1 == 0) {
            // 我要主动加好友
            llFeedback.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.VISIBLE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: a card opened without a which extra has which1 = 2, so the thread, accept
            // and reply are hidden and the add button set by updateUI stays visible.
            rlNewContent.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches card details for mUserId: like and visit counts, display name, city, company fields
     * and background index. It never touches mUser, so it is independent of the relationship load.
     */
    private void loadUserInfo(){
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_CARD_INFO)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<UserCardBean>(UserCardBean.class) {

                    @Override
                    public void onResponse(ObjectResult<UserCardBean> result) {
                        // Drops the response when the screen is gone or the body is empty, which
                        // leaves the layout's default texts in place.
                        if (isFinishing() || isDestroyed())
                            return;
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        UserCardBean mUserInfo = result.getData();
                        //赞
                        tvLike.setText(mUserInfo.getLikeCount()+"");
                        //访问
                        tvSee.setText(mUserInfo.getVisitorCount()+"");
                        //昵称-名称
                        if (!TextUtils.isEmpty(mUserInfo.getName()))
                            tvName.setText(mUserInfo.getName());
                        else tvName.setText(mUserInfo.getNickName());
                        //真人认证
                        tvReal.setText(mUserInfo.getIsRealNameCheck());
                        //城市
                        if (!TextUtils.isEmpty(mUserInfo.getAddress()))
                            tvCity.setText(mUserInfo.getAddress());

                        //公司名称
                        if (!TextUtils.isEmpty(mUserInfo.getCompanys()))
                            tvCompanyName.setText(getString(R.string.hint483,mUserInfo.getCompanys()));
                        else
                            tvCompanyName.setText(getString(R.string.hint483,getString(R.string.hint466)));
                        //公司位置
                        if (!TextUtils.isEmpty(mUserInfo.getCompanyAddress()))
                            tvCompanyAddress.setText(getString(R.string.hint484,mUserInfo.getCompanyAddress()));
                        else
                            tvCompanyAddress.setText(getString(R.string.hint484,getString(R.string.hint466)));
                        //公司职位
                        if (!TextUtils.isEmpty(mUserInfo.getWork()))
                            tvCompanyPosition.setText(getString(R.string.hint482,mUserInfo.getWork()));
                        else
                            tvCompanyPosition.setText(getString(R.string.hint482,getString(R.string.hint466)));
                        // Only indexes up to 4 are applied; the value is the same index that
                        // saveBg sends.
                        if (mUserInfo.getBackgroundColor()<=4){
                            changeCardBg(mUserInfo.getBackgroundColor());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(mContext);
                    }
                });
    }
    private void loadMyInfoFromDb() {
        // The in-memory self is used as the profile, so updateUI runs synchronously during
        // onCreate.
        mUser = coreManager.getSelf();
        updateUI();
    }

    /**
     * Fetches the viewed user's profile, including the friends record that updateUI reads. It is
     * re-run after a remark edit, an accept, an unblacklist, a direct add and friend messages
     * about this user, so updateUI must cope with repeated calls.
     */
    private void loadOthersInfoFromNet() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        // 查询对方的信息
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<User>(User.class) {

                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        if (Result.checkSuccess(CardInfoActivity.this, result)) {
                            CardInfoActivity.this.mUser = result.getData();
                            // Users of type 2 skip the local relationship sync. For other users,
                            // updateFriendRelationship reconciles the local friend table with the
                            // server record, and a true return broadcasts a contact-list refresh.
                            if (CardInfoActivity.this.mUser.getUserType() != 2) {
                                if (FriendHelper.updateFriendRelationship(mLoginUserId, CardInfoActivity.this
                                        .mUser)) {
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
     * Saves the chosen background index on the server. On result code 1 it leaves editing mode the
     * same way the back arrow does; on any other code it shows the server's message and keeps
     * editing open so the user can retry.
     */
    private void saveBg(){
        DialogHelper.showDefaulteMessageProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        params.put("backgroundColor",selectBgPosition+"");
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_SET_CARD_BG)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Result>(Result.class) {

                    @Override
                    public void onResponse(ObjectResult<Result> result) {
                        // The progress dialog opened at the start is dismissed on both the success
                        // and error paths.
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            mSave.setVisibility(View.GONE);
                            mRlChangeBg.setVisibility(View.GONE);
                            rlOperation.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(CardInfoActivity.this, getString(R.string.hint489));
                        } else {
                            ToastUtil.showToast(CardInfoActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showNetError(mContext);
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removes both registrations made at start, so the listener manager and EventBus stop
        // delivering to this activity.
        ListenerManager.getInstance().removeNewFriendListener(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_head, R.id.iv_title_right, R.id.rl_remark, R.id.rl_contact, R.id.ll_send, R.id.ll_call, R
            .id.ll_add_friend,  R.id.ll_remove_black, R.id.ll_feedback, R.id.ll_agress, R.id.rl_change,
    R.id.tv_save,R.id.rl_like,R.id.rl_circle,R.id.rl_code, 2131298163})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // The overflow menu offers blacklist, report and delete. The second callback runs
                // for each menu row before it is shown: it hides blacklist when the add,
                // remove-blacklist or reply button is visible, and hides delete when add or reply
                // is visible.
                mPopupWindow = new MenuPopupWindow(this, R.layout.popu_user_operation, 0.6f, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                        switch (view.getId()) {
                            case R.id.ll_add_black:
                                showBlacklistDialog(mFriend);
                                break;
                            case R.id.ll_report:
                                new ReportDialog(CardInfoActivity.this, false, coreManager, new ReportDialog
                                        .OnReportListItemClickListener() {
                                    @Override
                                    public void onReportItemClick(Report report) {
                                        report(mUserId, report);
                                    }
                                }).show();
                                break;
                            case R.id.ll_delete:
                                showDeleteAllDialog(mFriend);
                                break;
                            default:
                                break;
                        }
                    }
                }, new MenuPopupWindow.getView() {
                    @Override
                    public void setView(View v) {
                        int id = v.getId();
                        switch (id) {
                            case R.id.ll_add_black:
                                if (llAddFriend.getVisibility() == View.VISIBLE || llRemoveBlack.getVisibility() ==
                                        View.VISIBLE || llFeedback.getVisibility() == View.VISIBLE) {
                                    v.setVisibility(View.GONE);
                                }
                                break;
                            case R.id.ll_delete:
                                if (llAddFriend.getVisibility() == View.VISIBLE || llFeedback.getVisibility() ==
                                        View.VISIBLE) {
                                    v.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                });
                // The content is measured first so that its width is known before positioning. The
                // x offset is -(menuWidth - anchorWidth / 2 - 40), because only the anchor width
                // is halved. For a 300 px menu under a 48 px icon that is -(300 - 24 - 40) = -236,
                // which shifts the menu left.
                mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                //-(mWindow.getContentView().getMeasuredWidth() - v.getWidth())减后设置最佳显示位置
                //v.getWidth()/2-40 默认的弧度距离箭头左端位置为40，根据实际效果调节
                mPopupWindow.showAsDropDown(view, -(mPopupWindow.getContentView().getMeasuredWidth() - view.getWidth()
                        / 2 - 40), 0);
                break;
            case R.id.rl_contact:
                if (mUser != null) {
                    addressBookOperation();
                }
                break;
            case R.id.iv_head:
                Intent intent = new Intent(this, SingleImagePreviewActivity.class);
                // The preview screen receives the user id under image_uri, not a URL.
                intent.putExtra("image_uri", mUserId);
                startActivity(intent);
                break;

            case R.id.ll_add_friend:
                //添加好友或关注
                doAddAttention();
                break;
            case R.id.ll_feedback:
                // 回复
                doReply();
                break;
            case R.id.ll_agress:
                // 通过
                doAccept();
                break;
            case R.id.ll_send:
                if (mUser != null) {
                    // Reads the friend record fresh and passes it to the chat screen. The two
                    // broadcasts first refresh the message list and reset the unread counters.
                    Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId());
                    MsgBroadcast.broadcastMsgUiUpdate(this);
                    MsgBroadcast.broadcastMsgNumReset(this);
                    Intent intent1 = new Intent(mContext, NewChatActivity.class);
                    intent1.putExtra("friend", friend);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_call:
                if (mUser != null) {
                    // ACTION_DIAL in callPhone only opens the dialer with the number filled in, so
                    // no call permission is needed.
                    callPhone(mUser.getPhone());
                }
                break;
            case R.id.ll_remove_black:
                removeBlacklist(FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId()));
                break;
            case R.id.rl_remark:
                // Remark and circle are blocked only when a local record exists and its status is
                // not 2; with no local record the action proceeds.
                if (mFriend != null && mFriend.getStatus() != 2) {
                    ToastUtil.showToast(this, getString(R.string.hint451));
                    return;
                }
                toRemark();
                break;
            case R.id.rl_code:
                if (mUser != null) {
                    Intent intent2 = new Intent(this, MyQRcodeActivity.class);
                    intent2.putExtra("nickname", mUser.getNickName());
                    intent2.putExtra("userid", mUser.getUserId());
                    startActivity(intent2);
                }
                break;
            case R.id.rl_like:
                // Flips the like box and moves the counter text by one. For example, 12 becomes 13
                // when checking and returns to 12 when unchecking. The text must be numeric, or
                // parseInt throws.
                cbLike.setChecked(!cbLike.isChecked());
                if (cbLike.isChecked()){
                    tvLike.setText((Integer.parseInt(tvLike.getText().toString())+1)+"");
                }else{
                    tvLike.setText((Integer.parseInt(tvLike.getText().toString())-1)+"");
                }
                break;
            case R.id.rl_circle:
                if (mFriend != null && mFriend.getStatus() != 2) {
                    ToastUtil.showToast(this, getString(R.string.hint451));
                    return;
                }
                if (mUser != null) {
                    Intent intent3 = new Intent(this, BusinessCircleActivity.class);
                    intent3.putExtra("circle_type",1);
                    intent3.putExtra("userId", mUserId);
                    intent3.putExtra("nickName", mUser.getNickName());
                    startActivity(intent3);
                }

                break;
            case R.id.rl_change:
                // Enters background-editing mode: the picker marks the current position, the save
                // button and picker appear, and the operation bar hides. The back arrow, the back
                // key and a successful save leave this mode.
                mSelectBgAdapter.setBg(selectBgPosition);
                mSave.setVisibility(View.VISIBLE);
                mRlChangeBg.setVisibility(View.VISIBLE);
                rlOperation.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                saveBg();
                break;
            default:
                break;
        }
    }



    /**
     * Prefills SetRemarkActivity from the server friends record on mUser, using empty strings when
     * there is none. The result returns through onActivityResult with REQUEST_CODE_SET_REMARK.
     */
    private void toRemark() {
        String remarkName = "";
        String describe = "";
        if (mUser != null) {
            if (mUser.getFriends() != null) {
                remarkName = mUser.getFriends().getRemarkName();
                describe = mUser.getFriends().getDescribe();
            }
        }
        SetRemarkActivity.startForResult(this, mUserId, remarkName, describe, REQUEST_CODE_SET_REMARK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled remark edit changes nothing, so no reload is needed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SET_REMARK) {
            loadOthersInfoFromNet();
        }
    }

    /**
     * 加入黑名单
     */
    private void showBlacklistDialog(Friend friend) {
        // Confirming passes the given friend to addBlacklist; cancelling does nothing.
        SelectionFrame frame = new SelectionFrame(this);
        frame.setSomething(getString(R.string.sure_add_friend_blacklist), "", new SelectionFrame
                .OnSelectionFrameClickListener() {
            @Override
            public void confirmClick() {
                addBlacklist(friend);
            }

            @Override
            public void cancelClick() {

            }
        });
        frame.show();
    }

    @Override
    public void onNewFriendSendStateChange(String mLoginUserId, NewFriendMessage message, int newState) {
        switch (newState) {
            case 1:
                msgSendSuccess(message, message.getPacketId());
                break;
            case 2:
                msgSendFailed(message.getPacketId());
                break;
        }
    }

    @Override
    public boolean onNewFriend(NewFriendMessage message) {
        if (!TextUtils.equals(mUserId, mLoginUserId) && TextUtils.equals(message.getUserId(), mUserId)) {
            if (message.getType() == 500) {
                // Type 500 is read through the two one-shot flags: after our own accept the thread
                // is cleared, and after our own greeting the screen becomes the outgoing-request
                // view. Otherwise it is an incoming greeting, appended with the displayed name as
                // sender and which1 set to 1.
                if (isAccept) {
                    messageList.clear();
                    isAccept = false;
                } else if (isSelfRequest) {
                    which1 = 0;
                    isSelfRequest = false;
                } else {
                    which1 = 1;
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setContent(message.getContent());
                    chatMessage.setFromUserName(tvName.getText().toString());
                    messageList.add(chatMessage);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (message.getType() == 501) {
                messageList.clear();
            } else if (message.getType() == 502) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(message.getContent());
                chatMessage.setFromUserName(tvName.getText().toString());
                messageList.add(chatMessage);
                mAdapter.notifyDataSetChanged();
            } else if (message.getType() == 505) {// 对方删除了我
                // Clears the thread and the relationship so that the reload shows the stranger
                // layout with reply and accept hidden (which1 = 2). mUser is dereferenced here, so
                // the profile must already be loaded.
                messageList.clear();
                which1 = 2;
                if (mFriend != null) {
                    mFriend.setStatus(0);
                }
                mUser.setFriends(null);
            }
            loadOthersInfoFromNet();
            return false;
        } else if (message.getType() == 501) {
            loadOthersInfoFromNet();
            return false;
        }
        return false;
    }

    /**
     * Completes whichever relationship action owns the delivered packet id, checking add,
     * blacklist, unblacklist and delete in that order. The matching branch writes the result to
     * the friend and new-friend tables, sets a notice as the last message of conversation 10001,
     * notifies listeners and resets its pending id. The blacklist and delete branches open
     * MainActivity and finish this screen.
     */
    public void msgSendSuccess(NewFriendMessage message, String sendPacketId) {
        if (addhaoyouid != null) {
            if (addhaoyouid.equals(sendPacketId)) {
                // isyanzheng 0 means a greeting that needs approval was sent, so the new-friend
                // entry moves to state 10. isyanzheng 1 means the add took effect directly: the
                // friend buttons appear, the entry is promoted and set to state 22, the
                // conversation content is updated and the profile reloads.
                if (isyanzheng == 0) {
                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_SayHiOK"),
                            Toast.LENGTH_SHORT).show();
                    ChatMessage msg = new ChatMessage();
                    msg.setContent(InternationalizationHelper.getString("JXFriendObject_WaitPass"));
                    double timeSend = TimeUtils.sk_time_current_time_double();
                    msg.setDoubleTimeSend(timeSend);
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", msg);
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 10);// 状态改为：
                    // 等待验证
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                } else if (isyanzheng == 1) {
                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JX_AddSuccess"),
                            Toast.LENGTH_SHORT).show();
                    // 添加成功
                    llSend.setVisibility(View.VISIBLE);
                    llCall.setVisibility(View.VISIBLE);
                    llRemoveBlack.setVisibility(View.GONE);
                    llAddFriend.setVisibility(View.GONE);
                    llAgress.setVisibility(View.GONE);
                    llFeedback.setVisibility(View.VISIBLE);
                    NewFriendDao.getInstance().ascensionNewFriend(message, 2);
                    FriendHelper.addFriendExtraOperation(mLoginUserId, mUser.getUserId());
                    ChatMessage msg = new ChatMessage();
                    msg.setContent(InternationalizationHelper.getString("JXNearVC_AddFriends") + ":" + mUser
                            .getNickName());
                    double timeSend = TimeUtils.sk_time_current_time_double();
                    msg.setDoubleTimeSend(timeSend);
                    // 好友状态改变，需要更新会话聊天记录
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", msg);
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 22);//
                    // 状态改为：对方已同意请求
                    FriendDao.getInstance().updateFriendContent(mLoginUserId, mUser.getUserId(), InternationalizationHelper
                            .getString("JXMessageObject_BeFriendAndChat"), 1, TimeUtils
                            .sk_time_current_time());
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                    loadOthersInfoFromNet();
                    CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
                }
            } else {
                // A delivery report that arrives while an add is pending but does not match its id
                // is shown as our own message in the request thread.
                ChatMessage mMessage = new ChatMessage();
                mMessage.setPacketId(message.getPacketId());
                mMessage.setFromUserName(coreManager.getSelf().getNickName());
                mMessage.setContent(message.getContent());
                messageList.add(mMessage);
                mAdapter.notifyDataSetChanged();
            }
            // Refreshed after either branch so the bar check at the end sees the new status.
            // addhaoyouid is cleared even when the delivered id did not match it.
            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
            addhaoyouid = null;
        } else if (addblackid != null && addblackid.equals(sendPacketId)) {
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.add_blacklist_succ), Toast.LENGTH_SHORT)
                    .show();
            llAddFriend.setVisibility(View.GONE);
            llCall.setVisibility(View.GONE);
            llSend.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.VISIBLE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            // Requires mFriend to be non-null. Status -1 is written to the friend table for the
            // owner and user ids carried by the message.
            mFriend.setStatus(-1);
            FriendDao.getInstance().updateFriendStatus(message.getOwnerId(), message.getUserId(), mFriend.getStatus());
            FriendHelper.addBlacklistExtraOperation(message.getOwnerId(), message.getUserId());
            ChatMessage msg = new ChatMessage();
            msg.setContent(InternationalizationHelper.getString("JXFriendObject_AddedBlackList") + " " + mUser
                    .getNickName());
            double timeSend = TimeUtils.sk_time_current_time_double();
            msg.setDoubleTimeSend(timeSend);
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", msg);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 18);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            addblackid = null;// 黑名单事件处理完成
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (removeblack != null && removeblack.equals(sendPacketId)) {
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("REMOVE_BLACKLIST"),
                    Toast.LENGTH_SHORT).show();
            llSend.setVisibility(View.VISIBLE);
            llCall.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            llAddFriend.setVisibility(View.GONE);
            llAgress.setVisibility(View.GONE);
            llFeedback.setVisibility(View.GONE);
            // Unblacklisting restores status 2 locally, promotes the new-friend entry and sets its
            // state to 24, then reloads the profile so that updateUI rebuilds the buttons.
            if (mFriend != null) {
                mFriend.setStatus(2);
            }
            NewFriendDao.getInstance().ascensionNewFriend(message, 2);
            FriendHelper.beAddFriendExtraOperation(message.getOwnerId(), message.getUserId());
            ChatMessage msg = new ChatMessage();
            msg.setContent(coreManager.getSelf().getNickName() + InternationalizationHelper.getString("REMOVE"));
            double timeSend = TimeUtils.sk_time_current_time_double();
            msg.setDoubleTimeSend(timeSend);
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", msg);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 24);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            loadOthersInfoFromNet();
            removeblack = null;// 移出黑名单事件处理完成
        } else if (deletehaoyou != null && deletehaoyou.equals(sendPacketId)) {
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_DeleteOK"),
                    Toast.LENGTH_SHORT).show();
            // The local relationship is removed before the notice and the new-friend state 16 are
            // recorded, and then the screen returns to MainActivity.
            FriendHelper.removeAttentionOrFriend(mLoginUserId, message.getUserId());
            ChatMessage msg = new ChatMessage();
            msg.setContent(InternationalizationHelper.getString("JXAlert_DeleteFirend") + " " + mUser.getNickName());
            double timeSend = TimeUtils.sk_time_current_time_double();
            msg.setDoubleTimeSend(timeSend);
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", msg);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 16);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            deletehaoyou = null;// 删除好友事件处理完成

            // 删除成功 跳转MainActivity
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // Runs after every branch except the two early returns on a null mUser: the bottom bar is
        // shown only when the local record has status 2.
        if ((mFriend != null ? mFriend.getStatus() : 0) != 2) {
            rlOperation.setVisibility(View.GONE);
        } else {
            rlOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses any progress dialog, then shows the failure text for the pending action whose id
     * matches. A pending field that is null never matches, because equals is called on the
     * reported id. While a blacklist is pending, a failure of any other packet also shows hint446.
     */
    public void msgSendFailed(String packetId) {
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
        if (addblackid != null && !packetId.equals(addblackid)) {
            ToastUtil.showToast(this, getString(R.string.hint446));
        }
    }

    //添加好友或关注/
    private void doAddAttention() {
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
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<AddAttentionResult>(AddAttentionResult.class) {

                    @Override
                    public void onResponse(ObjectResult<AddAttentionResult> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            if (result.getData().getType() == 1 || result.getData().getType() == 3) {
                                isSelfRequest = true;
                                isyanzheng = 0;
                                doSayHello(getString(R.string.hint445));
                            } else if (result.getData().getType() == 2 || result.getData().getType() == 4) {
                                isyanzheng = 1;
                                // 发送消息
                                NewFriendMessage msg = NewFriendMessage.createWillSendMessage(coreManager.getSelf()
                                        , 508, null, mUser);
                                // The new-friend entry is stored before the message is sent, and
                                // the packet id is recorded afterwards for msgSendSuccess to
                                // match.
                                NewFriendDao.getInstance().createOrUpdateNewFriend(msg);
                                coreManager.sendNewFriendMessage(mUser.getUserId(), msg);
                                addhaoyouid = msg.getPacketId();
                            } else if (result.getData().getType() == 5) {
                                ToastUtil.showToast(mContext, R.string.add_attention_failed);
                            }
                        } else {
                            Toast.makeText(CardInfoActivity.this, "" + result.getResultMsg(), Toast.LENGTH_SHORT)
                                    .show();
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
     * Collects reply text in an edit dialog and forwards it to doFeedbackOrSayHello only while the
     * chat connection is up; otherwise hint421 is shown.
     */
    private void doReply() {
        // 新的朋友中：回复
        WinDialog.showEditDialog(CardInfoActivity.this, getResources().getString(R.string.feedback), "",
                999, new WinDialog.OnEditDiaClick() {
                    @Override
                    public void onEditClick(String edit) {
                        if (isCanSendFeedBack) {
                            CardInfoActivity.this.doFeedbackOrSayHello(edit);
                        } else {
                            ToastUtil.showToast(CardInfoActivity.this, getString(R.string.hint421));
                        }
                    }
                });
    }

    // 新的朋友中：通过
    private void doAccept() {
        // Marks the next type 500 message as the echo of our own accept, reloads the relationship,
        // and posts a FeedBackEvent with first argument 0, the current which1 and the list
        // position received at launch.
        isAccept = true;
        loadOthersInfoFromNet();
        EventBus.getDefault().post(new FeedBackEvent(0, which1, "", mPosition,false));
    }

    // 给请求添加好友的对方回复消息或者请求添加对方为好友
    public void doFeedbackOrSayHello(String content) {
        // Empty text becomes the default greeting hint445. A fresh id of 32 hex characters (a UUID
        // without its four dashes) is stored in addhaoyouid before the event is posted with first
        // argument 1, so the add branch of msgSendSuccess can claim a delivery with that id.
        String helloContent = TextUtils.isEmpty(content) ? getString(R.string.hint445) : content;
        addhaoyouid = UUID.randomUUID().toString().replaceAll("-", "");
        EventBus.getDefault().post(new FeedBackEvent(1, which1, helloContent, mPosition,false));
    }

    /**
     * Sends a type 500 greeting with the given text and stores its packet id in addhaoyouid. It
     * then saves a local outgoing chat message and appends it to the thread. The saved message
     * always holds hint445 and gets its own new packet id, whatever greeting text was sent.
     */
    private void doSayHello(String hello) {
        String helloContent = TextUtils.isEmpty(hello) ? getString(R.string.hint445) : hello;
        // 发送消息
        NewFriendMessage mMsg = NewFriendMessage.createWillSendMessage(coreManager.getSelf(), 500, helloContent, mUser);
        NewFriendDao.getInstance().createOrUpdateNewFriend(mMsg);
        addhaoyouid = mMsg.getPacketId();
        coreManager.sendNewFriendMessage(mUser.getUserId(), mMsg);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setFromUserId(coreManager.getSelf().getUserId());
        chatMessage.setFromUserName(coreManager.getSelf().getNickName());
        chatMessage.setContent(getString(R.string.hint445));
        chatMessage.setType(1);
        chatMessage.setMySend(true);
        chatMessage.setMessageState(1);
        chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mMsg.getOwnerId(), mMsg.getUserId(), chatMessage);
        messageList.add(chatMessage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requires a non-null friend. On result code 1, a type 507 message is sent only when the
     * friend's status is 2, and its id becomes addblackid. Other codes show the server message, or
     * a generic server error when the message is empty.
     */
    private void addBlacklist(Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", friend.getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_ADD)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            if (friend.getStatus() == 2) {
                                // 发送消息
                                NewFriendMessage msg = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                        507, null, friend);
                                coreManager.sendNewFriendMessage(friend.getUserId(), msg);
                                addblackid = msg.getPacketId();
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
                        Toast.makeText(mContext, getString(R.string.add_blacklist_fail), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * The request uses mUser's id while the follow-up type 509 message uses the friend record
     * passed in, which the click handler reads fresh from FriendDao. The packet id becomes
     * removeblack so that msgSendSuccess can finish the unblacklist.
     */
    private void removeBlacklist(Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", mUser.getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_DELETE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            // 发送消息
                            NewFriendMessage msg = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                    509, null, friend);
                            coreManager.sendNewFriendMessage(friend.getUserId(), msg);
                            removeblack = msg.getPacketId();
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
     * 删除好友
     */
    private void showDeleteAllDialog(Friend friend) {
        // Records with status 0 return silently; a null friend still gets the dialog. Confirming
        // starts the chain updateLabelUserIdList, then refreshLabelListFromService, then
        // deleteFriend.
        if (friend != null && friend.getStatus() == 0) {// 陌生人不显示删除
            return;
        }
        SelectionFrame frame = new SelectionFrame(this);
        frame.setSomething(getString(R.string.sure_delete_friend), "", new SelectionFrame.OnSelectionFrameClickListener
                () {
            @Override
            public void confirmClick() {
                updateLabelUserIdList();
            }

            @Override
            public void cancelClick() {

            }
        });
        frame.show();
    }

    private void report(String reportedUserId, Report report) {
        // The reported user id travels under the extra content, with type 1.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("select_report", report);
        intent.putExtra("content", reportedUserId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Checks the field mFriend, which refreshLabelListFromService sets to the same object it
     * passes in. On success it sends a type 96 chat message, clears the server and local history,
     * and broadcasts the history-cleared and message-list updates. It then sends a type 505
     * new-friend message so that msgSendSuccess can finish the removal.
     */
    private void deleteFriend(Friend friend, final int from) {
        // 如果本地没有好友,给出提示
        if (mFriend == null) {
            ToastUtil.showToast(this, getString(R.string.tip_remove_friend_failed));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", friend.getUserId());
        // 发送http协议，删除好友
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_DELETE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (Result.checkSuccess(mContext, result)) {
                            ChatMessage message = new ChatMessage();
                            message.setFromUserId(mLoginUserId);
                            message.setFromUserName(coreManager.getSelf().getNickName());
                            message.setToUserId(mUserId);
                            message.setType(96);
                            message.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
                            message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                            coreManager.sendChatMessage(mUserId, message);
                            emptyServerMessage();
                            FriendDao.getInstance().resetFriendMessage(mLoginUserId, mUserId);
                            ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mUserId);
                            sendBroadcast(new Intent("com.mivedex.lukeimchat_history_empty"));// 清空聊天记录
                            MsgBroadcast.broadcastMsgUiUpdate(mContext);// 广播通知消息界面
                            // 发送消息更新联系人列表
                            NewFriendMessage msg = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                    505, null, friend);
                            // The id is stored before sending, so a delivery report that arrives
                            // quickly can already match deletehaoyou.
                            deletehaoyou = msg.getPacketId();
                            coreManager.sendNewFriendMessage(mUser.getUserId(), msg);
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
     * Asks the server to clear the stored history with the viewed user, with type 0. Both
     * callbacks are empty, so the outcome is neither shown nor waited for.
     */
    private void emptyServerMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", String.valueOf(0));
        params.put("toUserId", mUserId);
        // 发送http协议，清除服务端保存的聊天记录
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().EMPTY_SERVER_MESSAGE)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                    }
                });
    }

    /**
     * Sets the viewed user's label groups to an empty list on the server. The progress dialog
     * opened here stays up through the label refresh and deleteFriend, and whichever step ends the
     * chain dismisses it.
     */
    private void updateLabelUserIdList() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("toUserId", mUserId);
        params.put("groupIdStr", "");
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_UPDATEFRIEND)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Label>(Label.class) {

                    @Override
                    public void onResponse(ObjectResult<Label> result) {
                        if (result.getResultCode() == 1) {
                            refreshLabelListFromService();
                        } else {
                            ToastUtil.showToast(CardInfoActivity.this, R.string.tip_remove_friend_failed);
                            DialogHelper.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(CardInfoActivity.this, R.string.tip_remove_friend_failed);
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }

    private void refreshLabelListFromService() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_LIST)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.ListCallback<Label>(Label.class) {

                    @Override
                    public void onResponse(ArrayResult<Label> result) {
                        if (result.getResultCode() == 1) {
                            List<Label> data = result.getData();
                            // Replaces the local label table with the server's list, then re-reads
                            // mFriend before deleting so that deleteFriend works with the current
                            // record.
                            LabelDao.getInstance().refreshLabel(mLoginUserId, data);
                            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
                            deleteFriend(mFriend, 1);
                        } else {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showToast(CardInfoActivity.this, R.string.tip_remove_friend_failed);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(CardInfoActivity.this, R.string.tip_remove_friend_failed);
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }
    @SuppressLint("CheckResult")
    public void displayAvatar(String userId) {
        final String mOriginalUrl = AvatarHelper.getAvatarUrl(userId, false);
        if (!TextUtils.isEmpty(mOriginalUrl)) {
            String time = UserAvatarDao.getInstance().getUpdateTime(userId);
            Glide.with(MyApplication.getContext())
                    .load(mOriginalUrl)
                    .placeholder(R.drawable.avatar_normal)
                    .signature(new ObjectKey(time))
                    .dontAnimate()
                    .centerCrop()
                    .error(R.drawable.avatar_normal)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // The avatar load also dismisses a progress dialog, covering dialogs
                            // opened before the profile redraw.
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
                            // 显示失败 显示 文字头像
                            if (mUser.getFriends() != null && !TextUtils.isEmpty(mUser.getFriends().getRemarkName())) {
                                AvatarHelper.getInstance().displayAvatar(mUser.getFriends().getRemarkName(), mUser
                                        .getUserId(), ivHead, true);
                            } else {
                                AvatarHelper.getInstance().displayAvatar(mUser.getNickName(), mUser.getUserId(),
                                        ivHead, true);
                            }
                        }

                    });
        } else {
            // Without an avatar URL nothing is loaded and ivHead keeps its current image.
            DialogHelper.dismissProgressDialog();
            Log.e("zq", "未获取到原图地址");
        }
    }
    /**
     * 拨打电话
     *
     * @param phoneNum :电话号
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 保存电话号
     */
    public void savePhone() {
        if (mUser == null || TextUtils.isEmpty(mUser.getPhone())) {
            ToastUtil.showToast(this, getString(R.string.hint490));
            return;
        }
        Cursor cursor = null;
        try {
            String perfectNumber = mUser.getPhone().subSequence(0, 3) + " " + mUser.getPhone().substring(3, 7) + " " +
                    mUser.getPhone().substring(7, 11);
            String perfectNumber1 = mUser.getPhone().subSequence(0, 3) + "-" + mUser.getPhone().substring(3, 7) + "-" +
                    mUser.getPhone().substring(7, 11);
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract
                    .CommonDataKinds.Phone.NUMBER + " in(?,?,?)", new String[]{mUser.getPhone(), perfectNumber,
                    perfectNumber1},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                ToastUtil.showToast(this, getString(R.string.hint491));
            } else {
                addContact();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(CardInfoActivity.this, getString(R.string.hint492));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts an empty raw contact to get its id, then two data rows linked to it: a structured
     * name (card name, else nickname) and a mobile number. values is cleared between inserts so
     * that columns from one row do not carry into the next.
     */
    public void addContact() {
        ContentValues values = new ContentValues();
        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactsId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactsId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName
                .CONTENT_ITEM_TYPE);
        // 内容
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                TextUtils.isEmpty(mUser.getName()) ? mUser.getNickName() : mUser.getName());
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        values.put(ContactsContract.Contacts.Data.RAW_CONTACT_ID, rawContactsId);
        values.put(ContactsContract.Contacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone
                .CONTENT_ITEM_TYPE);
        // 内容
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mUser.getPhone());
        values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone
                .TYPE_MOBILE);
        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        ToastUtil.showToast(CardInfoActivity.this, getString(R.string.hint493));
    }

    /**
     * With both contacts permissions granted it saves at once. Otherwise, when
     * deniedRequestPermissionsAgain returns false, an explanation dialog appears first and its
     * confirm button requests the permissions; when it returns true they are requested directly.
     * Request code 1 matches the case handled in the callbacks below.
     */
    private void addressBookOperation() {
        if (PermissionUtil.checkSelfPermissions(this, "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS")) {
            savePhone();
        } else {
            String[] PERMISSIONS_STORAGE = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
            if (!PermissionUtil.deniedRequestPermissionsAgain(this, PERMISSIONS_STORAGE)) {
                final PermissionExplainDialog dialog = new PermissionExplainDialog(this);
                dialog.setPermissions(PERMISSIONS_STORAGE);
                dialog.setClickListener(true, new PermissionExplainDialog.CancelOnClickListener() {
                    @Override
                    public void cancel() {
                    }
                }, new PermissionExplainDialog.OnConfirmListener() {
                    @Override
                    public void confirm() {
                        PermissionUtil.requestPermissions(CardInfoActivity.this, 1, PERMISSIONS_STORAGE);
                    }
                });
                dialog.show();
            } else {
                PermissionUtil.requestPermissions(this, 1, PERMISSIONS_STORAGE);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the callback target, so the results arrive in
        // onPermissionsGranted and onPermissionsDenied with the same request code.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms, boolean hasPermanentlyDenied) {
        switch (requestCode) {
            case 1:
                // For request code 1, savePhone runs only when the hasPermanentlyDenied flag
                // passed in is true.
                if (hasPermanentlyDenied) {
                    savePhone();
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms, boolean hasPermanentlyDenied) {
        switch (requestCode) {
            case 1:
                ToastUtil.showToast(this, getString(R.string.hint494));
                break;
        }
    }
    @Override
    public void onPermissionFinal() {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice eventNotice) {
        if (eventNotice.getNotice().equals("XMPP_disconnect")) {
            isCanSendFeedBack = false;
        } else if (eventNotice.getNotice().equals("XMPP_connect")) {
            isCanSendFeedBack = true;
        } else if (eventNotice.getNotice().equals("delete_m")) {// 好友被删除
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

    @Override
    public void onBackPressed() {
        // While background editing is open, back only closes the picker and restores the operation
        // bar; it is the same rule the title back arrow uses.
        if (mSave.getVisibility()==View.VISIBLE){
            mSave.setVisibility(View.GONE);
            mRlChangeBg.setVisibility(View.GONE);
            rlOperation.setVisibility(View.VISIBLE);
        } else{
            super.onBackPressed();
        }
    }
}
