/*
 * Shows the image whose path arrives in the "image_path" intent extra in a zoomable view loaded by
 * Glide, with custom enter and exit animations around the activity.
 */
package com.mivedex.lukeim.ui.tool;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.view.ZoomImageView;

public class SingleImagePreviewActivity2 extends AppCompatActivity {

    public static final int REQUEST_IMAGE_EDIT = 1;
    private String mImagePath; // 图片地址
    private ZoomImageView mImageView; // 图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image_preview);
        // Called right after the content is set, so this pair replaces the default opening window
        // animation.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        if (getIntent() != null) {
            mImagePath = getIntent().getStringExtra("image_path");
        }
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // The same two animations in reverse order, applied once finish has been requested.
        overridePendingTransition(R.anim.anim_out,R.anim.anim_in);
    }

    @SuppressLint("NewApi")
    public void doBack() {
        finishAfterTransition();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
       // Back presses skip the default behaviour and use the transition-aware exit below.
       doBack();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        getSupportActionBar().hide();
        mImageView = (ZoomImageView) findViewById(R.id.image_view);
        // A null or empty extra shows a toast and leaves the view blank, with no load attempted.
        if (TextUtils.isEmpty(mImagePath)) {
            Toast.makeText(this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // dontAnimate drops Glide's fade-in, so the image appears at once; a failed load shows the
        // error drawable instead.
        Glide.with(this)
                .load(mImagePath)
                .dontAnimate()
                .error(R.drawable.image_download_fail_icon)
                .into(mImageView);
    }
}
