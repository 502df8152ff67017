/*
 * Shows a titled screen with a vertical list of card visitors. onCreate sets the status bar mode,
 * inflates the layout and binds the views, then initView configures them.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.adapter.CardVisitorAdapter;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CardVisitorActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.rv_visitor)
    SwipeRecyclerView rvVisitor;

    private CardVisitorAdapter mCardVisitorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_card_visitor);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint475));

        // The adapter receives only the context here; nothing in this class supplies it with
        // items.
        mCardVisitorAdapter = new CardVisitorAdapter(this);
        // A LinearLayoutManager lays the rows out as one vertical column.
        rvVisitor.setLayoutManager(new LinearLayoutManager(this));
        rvVisitor.setAdapter(mCardVisitorAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after teardown.
        ButterKnife.unbind(this);
    }
}
