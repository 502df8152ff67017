/*
 * Binds the views of TouPiaoDetailsActivity's layout to its fields and wires two clicks to its
 * methods. bind looks up each view by id in the given source, casts it and assigns it to the
 * matching field. The click listeners forward to toTouPiao111 and toDelete. unbind clears the view
 * fields again, but it does not remove the listeners set in bind.
 */
package com.mivedex.lukeim.ui.newui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.CustomRoundAngleImageView;
import com.mivedex.lukeim.view.MyListView;

public class TouPiaoDetailsActivity$$ViewBinder<T extends TouPiaoDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from the layout, so every one of these views must exist in the layout.
        target.listView = (MyListView) finder.castView((View) finder.findRequiredView(source,
                R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.listView2 = (MyListView) finder.castView((View) finder.findRequiredView(source,
                R.id.listView2, "field 'listView2'"), R.id.listView2, "field 'listView2'");
        target.avatar_img = (CustomRoundAngleImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.avatar_img, "field 'avatar_img'"), R.id.avatar_img, "field 'avatar_img'");
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_time = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
        target.iv_img = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
        target.tv_piaoshu = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_piaoshu, "field 'tv_piaoshu'"), R.id.tv_piaoshu, "field 'tv_piaoshu'");
        target.tv_end_time = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_end_time, "field 'tv_end_time'"), R.id.tv_end_time, "field 'tv_end_time'");
        // The view is looked up once and used both for the field and for the click listener, which
        // is why its description names the field and the method together.
        View view = (View) finder.findRequiredView(source, R.id.tv_toupiao, "field 'tv_toupiao' and method 'toTouPiao111'");
        target.tv_toupiao = (TextView) finder.castView(view, R.id.tv_toupiao, "field 'tv_toupiao'");
        // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
        // double tap starts only one vote request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTouPiao111();
            }
        });
        // Unlike tv_toupiao, the delete icon gets a listener but no field, so unbind has nothing
        // of its own to clear for it.
        target.tv_type = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
        ((View) finder.findRequiredView(source,
                R.id.iv_title_right_right, "method 'toDelete'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDelete();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are nulled; the activity is expected to stop using these views
        // after unbind.
        target.listView = null;
        target.listView2 = null;
        target.avatar_img = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.iv_img = null;
        target.tv_piaoshu = null;
        target.tv_end_time = null;
        target.tv_toupiao = null;
        target.tv_type = null;
    }
}
