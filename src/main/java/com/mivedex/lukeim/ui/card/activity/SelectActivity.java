/*
 * Shows a screen titled by the caller, with a back arrow, a search box and a list. onCreate sets
 * the status bar and layout and binds the views. initView then reads the title from the intent and
 * attaches a text watcher to the search box.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.SelectAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.ClearEditText;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * 校友，校友，高中，初中
 *
 */
public class SelectActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.search_edit)
    ClearEditText searchEdit;
    @Bind(R.id.rcv_select)
    RecyclerView rcvSelect;

    private String mTitle;
    private SelectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this,false);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        // Taken from the "title" string extra; if the caller sets none, this is null and the title
        // shows no text.
        mTitle = getIntent().getStringExtra("title");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(mTitle);
        // All three watcher callbacks have empty bodies, so typing in the search box changes
        // nothing else on this screen.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
