/*
 * Links LineDevelopActivity's title arrow, title text, list and rlLine2 fields to their views by
 * id, and clears them on unbind. Each view is required: findRequiredView fails, naming the quoted
 * field, when the id is missing, and castView gives the view the field's type. Because rlLine2 is
 * required here, the layout must contain it even on the screen where the activity hides it.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class LineDevelopActivity$$ViewBinder<T extends LineDevelopActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
        target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
        view = finder.findRequiredView(source, R.id.rcv_develop, "field 'rcvDevelop'");
        target.rcvDevelop = finder.castView(view, R.id.rcv_develop, "field 'rcvDevelop'");
        view = finder.findRequiredView(source, R.id.rl_line2, "field 'rlLine2'");
        target.rlLine2 = finder.castView(view, R.id.rl_line2, "field 'rlLine2'");
    }

    /**
     * Nulls all four fields so the activity stops referring to its views after onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.rcvDevelop = null;
        target.rlLine2 = null;
    }
}
