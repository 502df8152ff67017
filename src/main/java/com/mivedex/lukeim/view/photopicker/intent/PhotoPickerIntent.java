package com.mivedex.lukeim.view.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.mivedex.lukeim.view.photopicker.PhotoPickerActivity;
import com.mivedex.lukeim.view.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Starts the photo picker (PhotoPickerActivity) with startActivityForResult. Its RESULT_OK
 * data carries the chosen local file paths as the string list extra "select_result"
 * (PhotoPickerActivity.EXTRA_RESULT).
 */
public class PhotoPickerIntent extends Intent {
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(EXTRA_SELECT_MODE, model);
    }

    /**
     * 是否显示拍照. Recorded only: the system gallery that PhotoPickerActivity opens has no
     * camera cell (every caller passes false and takes photos through CameraUtil).
     */
    public void setShowCarema(boolean showCamera) {
        putExtra(EXTRA_SHOW_CAMERA, showCamera);
    }

    /**
     * 最多选择照片数量: at most this many paths come back (a value below 1 counts as 1).
     */
    public void setMaxTotal(int total) {
        putExtra(EXTRA_SELECT_COUNT, total);
    }

    /**
     * 已选中的照片地址: paths already chosen; they lead the returned list and count toward
     * the maximum.
     */
    public void setSelectedPaths(ArrayList<String> imagePathList) {
        putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, imagePathList);
    }
}
