/*
 * Forwards the photo-source dialog's choices to the owning ReportActivity: the camera choice calls
 * takePhoto, the album choice calls selectPhoto, and dismissing does nothing.
 */
package com.mivedex.lukeim.ui.complain;

import com.mivedex.lukeim.util.WinDialog;

class PhotoSourceCallback implements WinDialog.OnCameraClick {
    final ReportActivity activity;
    PhotoSourceCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraClick() {
        activity.takePhoto();
    }

    @Override
    public void onXiangCeClick() {
        activity.selectPhoto();
    }

    @Override
    public void onDismissClick() {

    }
}
