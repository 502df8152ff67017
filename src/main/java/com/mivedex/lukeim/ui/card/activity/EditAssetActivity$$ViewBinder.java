/*
 * Binds the thirteen views of EditAssetActivity to their layout ids and clears them in unbind. The
 * views are the title bar, a heading and description, an editable name field, four row containers,
 * and label texts that the activity rewrites depending on the edit type.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class EditAssetActivity$$ViewBinder<T extends EditAssetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the inflated layout with the cast type. A missing id or a wrong type
   * makes binding fail, and the quoted field name appears in the failure message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = (SkinImageViewTypeOne) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = (SkinTextView) finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    // Heading and description above the form; for type 1 the activity replaces only the heading's
    // text.
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTitle'");
    target.tvEditTitle = (TextView) finder.castView(view, R.id.tv_edit_title, "field 'tvEditTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit_des, "field 'tvEditDes'");
    target.tvEditDes = (TextView) finder.castView(view, R.id.tv_edit_des, "field 'tvEditDes'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edtName'");
    target.edtName = (EditText) finder.castView(view, R.id.edt_name, "field 'edtName'");
    // Row containers; the activity hides rlArea, rlFloor and rlRoom for type 1 and always leaves
    // rlName visible.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.rl_area, "field 'rlArea'");
    target.rlArea = (RelativeLayout) finder.castView(view, R.id.rl_area, "field 'rlArea'");
    view = finder.findRequiredView(source, R.id.rl_floor, "field 'rlFloor'");
    target.rlFloor = (RelativeLayout) finder.castView(view, R.id.rl_floor, "field 'rlFloor'");
    view = finder.findRequiredView(source, R.id.rl_room, "field 'rlRoom'");
    target.rlRoom = (RelativeLayout) finder.castView(view, R.id.rl_room, "field 'rlRoom'");
    // Labels for the name, type, acreage and photo rows; all four get new text for type 1.
    view = finder.findRequiredView(source, R.id.tv_name_des, "field 'tvNameDes'");
    target.tvNameDes = (TextView) finder.castView(view, R.id.tv_name_des, "field 'tvNameDes'");
    view = finder.findRequiredView(source, R.id.tv_type_des, "field 'tvTypeDes'");
    target.tvTypeDes = (TextView) finder.castView(view, R.id.tv_type_des, "field 'tvTypeDes'");
    view = finder.findRequiredView(source, R.id.tv_acreage_des, "field 'tvAcreageDes'");
    target.tvAcreageDes = (TextView) finder.castView(view, R.id.tv_acreage_des, "field 'tvAcreageDes'");
    view = finder.findRequiredView(source, R.id.tv_photo_des, "field 'tvPhotoDes'");
    target.tvPhotoDes = (TextView) finder.castView(view, R.id.tv_photo_des, "field 'tvPhotoDes'");
  }

  /**
   * Nulls every bound field so the activity stops referencing views; this list must match the
   * fields set in bind.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvEditTitle = null;
    target.tvEditDes = null;
    target.edtName = null;
    target.rlName = null;
    target.rlArea = null;
    target.rlFloor = null;
    target.rlRoom = null;
    target.tvNameDes = null;
    target.tvTypeDes = null;
    target.tvAcreageDes = null;
    target.tvPhotoDes = null;
  }
}
