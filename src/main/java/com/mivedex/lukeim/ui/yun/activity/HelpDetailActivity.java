/*
 * Shows one help entry: a white heading in the title bar, with the question and answer text taken
 * from a YunHelpBean passed in the launching intent. onCreate sets the layout, binds the views and
 * then fills them. The back icon finishes the activity, and onDestroy unbinds the views.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.YunHelpBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * 帮助详情
 */

public class HelpDetailActivity extends BaseActivity {
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_question)
    TextView tvQuestion;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_help_detail);
        getSupportActionBar().hide();
        // Binding must come after setContentView, which supplies the views, and before initView,
        // which reads the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint774);

        // Callers must put a YunHelpBean under the key "data". Without it this yields null and the
        // next line throws.
        YunHelpBean yunHelpBean = (YunHelpBean) getIntent().getSerializableExtra("data");
        tvQuestion.setText(yunHelpBean.getTitle());
        tvContent.setText(yunHelpBean.getContent());
    }

    @OnClick({R.id.iv_title_left})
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
