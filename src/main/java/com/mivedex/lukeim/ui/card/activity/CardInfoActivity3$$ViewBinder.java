/*
 * Binds the views of CardInfoActivity3's layout to the activity's fields and attaches debounced
 * click listeners that all call the activity's onClick(View), following ButterKnife's runtime
 * ViewBinder contract. bind resolves each id through the Finder, stores the cast view on the
 * target and, for clickable views, reuses one local View for both the field and the listener.
 * unbind later nulls every field bind set, so those fields are the only state the two methods
 * share.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

/**
 * T may be CardInfoActivity3 or a subclass; the fields written below are accessed directly and so
 * cannot be private.
 */
public class CardInfoActivity3$$ViewBinder<T extends CardInfoActivity3> implements ButterKnife.ViewBinder<T> {
    /**
     * castView is generic, so its return type is inferred from each field's declared type and no
     * cast is written; a view of the wrong class still makes castView throw, and a missing id
     * makes findRequiredView throw with the quoted description.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = finder.castView(finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        View view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // viewPager and indicator are only stored; bind attaches nothing to them, so any adapter
        // or pager link has to be set on these fields after bind.
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.vp_pager, "field 'viewPager'"), R.id.vp_pager, "field 'viewPager'");
        target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.ll_remove_black, "field 'llRemoveBlack' and method 'onClick'");
        target.llRemoveBlack = finder.castView(view, R.id.ll_remove_black, "field 'llRemoveBlack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlOperation = finder.castView(finder.findRequiredView(source, R.id.rl_operation, "field 'rlOperation'"), R.id.rl_operation, "field 'rlOperation'");
        target.rlNewContent = finder.castView(finder.findRequiredView(source, R.id.rl_new_content, "field 'rlNewContent'"), R.id.rl_new_content, "field 'rlNewContent'");
        view = finder.findRequiredView(source, R.id.rl_circle, "field 'mRlCircle' and method 'onClick'");
        target.mRlCircle = finder.castView(view, R.id.rl_circle, "field 'mRlCircle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The id tvNumber maps to tvRedNumber and tvNumber2 to tvRedNumber2, so field and id names
        // differ here.
        target.tvRedNumber = finder.castView(finder.findRequiredView(source, R.id.tvNumber, "field 'tvRedNumber'"), R.id.tvNumber, "field 'tvRedNumber'");
        target.tvRedNumber2 = finder.castView(finder.findRequiredView(source, R.id.tvNumber2, "field 'tvRedNumber2'"), R.id.tvNumber2, "field 'tvRedNumber2'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.chat_list, "field 'mListView'"), R.id.chat_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.rl_code, "field 'mRlCode' and method 'onClick'");
        target.mRlCode = finder.castView(view, R.id.rl_code, "field 'mRlCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rl_change is bound to mRlSwitch as a field only, with no listener, so clicks on it are
        // not forwarded to onClick by this binder.
        target.mRlSwitch = finder.castView(finder.findRequiredView(source, R.id.rl_change, "field 'mRlSwitch'"), R.id.rl_change, "field 'mRlSwitch'");
        view = finder.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onClick'");
        target.mRlAdd = finder.castView(view, R.id.rl_add, "field 'mRlAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_agree, "field 'mRlAgree' and method 'onClick'");
        target.mRlAgree = finder.castView(view, R.id.rl_agree, "field 'mRlAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_send, "field 'mRlSend' and method 'onClick'");
        target.mRlSend = finder.castView(view, R.id.rl_send, "field 'mRlSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The id rl_call is stored in mRlPhone; as with rl_change above, search by id rather than
        // field name when tracing this view.
        view = finder.findRequiredView(source, R.id.rl_call, "field 'mRlPhone' and method 'onClick'");
        target.mRlPhone = finder.castView(view, R.id.rl_call, "field 'mRlPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rl_see is stored without a listener, while rl_like right after it is both stored and
        // clickable.
        target.mRlSee = finder.castView(finder.findRequiredView(source, R.id.rl_see, "field 'mRlSee'"), R.id.rl_see, "field 'mRlSee'");
        view = finder.findRequiredView(source, R.id.rl_like, "field 'mRlLike' and method 'onClick'");
        target.mRlLike = finder.castView(view, R.id.rl_like, "field 'mRlLike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSee = finder.castView(finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'"), R.id.tv_see, "field 'tvSee'");
        target.tvLike = finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'"), R.id.tv_like, "field 'tvLike'");
        target.cbLike = finder.castView(finder.findRequiredView(source, R.id.cb_like, "field 'cbLike'"), R.id.cb_like, "field 'cbLike'");
        // mWebView and mProgressBar are only looked up and stored; bind does no web or progress
        // setup on them.
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
        target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'"), R.id.progressBar, "field 'mProgressBar'");
        ((View) finder.findRequiredView(source, R.id.tv_feedback, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_feedback has a listener but no field, so it is looked up only to attach the
            // listener and unbind has nothing to clear for it.
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clears each field bind assigned so the activity stops referencing its views; the listeners
     * stay attached to the views, and reads of these fields afterwards yield null.
     */
    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.ivTitleRight = null;
        target.viewPager = null;
        target.indicator = null;
        target.llRemoveBlack = null;
        target.rlOperation = null;
        target.rlNewContent = null;
        target.mRlCircle = null;
        target.tvRedNumber = null;
        target.tvRedNumber2 = null;
        target.mListView = null;
        target.mRlCode = null;
        target.mRlSwitch = null;
        target.mRlAdd = null;
        target.mRlAgree = null;
        target.mRlSend = null;
        target.mRlPhone = null;
        target.mRlSee = null;
        target.mRlLike = null;
        target.tvSee = null;
        target.tvLike = null;
        target.cbLike = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
