/*
 * Wires the eight views of ExperienceDesActivity from their layout ids into the activity's
 * package-private fields, and clears those fields again on unbind. In bind, each findRequiredView
 * throws if the id is missing from the inflated layout. castView then checks that the found view
 * fits the field's declared type. Because of these checks, the layout must contain every id used
 * here. Unbind runs from ButterKnife.unbind in the activity's onDestroy, so after that the
 * activity holds no references to these views.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.CustomLableView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class ExperienceDesActivity$$ViewBinder<T extends ExperienceDesActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The string argument names the target field, so a missing id or a wrong view type is reported
     * against that field rather than only a numeric id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView((View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'"), R.id.iv_title_left, "field 'ivTitleLeft'");
        target.tvTitleCenter = (SkinTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
        target.head = (NiceImageView) finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.tvTitle1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'"), R.id.tv_title1, "field 'tvTitle1'");
        target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
        target.tvTitle3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title3, "field 'tvTitle3'"), R.id.tv_title3, "field 'tvTitle3'");
        target.tvDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'"), R.id.tv_des, "field 'tvDes'");
        target.labelView = (CustomLableView) finder.castView((View) finder.findRequiredView(source, R.id.label_view, "field 'labelView'"), R.id.label_view, "field 'labelView'");
    }

    /**
     * Only fields are cleared here; bind attached no listeners, so there is nothing else to undo.
     */
    @Override public void unbind(T target) {
        target.ivTitleLeft = null;
        target.tvTitleCenter = null;
        target.head = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvDes = null;
        target.labelView = null;
    }
}
