/*
 * Binds the sign-in screen's views from the layout to the activity's fields. It also routes clicks
 * on the back image and the sign image to onViewClicked. bind looks up each view by id, checks its
 * type and stores it, and unbind clears the same nine fields so the activity stops holding
 * references to the views.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.youth.banner.Banner;

public class SignMoneyActivity$$ViewBinder<T extends SignMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused only for the two views that need both a field and a click listener, so
        // each is found once and used twice.
        View view;
        // findRequiredView fails with the given description when the id is not in the layout, so a
        // layout missing any of these ids stops binding here.
        view = (View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
        target.ivTitleLeft = (ImageView) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap on back or
        // sign reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without listeners are found and cast in one expression, and the cast reports the
        // field name if the view has the wrong type.
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'"), R.id.tv_day, "field 'tvDay'");
        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        target.gvCalendar = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_calendar, "field 'gvCalendar'"), R.id.gv_calendar, "field 'gvCalendar'");
        view = (View) finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
        target.ivSign = (ImageView) finder.castView(view, R.id.iv_sign, "field 'ivSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDescribe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe'"), R.id.tv_describe, "field 'tvDescribe'");
        target.bannerAd = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner_ad, "field 'bannerAd'"), R.id.banner_ad, "field 'bannerAd'");
        target.tv_lianxu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_lianxu, "field 'tv_lianxu'"), R.id.tv_lianxu, "field 'tv_lianxu'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, in the same order, so the listeners are the
        // only references bind leaves on the views.
        target.ivTitleLeft = null;
        target.tvTime = null;
        target.tvDay = null;
        target.tvMoney = null;
        target.gvCalendar = null;
        target.ivSign = null;
        target.tvDescribe = null;
        target.bannerAd = null;
        target.tv_lianxu = null;
    }
}
