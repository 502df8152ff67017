/*
 * Base for one kind of chat-list row. createView inflates the sent or received layout, picks up
 * the optional progress bar and unread dot, lets the subclass find its views in initView and tags
 * the view with this holder. prepare then binds a message each time the row is shown, setting the
 * shared fields before fillData reads them. The subclass must set mRootView in initView, since
 * prepare attaches the click there and onClick forwards only clicks on it to onRootClick.
 */
package com.mivedex.lukeim.view.chatHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.util.ViewPiexlUtil;

/**
 * 聊天列表中一种消息的行：布局（自己发的与收到的各一个）、找控件、填数据；点击气泡（mRootView）交给 onRootClick
 */
public abstract class AChatHolderInterface implements View.OnClickListener {
    public Context mContext;
    /** 气泡：点击它交给 onRootClick */
    public View mRootView;
    /** 发送中的进度（只有部分布局有） */
    public ProgressBar mSendingBar;
    /** 收到的还没看过的消息的红点（只有部分布局有） */
    public ImageView ivUnRead;
    public ChatHolderListener mHolderListener;
    public ChatMessage mdata;
    public String mLoginUserId;
    /** 会话的对方（好友或群） */
    public String mToUserId;

    /**
     * 行里的控件把点击、长按交给聊天列表
     */
    public interface ChatHolderListener {
        void onItemClick(View v, AChatHolderInterface holder, ChatMessage message);

        void onItemLongClick(View v, AChatHolderInterface holder, ChatMessage message);
    }

    public abstract int itemLayoutId(boolean isMysend);

    public abstract void initView(View view);

    public abstract void fillData(ChatMessage message);

    protected abstract void onRootClick(View v);

    /**
     * 生成这一行的视图（isMysend：自己发的消息）
     */
    public View createView(Context context, ViewGroup parent, boolean isMysend, ChatHolderListener listener) {
        mContext = context;
        mHolderListener = listener;
        // attachToRoot is false: the list adds the row itself, but parent still supplies the
        // layout params.
        View view = LayoutInflater.from(context).inflate(itemLayoutId(isMysend), parent, false);
        // This and ivUnRead are null when the layout has no view with that id.
        mSendingBar = view.findViewById(R.id.progress);
        ivUnRead = view.findViewById(R.id.unread_img_view);
        initView(view);
        // Lets the holder be found again from the row's view.
        view.setTag(this);
        return view;
    }

    /**
     * 显示登录用户 loginUserId 与 toUserId 的会话中的一条消息
     */
    public void prepare(ChatMessage message, String loginUserId, String toUserId) {
        mdata = message;
        mLoginUserId = loginUserId;
        mToUserId = toUserId;
        if (ivUnRead != null) {
            // Shown only for received messages of kinds that enable it, and hidden otherwise, so a
            // reused row does not keep an old dot.
            changeVisible(ivUnRead, enableUnRead() && !message.isMySend());
        }
        if (isOnClick()) {
            // Needs mRootView set by initView; otherwise this throws.
            mRootView.setOnClickListener(this);
        }
        fillData(message);
    }

    @Override
    public void onClick(View v) {
        if (v == mRootView) {
            onRootClick(v);
        }
    }

    /** 点击气泡由这里交给 onRootClick；false：子类自己设置气泡的点击 */
    public boolean isOnClick() {
        return true;
    }

    /** 收到的消息显示未读红点 */
    public boolean enableUnRead() {
        return false;
    }

    /** 这种消息显示后要回执已读（本应用不发已读回执） */
    public boolean enableSendRead() {
        return false;
    }

    /** 这种消息可以阅后即焚（本应用没有阅后即焚的消息） */
    public boolean enableFire() {
        return false;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no room.
     */
    protected void changeVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected int dp2px(int dp) {
        return ViewPiexlUtil.dp2px(mContext, dp);
    }

    protected String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }
}
