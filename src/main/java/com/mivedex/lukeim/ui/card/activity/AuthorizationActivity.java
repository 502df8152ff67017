/*
 * Shows a screen whose action bar and title image are hidden, with the title text relabelled
 * "close" in white and set to finish the activity when tapped. onCreate must call setContentView
 * before ButterKnife.bind, because bind looks the views up in the inflated layout. initView must
 * come after bind, since the fields are null until then. onDestroy unbinds the views after the
 * superclass teardown.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class AuthorizationActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_left)
    SkinTextView tvTitleLeft;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this,false);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Requires the theme to supply a support action bar, because the result is used without a
        // null check.
        getSupportActionBar().hide();
        ivTitleLeft.setVisibility(View.GONE);
        tvTitleLeft.setOnClickListener(v -> AuthorizationActivity.this.finish());
        tvTitleLeft.setText(getString(R.string.close));
        tvTitleLeft.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_agree)
    public void onClick() {

    }
}
