/*
 * Connects PermissionActivity's seven text fields to their views and attaches its onClick handler
 * to the back icon and six permission rows, while unbind nulls the fields again. The six _allow_tv
 * fields display per-permission status. The rows with _rl ids are bound only for clicks and are
 * never stored on the activity. Each lookup goes through the finder on source, so bind must run
 * after the layout is set.
 */
package com.mivedex.lukeim.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.SkinTextView;

public  class PermissionActivity$$ViewBinder<T extends PermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Field lookups come first, and each findRequiredView fails with its description if the id is
    // missing, naming the field it was meant for.
    target.tvTitleCenter = finder.castView(finder.findRequiredView(source, R.id.tv_title_center, "field 'tvTitleCenter'"), R.id.tv_title_center, "field 'tvTitleCenter'");
    target.mLocationAllow = finder.castView(finder.findRequiredView(source, R.id.location_allow_tv, "field 'mLocationAllow'"), R.id.location_allow_tv, "field 'mLocationAllow'");
    target.mContactsAllow = finder.castView(finder.findRequiredView(source, R.id.contacts_allow_tv, "field 'mContactsAllow'"), R.id.contacts_allow_tv, "field 'mContactsAllow'");
    target.mPhotoAllow = finder.castView(finder.findRequiredView(source, R.id.photo_allow_tv, "field 'mPhotoAllow'"), R.id.photo_allow_tv, "field 'mPhotoAllow'");
    target.mAlbumAllow = finder.castView(finder.findRequiredView(source, R.id.album_allow_tv, "field 'mAlbumAllow'"), R.id.album_allow_tv, "field 'mAlbumAllow'");
    target.mMicrophoneAllow = finder.castView(finder.findRequiredView(source, R.id.microphone_allow_tv, "field 'mMicrophoneAllow'"), R.id.microphone_allow_tv, "field 'mMicrophoneAllow'");
    target.mPhoneAllow = finder.castView(finder.findRequiredView(source, R.id.phone_allow_tv, "field 'mPhoneAllow'"), R.id.phone_allow_tv, "field 'mPhoneAllow'");
    // From here on, each view is looked up only to attach a listener; the single variable is
    // overwritten each time, so only the listener keeps the earlier views reachable.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onClick'");
    // The debouncing listener filters rapid repeat taps and passes the tapped view on, letting
    // onClick branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the six rows gets its own listener instance, but all of them call the same onClick,
    // so behaviour per row lives entirely in that method's switch.
    view = finder.findRequiredView(source, R.id.location_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contacts_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.album_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.microphone_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared; the click listeners stay attached to their views.
    target.tvTitleCenter = null;
    target.mLocationAllow = null;
    target.mContactsAllow = null;
    target.mPhotoAllow = null;
    target.mAlbumAllow = null;
    target.mMicrophoneAllow = null;
    target.mPhoneAllow = null;
  }
}
