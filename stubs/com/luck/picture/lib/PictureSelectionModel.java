// Stand-in for PictureSelector's PictureSelectionModel (see PictureSelector): the option setters
// that the app calls, and forResult, which picks one image with the platform's picker through a
// headless fragment of the activity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.Collections;

public class PictureSelectionModel {
    private static final int REQUEST_PICK = 0x5E1;
    private final FragmentActivity activity;

    PictureSelectionModel(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Every option setter in this stub only returns this, so the engine, theme, styles, camera,
     * crop, compress and other settings have no effect; in the library they configure its own
     * gallery screen.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }

    public PictureSelectionModel theme(int themeStyleId) { return this; }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) { return this; }

    public PictureSelectionModel isUseCustomCamera(boolean customCamera) { return this; }

    public PictureSelectionModel isPageStrategy(boolean pageStrategy) { return this; }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) { return this; }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) { return this; }

    public PictureSelectionModel setRecyclerAnimationMode(int mode) { return this; }

    public PictureSelectionModel imageSpanCount(int count) { return this; }

    public PictureSelectionModel closeAndroidQChangeWH(boolean close) { return this; }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean close) { return this; }

    public PictureSelectionModel setRequestedOrientation(int orientation) { return this; }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) { return this; }

    /** Only one image is picked, whatever the mode. */
    public PictureSelectionModel selectionMode(int mode) { return this; }

    public PictureSelectionModel isSingleDirectReturn(boolean directReturn) { return this; }

    public PictureSelectionModel isPreviewImage(boolean preview) { return this; }

    public PictureSelectionModel isCamera(boolean camera) { return this; }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) { return this; }

    public PictureSelectionModel isEnableCrop(boolean crop) { return this; }

    public PictureSelectionModel isCompress(boolean compress) { return this; }

    public PictureSelectionModel isGif(boolean gif) { return this; }

    public PictureSelectionModel isOpenClickSound(boolean clickSound) { return this; }

    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    /** Picks one image; the listener gets it, or onCancel() when nothing is picked. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PickFragment fragment = new PickFragment();
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "picture_selector").commitNow();
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
    }

    public static class PickFragment extends Fragment {
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            String path = resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? path(data.getData()) : null;
            if (listener == null) {
                return;
            }
            if (path == null) {
                listener.onCancel();
            } else {
                // This LocalMedia carries only the path; the library's results also fill fields
                // such as the MIME type and size, and the crop or compress paths when those
                // options are on.
                listener.onResult(Collections.singletonList(new LocalMedia(path)));
            }
        }

        private String path(Uri uri) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
    }
}
