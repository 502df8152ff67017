/*
 * Connects the activity's views to its fields and click handler. bind looks up each required view
 * in source through finder, casts it into the matching field of target, and gives every clickable
 * view a DebouncingOnClickListener that forwards to target.onViewClicked. unbind nulls the fields
 * that bind set. The fields are usable only after bind has run and hold no views after unbind.
 */
package com.mivedex.lukeim.ui.tuiguang;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.util.CustomRoundAngleImageView2;
import com.mivedex.lukeim.view.SkinTextView;

public class CertificationActivity$$ViewBinder<T extends CertificationActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // The description string goes to findRequiredView and castView, which put it in the error they
    // raise when the id is missing or the view has the wrong type. It names both the field and the
    // click method that depend on this view.
    View faceLayout = (View)finder.findRequiredView(source, R.id.ll_face, "field 'llFace' and method 'onViewClicked'");
    target.llFace = ((LinearLayout)finder.castView(faceLayout, R.id.ll_face, "field 'llFace'"));
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    faceLayout.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The image and the placeholder layout of the same side both forward to onViewClicked, which
    // maps them to the same action.
    View faceImage = (View)finder.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = ((CustomRoundAngleImageView2)finder.castView(faceImage, R.id.iv_face, "field 'ivFace'"));
    faceImage.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View backLayout = (View)finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = ((LinearLayout)finder.castView(backLayout, R.id.ll_back, "field 'llBack'"));
    backLayout.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    View backImage = (View)finder.findRequiredView(source, R.id.iv_backup, "field 'ivBackup' and method 'onViewClicked'");
    target.ivBackup = ((CustomRoundAngleImageView2)finder.castView(backImage, R.id.iv_backup, "field 'ivBackup'"));
    backImage.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The name and ID-card inputs are stored in fields only and get no click listener.
    target.edName = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.ed_name, "field 'edName'"), R.id.ed_name, "field 'edName'"));
    target.edIdcard = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.ed_idcard, "field 'edIdcard'"), R.id.ed_idcard, "field 'edIdcard'"));
    View submit = (View)finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = ((Button)finder.castView(submit, R.id.btn_submit, "field 'btnSubmit'"));
    submit.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The title, icon and tip views are stored in fields only. The title-bar back icon after them
    // gets a listener but no field.
    target.mTitle = ((SkinTextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title_center, "field 'mTitle'"), R.id.tv_title_center, "field 'mTitle'"));
    target.ivIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'"));
    target.tvTip = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'"));
    ((View)finder.<View>findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // A click on the title-bar back icon reaches onViewClicked, which finishes the activity.
      // This view is kept in no field, so unbind has nothing to clear for it.
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }
  
  /**
   * Clears the ten fields that bind stored. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target)
  {
    target.llFace = null;
    target.ivFace = null;
    target.llBack = null;
    target.ivBackup = null;
    target.edName = null;
    target.edIdcard = null;
    target.btnSubmit = null;
    target.mTitle = null;
    target.ivIcon = null;
    target.tvTip = null;
  }
}
