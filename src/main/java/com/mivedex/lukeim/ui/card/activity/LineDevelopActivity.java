/*
 * Shows one of two lists in a single RecyclerView, chosen by the intent's int extra "type". A
 * value of 0, or a missing extra, gives a LineDotAdapter list and hides rlLine2; any other value
 * gives a FriendHonorAdapter list. onCreate sets the status bar, layout and ButterKnife binding
 * before initView reads the extra and fills the views.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.FriendHonorAdapter;
import com.mivedex.lukeim.ui.card.adapter.LineDotAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * 历程记录
 *
 */
public class LineDevelopActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.rcv_develop)
    RecyclerView rcvDevelop;
    @Bind(R.id.rl_line2)
    RelativeLayout rlLine2;

    private LineDotAdapter mDevelopAdapter;
    private FriendHonorAdapter mHonorAdapter;
    /**
     * Read once in initView; only 0 is told apart, so 1, 2 or -1 all take the FriendHonorAdapter
     * branch.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_line_develop);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        type = getIntent().getIntExtra("type", 0);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // Set before either branch, so both adapters use the same vertical linear layout.
        rcvDevelop.setLayoutManager(new LinearLayoutManager(this));
        if (type == 0) {
            tvTitleCenter.setText(getString(R.string.hint650));
            mDevelopAdapter = new LineDotAdapter(this);
            rcvDevelop.setAdapter(mDevelopAdapter);

            // Only the type 0 screen hides rlLine2; for other types it keeps the visibility the
            // layout gives it.
            rlLine2.setVisibility(View.GONE);
        } else {
            tvTitleCenter.setText(getString(R.string.hint651));
            mHonorAdapter = new FriendHonorAdapter(this);
            rcvDevelop.setAdapter(mHonorAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
