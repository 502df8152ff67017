/*
 * Looks up each view that ServiceNumberActivity declares by its layout id, stores it in the
 * matching field of the target, and wires six of those views to the activity's single onClick
 * handler. bind must run after the activity has set its content view, because every lookup goes
 * through the finder against the given source. unbind clears the same twenty fields again, so the
 * activity holds no view references once it is torn down.
 */
package com.mivedex.lukeim.ui.number;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

/**
 * Typed to ServiceNumberActivity or a subclass, so it can write the package-private view fields
 * directly and call onClick.
 */
public class ServiceNumberActivity$$ViewBinder<T extends ServiceNumberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids fails here, with
     * the quoted field name in the error, instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view variable is reused for each view that both fills a field and gets a click
        // listener, so the same instance is cast and then wired.
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click binding are found and cast in one expression; castView converts to
        // the declared field type, such as SkinTextView here.
        target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.head = finder.castView(finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");
        target.infoTv = finder.castView(finder.findRequiredView(source, R.id.info_tv, "field 'infoTv'"), R.id.info_tv, "field 'infoTv'");
        view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo' and method 'onClick'");
        target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.issueTv = finder.castView(finder.findRequiredView(source, R.id.issue_tv, "field 'issueTv'"), R.id.issue_tv, "field 'issueTv'");
        view = finder.findRequiredView(source, R.id.enter_tv, "field 'enterTv' and method 'onClick'");
        target.enterTv = finder.castView(view, R.id.enter_tv, "field 'enterTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.icMore1 = finder.castView(finder.findRequiredView(source, R.id.ic_more_1, "field 'icMore1'"), R.id.ic_more_1, "field 'icMore1'");
        target.menu1Tv = finder.castView(finder.findRequiredView(source, R.id.menu1_tv, "field 'menu1Tv'"), R.id.menu1_tv, "field 'menu1Tv'");
        target.icMore2 = finder.castView(finder.findRequiredView(source, R.id.ic_more_2, "field 'icMore2'"), R.id.ic_more_2, "field 'icMore2'");
        target.menu2Tv = finder.castView(finder.findRequiredView(source, R.id.menu2_tv, "field 'menu2Tv'"), R.id.menu2_tv, "field 'menu2Tv'");
        target.icMore3 = finder.castView(finder.findRequiredView(source, R.id.ic_more_3, "field 'icMore3'"), R.id.ic_more_3, "field 'icMore3'");
        target.menu3Tv = finder.castView(finder.findRequiredView(source, R.id.menu3_tv, "field 'menu3Tv'"), R.id.menu3_tv, "field 'menu3Tv'");
        target.chatContentView = finder.castView(finder.findRequiredView(source, R.id.chat_content_view, "field 'chatContentView'"), R.id.chat_content_view, "field 'chatContentView'");
        target.srfContent = finder.castView(finder.findRequiredView(source, R.id.srf_content, "field 'srfContent'"), R.id.srf_content, "field 'srfContent'");
        target.llMenu = finder.castView(finder.findRequiredView(source, R.id.ll_menu, "field 'llMenu'"), R.id.ll_menu, "field 'llMenu'");
        // The three menu rows all route to onClick, which tells them apart by view id and maps
        // them to menu indexes 0, 1 and 2.
        view = finder.findRequiredView(source, R.id.rl_menu_1, "field 'rlMenu1' and method 'onClick'");
        target.rlMenu1 = finder.castView(view, R.id.rl_menu_1, "field 'rlMenu1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_menu_2, "field 'rlMenu2' and method 'onClick'");
        target.rlMenu2 = finder.castView(view, R.id.rl_menu_2, "field 'rlMenu2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_menu_3, "field 'rlMenu3' and method 'onClick'");
        target.rlMenu3 = finder.castView(view, R.id.rl_menu_3, "field 'rlMenu3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Called from the activity's onDestroy; it only nulls fields and does not detach the click
     * listeners set in bind.
     */
    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.head = null;
        target.nameTv = null;
        target.infoTv = null;
        target.rlInfo = null;
        target.issueTv = null;
        target.enterTv = null;
        target.icMore1 = null;
        target.menu1Tv = null;
        target.icMore2 = null;
        target.menu2Tv = null;
        target.icMore3 = null;
        target.menu3Tv = null;
        target.chatContentView = null;
        target.srfContent = null;
        target.llMenu = null;
        target.rlMenu1 = null;
        target.rlMenu2 = null;
        target.rlMenu3 = null;
    }
}
