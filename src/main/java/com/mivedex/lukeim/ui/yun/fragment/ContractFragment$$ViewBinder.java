/*
 * Connects the contract screen's list, refresh layout and empty-state frame to the views in its
 * inflated layout, and clears them again on unbind. The bind method looks up each view by id in
 * the given source and casts it to the field's type. The description string names the field in the
 * error raised if the view is missing or has the wrong type.
 */
package com.mivedex.lukeim.ui.yun.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractFragment$$ViewBinder<T extends ContractFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rcv_contract, "field 'rcvContract'");
        target.rcvContract = (RecyclerView) finder.castView(view, R.id.rcv_contract, "field 'rcvContract'");
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
        target.flEmpty = (FrameLayout) finder.castView(view, R.id.fl_empty, "field 'flEmpty'");
    }

    /**
     * Dropping the references lets the destroyed view tree be collected. Any use of these fields
     * after this point meets null.
     */
    public void unbind(T target) {
        target.rcvContract = null;
        target.refreshLayout = null;
        target.flEmpty = null;
    }
}
