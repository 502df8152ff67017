/*
 * Generated ButterKnife binder for HongBaoJUListActivity. bind resolves seven required views by
 * id, casts them to TextView or RadioGroup and assigns them to the activity's fields; unbind sets
 * the same seven fields back to null. No click handlers are bound here, because the activity
 * attaches its radio group and refresh listeners itself in onCreate.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class HongBaoJUListActivity$$ViewBinder<T extends HongBaoJUListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
        view = (View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
        // The activity attaches its checked-change listener to this RadioGroup right after
        // ButterKnife.bind, so it depends on this assignment having run.
        view = (View) finder.findRequiredView(source, R.id.radio, "field 'radio'");
        target.radio = (RadioGroup) finder.castView(view, R.id.radio, "field 'radio'");
        view = (View) finder.findRequiredView(source, R.id.tv_yuezong, "field 'tv_yuezong'");
        target.tv_yuezong = (TextView) finder.castView(view, R.id.tv_yuezong, "field 'tv_yuezong'");
        view = (View) finder.findRequiredView(source, R.id.tv_allzong, "field 'tv_allzong'");
        target.tv_allzong = (TextView) finder.castView(view, R.id.tv_allzong, "field 'tv_allzong'");
        view = (View) finder.findRequiredView(source, R.id.tv_yueprice, "field 'tv_yueprice'");
        target.tv_yueprice = (TextView) finder.castView(view, R.id.tv_yueprice, "field 'tv_yueprice'");
        view = (View) finder.findRequiredView(source, R.id.tv_allprice, "field 'tv_allprice'");
        target.tv_allprice = (TextView) finder.castView(view, R.id.tv_allprice, "field 'tv_allprice'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, every field this binder set is null again.
        target.tv1 = null;
        target.tv2 = null;
        target.radio = null;
        target.tv_yuezong = null;
        target.tv_allzong = null;
        target.tv_yueprice = null;
        target.tv_allprice = null;
    }
}
