/*
 * Opens the camera and tells it to write the photo to a Uri made here. On a successful capture it
 * posts that file's path on the default EventBus as a MessageEventGpu, then finishes. A cancelled
 * or failed capture only finishes.
 */
package com.mivedex.lukeim.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.FileUtil;

import de.greenrobot.event.EventBus;

/**
 * 拍照：打开相机，照片拍好后以 MessageEventGpu（照片路径）发出并关闭；取消时直接关闭
 */
public class EasyCameraActivity extends Activity {
    private static final int REQUEST_CODE_CAPTURE = 1;
    private static final String KEY_PHOTO_URI = "photo_uri";
    /**
     * This is the only link to the photo file, because the captured image is located through this
     * Uri rather than through the result intent.
     */
    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is re-created, the camera request is already pending, so only the
        // saved Uri is restored; launching again would open a second camera.
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
            return;
        }
        mPhotoUri = CameraUtil.getOutputMediaFileUri(this, CameraUtil.MEDIA_TYPE_IMAGE);
        CameraUtil.captureImage(this, mPhotoUri, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the Uri lets onActivityResult still find the photo after the activity was
        // re-created while the camera was open.
        outState.putParcelable(KEY_PHOTO_URI, mPhotoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new MessageEventGpu(FileUtil.getPath(this, mPhotoUri)));
        }
        // Runs for every result, so the activity never stays on screen after the camera returns.
        finish();
    }
}
