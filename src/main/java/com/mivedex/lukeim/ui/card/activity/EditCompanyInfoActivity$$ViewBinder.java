/*
 * Connects EditCompanyInfoActivity's layout to its fields. bind looks up each view by resource id
 * in the source, casts it to the field's declared type and stores it on the target. For clickable
 * ids it also installs a listener that forwards the tap to target.onClick. unbind later clears
 * every field that bind assigned, so bind must run after the layout is set and before any field is
 * read. The description string passed with each lookup only names the field or method in the error
 * raised when a view is missing or has the wrong type.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * The type parameter lets a subclass of the activity reuse this binder. The target's fields have
 * package access, so this class, living in the same package, can assign them directly.
 */
public class EditCompanyInfoActivity$$ViewBinder<T extends EditCompanyInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView throws rather than returning null when the id is absent, and castView
        // checks the found view against the requested class. Each field that gets assigned is
        // therefore non-null and of the expected type.
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        // The one local view is reused for every clickable lookup below. It holds the found view
        // just long enough to cast it into a field and to attach a listener to the same instance.
        View view =
                (View) finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
        target.tvTitleRight = (SkinTextView) finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        // DebouncingOnClickListener drops further taps until its posted reset runs, so a quick
        // double tap reaches doClick once. Every clickable view in this method forwards to the
        // same target.onClick, which tells the sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(
                source, R.id.ns_view, "field 'mScrollView'"), R.id.ns_view, "field 'mScrollView'");
        // head is cast to the custom NiceImageView, so the layout element with id head must be
        // that class or a subclass, or castView fails with the field description.
        target.head = (NiceImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.head, "field 'head'"), R.id.head, "field 'head'");

        target.llInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_info, "field 'llInfo'"), R.id.ll_info, "field 'llInfo'");

        target.llMember = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_member, "field 'llMember'"), R.id.ll_member, "field 'llMember'");

        // rlIntro is bound to rl_intro_root, not to an id named after the field. Renaming either
        // the field or the layout id must keep this pairing.
        target.rlIntro = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_intro_root, "field 'rlIntro'"), R.id.rl_intro_root, "field 'rlIntro'");

        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");

        target.llDevelop = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_develop, "field 'llDevelop'"), R.id.ll_develop, "field 'llDevelop'");

        target.llNews = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_news, "field 'llNews'"), R.id.ll_news, "field 'llNews'");

        target.llLink = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_link, "field 'llLink'"), R.id.ll_link, "field 'llLink'");

        target.llPublicity = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_publicity, "field 'llPublicity'"), R.id.ll_publicity, "field 'llPublicity'");

        target.rlLabel = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_label, "field 'rlLabel'"), R.id.rl_label, "field 'rlLabel'");

        target.rlVoiceWave = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_voice_wave, "field 'rlVoiceWave'"), R.id.rl_voice_wave, "field 'rlVoiceWave'");

        target.rlPop = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_pop, "field 'rlPop'"), R.id.rl_pop, "field 'rlPop'");

        // The three wave images and rlPop are bound so the activity can hand them to the voice
        // recorder for its animation. mVoice, on iv_wave, is the image whose touches drive
        // recording.
        target.mWave1 = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_wave_1, "field 'mWave1'"), R.id.iv_wave_1, "field 'mWave1'");

        target.mWave2 = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_wave_2, "field 'mWave2'"), R.id.iv_wave_2, "field 'mWave2'");

        target.mWave3 = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_wave_3, "field 'mWave3'"), R.id.iv_wave_3, "field 'mWave3'");

        target.mVoice = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_wave, "field 'mVoice'"), R.id.iv_wave, "field 'mVoice'");

        target.tvEditTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_edit_title, "field 'tvEditTitle'"), R.id.tv_edit_title, "field 'tvEditTitle'");

        target.tvEditDes = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_edit_des, "field 'tvEditDes'"), R.id.tv_edit_des, "field 'tvEditDes'");

        target.tvSendPic = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_send_pic, "field 'tvSendPic'"), R.id.tv_send_pic, "field 'tvSendPic'");

        // vLinePic and vLineVoice are plain Views, so the lookup result is stored without
        // castView. The required lookup alone guarantees they exist.
        target.vLinePic = (View) finder.findRequiredView(source, R.id.v_line_pic, "field 'vLinePic'");

        target.tvSendVoice = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_send_voice, "field 'tvSendVoice'"), R.id.tv_send_voice, "field 'tvSendVoice'");

        target.vLineVoice = (View) finder.findRequiredView(source, R.id.v_line_voice, "field 'vLineVoice'");

        // tv_content must be an EditText in the layout, since the cast here rejects a plain
        // TextView.
        target.tvContent = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");

        target.rlPicture = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_picture, "field 'rlPicture'"), R.id.rl_picture, "field 'rlPicture'");
        // llVoice is both a field and a click target. Taps reach onClick for play and pause, while
        // the activity attaches its own long-click listener after binding.
        view =
                (View) finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice' and method 'onClick'");
        target.llVoice = (LinearLayout) finder.castView(view, R.id.ll_voice, "field 'llVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btnSave and btnIntroSave are both bound with click forwarding. The activity switches
        // between them by visibility per screen and tab.
        view =
                (View) finder.findRequiredView(source, R.id.btn_intro_save, "field 'btnIntroSave' and method 'onClick'");
        target.btnIntroSave = (Button) finder.castView(view, R.id.btn_intro_save, "field 'btnIntroSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rlPublic1 is kept as a field so the activity can hide it. Its partner rl_public_2 near
        // the end only gets a listener, and both ids share one branch in onClick.
        view =
                (View) finder.findRequiredView(source, R.id.rl_public_1, "field 'rlPublic1' and method 'onClick'");
        target.rlPublic1 = (RelativeLayout) finder.castView(view, R.id.rl_public_1, "field 'rlPublic1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvIntroPubilc1 = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_intro_pubilc_1, "field 'tvIntroPubilc1'"), R.id.tv_intro_pubilc_1, "field 'tvIntroPubilc1'");

        target.tvIntroPubilc2 = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_intro_pubilc_2, "field 'tvIntroPubilc2'"), R.id.tv_intro_pubilc_2, "field 'tvIntroPubilc2'");

        // tvNewsDes reads from tv_news_title_des. Field and id names differ, so a rename on either
        // side must keep them matched.
        target.tvNewsDes = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_news_title_des, "field 'tvNewsDes'"), R.id.tv_news_title_des, "field 'tvNewsDes'");
        // Each picker-backed row from here to tvLabel is both a field, so a chosen value can be
        // written back, and a click target whose tap opens a picker or a selection screen in
        // onClick.
        view =
                (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onClick'");
        target.tvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.tv_business, "field 'tvBusiness' and method 'onClick'");
        target.tvBusiness = (TextView) finder.castView(view, R.id.tv_business, "field 'tvBusiness'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.tv_news_time, "field 'tvNewsTime' and method 'onClick'");
        target.tvNewsTime = (TextView) finder.castView(view, R.id.tv_news_time, "field 'tvNewsTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onClick'");
        target.tvLabel = (TextView) finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The playback controls from here on are fields only. Seeking is handled by a SeekBar
        // listener the activity attaches itself, not by a click binding.
        target.mSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(
                source, R.id.seekbar, "field 'mSeekBar'"), R.id.seekbar, "field 'mSeekBar'");

        target.mOperation = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_operation, "field 'mOperation'"), R.id.iv_operation, "field 'mOperation'");

        // mTotalTime and mCurrentTime are written from player callbacks and from the position
        // handler, which both null-check them before use.
        target.mTotalTime = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_total_time, "field 'mTotalTime'"), R.id.tv_total_time, "field 'mTotalTime'");

        target.mCurrentTime = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_current_time, "field 'mCurrentTime'"), R.id.tv_current_time, "field 'mCurrentTime'");

        // mVoiceTitle is bound to the general tv_title id, and the activity writes the recording's
        // name into it.
        target.mVoiceTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'mVoiceTitle'"), R.id.tv_title, "field 'mVoiceTitle'");
        // These three ids get a listener but no field, so the description names only the method.
        // The activity never holds a reference to them.
        view =
                (View) finder.findRequiredView(source, R.id.rl_send_pic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.rl_send_voice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view =
                (View) finder.findRequiredView(source, R.id.rl_public_2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Sets to null every field that bind assigned, in the same order, so the activity no longer
     * references its views. Any read of these fields after this call sees null until bind runs
     * again.
     */
    @Override
    public void unbind(T target) {

        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tvTitleRight = null;
        target.mScrollView = null;
        target.head = null;
        target.llInfo = null;
        target.llMember = null;
        target.rlIntro = null;
        target.rlTitle = null;
        target.llDevelop = null;
        target.llNews = null;
        target.llLink = null;
        target.llPublicity = null;
        target.rlLabel = null;
        target.rlVoiceWave = null;
        target.rlPop = null;
        target.mWave1 = null;
        target.mWave2 = null;
        target.mWave3 = null;
        target.mVoice = null;
        target.tvEditTitle = null;
        target.tvEditDes = null;
        target.tvSendPic = null;
        target.vLinePic = null;
        target.tvSendVoice = null;
        target.vLineVoice = null;
        target.tvContent = null;
        target.rlPicture = null;
        target.llVoice = null;
        target.btnSave = null;
        target.btnIntroSave = null;
        target.rlPublic1 = null;
        target.tvIntroPubilc1 = null;
        target.tvIntroPubilc2 = null;
        target.tvNewsDes = null;
        target.tvDate = null;
        target.tvNumber = null;
        target.tvBusiness = null;
        target.tvTime = null;
        target.tvNewsTime = null;
        target.tvLabel = null;
        target.mSeekBar = null;
        target.mOperation = null;
        target.mTotalTime = null;
        target.mCurrentTime = null;
        target.mVoiceTitle = null;
    }
}
