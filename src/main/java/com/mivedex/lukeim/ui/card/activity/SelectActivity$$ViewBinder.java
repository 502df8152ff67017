/*
 * Connects SelectActivity's back arrow, title, search field and RecyclerView fields to the views
 * with those ids, and clears them again. findRequiredView fails, naming the quoted field, if an id
 * is not in the content view; castView then gives each view its field's type, such as
 * ClearEditText for the search box.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.ClearEditText;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class SelectActivity$$ViewBinder<T extends SelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
        target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
        view = finder.findRequiredView(source, R.id.rcv_select, "field 'rcvSelect'");
        target.rcvSelect = finder.castView(view, R.id.rcv_select, "field 'rcvSelect'");
    }

    /**
     * Run from ButterKnife.unbind in the activity's onDestroy, leaving all four fields null.
     */
    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.searchEdit = null;
        target.rcvSelect = null;
    }
}
