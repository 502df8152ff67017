/*
 * Connects FPersonCardFragment's annotated fields and its click handler to the views of an
 * inflated layout, and clears those fields again. bind looks up each id in source, casts the view
 * to the field's declared type and stores it on the target. The two clickable ids get no field and
 * are wired to the target's single onClick, which tells them apart by view id. unbind nulls the
 * same fourteen fields, so bind must run first, on a layout that contains every id.
 */
package com.mivedex.lukeim.ui.card.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class FPersonCardFragment$$ViewBinder<T extends FPersonCardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds a required view, which
        // fails with the quoted field description when the id is absent, and then casts it to the
        // field's type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
        target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
        view = finder.findRequiredView(source, R.id.gridView_label, "field 'gridViewLabel'");
        target.gridViewLabel = finder.castView(view, R.id.gridView_label, "field 'gridViewLabel'");
        view = finder.findRequiredView(source, R.id.rcv_pic, "field 'rcvPic'");
        target.rcvPic = finder.castView(view, R.id.rcv_pic, "field 'rcvPic'");
        view = finder.findRequiredView(source, R.id.rcv_achievement, "field 'rcvAchievement'");
        target.rcvAchievement = finder.castView(view, R.id.rcv_achievement, "field 'rcvAchievement'");
        view = finder.findRequiredView(source, R.id.rcv_work, "field 'rcvWork'");
        target.rcvWork = finder.castView(view, R.id.rcv_work, "field 'rcvWork'");
        view = finder.findRequiredView(source, R.id.rcv_position, "field 'rcvPosition'");
        target.rcvPosition = finder.castView(view, R.id.rcv_position, "field 'rcvPosition'");
        view = finder.findRequiredView(source, R.id.rcv_edu, "field 'rcvEdu'");
        target.rcvEdu = finder.castView(view, R.id.rcv_edu, "field 'rcvEdu'");
        view = finder.findRequiredView(source, R.id.rcv_asset, "field 'rcvAsset'");
        target.rcvAsset = finder.castView(view, R.id.rcv_asset, "field 'rcvAsset'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRVComment'");
        target.mRVComment = finder.castView(view, R.id.rv_comment, "field 'mRVComment'");
        view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
        target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
        view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.seekbar, "field 'mSeekBar'");
        view = finder.findRequiredView(source, R.id.iv_operation, "field 'mOperation'");
        target.mOperation = finder.castView(view, R.id.iv_operation, "field 'mOperation'");
        view = finder.findRequiredView(source, R.id.tv_total_time, "field 'mTotalTime'");
        target.mTotalTime = finder.castView(view, R.id.tv_total_time, "field 'mTotalTime'");
        view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mCurrentTime'");
        target.mCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'mCurrentTime'");
        // The honor row and the voice row are only looked up to forward clicks.
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so a quick double tap reaches onClick once.
        view = finder.findRequiredView(source, R.id.rl_honor, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_voice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fields bind assigned, so the fragment stops holding views once its view is
     * gone. The click listeners stay on the views and are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.tvIntro = null;
        target.gridViewLabel = null;
        target.rcvPic = null;
        target.rcvAchievement = null;
        target.rcvWork = null;
        target.rcvPosition = null;
        target.rcvEdu = null;
        target.rcvAsset = null;
        target.mRVComment = null;
        target.mVideoPlayer = null;
        target.mSeekBar = null;
        target.mOperation = null;
        target.mTotalTime = null;
        target.mCurrentTime = null;
    }
}
