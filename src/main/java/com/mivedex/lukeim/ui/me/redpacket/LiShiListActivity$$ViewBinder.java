/*
 * Binds seven views of a LiShiListActivity to its fields by resource id, and unbind clears those
 * same fields. ButterKnife.bind and ButterKnife.unbind reach the target through this
 * ButterKnife.ViewBinder contract.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;

public class LiShiListActivity$$ViewBinder<T extends LiShiListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id
                .tv2, "field 'tv2'");
        target.tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id
                .tv1, "field 'tv1'");
        target.radio = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radio, "field 'radio'"), R
                .id.radio, "field 'radio'");
        target.tv_allzong = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_allzong, "field 'tv_allzong'"), R
                .id.tv_allzong, "field 'tv_allzong'");
        target.tv_allprice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_allprice, "field 'tv_allprice'"), R
                .id.tv_allprice, "field 'tv_allprice'");
        target.tv_yuezong = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yuezong, "field 'tv_yuezong'"), R
                .id.tv_yuezong, "field 'tv_yuezong'");
        target.tv_yueprice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_yueprice, "field 'tv_yueprice'"), R
                .id.tv_yueprice, "field 'tv_yueprice'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views once they are unbound.
        target.tv2 = null;
        target.tv1 = null;
        target.radio = null;
        target.tv_allzong = null;
        target.tv_allprice = null;
        target.tv_yuezong = null;
        target.tv_yueprice = null;
    }
}
