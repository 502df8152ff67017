/*
 * Binds FriendCardActivity's title bar, TabLayout and ViewPager from required layout ids, and
 * nulls them on unbind. Each lookup throws, naming the field, if its id is missing or the view has
 * the wrong type, so the layout must contain all four ids.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class FriendCardActivity$$ViewBinder<T extends FriendCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tbView = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tb_view, "field 'tbView'"), R.id.tb_view, "field 'tbView'");
        target.vpView = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_view, "field 'vpView'"), R.id.vp_view, "field 'vpView'");
    }

    /**
     * Runs from ButterKnife.unbind in onDestroy; it clears the four fields only, and the adapter
     * and tab setup made in the activity are not touched here.
     */
    @Override public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.tbView = null;
        target.vpView = null;
    }
}
