/*
 * Shows an intro screen whose title and texts depend on the integer "type" extra, and opens
 * AuthorizationActivity when the rl_go area is tapped. onCreate binds the views before initView
 * fills them. The click is wired by the generated binder, not in initView.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.content.Intent;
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

public class GetQwgjActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_edit_title)
    TextView tvEditTitle;
    @Bind(R.id.tv_edit_des)
    TextView tvEditDes;
    @Bind(R.id.tv_go_des)
    TextView tvGoDes;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_go_qwgj);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // Defaults to 0 when the extra is absent; values other than 0 and 1 leave the title and
        // texts as the layout defines them.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                tvTitleCenter.setText(getString(R.string.hint516));
                // hint601 is a format string that takes another string resource as its argument:
                // type 0 passes hint523 and type 1 passes hint518.
                tvEditDes.setText(getString(R.string.hint601, getString(R.string.hint523)));
                break;
            case 1:
                tvTitleCenter.setText(getString(R.string.hint517));
                tvEditDes.setText(getString(R.string.hint601, getString(R.string.hint518)));
                // Only type 1 changes tvGoDes; type 0 keeps the layout's text, and tvEditTitle is
                // set in neither case.
                tvGoDes.setText(getString(R.string.hint646));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_go)
    public void onClick(View view) {
        // type is not forwarded, so AuthorizationActivity gets no extras from this screen.
        startActivity(new Intent(this, AuthorizationActivity.class));
    }
}
