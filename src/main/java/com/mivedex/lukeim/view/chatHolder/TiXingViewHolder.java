/*
 * Binds a chat bubble that shows a text message. The layout is picked by send direction, and
 * initView finds the text view and the root view. fillData sizes the text from a stored
 * preference, turns the message content into styled text with links, and forwards taps and long
 * presses to the shared holder listener. A private helper formats a count of seconds as hours,
 * minutes and seconds using string resources.
 */
package com.mivedex.lukeim.view.chatHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.util.HtmlUtils;
import com.mivedex.lukeim.util.LinkifySpannableUtils;
import com.mivedex.lukeim.util.PreferenceUtils;
import com.mivedex.lukeim.util.StringUtils;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class TiXingViewHolder extends AChatHolderInterface {

    TextView mTvContent;
    ImageView ivTextImage;

    @Override
    public void initView(View view) {
        ivTextImage = view.findViewById(R.id.chat_text_img);
        mTvContent = view.findViewById(R.id.chat_text);
        mRootView = view.findViewById(R.id.chat_warp_view);

    }

    @Override
    public int itemLayoutId(boolean isMysend) {
        return isMysend ? R.layout.chat_from_item_tixing : R.layout.chat_to_item_tixing;
    }

    @Override
    protected void onRootClick(View v) {

    }

    @Override
    public void fillData(ChatMessage message) {
        // 设置字体大小
        int fontSize = PreferenceUtils.getInt(mContext, "font_size");
        // The stored font_size preference is an offset added to 14, so a stored 2 gives 16;
        // setTextSize with no unit reads this as scaled pixels.
        mTvContent.setTextSize(fontSize + 14);

        CharSequence charSequence = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(message.getContent()), true);

        mTvContent.setText(charSequence);
        // Called after setText because it takes the TextView itself and works on the text already
        // set there.
        LinkifySpannableUtils.getInstance().setSpan(mContext, mTvContent);

        // A tap on the text is reported with mRootView as the view, so the listener sees the same
        // view as for a tap on the bubble; the long-press handler returns true to consume the
        // event.
        mTvContent.setOnClickListener(v -> mHolderListener.onItemClick(mRootView, this, mdata));
        mTvContent.setOnLongClickListener(v -> {
            mHolderListener.onItemLongClick(v, this, mdata);
            return true;

        });
    }


    @Override
    public boolean enableSendRead() {
        return true;
    }

    @NotNull
    private String getTimeLengthString(int length) {
        // Splits the length with TimeUnit: 3725 seconds gives 1 hour, 3725 % 3600 = 125 seconds or
        // 2 minutes, and 3725 % 60 = 5 seconds. Hours and minutes are skipped when zero but
        // seconds are always appended, so 0 gives "0" followed by the second unit.
        long hours = TimeUnit.SECONDS.toHours(length);
        long minutes = TimeUnit.SECONDS.toMinutes(length % TimeUnit.HOURS.toSeconds(1));
        long seconds = length % TimeUnit.MINUTES.toSeconds(1);

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours);
            sb.append(mContext.getString(R.string.hour));
        }
        if (minutes > 0) {
            sb.append(minutes);
            sb.append(mContext.getString(R.string.minute));
        }

        sb.append(seconds);
        sb.append(mContext.getString(R.string.second));
        return sb.toString();
    }

}
