/*
 * Wires the views of CardInfoActivity2's layout into the activity's fields and sends clicks on
 * many of them to the activity's onClick(View), following ButterKnife's runtime ViewBinder
 * contract. bind looks up each view by resource id through the given Finder, casts it to the
 * field's declared type and stores it on the target. Views that need click handling also get a
 * DebouncingOnClickListener that forwards the clicked view. unbind nulls the same fields, so the
 * target's view fields are the only state the two methods share. bind needs the layout to already
 * exist in source, and the fields are null after unbind.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.MaxHeightListView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * Generic over T so the binder serves CardInfoActivity2 and any subclass; every field it writes is
 * accessed directly, so none of them can be private.
 */
public class CardInfoActivity2$$ViewBinder<T extends CardInfoActivity2> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws rather than returning null when the id is
     * missing from source, and the quoted description names the field or method in that error;
     * castView likewise throws if the view is not of the field's type. Steps run top to bottom, so
     * a failure part way through leaves earlier fields set and later ones unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        // A view that is both stored and clickable is looked up once into the reused local view,
        // then cast for the field and given the listener, so the field and the listener act on the
        // same View object.
        View view = (View) finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
        target.ivTitleRight = (SkinImageView) finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances, so a second click on any debounced view is ignored until the main thread
        // re-enables clicks; doClick runs only for accepted clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked View through unchanged; it is the only argument onClick
                // receives, so onClick has nothing else to tell the bound views apart.
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        // iv_head is cast to the project's NiceImageView, so its layout element must be that class
        // or a subclass, or castView throws.
        target.ivHead = (NiceImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These TextViews get a field but no listener, so clicks on them never reach onClick
        // through this binder.
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvReal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real, "field 'tvReal'"), R.id.tv_real, "field 'tvReal'");
        target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        target.tvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.tvCity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'"), R.id.tv_city, "field 'tvCity'");
        target.tvAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        target.tvLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
        target.tvSee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'"), R.id.tv_see, "field 'tvSee'");
        target.tvRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        // cbLike is stored as a CheckBox with no listener attached here; any check-state handling
        // is not wired by bind.
        target.cbLike = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_like, "field 'cbLike'"), R.id.cb_like, "field 'cbLike'");
        target.ivSee = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'"), R.id.iv_see, "field 'ivSee'");
        view = (View) finder.findRequiredView(source, R.id.rl_contact, "field 'mRlCantact' and method 'onClick'");
        target.mRlCantact = (RelativeLayout) finder.castView(view, R.id.rl_contact, "field 'mRlCantact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark' and method 'onClick'");
        target.mRlRemark = (RelativeLayout) finder.castView(view, R.id.rl_remark, "field 'mRlRemark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_change, "field 'mRlChange' and method 'onClick'");
        target.mRlChange = (RelativeLayout) finder.castView(view, R.id.rl_change, "field 'mRlChange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rl_change_bg and rl_edit are stored without listeners, unlike rl_change just above, so
        // taps on them are not forwarded to onClick by this binder.
        target.mRlChangeBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_change_bg, "field 'mRlChangeBg'"), R.id.rl_change_bg, "field 'mRlChangeBg'");
        target.mRlEditInfo = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_edit, "field 'mRlEditInfo'"), R.id.rl_edit, "field 'mRlEditInfo'");
        view = (View) finder.findRequiredView(source, R.id.rl_share, "field 'mRlShare' and method 'onClick'");
        target.mRlShare = (RelativeLayout) finder.castView(view, R.id.rl_share, "field 'mRlShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rl_operation and rl_bg are cast to LinearLayout despite their rl prefix, so their layout
        // elements must be LinearLayouts; a RelativeLayout there would make castView throw.
        target.rlOperation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_operation, "field 'rlOperation'"), R.id.rl_operation, "field 'rlOperation'");
        target.mRlBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'"), R.id.rl_bg, "field 'mRlBg'");
        target.mLLOperation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_operation, "field 'mLLOperation'"), R.id.ll_operation, "field 'mLLOperation'");
        view = (View) finder.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
        target.llAddFriend = (LinearLayout) finder.castView(view, R.id.ll_add_friend, "field 'llAddFriend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_remove_black, "field 'llRemoveBlack' and method 'onClick'");
        target.llRemoveBlack = (LinearLayout) finder.castView(view, R.id.ll_remove_black, "field 'llRemoveBlack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
        target.llCall = (LinearLayout) finder.castView(view, R.id.ll_call, "field 'llCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onClick'");
        target.llSend = (LinearLayout) finder.castView(view, R.id.ll_send, "field 'llSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rvBg, like the list, tab and pager views further down, is only stored; bind sets no
        // adapter or content on any of them.
        target.rvBg = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_bg, "field 'rvBg'"), R.id.rv_bg, "field 'rvBg'");
        view = (View) finder.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onClick'");
        target.mSave = (TextView) finder.castView(view, R.id.tv_save, "field 'mSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // chat_list must be the project's MaxHeightListView for castView to succeed.
        target.mListView = (MaxHeightListView) finder.castView((View) finder.findRequiredView(source, R.id.chat_list, "field 'mListView'"), R.id.chat_list, "field 'mListView'");
        target.rlNewContent = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_new_content, "field 'rlNewContent'"), R.id.rl_new_content, "field 'rlNewContent'");
        view = (View) finder.findRequiredView(source, R.id.ll_agress, "field 'llAgress' and method 'onClick'");
        target.llAgress = (LinearLayout) finder.castView(view, R.id.ll_agress, "field 'llAgress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
        target.llFeedback = (LinearLayout) finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvCompanyName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'"), R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'"), R.id.tv_company_address, "field 'tvCompanyAddress'");
        target.tvCompanyPosition = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_position, "field 'tvCompanyPosition'"), R.id.tv_company_position, "field 'tvCompanyPosition'");
        target.tbView = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tb_view, "field 'tbView'"), R.id.tb_view, "field 'tbView'");
        target.vpView = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"), R.id.vp_view, "field 'vpView'");
        // The id tvNumber feeds the field tvRedNumber, while the field tvNumber comes from
        // tv_number above, so field and id names do not match one to one; rename both sides
        // together.
        target.tvRedNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNumber, "field 'tvRedNumber'"), R.id.tvNumber, "field 'tvRedNumber'");
        target.tvRedNumber2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNumber2, "field 'tvRedNumber2'"), R.id.tvNumber2, "field 'tvRedNumber2'");
        target.mAppBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppBarLayout'"), R.id.appbar_layout, "field 'mAppBarLayout'");
        ((View) finder.findRequiredView(source, R.id.rl_like, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // rl_like, rl_code, rl_circle and ll_circle get a listener but no field: the found
            // view is used only to call setOnClickListener, so unbind has nothing to clear for
            // them.
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_code, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_circle, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_circle, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Nulls each field set in bind, in the same order, so the activity drops its view references;
     * the click listeners are not removed and stay on the views, each holding the captured target.
     */
    @Override
    public void unbind(T target) {
        // From here on any read of these fields yields null, so view access through them has to
        // stop before unbind is called.
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.ivTitleRight = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvReal = null;
        target.tvNumber = null;
        target.tvPhone = null;
        target.tvSex = null;
        target.tvCity = null;
        target.tvAge = null;
        target.tvLike = null;
        target.tvSee = null;
        target.tvRemark = null;
        target.cbLike = null;
        target.ivSee = null;
        target.mRlCantact = null;
        target.mRlRemark = null;
        target.mRlChange = null;
        target.mRlChangeBg = null;
        target.mRlEditInfo = null;
        target.mRlShare = null;
        target.rlOperation = null;
        target.mRlBg = null;
        target.mLLOperation = null;
        target.llAddFriend = null;
        target.llRemoveBlack = null;
        target.llCall = null;
        target.llSend = null;
        target.rvBg = null;
        target.mSave = null;
        target.mListView = null;
        target.rlNewContent = null;
        target.llAgress = null;
        target.llFeedback = null;
        target.tvCompanyName = null;
        target.tvCompanyAddress = null;
        target.tvCompanyPosition = null;
        target.tbView = null;
        target.vpView = null;
        target.tvRedNumber = null;
        target.tvRedNumber2 = null;
        target.mAppBarLayout = null;
    }
}
