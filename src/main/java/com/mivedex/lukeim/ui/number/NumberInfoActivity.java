/*
 * Shows the public details of a service number: its id, name, introduction and avatar. onCreate
 * inflates the layout, hides the action bar and binds the views. It then copies four string extras
 * from the launching intent into fields and puts them into the views. The left title icon closes
 * the screen, and onDestroy releases the bound views.
 */
package com.mivedex.lukeim.ui.number;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinTextView;

/**
 * 服务号公共信息
 */

public class NumberInfoActivity extends BaseActivity{
    private String numberID;
    private String name;
    private String introduce;
    private String headUrl;

    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.head)
    NiceImageView head;
    @Bind(R.id.number_tv_value)
    TextView numberTvValue;
    @Bind(R.id.name_tv_value)
    TextView nameTvValue;
    @Bind(R.id.detail_tv)
    TextView detailTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_number_info);
        getSupportActionBar().hide();
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. Until this call every bound field is still null.
        ButterKnife.bind(this);

        tvTitleCenter.setText(getString(R.string.hint440));

        // Each extra is null when the caller did not put it under this exact key.
        numberID = getIntent().getStringExtra("numberID");
        name = getIntent().getStringExtra("name");
        introduce = getIntent().getStringExtra("introduce");
        headUrl = getIntent().getStringExtra("headUrl");


        numberTvValue.setText(numberID);
        nameTvValue.setText(name);
        detailTv.setText(introduce);
        AvatarHelper.getInstance().displayUrl(headUrl, head, R.mipmap.icon);

    }

    /**
     * Only the left title icon is routed here, so its case is the only action: it finishes the
     * activity.
     */
    @OnClick({ R.id.iv_title_left })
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
        // Clears the bound view fields once the activity is being torn down.
        ButterKnife.unbind(this);

    }
}
