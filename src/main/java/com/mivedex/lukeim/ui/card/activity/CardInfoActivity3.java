/*
 * Shows one user's profile card, either the signed-in user's own or someone else's, and runs the
 * friend actions offered on it. updateUI fills the card from the User object and picks which
 * action buttons show. loadUserInfo2 then fetches privacy-filtered details and, last of all, loads
 * the card web page with the fetched unionId. Add, blacklist, unblacklist and delete each call the
 * server, send a new-friend message over XMPP and store its packet id; local data and buttons
 * change only when msgSendSuccess gets a receipt with that id. Incoming friend messages, EventBus
 * notices and the web file chooser all update the shared fields mUser, mFriend, which and
 * messageList.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.Reporter;
import com.mivedex.lukeim.adapter.CardViewPagerAdapter;
import com.mivedex.lukeim.adapter.MessageEventHongdian;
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
import com.mivedex.lukeim.bean.multipart.UserBaseInfoBean;
import com.mivedex.lukeim.broadcast.CardcastUiUpdateUtil;
import com.mivedex.lukeim.broadcast.MsgBroadcast;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.db.dao.ChatMessageDao;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.db.dao.LabelDao;
import com.mivedex.lukeim.db.dao.MyZanDao;
import com.mivedex.lukeim.db.dao.NewFriendDao;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.FriendHelper;
import com.mivedex.lukeim.sp.UserSp;
import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.circle.BusinessCircleActivity;
import com.mivedex.lukeim.ui.complain.ReportActivity;
import com.mivedex.lukeim.ui.huadong.NewChatActivity;
import com.mivedex.lukeim.ui.other.MyQRcodeActivity;
import com.mivedex.lukeim.ui.scan.CommonUtils;
import com.mivedex.lukeim.ui.tuiguang.AndroidtoJs;
import com.mivedex.lukeim.util.AsyncUtils;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.UiUtils;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MaxHeightListView;
import com.mivedex.lukeim.view.MenuPopupWindow;
import com.mivedex.lukeim.view.NestedScrollWebView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.ReportDialog;
import com.mivedex.lukeim.view.SaveWindow;
import com.mivedex.lukeim.view.SelectionFrame;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.xmpp.ListenerManager;
import com.mivedex.lukeim.xmpp.XmppConnectionManager;
import com.mivedex.lukeim.xmpp.listener.NewFriendListener;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.callback.ListCallback;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ArrayResult;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 名片详情页
 */
public class CardInfoActivity3 extends BaseActivity implements NewFriendListener {

    /**
     * Opens the card with only a user id. No add-type extra is stored, so doAddAttention later
     * falls back to FROM_ADD_TYPE_OTHER. No "which" extra is set either, so initData defaults it
     * to 2 and showNewContent hides the request area.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, CardInfoActivity3.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Also records how the user was found. The int travels as a decimal String extra because
     * initData reads it with getStringExtra and doAddAttention forwards it unchanged; for example
     * FROM_ADD_TYPE_PHONE is sent as "4".
     */
    public static void start(Context context, String userId, int fromAddType) {
        Intent intent = new Intent(context, CardInfoActivity3.class);
        intent.putExtra("userId", userId);
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        context.startActivity(intent);
    }

    /**
     * Puts exactly the same two extras as the three-argument overload, so the resulting screen is
     * identical.
     */
    public static void start(Context context, String userId, String nickName, int fromAddType) {
        Intent intent = new Intent(context, CardInfoActivity3.class);
        intent.putExtra("userId", userId);
        intent.putExtra(KEY_FROM_ADD_TYPE, String.valueOf(fromAddType));
        context.startActivity(intent);
    }

    /**
     * 扫描二维码加的好友
     */
    public static final int FROM_ADD_TYPE_QRCODE = 1;
    /**
     * 名片添加
     */
    public static final int FROM_ADD_TYPE_CARD = 2;
    /**
     * 群聊添加
     */
    public static final int FROM_ADD_TYPE_GROUP = 3;
    /**
     * 手机号搜索添加
     */
    public static final int FROM_ADD_TYPE_PHONE = 4;
    /**
     * 用户名搜索添加
     */
    public static final int FROM_ADD_TYPE_NAME = 5;
    /**
     * 其他
     */
    public static final int FROM_ADD_TYPE_OTHER = 6;
    /**
     * Intent extra key for the add-source code. Its value is one of the FROM_ADD_TYPE_* numbers
     * written as a String and ends up as the fromAddType request parameter.
     */
    public static final String KEY_FROM_ADD_TYPE = "KEY_FROM_ADD_TYPE";

    /**
     * Container of the action buttons. updateUI hides it when the viewed user is on the blacklist,
     * msgSendSuccess hides it after a successful blacklist, and it is shown again on unblacklist
     * or a "delete_m" notice.
     */
    @Bind(R.id.rl_operation)
    LinearLayout rlOperation;
    @Bind(R.id.rl_add)
    RelativeLayout mRlAdd;
    @Bind(R.id.rl_send)
    RelativeLayout mRlSend;
    @Bind(R.id.rl_agree)
    RelativeLayout mRlAgree;
    @Bind(R.id.rl_circle)
    RelativeLayout mRlCircle;
    @Bind(R.id.ll_remove_black)
    LinearLayout llRemoveBlack;
    @Bind(R.id.rl_change)
    RelativeLayout mRlSwitch;
    @Bind(R.id.rl_code)
    RelativeLayout mRlCode;
    @Bind(R.id.cb_like)
    CheckBox cbLike;
    @Bind(R.id.rl_like)
    RelativeLayout mRlLike;
    @Bind(R.id.rl_call)
    RelativeLayout mRlPhone;
    @Bind(R.id.rl_see)
    RelativeLayout mRlSee;
    /**
     * Back-page views are not bound by ButterKnife because they live in a layout inflated for the
     * ViewPager; initCardInfo fills them.
     */
    private TextView mBackCompany, mBackNumber;
    @Bind(R.id.tv_like)
    TextView tvLike;
    @Bind(R.id.tv_see)
    TextView tvSee;
    @Bind(R.id.tvNumber)
    TextView tvRedNumber;
    @Bind(R.id.tvNumber2)
    TextView tvRedNumber2;
    /**
     * Front-page views, looked up in initCardInfo from the inflated front layout rather than the
     * activity layout.
     */
    private NiceImageView ivHead;
    private ImageView mBackQrCode, tvSex, tvReal;
    private TextView tvName, tvPhone, tvNumber, tvAge, tvCity, tvCompanyName, tvCompanyAddress, tvCompanyPosition;
    private RelativeLayout rlSexAge;
    /**
     * Null until initData takes the signed-in user or loadOthersInfoFromNet succeeds, which is why
     * click handlers and updateUI test it before use.
     */
    private User mUser;
    /**
     * Set only when loadUserInfo2 shows the phone number; rl_call uses it when mUser is null.
     */
    private String phone;
    /**
     * Local database row for this contact. It can be null for someone never added, and several
     * paths change its status in memory without writing it back.
     */
    private Friend mFriend;
    private MenuPopupWindow mPopupWindow;
    private String mUserId;
    private String mLoginUserId;
    /**
     * Add-source code from the intent. doAddAttention replaces an empty value with
     * FROM_ADD_TYPE_OTHER and keeps that replacement.
     */
    private String fromAddType;
    /**
     * Packet ids of new-friend messages whose send receipt is still pending, one per action: add
     * or greet, blacklist, unblacklist, delete. msgSendSuccess matches receipts against them and
     * sets the matched one back to null.
     */
    private String addhaoyouid = null;
    private String addblackid = null;
    private String removeblack = null;
    private String deletehaoyou = null;
    /**
     * True when the card belongs to the signed-in user. It switches off the privacy filters in
     * loadUserInfo2 and the relationship buttons in updateUI.
     */
    private boolean isMyInfo = false;
    /**
     * Set when the add request returns type 1 or 3. The next type-500 message from this user then
     * sets which to 0 instead of being listed as an incoming request.
     */
    private boolean isSelfRequest = false;
    /**
     * Set by doAccept and consumed by the next type-500 message from this user, which then clears
     * the request list instead of appending to it.
     */
    private boolean isAccept = false;
    /**
     * Mirrors the XMPP connection: true when the state is 2 at start, then flipped by XMPP_connect
     * or XMPP_disconnect notices. doReply refuses to send while it is false.
     */
    private boolean isCanSendFeedBack = true;
    /**
     * Request direction: 1 means an incoming request, 0 means the user's own request, and any
     * other value (the default 2) hides the request content in showNewContent.
     */
    private int which;
    /**
     * List position from the intent, passed back unchanged in each FeedBackEvent.
     */
    private int mPosition;

    @Bind(R.id.iv_title_right)
    SkinImageView ivTitleRight;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.rl_new_content)
    RelativeLayout rlNewContent;
    @Bind(R.id.chat_list)
    MaxHeightListView mListView;
    /**
     * Shows messageList. Every change to that list must be followed by notifyDataSetChanged for
     * the ListView to redraw.
     */
    private StrangerChatAdapter strangerChatAdapter;

    /**
     * Request and greeting messages exchanged with this user, shared with strangerChatAdapter. The
     * list is appended to by doSayHello, onNewFriend and msgSendSuccess, and cleared on accept,
     * 501, 505 or "delete_m".
     */
    private List<ChatMessage> messageList;

    @Bind(R.id.vp_pager)
    ViewPager viewPager;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Exactly two pages: the front card at index 0 and the back card at index 1.
     */
    private List<View> cardViews = new ArrayList<>();
    /**
     * Remembers which add path was taken so the receipt handler knows what to do. 0 means a
     * greeting was sent (add type 1 or 3); 1 means the user was added directly (type 2 or 4).
     */
    private int isyanzheng = 0;
    /**
     * 1 when the stored life-circle flag equals "1", otherwise 0. It is passed as the newLifeCount
     * argument of updateLifeCircleNumber on the user's own card.
     */
    private int hongdianid = 0;
    /**
     * True only when a privacy object exists and its phone flag is exactly 0. rl_call then shows a
     * toast instead of dialling.
     */
    private boolean phoneIsHide = false;
    /**
     * Server-side id from USER_BASE_INFO. It is the to_user_id of the like request and is appended
     * to the card page URL. While it is empty the like button only shows a toast.
     */
    private String unionId;
    /**
     * Absolute path of the file the camera was asked to write. onActivityResult reads it back
     * because the camera result carries no data when EXTRA_OUTPUT is set.
     */
    private String mCurrentPhotoPath;
    /**
     * Request codes: 3 is the camera permission request, 2 the camera capture and 1 the album
     * pick. onActivityResult ignores any other code.
     */
    private static final int REQUEST_CODE_SET_REMARK = 475;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_ALBUM = 1;
    private SaveWindow mSaveWindow;
    @Bind(R.id.mWebView)
    NestedScrollWebView mWebView;
    /**
     * Makes the script-redirect page in shouldOverrideUrlLoading happen once per activity; after
     * the first time, such URLs are left to the WebView.
     */
    private boolean firstVisitWXH5PayUrl = true;
    /**
     * Sent as the Referer header on URLs that shouldOverrideUrlLoading reloads itself, and used as
     * the base URL of the redirect page.
     */
    private String referer = "";
    /**
     * Pending web file-chooser callbacks: the single-Uri one for the legacy openFileChooser path
     * and the array one for onShowFileChooser. Each is answered once, with null by setInit or with
     * the compressed image by the Luban listener, and then set to null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Base of the card page address. loadUserInfo2 rewrites part of it with the user's account and
     * appends unionId before loading it; initWebView also hands it to the JavaScript bridge.
     */
    private String mUrl = "https://account.card.example/checkNameCardCopy?userId=";
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    /**
     * Guards the fade-out animation so repeated 100% progress callbacks start only one fade. It is
     * reset when the fade ends.
     */
    private boolean isAnimStart = false;
    /**
     * Progress bar value read at each progress callback and used as the start value of the next
     * progress animation.
     */
    private int currentProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView because every init step writes to bound fields. EventBus
        // registration here is matched by unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_info3);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * The order matters. initViewPager must come first, because it inflates the card pages and
     * caches their views, which initData and the network callbacks then write to. The WebView
     * clients are installed after initData; the page itself is loaded only later, from a network
     * callback in loadUserInfo2.
     */
    private void initView() {
        initActionBar();
        initViewPager();
        initData();
        initWebView();
        initClient();
    }

    private void initActionBar() {
        // The platform action bar is hidden and the layout's own title bar is used instead; its
        // left icon closes the screen.
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> {
            finish();
        });
        ivTitleRight = findViewById(R.id.iv_title_right);
        ivTitleRight.setImageResource(R.mipmap.icon_sandian);

        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // The title is left blank; the card pages carry the name.
        tvTitleCenter.setText("");
    }

    private void initViewPager() {
        // 正面
        View cardFront = View.inflate(this, R.layout.view_card_front, null);
        // 背面
        View cardBack = View.inflate(this, R.layout.view_card_back, null);
        // Caches the child views of both pages before they are handed to the adapter, so later
        // updates write straight into the views the pager displays.
        initCardInfo(cardFront, cardBack);

        cardViews.add(cardFront);
        cardViews.add(cardBack);

        // 增加CardView效果，需要设置PageMargin
        viewPager.setPageMargin(ViewPiexlUtil.dp2px(this, 15));
        CardViewPagerAdapter adapter = new CardViewPagerAdapter(cardViews);
        viewPager.setAdapter(adapter);
        // Ties the dots to the pager's two pages. Registering the indicator's observer keeps the
        // dots in step if the adapter's data set is ever reported as changed.
        indicator.setViewPager(viewPager);
        //注册一个监听器，当调用DataSetObserver.notifyDataSetChanged()时会回调到 indicator.getDataSetObserver().onChanged();
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * Looks up each card field by id in the freshly inflated layouts. Both layouts must contain
     * these ids, because later code calls methods on the results without null checks.
     */
    private void initCardInfo(View cardFront, View cardBack) {
        ivHead = cardFront.findViewById(R.id.iv_head);
        tvName = cardFront.findViewById(R.id.tv_name);
        tvReal = cardFront.findViewById(R.id.iv_real);
        tvNumber = cardFront.findViewById(R.id.tv_number);
        tvPhone = cardFront.findViewById(R.id.tv_phone);
        tvSex = cardFront.findViewById(R.id.iv_sex);
        tvAge = cardFront.findViewById(R.id.tv_age);
        tvCity = cardFront.findViewById(R.id.tv_city);
        tvCompanyName = cardFront.findViewById(R.id.tv_company_name);
        tvCompanyAddress = cardFront.findViewById(R.id.tv_company_address);
        tvCompanyPosition = cardFront .findViewById(R.id.tv_company_position);
        rlSexAge = cardFront.findViewById(R.id.rl_sex_age);

        mBackQrCode = cardBack.findViewById(R.id.iv_back_qr_code);
        mBackCompany = cardBack.findViewById(R.id.tv_back_company_name);
        mBackNumber = cardBack.findViewById(R.id.tv_back_number);

    }

    /**
     * Works out whose card this is and loads local state before any network request. It also
     * registers this activity for new-friend messages and sets the initial connection and red-dot
     * flags.
     */
    private void initData() {
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("userId");
            fromAddType = getIntent().getStringExtra(CardInfoActivity3.KEY_FROM_ADD_TYPE);
            // A missing "which" extra defaults to 2, so showNewContent hides the request area.
            which = getIntent().getIntExtra("which", 2);  //  1 是有新的朋友请求，0 是自己主动请求
            mPosition = getIntent().getIntExtra("position", 0);
        }
        mLoginUserId = coreManager.getSelf().getUserId();
        // A missing or empty userId opens the signed-in user's own card.
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = mLoginUserId;
        }
        // Null when no local friend row exists, for example a stranger found by search.
        mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
        // Loads at most 50 stored single-chat messages with this user, timed up to now. A null
        // result becomes an empty list so that later size(), add() and clear() calls need no
        // checks.
        messageList = ChatMessageDao.getInstance().getSingleChatMessages(mLoginUserId, mUserId, TimeUtils.sk_time_current_time(), 50);
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        // The DAO's order is reversed before the list is shown.
        Collections.reverse(messageList);

        strangerChatAdapter = new StrangerChatAdapter(this, messageList, coreManager.getSelf().getNickName());

        mListView.setAdapter(strangerChatAdapter);

        // On the user's own card the User comes straight from coreManager, with no fetch. The like
        // count is read from MyZanDao off the main thread and delivered to the badge through
        // c.uiThread; errors go to Reporter.
        if (mLoginUserId.equals(mUserId)) {
            isMyInfo = true;
            mUser = coreManager.getSelf();
            updateUI();
            AsyncUtils.doAsync(this, t -> {
                Reporter.post("", t);
            }, c -> {
                final int newZanCount = MyZanDao.getInstance().getZanSize(coreManager.getSelf().getUserId());
                final int finalNewLifeCount = newZanCount;
                c.uiThread(r -> {
                    // Passes the like count as newZanCount and the red-dot flag as newLifeCount.
                    updateLifeCircleNumber(finalNewLifeCount, hongdianid);
                });
            });
        } else {
            isMyInfo = false;
            // Another user's card must be fetched first; updateUI runs only in the response.
            loadOthersInfoFromNet(true);
        }

        // Placeholder company lines, shown until loadUserInfo2 writes the real values or the
        // privacy text.
        tvCompanyName.setText(getString(R.string.hint483,getString(R.string.hint466)));
        tvCompanyAddress.setText(getString(R.string.hint484,getString(R.string.hint466)));
        tvCompanyPosition.setText(getString(R.string.hint482,getString(R.string.hint466)));

        // 注册消息监听器
        ListenerManager.getInstance().addNewFriendListener(this);
        // Connection state 2 counts as connected. EventNotice messages keep the flag current
        // afterwards.
        if (XmppConnectionManager.mXMPPCurrentState == 2) {
            isCanSendFeedBack = true;
        } else {
            isCanSendFeedBack = false;
        }

        // The stored flag is compared with the literal "1"; a null or any other value gives 0.
        if ("1".equals(UserSp.getInstance(this).getNewPengyouquan(null))) {
            hongdianid = 1;
        } else {
            hongdianid = 0;
        }
    }

    /**
     * 获取用户名片信息
     */
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_CARD_INFO)
                .params(params)
                .build().execute(new BaseCallback<UserCardBean>(UserCardBean.class) {
            @Override
            public void onResponse(ObjectResult<UserCardBean> result) {
                // Network callbacks can arrive after the activity is gone; touching its views then
                // is skipped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result == null || result.getData() == null) {
                    return;
                }
                UserCardBean user = result.getData();
                if (!TextUtils.isEmpty(user.getName())) {
                    tvName.setText(user.getName());
                } else {
                    tvName.setText(user.getNickName());
                }
                tvReal.setImageResource("".equals(user.getIsRealNameCheck()) ? R.mipmap.ic_card_realname : R.mipmap.ic_card_unrealname);
                if (!TextUtils.isEmpty(user.getAddress())) {
                    tvCity.setText(user.getAddress());
                }
                if (!TextUtils.isEmpty(user.getCompanys())) {
                    tvCompanyName.setText(getString(R.string.hint483,user.getCompanys()));
                } else {
                    tvCompanyName.setText(getString(R.string.hint483,getString(R.string.hint466)));
                }
                if (!TextUtils.isEmpty(user.getCompanyAddress())) {
                    tvCompanyAddress.setText(getString(R.string.hint484,user.getCompanyAddress()));
                } else {
                    tvCompanyAddress.setText(getString(R.string.hint484,getString(R.string.hint466)));
                }
                if (!TextUtils.isEmpty(user.getWork())) {
                    tvCompanyPosition.setText(getString(R.string.hint482,user.getWork()));
                } else {
                    tvCompanyPosition.setText(getString(R.string.hint482,getString(R.string.hint466)));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
            }
        });
    }

    /**
     * 获取用户基本信息
     */
    private void loadUserInfo2() {
        if (TextUtils.isEmpty(mUser.getAccount())) {
            ToastUtil.showToast(this, getString(R.string.hint732));
            tvName.setText(mUser.getNickName());
            AvatarHelper.getInstance().displayAvatar(mUser.getUserId(), ivHead, false);
            tvAge.setVisibility(View.VISIBLE);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", PreferenceUtils.getString(this, "token", ""));
            if (isMyInfo) {
                params.put("tu_user", "0");
            } else {
                params.put("beautiful_id", mUser.getAccount().startsWith("") ?
                        mUser.getAccount().substring(2) : mUser.getAccount());
            }
            com.xuan.xuanhttplibrary.okhttp.HttpUtils.other().url(coreManager.getConfig().USER_BASE_INFO)
                    .params(params).build().execute(new BaseCallback<UserBaseInfoBean>(UserBaseInfoBean.class) {
                @Override
                public void onResponse(ObjectResult<UserBaseInfoBean> result) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (result == null) {
                        return;
                    }
                    // Every privacy test below has the form privacy != null && (privacy == null ||
                    // flag != 1), which reduces to: a privacy object exists and the flag is not 1.
                    // So on another user's card a field is shown only when its flag is 1 or no
                    // privacy object came back. The user's own card always shows it.
                    if (result.getResultCode() == 0 && result.getData() != null) {
                        UserBaseInfoBean userDetailsInfoBean = result.getData();
                        // unionId is stored before the page load at the end of this callback,
                        // which appends it to the URL.
                        unionId = userDetailsInfoBean.getUser().getId();
                        tvSee.setText(userDetailsInfoBean.getUser().getVisit_count());
                        if (!isMyInfo && userDetailsInfoBean.getPrivacy() != null && (userDetailsInfoBean.getPrivacy() == null || userDetailsInfoBean.getPrivacy().getName() != 1)) {
                            tvName.setText(userDetailsInfoBean.getUser().getNickname());
                        } else {
                            // A verified identity (status 4) with a non-empty name wins. Otherwise
                            // user.name is used, then the nickname; for example an empty name with
                            // nickname "Lee" shows "Lee".
                            if (userDetailsInfoBean.getIdent() != null && userDetailsInfoBean.getIdent().getStatus() == 4
                                    && !TextUtils.isEmpty(userDetailsInfoBean.getIdent().getName())) {
                                tvName.setText(userDetailsInfoBean.getIdent().getName());
                            } else {
                                tvName.setText(!TextUtils.isEmpty(userDetailsInfoBean.getUser().getName()) ? userDetailsInfoBean.getUser().getName() : userDetailsInfoBean.getUser().getNickname());
                            }
                        }

                        if (!isMyInfo && userDetailsInfoBean.getPrivacy() != null && (userDetailsInfoBean.getPrivacy() == null || userDetailsInfoBean.getPrivacy().getBirthday() != 1)) {
                            tvAge.setVisibility(View.GONE);
                        } else {
                            // The birthday is expected as year-month-day. For "1990-05-12" the
                            // split gives 1990, 5 and 12, which go to BirthdayToAge. Fewer than
                            // three parts leaves the age text as it was, and a non-numeric part
                            // makes parseInt throw.
                            if (!TextUtils.isEmpty(userDetailsInfoBean.getUser().getBirthday())) {
                                String date = userDetailsInfoBean.getUser().getBirthday();
                                if (date.contains("-") && date.split("-").length > 2) {
                                    int year = Integer.parseInt(date.split("-")[0]);
                                    int month = Integer.parseInt(date.split("-")[1]);
                                    int day = Integer.parseInt(date.split("-")[2]);
                                    tvAge.setText(getResources().getString(R.string.hint726,
                                            DateUtils.BirthdayToAge(year, month, day)));
                                    tvAge.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvAge.setVisibility(View.GONE);
                            }

                        }
                        // The avatar URL is the file domain and the head_pic path joined with no
                        // separator, so the head_pic value must already form a valid path.
                        if (!TextUtils.isEmpty(userDetailsInfoBean.getUser().getHead_pic())
                                && !TextUtils.isEmpty(userDetailsInfoBean.getFiledomain())) {
                            AvatarHelper.getInstance().displayUrl(userDetailsInfoBean.getFiledomain() + userDetailsInfoBean.getUser().getHead_pic(), ivHead);
                        }
                        if (!TextUtils.isEmpty(userDetailsInfoBean.getUser().getBeautiful_id())) {
                            tvNumber.setText(getString(R.string.hint486, userDetailsInfoBean.getUser().getBeautiful_id()));
                            mBackNumber.setText(getString(R.string.hint486, userDetailsInfoBean.getUser().getBeautiful_id()));
                        }
                        // When the phone is hidden, the phone field keeps any earlier value and
                        // only the text changes.
                        if (!isMyInfo && userDetailsInfoBean.getPrivacy() != null && (userDetailsInfoBean.getPrivacy() == null || userDetailsInfoBean.getPrivacy().getPhone() != 1)) {
                            tvPhone.setText(getString(R.string.hint487,getString(R.string.hint729)));
                        } else {
                            if (!TextUtils.isEmpty(userDetailsInfoBean.getUser().getPhone())) {
                                phone = userDetailsInfoBean.getUser().getPhone();
                                tvPhone.setText(getString(R.string.hint487, userDetailsInfoBean.getUser().getPhone()));
                            }
                        }
                        // 手机号隐藏与否
                        phoneIsHide = userDetailsInfoBean.getPrivacy() != null && userDetailsInfoBean.getPrivacy().getPhone() == 0;

                        // This runs after the birthday branch on purpose: the whole sex-and-age
                        // row is hidden only when the age view is already GONE, so the two
                        // branches must stay in this order.
                        if (!isMyInfo && userDetailsInfoBean.getPrivacy() != null && (userDetailsInfoBean.getPrivacy() == null || userDetailsInfoBean.getPrivacy().getSex() != 1)) {
                            tvSex.setVisibility(View.GONE);
                            if (tvAge.getVisibility() == View.GONE) {
                                rlSexAge.setVisibility(View.GONE);
                            }
                        } else {
                            // Sex code 2 shows the woman icon; every other value shows the man
                            // icon.
                            tvSex.setImageResource(userDetailsInfoBean.getUser().getSex() == 2 ? R.mipmap.ic_card_woman : R.mipmap.ic_card_man);
                        }
                        tvReal.setImageResource(userDetailsInfoBean.getIdent() != null && userDetailsInfoBean.getIdent().getStatus() == 4 ? R.mipmap.ic_card_realname : R.mipmap.ic_card_unrealname);
                        if (!isMyInfo && userDetailsInfoBean.getPrivacy() != null && (userDetailsInfoBean.getPrivacy() == null || userDetailsInfoBean.getPrivacy().getPlace() != 1)) {
                            tvCity.setVisibility(View.GONE);
                        } else {
                            String address = userDetailsInfoBean.getUser().getAddress();
                            if (!TextUtils.isEmpty(address)) {
                                // A comma list of more than two parts shows only the second part,
                                // for example "A,B,C" shows "B". "A,B" or a text with no comma is
                                // shown whole.
                                if (address.contains(",") && address.split(",").length > 2) {
                                    tvCity.setText(address.split(",")[1]);
                                } else {
                                    tvCity.setText(userDetailsInfoBean.getUser().getAddress());
                                }
                                tvCity.setVisibility(View.VISIBLE);
                            } else {
                                tvCity.setVisibility(View.GONE);
                            }
                        }
                        // On another user's card, a company marked not public (is_public 0)
                        // replaces all three lines with the hint729 text and hides the back-page
                        // company name. A null company object falls through to the placeholders in
                        // the other branch.
                        if (!isMyInfo && userDetailsInfoBean.getCompany() != null && userDetailsInfoBean.getCompany().getIs_public() == 0) {
                            tvCompanyName.setText(getString(R.string.hint483, getString(R.string.hint729)));
                            mBackCompany.setVisibility(View.GONE);
                            tvCompanyAddress.setText(getString(R.string.hint484, getString(R.string.hint729)));
                            tvCompanyPosition.setText(getString(R.string.hint482, getString(R.string.hint729)));
                        } else {
                            if (userDetailsInfoBean.getCompany() != null && !TextUtils.isEmpty(userDetailsInfoBean.getCompany().getName())) {
                                tvCompanyName.setText(getString(R.string.hint483,userDetailsInfoBean.getCompany().getName()));
                                mBackCompany.setText(userDetailsInfoBean.getCompany().getName());
                            } else {
                                tvCompanyName.setText(getString(R.string.hint483,getString(R.string.hint466)));
                                mBackCompany.setVisibility(View.GONE);
                            }
                            if (userDetailsInfoBean.getCompany() != null && !TextUtils.isEmpty(userDetailsInfoBean.getCompany().getAddress())) {
                                tvCompanyAddress.setText(getString(R.string.hint484,userDetailsInfoBean.getCompany().getAddress()));
                            } else {
                                tvCompanyAddress.setText(getString(R.string.hint484,getString(R.string.hint466)));
                            }
                            if (userDetailsInfoBean.getCompany() != null && !TextUtils.isEmpty(userDetailsInfoBean.getCompany().getPosition())) {
                                tvCompanyPosition.setText(getString(R.string.hint482,userDetailsInfoBean.getCompany().getPosition()));
                            } else {
                                tvCompanyPosition.setText(getString(R.string.hint482,getString(R.string.hint466)));
                            }
                        }
                        // Restores the like state from the server. It must match the checkbox,
                        // because the like click derives its rollback value from isChecked.
                        if (userDetailsInfoBean.getOther() != null) {
                            tvLike.setText(String.valueOf(userDetailsInfoBean.getOther().getLikes_count()));
                            if (userDetailsInfoBean.getOther().getIs_likes() == 1) {
                                cbLike.setChecked(true);
                                cbLike.setBackground(getResources().getDrawable(R.mipmap.ic_card_like3));
                            } else {
                                cbLike.setChecked(false);
                                cbLike.setBackground(getResources().getDrawable(R.mipmap.ic_card_unlike3));
                            }
                        }
                        // 请求完所有信息赋值后 加载名片网页
                        mWebView.loadUrl(mUrl.replace("account", mUser.getAccount().startsWith("") ?
                                mUser.getAccount().substring(2) : mUser.getAccount()) + unionId);
                    } else {
                        // Failure with a message only shows that message; the card keeps the
                        // values from updateUI.
                        if (!TextUtils.isEmpty(result.getResultMsg())) {
                            ToastUtil.showToast(CardInfoActivity3.this, result.getResultMsg());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showErrorNet(CardInfoActivity3.this);
                }
            });
        }
    }

    /**
     * Fetches the full User for mUserId and then calls updateUI. The progress dialog is used only
     * on the first load from initData; refreshes after friend events pass false so nothing pops
     * up. The dialog is dismissed on both success and error.
     */
    private void loadOthersInfoFromNet(boolean showProgressBar) {
        if (showProgressBar) {
            DialogHelper.showDefaulteMessageProgressDialog(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("userId", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().USER_GET_URL)
                .params(params)
                .build().execute(new BaseCallback<User>(User.class) {
            @Override
            public void onResponse(ObjectResult<User> result) {
                if (showProgressBar) {
                    DialogHelper.dismissProgressDialog();
                }
                if (Result.checkSuccess(CardInfoActivity3.this, result)) {
                    mUser = result.getData();
                    // For a user whose type is not 2, the local friend relationship is synced with
                    // the server's view, and other screens get a UI-update broadcast if it
                    // changed.
                    if (mUser.getUserType() != 2 && FriendHelper.updateFriendRelationship(mLoginUserId, mUser)) {
                        // 更新UI
                        CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
                    }
                    updateUI();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showNetError(mContext);
                if (showProgressBar) {
                    DialogHelper.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 名片点赞，失败时按传入状态回滚UI
     *
     * @param isLike
     */
    private void cardLikeRequest(boolean isLike) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferenceUtils.getString(this, "token", ""));
        params.put("to_user_id", unionId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.other().url(coreManager.getConfig().USER_CARD_LIKE)
                .params(params)
                .build().execute(new BaseCallback<String>(String.class) {
            @Override
            public void onResponse(ObjectResult<String> result) {
                // 根据返回结果更新Ui
                if (result.getResultCode() != 0) {
                    ToastUtil.showToast(CardInfoActivity3.this, result.getResultMsg());
                    likeUI(isLike);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showErrorNet(CardInfoActivity3.this);
                likeUI(isLike);
            }
        });
    }

    /**
     * Writes what the User object carries and sets the button matrix for the relationship, then
     * chains into loadUserInfo2, which may overwrite the name, number, phone, badges and age set
     * here. It returns early when there is no user yet or the activity is going away.
     */
    private void updateUI() {
        if (mUser == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(mUser.getAccount())) {
            tvNumber.setText(getString(R.string.hint486, mUser.getAccount()));
            mBackNumber.setText(getString(R.string.hint486, mUser.getAccount()));
            // The back-page QR code encodes the configured website with an action=user query
            // carrying the user id, drawn as an 80dp square. A null bitmap keeps whatever the view
            // showed before.
            Bitmap cardBitmap = CommonUtils.createQRCode(coreManager.getConfig().website + "?action=user&shikuId=" + mUser.getUserId(),
                    ViewPiexlUtil.dp2px(this, 80), ViewPiexlUtil.dp2px(this, 80), true);
            if (cardBitmap != null) {
                mBackQrCode.setImageBitmap(cardBitmap);
            }
        }
        if (!TextUtils.isEmpty(mUser.getPhone())) {
            tvPhone.setText(getString(R.string.hint487, mUser.getPhone()));
        }
        // isLivCheck 0 shows the unverified badge and any other value the verified one. Sex 0
        // shows the woman icon here.
        tvReal.setImageResource(mUser.getIsLivCheck() == 0 ? R.mipmap.ic_card_unrealname : R.mipmap.ic_card_realname);
        tvSex.setImageResource(mUser.getSex() == 0 ?  R.mipmap.ic_card_woman : R.mipmap.ic_card_man);
        // A birthday of 0 shows an age of "0" instead of being converted.
        if (mUser.getBirthday() == 0) {
            tvAge.setText(getResources().getString(R.string.hint726, "0"));
        } else {
            tvAge.setText(getResources().getString(R.string.hint726, DateUtils.BirthdayToAge(mUser.getBirthday())));
        }
        AvatarHelper.updateAvatar(mUser.getUserId());
        // Both are made visible first so the branches below only need to hide what does not apply;
        // the blacklist branch hides them again.
        rlOperation.setVisibility(View.VISIBLE);
        mRlCircle.setVisibility(View.VISIBLE);
        if (isMyInfo) {
            mRlCode.setVisibility(View.VISIBLE);
            mRlSwitch.setVisibility(View.VISIBLE);
            mRlAdd.setVisibility(View.GONE);
            mRlAgree.setVisibility(View.GONE);
            mRlSend.setVisibility(View.GONE);
            mRlPhone.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
        } else {// 非自己
            mRlCode.setVisibility(View.GONE);
            mRlSwitch.setVisibility(View.GONE);
            // No relationship object means a stranger: add and call buttons are shown, and
            // showNewContent may replace add with agree.
            if (mUser.getFriends() == null) {// 没有关系
                mRlAdd.setVisibility(View.VISIBLE);
                mRlAgree.setVisibility(View.GONE);
                mRlSend.setVisibility(View.GONE);
                mRlPhone.setVisibility(View.VISIBLE);
                llRemoveBlack.setVisibility(View.GONE);
                showNewContent();
            } else if (mUser.getFriends().getBlacklist() == 1) {// 该好友是自己的黑名单
                llRemoveBlack.setVisibility(View.VISIBLE);
                rlOperation.setVisibility(View.GONE);
                mRlCircle.setVisibility(View.GONE);
            } else if (mUser.getFriends().getIsBeenBlack() == 1 || mUser.getFriends().getStatus() == 2
                    || mUser.getFriends().getStatus() == 4) {// 被对方拉黑或已有好友关系
                // Being blacklisted by the other user, or status 2 or 4, shows the send-message
                // button. The in-memory friend row copies the server status so the circle check in
                // onClick sees it.
                mRlAdd.setVisibility(View.GONE);
                mRlAgree.setVisibility(View.GONE);
                mRlSend.setVisibility(View.VISIBLE);
                mRlPhone.setVisibility(View.VISIBLE);
                llRemoveBlack.setVisibility(View.GONE);
                rlNewContent.setVisibility(View.GONE);
                if (mFriend != null) {
                    mFriend.setStatus(mUser.getFriends().getStatus());
                }
            } else {// 非好友关系
                mRlAdd.setVisibility(View.VISIBLE);
                mRlPhone.setVisibility(View.VISIBLE);
                mRlSend.setVisibility(View.GONE);
                mRlAgree.setVisibility(View.GONE);
                llRemoveBlack.setVisibility(View.GONE);
                showNewContent();
            }
        }
        loadUserInfo2();
    }

    /**
     * Adjusts the add and agree buttons and the request area for the request direction. The
     * request content is shown only when messageList has entries; an empty list leaves
     * rlNewContent unchanged. Any which other than 0 or 1 hides it.
     */
    public void showNewContent() {
        if (which == 1) {  // 是有新的朋友请求
            mRlAdd.setVisibility(View.GONE);
            mRlAgree.setVisibility(View.VISIBLE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE); // 显示请求内容
            }
        } else if (which == 0) {  // 自己主动请求
            mRlAdd.setVisibility(View.VISIBLE);
            mRlAgree.setVisibility(View.GONE);
            if (messageList.size() != 0) {
                rlNewContent.setVisibility(View.VISIBLE); // 显示请求内容
            }
        } else {
            rlNewContent.setVisibility(View.GONE); // 隐藏请求内容
        }
    }

    /**
     * 点赞UI
     *
     * @param isLike
     */
    public void likeUI(boolean isLike) {
        if (isLike) {
            cbLike.setChecked(true);
            cbLike.setBackground(getResources().getDrawable(R.mipmap.ic_card_like3));
            int count = Integer.parseInt(tvLike.getText().toString()) + 1;
            tvLike.setText(String.valueOf(count));
        } else {
            cbLike.setChecked(false);
            cbLike.setBackground(getResources().getDrawable(R.mipmap.ic_card_unlike3));
            int count = Integer.parseInt(tvLike.getText().toString()) - 1;
            tvLike.setText(String.valueOf(count));
        }
    }

    @OnClick({R.id.iv_title_right, R.id.rl_call, R.id.rl_circle, R.id.tv_feedback, R.id.rl_code,
            R.id.rl_agree, R.id.ll_remove_black, R.id.rl_add, R.id.rl_send, R.id.rl_like})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                // The popup's setView callback hides menu items by reading the current button
                // visibility, which updateUI derived from the relationship. The block item is
                // hidden for strangers or already-blacklisted users, and the delete item for
                // strangers.
                mPopupWindow = new MenuPopupWindow(this, R.layout.popu_user_operation, 0.6f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                        switch (view.getId()) {
                            case R.id.ll_add_black:
                                showBlacklistDialog(mFriend);
                                break;
                            case R.id.ll_delete:
                                showDeleteAllDialog(mFriend);
                                break;
                            case R.id.ll_report:
                                new ReportDialog(CardInfoActivity3.this, false, coreManager, new ReportDialog.OnReportListItemClickListener() {
                                    @Override
                                    public void onReportItemClick(Report report) {
                                        CardInfoActivity3.this.report(mUserId, report);
                                    }
                                }).show();
                                break;
                        }
                    }
                }, new MenuPopupWindow.getView() {
                    @Override
                    public void setView(View view) {
                        // 陌生人不显示拉黑和删除，已在黑名单中不显示拉黑
                        switch (view.getId()) {
                            case R.id.ll_add_black:
                                if (mRlAdd.getVisibility() == View.VISIBLE || llRemoveBlack.getVisibility() == View.VISIBLE) {
                                    view.setVisibility(View.GONE);
                                }
                                break;
                            case R.id.ll_delete:
                                if (mRlAdd.getVisibility() == View.VISIBLE) {
                                    view.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                });
                // The content is measured with unspecified specs so its width is known before it
                // is shown. The x offset is -(width - anchorWidth/2 - 40): for a 300px menu under
                // a 100px icon that is -(300 - 50 - 40) = -210, pulling the menu left so it ends
                // near the icon.
                mPopupWindow.getContentView().measure(0, 0);
                mPopupWindow.showAsDropDown(v, -(mPopupWindow.getContentView().getMeasuredWidth() - v.getWidth() / 2 - 40), 0);
                break;
            case R.id.rl_add:
                doAddAttention();
                break;
            case R.id.rl_agree:
                doAccept();
                break;
            case R.id.ll_remove_black:
                // Passes the friend row read fresh from the database, not the cached mFriend.
                removeBlacklist(FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId()));
                break;
            case R.id.rl_send:
                if (mUser != null) {
                    // The friend row is read fresh from the database for the chat intent. The
                    // message UI update and unread-count reset broadcasts go out before the chat
                    // opens.
                    Friend friend = FriendDao.getInstance().getFriend(mLoginUserId, mUser.getUserId());
                    MsgBroadcast.broadcastMsgUiUpdate(this);
                    MsgBroadcast.broadcastMsgNumReset(this);
                    Intent intent = new Intent(mContext, NewChatActivity.class);
                    intent.putExtra("friend", friend);
                    startActivity(intent);
                }
                break;
            case R.id.rl_like:
                // Liking needs the unionId from loadUserInfo2; until that arrives, only a toast is
                // shown.
                if (TextUtils.isEmpty(unionId)) {
                    ToastUtil.showToast(this, getString(R.string.hint490));
                    return;
                }
                // The UI flips first. After likeUI has run, !cbLike.isChecked() equals the state
                // before the click, which is the rollback value cardLikeRequest expects.
                likeUI(!cbLike.isChecked());
                cardLikeRequest(!cbLike.isChecked());
                break;
            case R.id.rl_code:
                if (mUser != null) {
                    Intent intent = new Intent(this, MyQRcodeActivity.class);
                    intent.putExtra("nickname", mUser.getNickName());
                    intent.putExtra("userid", mUser.getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.rl_circle:
                // Only an existing local friend row with a status other than 2 blocks the circle.
                // With no row, or status 2, the circle opens.
                if (mFriend != null && mFriend.getStatus() != 2) {
                    ToastUtil.showToast(this, getString(R.string.hint451));
                    return;
                }
                if (mUser != null) {
                    Intent intent = new Intent(this, BusinessCircleActivity.class);
                    intent.putExtra("circle_type", 1);
                    intent.putExtra("userId", mUserId);
                    intent.putExtra("nickName", mUser.getNickName());
                    startActivity(intent);
                }
                break;
            case R.id.rl_call:
                // A hidden phone stops here. Otherwise mUser's phone is preferred over the field
                // saved by loadUserInfo2.
                if (phoneIsHide) {
                    ToastUtil.showToast(this, getString(R.string.hint730));
                    return;
                }
                if (mUser != null) {
                    callPhone(mUser.getPhone());
                } else if (!TextUtils.isEmpty(phone)) {
                    callPhone(phone);
                } else {
                    ToastUtil.showToast(this, getString(R.string.hint731));
                }
                break;
            case R.id.tv_feedback:
                doReply();
                break;
        }
    }

    /**
     * 加好友
     */
    private void doAddAttention() {
        if (mUser == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", mUser.getUserId());
        // The OTHER fallback is written back to the field, so repeated taps send the same value.
        if (TextUtils.isEmpty(fromAddType)) {
            fromAddType = String.valueOf(FROM_ADD_TYPE_OTHER);
        }
        params.put("fromAddType", fromAddType);
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD).params(params).build()
                .execute(new BaseCallback<AddAttentionResult>(AddAttentionResult.class) {
                    @Override
                    public void onResponse(ObjectResult<AddAttentionResult> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            if (result.getData().getType() == 1 || result.getData().getType() == 3) {
                                isSelfRequest = true;
                                // 我发起好友关系请求
                                isyanzheng = 0;
                                doSayHello(getString(R.string.hint445));
                            } else if (result.getData().getType() == 2 || result.getData().getType() == 4) {
                                isyanzheng = 1;
                                // 添加好友
                                NewFriendMessage message = NewFriendMessage.createWillSendMessage(
                                        coreManager.getSelf(), 508, null, mUser);
                                NewFriendDao.getInstance().createOrUpdateNewFriend(message);
                                coreManager.sendNewFriendMessage(mUser.getUserId(), message);
                                addhaoyouid = message.getPacketId();
                            } else if (result.getData().getType() == 5) {
                                ToastUtil.showToast(mContext, R.string.add_attention_failed);
                            }
                        } else {
                            Toast.makeText(CardInfoActivity3.this, "" + result.getResultMsg(), Toast.LENGTH_SHORT).show();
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
     * Opens an edit dialog and sends its text through doFeedbackOrSayHello only while XMPP is
     * connected; otherwise a toast is shown and the text is dropped.
     */
    private void doReply() {
        WinDialog.showEditDialog(this, getResources().getString(R.string.feedback), "", 999, content -> {
            if (isCanSendFeedBack) {
                doFeedbackOrSayHello(content);
            } else {
                ToastUtil.showToast(CardInfoActivity3.this, getString(R.string.hint421));
            }
        });
    }

    /**
     * 接受
     */
    private void doAccept() {
        DialogHelper.showDefaulteMessageProgressDialog(this);
        isAccept = true;
        EventBus.getDefault().post(new FeedBackEvent(0, which, "", mPosition, false));
    }

    /**
     * 发消息
     *
     * @param text
     */
    public void doFeedbackOrSayHello(String text) {
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.hint445);
        }
        addhaoyouid = UUID.randomUUID().toString().replaceAll("-", "");
        EventBus.getDefault().post(new FeedBackEvent(1, which, text, mPosition, false));
    }

    /**
     * 打招呼
     */
    private void doSayHello(String text) {
        if (TextUtils.isEmpty(text)) {
            text = getString(R.string.hint445);
        }
        // 添加好友申请
        NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                500, text, mUser);
        NewFriendDao.getInstance().createOrUpdateNewFriend(newFriendMessage);
        addhaoyouid = newFriendMessage.getPacketId();
        coreManager.sendNewFriendMessage(mUser.getUserId(), newFriendMessage);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setFromUserId(coreManager.getSelf().getUserId());
        chatMessage.setFromUserName(coreManager.getSelf().getNickName());
        chatMessage.setContent(getString(R.string.hint445));
        chatMessage.setType(1);
        chatMessage.setMySend(true);
        chatMessage.setMessageState(1);
        chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        // Stored in the single-chat table keyed by the owner and user of the new-friend message,
        // so it appears in the regular chat history too.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(newFriendMessage.getOwnerId(), newFriendMessage.getUserId(), chatMessage);
        messageList.add(chatMessage);
        strangerChatAdapter.notifyDataSetChanged();
    }

    /**
     * 拉黑
     */
    private void addBlacklist(Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", friend.getUserId());
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_ADD).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {

                            if (friend.getStatus() == 2) {
                                NewFriendMessage message = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                        507, null, friend);
                                coreManager.sendNewFriendMessage(friend.getUserId(), message);
                                addblackid = message.getPacketId();
                            }

                        } else {
                            if (!TextUtils.isEmpty(result.getResultMsg())) {
                                ToastUtil.showToast(CardInfoActivity3.this.mContext, result.getResultMsg());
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
     * 移出黑名单
     */
    private void removeBlacklist(Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", mUser.getUserId());
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_BLACKLIST_DELETE).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            NewFriendMessage message = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                    509, null, friend);
                            coreManager.sendNewFriendMessage(friend.getUserId(), message);
                            removeblack = message.getPacketId();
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
     * 举报
     *
     * @param userId
     * @param report
     */
    private void report(String userId, Report report) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("select_report", report);
        intent.putExtra("content", userId);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 删除好友
     */
    private void deleteFriend(Friend friend, int status) {
        if (mFriend == null) {
            ToastUtil.showToast(this, getString(R.string.tip_remove_friend_failed));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", friend.getUserId());
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDS_DELETE).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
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
                            // 删除关系后，清除对方的服务器消息
                            emptyServerMessage();
                            FriendDao.getInstance().resetFriendMessage(mLoginUserId, mUserId);
                            ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, mUserId);
                            sendBroadcast(new Intent("com.mivedex.lukeimchat_history_empty"));
                            MsgBroadcast.broadcastMsgUiUpdate(mContext);

                            NewFriendMessage newFriendMessage = NewFriendMessage.createWillSendMessage(coreManager.getSelf(),
                                    505, null, friend);
                            // The id is stored before sending so the receipt can be matched.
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
     * 清除服务器消息
     */
    private void emptyServerMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("type", String.valueOf(0));
        params.put("", mUserId);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().EMPTY_SERVER_MESSAGE).params(params).build()
                .execute(new BaseCallback<Void>(Void.class) {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(ObjectResult<Void> result) {

                    }
                });
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    // 监听收到消息
    @Override
    public boolean onNewFriend(NewFriendMessage message) {
        if (!TextUtils.equals(mUserId, mLoginUserId) &&
                TextUtils.equals(message.getUserId(), mUserId)) {    // 处理对方的加好友请求

            if (message.getType() == 500) {
                if (isAccept) {
                    messageList.clear();
                    isAccept = false;
                } else {
                    if (isSelfRequest) {
                        which = 0;
                        isSelfRequest = false;
                    } else {
                        which = 1;
                        ChatMessage mChatMessage = new ChatMessage();
                        mChatMessage.setContent(message.getContent());
                        // The sender name is taken from the card's current name text, so it
                        // reflects whatever loadUserInfo2 last displayed.
                        mChatMessage.setFromUserName(tvName.getText().toString());
                        messageList.add(mChatMessage);
                        strangerChatAdapter.notifyDataSetChanged();
                    }
                }
            } else if (message.getType() == 501) {
                messageList.clear();
            } else if (message.getType() == 502) {
                ChatMessage mChatMessage = new ChatMessage();
                mChatMessage.setContent(message.getContent());
                mChatMessage.setFromUserName(tvName.getText().toString());
                messageList.add(mChatMessage);
                strangerChatAdapter.notifyDataSetChanged();
            } else if (message.getType() == 505) {
                // The relationship is dropped locally at once; loadOthersInfoFromNet then rebuilds
                // the buttons from server data.
                messageList.clear();
                which = 2;
                if (mFriend != null) {
                    mFriend.setStatus(0);
                }
                mUser.setFriends(null);
            }
            loadOthersInfoFromNet(false);
        } else {
            // A 501 from any other user, or on the user's own card, also reloads; other types are
            // ignored here.
            if (message.getType() == 501) {
                loadOthersInfoFromNet(false);
            }
        }
        return false;
    }

    // 监听发送消息回执
    @Override
    public void onNewFriendSendStateChange(String mucRoomJid, NewFriendMessage message, int sendState) {
        // Send state 1 is a successful send and 2 a failure; other states are ignored.
        switch (sendState) {
            case 1:// 发送成功
                msgSendSuccess(message, message.getPacketId());
                break;
            case 2:// 发送失败
                msgSendFailed(message.getPacketId());
                break;
        }
    }

    /**
     * Finishes whichever pending action the receipt's packet id belongs to. While addhaoyouid is
     * set, every receipt enters the first branch: a matching one completes the greeting or direct
     * add, a non-matching one is listed as a sent message, and either way addhaoyouid is cleared.
     * The blacklist and delete branches end by opening MainActivity and finishing this screen.
     */
    public void msgSendSuccess(final NewFriendMessage message, String packetId) {
        if (addhaoyouid != null) {
            if (addhaoyouid.equals(packetId)) {
                // 添加好友
                if (isyanzheng == 0) {    //初始状态请求
                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString(""), Toast.LENGTH_SHORT).show();
                    // 说明是发送的打招呼请求
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setContent(InternationalizationHelper.getString("JXFriendObject_WaitPass"));
                    chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                    // Updates the last message of the conversation with id "10001" and sets the
                    // new-friend state to 10 before notifying listeners.
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 10);
                    // 更新消息界面
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                } else if (isyanzheng == 1) {
                    Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JX_AddSuccess"), Toast.LENGTH_SHORT).show();
                    // A direct add switches the buttons to the friend layout at once. The
                    // new-friend record is promoted with 2, its state set to 22, and the
                    // conversation preview written; then the card is reloaded and other screens
                    // are told to refresh.
                    mRlSend.setVisibility(View.VISIBLE);
                    mRlPhone.setVisibility(View.VISIBLE);
                    llRemoveBlack.setVisibility(View.GONE);
                    mRlAdd.setVisibility(View.GONE);
                    mRlAgree.setVisibility(View.GONE);
                    NewFriendDao.getInstance().ascensionNewFriend(message, 2);// 通过加好友
                    FriendHelper.addFriendExtraOperation(mLoginUserId, mUser.getUserId());// UI刷新
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setContent(InternationalizationHelper.getString("JXNearVC_AddFriends") + ":" + mUser.getNickName());
                    chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
                    FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
                    NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 22);
                    FriendDao.getInstance().updateFriendContent(mLoginUserId, mUser.getUserId(),
                            InternationalizationHelper.getString("JXMessageObject_BeFriendAndChat"), 1, TimeUtils.sk_time_current_time());
                    // 更新消息界面
                    ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
                    loadOthersInfoFromNet(false);
                    CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
                }
            } else {
                //存储监听消息
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setPacketId(message.getPacketId());
                chatMessage.setFromUserName(coreManager.getSelf().getNickName());
                chatMessage.setContent(message.getContent());
                messageList.add(chatMessage);
                strangerChatAdapter.notifyDataSetChanged();
            }
            // The friend row is re-read because the add paths above may have created or changed
            // it.
            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
            addhaoyouid = null;
        } else if (addblackid != null && addblackid.equals(packetId)) {
            // 拉黑
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), getString(R.string.add_blacklist_succ), Toast.LENGTH_SHORT).show();
            mRlCircle.setVisibility(View.GONE);
            rlOperation.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.VISIBLE);
            // Status -1 is written to the database row, the new-friend state is set to 18, and the
            // blacklist extra operation runs.
            mFriend.setStatus(-1);
            FriendDao.getInstance().updateFriendStatus(message.getOwnerId(), message.getUserId(), mFriend.getStatus());
            FriendHelper.addBlacklistExtraOperation(message.getOwnerId(), message.getUserId());
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setContent(InternationalizationHelper.getString("JXFriendObject_AddedBlackList") + " " + mUser.getNickName());
            chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 18);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            addblackid = null;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (removeblack != null && removeblack.equals(packetId)) {
            // 移出黑名单
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("REMOVE_BLACKLIST"), Toast.LENGTH_SHORT).show();
            rlOperation.setVisibility(View.VISIBLE);
            mRlSend.setVisibility(View.VISIBLE);
            mRlPhone.setVisibility(View.VISIBLE);
            llRemoveBlack.setVisibility(View.GONE);
            mRlAdd.setVisibility(View.GONE);
            mRlAgree.setVisibility(View.GONE);
            mRlCircle.setVisibility(View.VISIBLE);
            if (mFriend != null) {
                mFriend.setStatus(2);
            }
            NewFriendDao.getInstance().ascensionNewFriend(message, 2);
            FriendHelper.beAddFriendExtraOperation(message.getOwnerId(), message.getUserId());
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setContent(coreManager.getSelf().getNickName() + InternationalizationHelper.getString("REMOVE"));
            chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(message.getUserId(), 24);
            ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            loadOthersInfoFromNet(false);
            removeblack = null;
        } else if (deletehaoyou != null && deletehaoyou.equals(packetId)) {
            // 删除好友
            if (mUser == null) {
                return;
            }
            Toast.makeText(getApplicationContext(), InternationalizationHelper.getString("JXAlert_DeleteOK"), Toast.LENGTH_SHORT).show();
            // The relation is removed locally and the new-friend state is set to 16; then the
            // screen returns to MainActivity.
            FriendHelper.removeAttentionOrFriend(mLoginUserId, message.getUserId());
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setContent(InternationalizationHelper.getString("JXAlert_DeleteFirend") + " " + mUser.getNickName());
            chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            FriendDao.getInstance().updateLastChatMessage(mLoginUserId, "10001", chatMessage);
            NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            NewFriendDao.getInstance().changeNewFriendState(mUser.getUserId(), 16);
            CardcastUiUpdateUtil.broadcastUpdateUi(mContext);
            deletehaoyou = null;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Dismisses any progress dialog and shows the failure toast for the action whose packet id
     * matches. The ids are not cleared, so a later receipt with the same id can still match. An
     * extra hint446 toast appears whenever a blacklist is pending and the failed packet is a
     * different one.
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
            ToastUtil.showToast(CardInfoActivity3.this, getString(R.string.hint446));
        }
    }

    /**
     * First step of deleting a friend. It sets this contact's label groups to an empty list on the
     * server and, on result code 1, refreshes the labels and then deletes the friend. The progress
     * dialog opened here is closed on each failure path or by deleteFriend.
     */
    private void updateLabelUserIdList() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("", mUserId);
        params.put("groupIdStr", "");
        DialogHelper.showDefaulteMessageProgressDialog(this);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_UPDATEFRIEND).params(params).build()
                .execute(new BaseCallback<Label>(Label.class) {
                    @Override
                    public void onResponse(ObjectResult<Label> result) {
                        if (result.getResultCode() == 1) {
                            refreshLabelListFromService();
                        } else {
                            ToastUtil.showToast(CardInfoActivity3.this, R.string.tip_remove_friend_failed);
                            DialogHelper.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(CardInfoActivity3.this, R.string.tip_remove_friend_failed);
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }

    /**
     * Replaces the local label list with the server's, re-reads the friend row so deleteFriend
     * sees current data, and then starts the deletion. A result code other than 1, or a network
     * error, stops the chain with a toast.
     */
    private void refreshLabelListFromService() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get().url(coreManager.getConfig().FRIENDGROUP_LIST).params(params).build()
                .execute(new ListCallback<Label>(Label.class) {
                    @Override
                    public void onResponse(ArrayResult<Label> result) {
                        if (result.getResultCode() == 1) {
                            List<Label> labelList = result.getData();
                            LabelDao.getInstance().refreshLabel(mLoginUserId, labelList);
                            mFriend = FriendDao.getInstance().getFriend(mLoginUserId, mUserId);
                            deleteFriend(mFriend, 1);
                        } else {
                            DialogHelper.dismissProgressDialog();
                            ToastUtil.showToast(CardInfoActivity3.this, R.string.tip_remove_friend_failed);

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showToast(CardInfoActivity3.this, R.string.tip_remove_friend_failed);
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks for confirmation and blacklists the given friend on confirm; cancel does nothing.
     */
    private void showBlacklistDialog(Friend f) {
        SelectionFrame mSF = new SelectionFrame(this);
        mSF.setSomething(getString(R.string.sure_add_friend_blacklist), "", new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {
                addBlacklist(f);
            }
        });
        mSF.show();
    }

    private void showDeleteAllDialog(Friend f) {
        // A friend row with status 0 returns silently without a dialog. A null row still gets the
        // dialog, and confirming it starts the label-then-delete chain.
        if (f != null && f.getStatus() == 0) {
            return;
        }
        SelectionFrame mSF = new SelectionFrame(this);
        mSF.setSomething(getString(R.string.sure_delete_friend), "", new SelectionFrame.OnSelectionFrameClickListener() {

            @Override
            public void cancelClick() {

            }

            @Override
            public void confirmClick() {

                updateLabelUserIdList();
            }
        });
        mSF.show();
    }

    /**
     * 更新小红点
     *
     * @param newZanCount
     */
    public void updateLifeCircleNumber(final int newZanCount, final int newLifeCount) {
        UiUtils.updateRed(tvRedNumber, tvRedNumber2, 1, newLifeCount,false);
        UiUtils.updateNum(tvRedNumber, tvRedNumber2, newZanCount, false);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The friend listener and the EventBus
        // subscription added during setup are removed here so neither calls into the finished
        // activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
        ListenerManager.getInstance().removeNewFriendListener(this);
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript, DOM storage and wide-viewport overview mode are on, so the card page can lay
        // itself out for mobile. File access is allowed, but file URLs may not reach other files
        // or other origins.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Exposes AndroidtoJs to page scripts as window.android, giving it this activity, the
        // WebView, the base URL and coreManager.
        mWebView.addJavascriptInterface(new AndroidtoJs(this, mWebView, mUrl, coreManager), "android");
        // 允许混合加载 http 资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Installs the page client, which handles the progress bar and URL routing; the chrome client,
     * which handles progress animation and file chooser hand-off; and the download hand-off.
     */
    private void initClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Visibility and alpha are restored at the start of each page, because the
                // previous fade left the bar GONE and fully transparent.
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setAlpha(1.0f);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TAG", "shouldOverrideUrlLoading: " + url);
                if (!TextUtils.isEmpty(url) && url.contains("")) {
                    referer = "";
                } else if (!TextUtils.isEmpty(url) && url.contains("")) {
                    referer = "";
                }
                if (url.startsWith("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("weixin://")) {
                    //处理微信的scheme
                    try {
                        // If no app handles the URL, startActivity throws
                        // ActivityNotFoundException; the catch turns that into a toast, and the
                        // URL is still consumed by returning true.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        //该手机未安装微信
                        ToastUtil.showToast(CardInfoActivity3.this, "该手机没有安装微信");
                    }
                    return true;
                } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
                    //处理支付宝的scheme
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                    return true;
                }
                if (url.contains("")) {
                    // 微信H5支付需要带上 Referer，4.4.3/4.4.4 首次需经页面重定向
                    if (!"4.4.3".equals(Build.VERSION.RELEASE) && !"4.4.4".equals(Build.VERSION.RELEASE)) {
                        HashMap<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", referer);
                        view.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        // On those two releases, only the first such URL is loaded through a tiny
                        // script page whose base URL is the referer. Later ones return false and
                        // load normally.
                        if (firstVisitWXH5PayUrl) {
                            view.loadDataWithBaseURL(referer, "<script>window.location.href=\"" + url
                                    + "\";</script>", "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        return false;
                    }
                } else {
                    // All other URLs are reloaded with the Referer and a fixed user-agent header,
                    // so every in-page navigation carries them.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    extraHeaders.put("user-agent", "app-shikuimapp");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时不继续加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            @Nullable
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's current value becomes the start point of the next animation. The first
                // callback at 100% jumps the bar to full and starts the fade. isAnimStart stops
                // repeated 100% callbacks from starting a second fade; they take the else branch
                // and animate towards 100 instead.
                currentProgress = mProgressBar.getProgress();
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            // These two openFileChooser overloads are not part of the public WebChromeClient API.
            // They run only if the WebView calls methods with these exact signatures, and they
            // store the single-Uri callback before showing the picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises that the callback will be answered, which setInit or the
                // compression listener does.
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Downloads are handed to whatever app views the URL; when none exists, a toast is
                // shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(CardInfoActivity3.this, R.string.download_error);
                }
            }
        });
    }

    /**
     * Animates the bar's progress property from currentProgress to the new value over 300 ms with
     * deceleration. It does nothing once the activity is finishing or destroyed.
     */
    private void startProgressAnimation(int newProgress) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * Fades the bar out over 500 ms while filling it to 100. At each frame progress = start + (100
     * - start) * fraction; from 80, half-way gives 80 + 20 * 0.5 = 90. When the fade ends, the bar
     * is reset to 0, hidden, and isAnimStart is cleared so the next page can fade again.
     */
    private void startDismissAnimation(final int progress){
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        alphaAnimator.setDuration(500);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        alphaAnimator.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, counts as a denial. A denial
        // first answers the web callback with null, so the page is not left waiting, and then
        // offers a dialog that opens this app's system settings page.
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                setInit();
                new androidx.appcompat.app.AlertDialog.Builder(mContext)
                        .setTitle("")
                        .setMessage("")
                        .setNegativeButton("", null)
                        .setPositiveButton("", (dialog, which) -> {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }).create().show();
            }
        }
    }

    /**
     * Shows a sheet with album and camera choices for the web file chooser. Cancelling it answers
     * the pending callback with null through setInit. The camera is used directly when permission
     * is granted; otherwise permission is requested and the callback stays pending until
     * onRequestPermissionsResult.
     */
    public void uploadPicture() {
        mSaveWindow = new SaveWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSaveWindow.dismiss();
                switch (v.getId()) {
                    // 相册
                    case R.id.save_image:
                        chooseAlbumPic();
                        break;
                    // 相机
                    case R.id.send_image:
                        if (androidx.core.content.ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            // 有权限
                            takePhoto();
                        } else {
                            // 没有权限, 申请权限（网页的回调留到授权结果）
                            androidx.core.app.ActivityCompat.requestPermissions(CardInfoActivity3.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_PERMISSION_CAMERA);
                        }
                        break;
                }
            }
        }, true);
        mSaveWindow.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setInit();
            }
        });
        mSaveWindow.show();
    }

    /**
     * Answers every pending file-chooser callback with null and clears it. It can be called at any
     * time; with nothing pending it does nothing.
     */
    public void setInit() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void takePhoto() {
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 保存路径
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES + "/" + System.currentTimeMillis() + ".png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.mivedex.lukeim.fileProvider", file);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            Uri uri = Uri.fromFile(file);
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        mCurrentPhotoPath = file.getAbsolutePath();
        startActivityForResult(takeIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Lets the user pick any openable image through the system chooser.
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_CODE_ALBUM && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setInit();
        }
        if (resultCode == RESULT_OK) {
            File imageFile = null;
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    if (intent != null && intent.getData() != null) {
                        imageFile = new File(FileUtil.getPath(this, intent.getData()));
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // The camera result is used only if the requested file was actually written.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath) && hasFile(mCurrentPhotoPath)) {
                        imageFile = new File(mCurrentPhotoPath);
                    }
                    break;
            }
            // 压缩图片后回传给网页
            Luban.with(this)
                    .load(imageFile)
                    .ignoreBy(200)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            DialogHelper.showDefaulteMessageProgressDialog(CardInfoActivity3.this);
                        }

                        @Override
                        public void onSuccess(File file) {
                            DialogHelper.dismissProgressDialog();
                            Uri imageUri = Uri.fromFile(file);
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(imageUri);
                                uploadMessage = null;
                            }
                            if (uploadMessageAboveL != null) {
                                uploadMessageAboveL.onReceiveValue(new Uri[]{imageUri});
                                uploadMessageAboveL = null;
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            DialogHelper.dismissProgressDialog();
                        }
                    }).launch();
        }
    }

    /**
     * Returns whether a file exists at the path; any exception, such as a null path, counts as no
     * file.
     */
    public static boolean hasFile(String file) {
        try {
            File mFile = new File(file);
            return mFile.exists();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // The WebView is resumed and paused together with the activity, so its timers and
            // scripts stop while the screen is in the background.
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the card page's web history and closes the screen only when
        // there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /*-----------------------------------事件总线--------------------------------------*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice message) {
        // Connection notices toggle whether feedback may be sent. "delete_m" resets the screen to
        // the stranger state: status 0, an empty request list, the add and call buttons shown and
        // the send button hidden.
        if (message.getNotice().equals("XMPP_disconnect")) {
            isCanSendFeedBack = false;
        } else if (message.getNotice().equals("XMPP_connect")) {
            isCanSendFeedBack = true;
        } else if (message.getNotice().equals("delete_m")) {
            mFriend.setStatus(0);
            messageList.clear();
            mRlAdd.setVisibility(View.VISIBLE);
            mRlAgree.setVisibility(View.GONE);
            mRlPhone.setVisibility(View.VISIBLE);
            mRlSend.setVisibility(View.GONE);
            llRemoveBlack.setVisibility(View.GONE);
            rlOperation.setVisibility(View.VISIBLE);
            ToastUtil.showToast(CardInfoActivity3.this, getString(R.string.hint452));
        }
    }

    /*---------------------朋友圈新内容红点更新---------------------*/
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventHongdian message) {

        // Red-dot updates apply only on the user's own card. isNew 1 shows the number as the
        // life-circle count; anything else shows it as the like count.
        if (isMyInfo) {
            if (message.isNew == 1) {
                updateLifeCircleNumber(0, message.number);
            } else {
                updateLifeCircleNumber(message.number, 0);
            }
        }
    }
}
