/*
 * A clickable text span that colors a user's nickname and draws no underline; its click handler is
 * empty. setClickableSpan appends the text to a builder and covers exactly the appended range with
 * a new span for that text.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivedex.lukeim.R;

public class UserClickableSpan extends ClickableSpan {

    /**
     * -1 means no custom color, and updateDrawState then uses the link_nick_name_color resource.
     * Because opaque white (0xFFFFFFFF) equals -1, passing it also selects the resource color.
     */
    int color = -1;
    private String userId;
    private String nickName;
    private Context context;

    public UserClickableSpan(int anoColor, Context context, String userId, String nickName) {
        if (anoColor != -1) {
            this.color = anoColor;
        }
        this.context = context;
        this.userId = userId;
        this.nickName = nickName;
    }

    public UserClickableSpan(Context context, String userId, String nickName) {
        this(-1, context, userId, nickName);
    }


    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color == -1) {
            ds.setColor(context.getResources().getColor(R.color.link_nick_name_color));
        } else {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);

    }

    /**
     * 设置可点击的
     *
     * @param context
     * @param ssb
     */
    public static void setClickableSpan(Context context, SpannableStringBuilder ssb, String text, String userId) {
        ssb.append(text);
        // The span runs from end minus the text length to end. Appending "Tom" to "Hi " spans 3 to
        // 6, and EXCLUSIVE_EXCLUSIVE keeps text appended later outside it.
        int end = ssb.length();
        int nickNameLen = text.length();
        UserClickableSpan span = new UserClickableSpan(context, userId, text);
        ssb.setSpan(span, end - nickNameLen, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
