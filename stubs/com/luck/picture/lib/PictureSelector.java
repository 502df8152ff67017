// Stand-in for PictureSelector (com.luck.picture.lib, 2.5/2.6.x; no registry reachable here serves
// that version), written from its caller (ScanQrActivity). Only the members it calls. It does the
// work plainly: openGallery(..).forResult(listener) asks the platform's picker for one image
// (ACTION_GET_CONTENT) and hands the picked file to the listener; the style and option setters are
// kept and not used (no album screen of its own).
package com.luck.picture.lib;

import androidx.fragment.app.FragmentActivity;

public final class PictureSelector {
    private final FragmentActivity activity;

    private PictureSelector(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(FragmentActivity activity) {
        return new PictureSelector(activity);
    }

    /** @param mimeType {@link com.luck.picture.lib.config.PictureMimeType#ofImage()} */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }
}
