/*
 * Shows a fixed help image from the app's resources in a subsampling image view under a white
 * title, with the divider below the title hidden. The activity sets its layout, binds the views
 * and then configures the image. Tapping the left title icon closes the screen.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * 帮助 - 查看大图
 */

public class HelpImgActivity extends BaseActivity {
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;

    @Bind(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @Bind(R.id.v_line)
    View mLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_help_img);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint774);
        // Hiding the divider removes the separator line under the title bar on this screen.
        mLine.setVisibility(View.GONE);


        // The image comes from a bundled mipmap resource, so no file or network access is
        // involved. Zoom is turned off right after, so the user cannot pinch-scale it.
        imageView.setImage(ImageSource.resource(R.mipmap.ic_help_img));
        imageView.setZoomEnabled(false);
        imageView.setMinimumScaleType(4);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
