/*
 * Shows one fixed sample entry chosen by the integer "type" extra: 0 fills in an education example
 * and 1 a work example, and the centre title follows the same choice. onCreate binds the views
 * before initView runs, since initView writes to every bound field. Labels are collected in
 * labelList during the switch and handed to labelView once, after it.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.CustomLableView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.util.ArrayList;

public class ExperienceDesActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.head)
    NiceImageView head;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.tv_title3)
    TextView tvTitle3;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.label_view)
    CustomLableView labelView;

    /**
     * Read from the intent with a default of 0, so a missing extra shows the education sample.
     */
    private int type;
    /**
     * Raw list of label strings: it starts empty and gets two entries for type 0 or 1, and none
     * for any other value.
     */
    private ArrayList labelList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_experience_des);
        // Must run before initView, which dereferences the bound fields; they are null until this
        // call.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        type = getIntent().getIntExtra("type", 0);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // Any type other than 0 gets the hint645 title, even values that fall to the default case
        // below.
        tvTitleCenter.setText(getString(type == 0 ? R.string.hint644 : R.string.hint645));
        switch (type) {
            case 0:
                tvTitle1.setText("北京清华大学");
                tvTitle2.setText("通讯工程      本科");
                tvTitle3.setText("2012-2016");
                labelList.add("学生会干部");
                labelList.add("执行力牛");
                tvDes.setText("产品专员看似一份简单的工作，但是培养了我的细心和耐心，也让我学会了如何与人沟通，如何面带笑容……\n" +
                        "         如果是口试，你可以说对药那些要很细心，从而使你养成了细心认真的工作态度，对待客人要耐心讲解，要面带微笑，工作需简单，但要做好并不是一件容易的事情，能够做好一件每天重复着同样的程序的工作，我认为这才是最棒的!");
                break;
            case 1:
                tvTitle1.setText("示例网络有限公司");
                tvTitle2.setText("产品专员");
                tvTitle3.setText("2019-至今");
                labelList.add("即时通讯系统");
                labelList.add("音视频系统");
                tvDes.setText("大二担任读书协会主席。担任会长期间，领导5名干事策划、组织了8场系列读书讲座，参与的听众累计达到2000多人次。策划、组织5次向贫困山区小学捐赠图书的公益活动。" +
                        "      但是你自学了新媒体运营的相关网略课程、排版工具......");
                break;
            // Other types keep the layout's own texts and pass an empty label list to labelView.
            default:
                break;
        }
        // Called once, after all labels for the chosen type have been added.
        labelView.setSonContent(labelList);
        head.setImageDrawable(getResources().getDrawable(R.mipmap.icon));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
