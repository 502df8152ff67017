/*
 * Lists help questions in a RecyclerView and opens HelpDetailActivity with the tapped entry.
 * onCreate binds the views; initView then sets the title and search hint, and initData fills the
 * list and attaches the adapter and the item-click handler. The list is built in code: 18
 * YunHelpBean entries alternating between two titles, all with one shared body text.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.YunHelpBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.yun.adapter.HelpAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.ClearEditText;
import com.mivedex.lukeim.view.SkinTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity {

    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.search_edit)
    ClearEditText searchEdit;
    @Bind(R.id.rcv_question)
    RecyclerView rcvQuestion;

    private List<YunHelpBean> beanList;
    private HelpAdapter helpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_yun_help);
        getSupportActionBar().hide();
        // Binding must follow setContentView and come before initView and initData, which use the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView() {
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint774);
        searchEdit.setHint(R.string.hint775);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String content = arg0.toString().trim();
                TextUtils.isEmpty(content);
            }
        });
    }

    public void initData() {
        rcvQuestion.setLayoutManager(new LinearLayoutManager(this));
        beanList = new ArrayList<>();
        // Even indexes get the longer title and odd indexes the shorter one, so entries 0, 2, ...,
        // 16 share one title and 1, 3, ..., 17 the other.
        for (int i = 0; i < 18; i++) {
            YunHelpBean yunHelpBean = new YunHelpBean();
            if (i % 2 == 0) {
                yunHelpBean.setTitle("云契约怎么使用呢，如何群发给其他用户？云契约怎么使用呢，如何群发给其他用户？");
            } else {
                yunHelpBean.setTitle("云契约怎么上传视频？");
            }
            yunHelpBean.setContent("第一步：然后点击下方的“+”按钮，在拍摄页面中点击右下方的“上传”按钮，接着将手机相册中的视频上传至抖音平台即可。已上传的视频还可以进行编辑，比如添加滤镜、背景音乐、快慢速等，视频编辑完成后请点击“√”按钮；\n" +
                    "\n" +
                    "第二步：最后点击“发布”按钮将其发布在抖音平台上。抖音使用小技巧：普通用户现在最多可以拍摄60秒时长的视频，如果您的粉丝量超过1000名粉丝用户以后，那么您可以申请开通长视频权限。普通用户也可以在抖音平台发布长视频，不过需要在电脑端进行发布。首先我们打开电脑，点击浏览器并进入抖音官网。进入后需要进行登录，使用手机端抖音短视频App的扫一扫功能即可完成登录。登录成功后点击“视频上传”按钮，然后在页面中点击“点击上传”按钮；");
            beanList.add(yunHelpBean);
        }
        // The adapter receives beanList itself and nothing reorders it, so a click position
        // indexes beanList directly.
        helpAdapter = new HelpAdapter(this);
        helpAdapter.setNewData(beanList);
        rcvQuestion.setAdapter(helpAdapter);
        helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen bean goes under the "data" extra as a Serializable for the detail
                // screen to read.
                startActivity(new Intent(HelpActivity.this, HelpDetailActivity.class).putExtra("data", (Serializable) beanList.get(position)));
            }
        });
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left://返回
                // Closes this screen and returns to whatever launched it.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
