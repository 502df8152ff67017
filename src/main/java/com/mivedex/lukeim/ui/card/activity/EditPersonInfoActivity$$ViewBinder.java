/*
 * Connects the views of an EditPersonInfoActivity layout to the activity's fields and click
 * handler, and later releases them. bind looks up each view by resource ID in the given source
 * through the Finder, casts it to the field's declared type and stores it on the target. Seven
 * views also get a debouncing listener, and every one of them forwards the click to the target's
 * single onClick(View), which tells them apart by view ID. unbind nulls the 25 view fields again
 * so the target stops holding the views; it leaves the click listeners in place.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

/**
 * The bound type T may be EditPersonInfoActivity or a subclass, so the same binder serves both; it
 * reaches the package-private fields directly, which is why it lives in the activity's package.
 */
public class EditPersonInfoActivity$$ViewBinder<T extends EditPersonInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method that depend on the view, which
    // makes a failed lookup easy to trace; castView also uses it when the view is not of the
    // field's type.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.ll_person, "field 'llPerson'");
    target.llPerson = finder.castView(view, R.id.ll_person, "field 'llPerson'");
    view = finder.findRequiredView(source, R.id.ll_social, "field 'llSocial'");
    target.llSocial = finder.castView(view, R.id.ll_social, "field 'llSocial'");
    view = finder.findRequiredView(source, R.id.rl_intro, "field 'rlIntro'");
    target.rlIntro = finder.castView(view, R.id.rl_intro, "field 'rlIntro'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // rl_home is bound twice over: once to the field and once to the click handler. The
    // description names both uses, and the listener is attached to the same view object that was
    // just stored.
    view = finder.findRequiredView(source, R.id.rl_home, "field 'rlHome' and method 'onClick'");
    target.rlHome = finder.castView(view, R.id.rl_home, "field 'rlHome'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // its pass, so a quick double tap cannot open two dialogs or pickers. doClick then passes the
    // clicked view on unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pic, "field 'rlPic'");
    target.rlPic = finder.castView(view, R.id.rl_pic, "field 'rlPic'");
    view = finder.findRequiredView(source, R.id.tv_edit_title, "field 'tvEditTitle'");
    target.tvEditTitle = finder.castView(view, R.id.tv_edit_title, "field 'tvEditTitle'");
    view = finder.findRequiredView(source, R.id.tv_edit_des, "field 'tvEditDes'");
    target.tvEditDes = finder.castView(view, R.id.tv_edit_des, "field 'tvEditDes'");
    view = finder.findRequiredView(source, R.id.tv_send_pic, "field 'tvSendPic'");
    target.tvSendPic = finder.castView(view, R.id.tv_send_pic, "field 'tvSendPic'");
    // No castView is needed here because the field is declared as plain View, so the found view is
    // stored as it is.
    view = finder.findRequiredView(source, R.id.v_line_pic, "field 'vLinePic'");
    target.vLinePic = view;
    view = finder.findRequiredView(source, R.id.tv_send_voice, "field 'tvSendVoice'");
    target.tvSendVoice = finder.castView(view, R.id.tv_send_voice, "field 'tvSendVoice'");
    view = finder.findRequiredView(source, R.id.v_line_voice, "field 'vLineVoice'");
    target.vLineVoice = view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rl_picture, "field 'rlPicture'");
    target.rlPicture = finder.castView(view, R.id.rl_picture, "field 'rlPicture'");
    view = finder.findRequiredView(source, R.id.rl_voice, "field 'rlVoice'");
    target.rlVoice = finder.castView(view, R.id.rl_voice, "field 'rlVoice'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.rl_public, "field 'rlPublic' and method 'onClick'");
    target.rlPublic = finder.castView(view, R.id.rl_public, "field 'rlPublic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intro_pubilc, "field 'tvIntroPubilc'");
    target.tvIntroPubilc = finder.castView(view, R.id.tv_intro_pubilc, "field 'tvIntroPubilc'");
    view = finder.findRequiredView(source, R.id.tv_work_address, "field 'tvWorkAddress' and method 'onClick'");
    target.tvWorkAddress = finder.castView(view, R.id.tv_work_address, "field 'tvWorkAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_address, "field 'tvHomeAddress'");
    target.tvHomeAddress = finder.castView(view, R.id.tv_home_address, "field 'tvHomeAddress'");
    // The description names only the method because this row has no field on the activity. The
    // view is used only to attach the listener, and unbind therefore has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_select_identity, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_select_label, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.head = null;
    target.llPerson = null;
    target.llSocial = null;
    target.rlIntro = null;
    target.rlTitle = null;
    target.rlHome = null;
    target.rlPic = null;
    target.tvEditTitle = null;
    target.tvEditDes = null;
    target.tvSendPic = null;
    target.vLinePic = null;
    target.tvSendVoice = null;
    target.vLineVoice = null;
    target.tvContent = null;
    target.rlPicture = null;
    target.rlVoice = null;
    target.btnSave = null;
    target.gridView = null;
    target.rlPublic = null;
    target.tvIntroPubilc = null;
    target.tvWorkAddress = null;
    target.tvHomeAddress = null;
  }
}
