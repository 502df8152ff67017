/*
 * Rewrites the "image_uri" extra into the "image_path" extra that the parent screen reads. A value
 * made only of digits is treated as a user id and replaced by that user's avatar URL, and any
 * other value is passed on unchanged.
 */
package com.mivedex.lukeim.ui.tool;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivedex.lukeim.helper.AvatarHelper;

/**
 * 看大图（SingleImagePreviewActivity2）：extra "image_uri" 是图片的地址（收藏的图片），或用户 id
 * （名片上点头像：他的头像的地址）
 */
public class SingleImagePreviewActivity extends SingleImagePreviewActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String uri = getIntent().getStringExtra("image_uri");
        getIntent().putExtra("image_path", !TextUtils.isEmpty(uri) && TextUtils.isDigitsOnly(uri) ? AvatarHelper.getAvatarUrl(uri, false) : uri);
        super.onCreate(savedInstanceState);
    }
}
