/*
 * Configures one layout for three kinds of honor-style entries, chosen by the integer "type"
 * intent extra. onCreate inflates and binds the views, and then initView reads the extra once.
 * initView rewrites the title, section heading, description and row labels for that kind. The
 * description is always built from one format string filled with the section heading, and kind 2
 * swaps the name and time rows for an achievement row.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class EditHonorActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_edit_title)
    TextView tvEditTitle;
    @Bind(R.id.tv_edit_des)
    TextView tvEditDes;
    @Bind(R.id.tv_name_des)
    TextView tvNameDes;
    @Bind(R.id.tv_time_des)
    TextView tvTimeDes;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.tv_photo_des)
    TextView tvPhotoDes;
    @Bind(R.id.rl_achievement)
    RelativeLayout rlAchievement;

    /**
     * The initializer is replaced in initView, where a missing extra also yields 0.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        // The layout comes before bind and bind comes before initView, since each step needs the
        // result of the previous one.
        setContentView(R.layout.activity_edit_honor);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        type = getIntent().getIntExtra("type", 0);
        // Values other than 0, 1 and 2 match no case and leave the layout's texts as inflated.
        switch (type){
            case 0:
                tvTitleCenter.setText(getString(R.string.hint599));
                tvEditTitle.setText(getString(R.string.hint600));
                // hint601 is a format string whose argument is the heading just set, so the
                // description repeats it. Cases 1 and 2 do the same with their own headings.
                tvEditDes.setText(getString(R.string.hint601, getString(R.string.hint600)));
                tvNameDes.setText(getString(R.string.hint602));
                tvTimeDes.setText(getString(R.string.hint603));
                tvPhotoDes.setText(getString(R.string.hint604));
                break;
            case 1:
                tvTitleCenter.setText(getString(R.string.hint605));
                tvEditTitle.setText(getString(R.string.hint606));
                tvEditDes.setText(getString(R.string.hint601, getString(R.string.hint606)));
                tvNameDes.setText(getString(R.string.hint607));
                tvTimeDes.setText(getString(R.string.hint608));
                tvPhotoDes.setText(getString(R.string.hint609));
                break;
            case 2:
                tvTitleCenter.setText(getString(R.string.hint610));
                tvEditTitle.setText(getString(R.string.hint611));
                tvEditDes.setText(getString(R.string.hint601, getString(R.string.hint611)));
                // Case 2 hides the name and time rows, so it sets no labels for them. It shows
                // rlAchievement, which no other case touches.
                rlName.setVisibility(View.GONE);
                rlTime.setVisibility(View.GONE);
                tvPhotoDes.setText(getString(R.string.hint612));
                rlAchievement.setVisibility(View.VISIBLE);
                break;
        }
    }
}
