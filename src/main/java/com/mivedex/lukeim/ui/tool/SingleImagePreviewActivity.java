package com.mivedex.lukeim.ui.tool;

import android.os.Bundle;
import android.widget.ImageView;

import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 看大图：extra "image_uri" 为用户 id 时是他的头像（名片上点头像），点一下关闭
 */
public class SingleImagePreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        AvatarHelper.getInstance().displayAvatar(null, getIntent().getStringExtra("image_uri"), image, false);
        image.setOnClickListener(v -> finish());
    }
}
