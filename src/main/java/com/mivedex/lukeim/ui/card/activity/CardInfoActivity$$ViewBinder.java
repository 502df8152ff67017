/*
 * Wires CardInfoActivity to its layout. bind looks up each required view by resource id, casts it
 * into the matching activity field, and gives sixteen of the views a debouncing click listener
 * that passes the clicked view to the activity's single onClick(View). Twelve views get both a
 * field and a listener, twenty-four get only a field, and four get only a listener. unbind nulls
 * the same thirty-six fields that bind assigned.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.MaxHeightListView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;

public class CardInfoActivity$$ViewBinder<T extends com.mivedex.lukeim.ui.card.activity.CardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, but no listener reads it. Each listener captures the final
    // target and receives the clicked view as v, so reassigning view later cannot redirect an
    // earlier listener.
    View view;
    // findRequiredView throws an IllegalStateException quoting the description when the id is
    // absent from source. The layout must therefore contain every id below, including the company
    // fields. The description string is used only in that error message.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
    // castView casts to the declared type of the field, so changing a widget class in the layout
    // without changing the field fails here at bind time, not later when the field is used.
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    view = finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'");
    target.tvTitleCenter = finder.castView(view, R.id.tv_title_center, "field 'tvTitleCenter'");
    // This view gets both a field and a click handler, and the description names both, so an error
    // for a missing view points at the field and at the method.
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the next frame, so a fast double tap yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed, and every listener in bind calls the same method, so
        // onClick must tell the sixteen sources apart by v.getId().
        target.onClick(v);
      }
    });
    // Tapping the head image reaches the same onClick as the title-right image; the two calls
    // differ only in the v passed.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_real, "field 'tvReal'");
    target.tvReal = finder.castView(view, R.id.tv_real, "field 'tvReal'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.tv_see, "field 'tvSee'");
    target.tvSee = finder.castView(view, R.id.tv_see, "field 'tvSee'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    // cbLike is bound as a field only, so toggling it produces no onClick from this binder; any
    // reaction to its checked state has to be set up by the activity.
    view = finder.findRequiredView(source, R.id.cb_like, "field 'cbLike'");
    target.cbLike = finder.castView(view, R.id.cb_like, "field 'cbLike'");
    view = finder.findRequiredView(source, R.id.iv_see, "field 'ivSee'");
    target.ivSee = finder.castView(view, R.id.iv_see, "field 'ivSee'");
    view = finder.findRequiredView(source, R.id.rl_contact, "field 'mRlCantact' and method 'onClick'");
    target.mRlCantact = finder.castView(view, R.id.rl_contact, "field 'mRlCantact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark' and method 'onClick'");
    target.mRlRemark = finder.castView(view, R.id.rl_remark, "field 'mRlRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change, "field 'mRlChange' and method 'onClick'");
    target.mRlChange = finder.castView(view, R.id.rl_change, "field 'mRlChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_bg, "field 'mRlChangeBg'");
    target.mRlChangeBg = finder.castView(view, R.id.rl_change_bg, "field 'mRlChangeBg'");
    view = finder.findRequiredView(source, R.id.rl_operation, "field 'rlOperation'");
    target.rlOperation = finder.castView(view, R.id.rl_operation, "field 'rlOperation'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'mRlBg'");
    target.mRlBg = finder.castView(view, R.id.rl_bg, "field 'mRlBg'");
    view = finder.findRequiredView(source, R.id.ll_operation, "field 'mLLOperation'");
    target.mLLOperation = finder.castView(view, R.id.ll_operation, "field 'mLLOperation'");
    view = finder.findRequiredView(source, R.id.ll_add_friend, "field 'llAddFriend' and method 'onClick'");
    target.llAddFriend = finder.castView(view, R.id.ll_add_friend, "field 'llAddFriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_remove_black, "field 'llRemoveBlack' and method 'onClick'");
    target.llRemoveBlack = finder.castView(view, R.id.ll_remove_black, "field 'llRemoveBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = finder.castView(view, R.id.ll_call, "field 'llCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send, "field 'llSend' and method 'onClick'");
    target.llSend = finder.castView(view, R.id.ll_send, "field 'llSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_bg, "field 'rvBg'");
    target.rvBg = finder.castView(view, R.id.rv_bg, "field 'rvBg'");
    // The field mSave and the listener refer to the same view object, so whatever the activity
    // does through mSave affects the control that forwards save taps.
    view = finder.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onClick'");
    target.mSave = finder.castView(view, R.id.tv_save, "field 'mSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id chat_list is stored in mListView; the names differ, so searching the layout or the
    // activity for one will not find the other.
    view = finder.findRequiredView(source, R.id.chat_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.chat_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_new_content, "field 'rlNewContent'");
    target.rlNewContent = finder.castView(view, R.id.rl_new_content, "field 'rlNewContent'");
    view = finder.findRequiredView(source, R.id.ll_agress, "field 'llAgress' and method 'onClick'");
    target.llAgress = finder.castView(view, R.id.ll_agress, "field 'llAgress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_company_address, "field 'tvCompanyAddress'");
    target.tvCompanyAddress = finder.castView(view, R.id.tv_company_address, "field 'tvCompanyAddress'");
    view = finder.findRequiredView(source, R.id.tv_company_position, "field 'tvCompanyPosition'");
    target.tvCompanyPosition = finder.castView(view, R.id.tv_company_position, "field 'tvCompanyPosition'");
    // These last four views have no field. They are looked up only to receive the listener, so
    // unbind has nothing to clear for them, yet they remain required in the layout.
    view = finder.findRequiredView(source, R.id.rl_like, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the thirty-six fields in the order bind set them, dropping the activity's
    // references to the views. The listeners attached in bind are not removed here.
    target.ivTitleLeft = null;
    target.tvTitleCenter = null;
    target.ivTitleRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvReal = null;
    target.tvNumber = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvCity = null;
    target.tvAge = null;
    target.tvLike = null;
    target.tvSee = null;
    target.tvRemark = null;
    target.cbLike = null;
    target.ivSee = null;
    target.mRlCantact = null;
    target.mRlRemark = null;
    target.mRlChange = null;
    target.mRlChangeBg = null;
    target.rlOperation = null;
    target.mRlBg = null;
    target.mLLOperation = null;
    target.llAddFriend = null;
    target.llRemoveBlack = null;
    target.llCall = null;
    target.llSend = null;
    target.rvBg = null;
    target.mSave = null;
    target.mListView = null;
    target.rlNewContent = null;
    target.llAgress = null;
    target.llFeedback = null;
    target.tvCompanyName = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPosition = null;
  }
}
