/*
 * Shows an edit form whose title, labels and visible rows depend on the int extra "type" from the
 * starting intent. initView reads it once. For 0, it sets one title and keeps the layout's labels.
 * For 1, it sets another title, relabels the form and hides the area, floor and room rows.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

/*
编辑产权
*/
public class EditAssetActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_edit_title)
    TextView tvEditTitle;
    @Bind(R.id.tv_edit_des)
    TextView tvEditDes;
    @Bind(R.id.edt_name)
    EditText edtName;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.rl_floor)
    RelativeLayout rlFloor;
    @Bind(R.id.rl_room)
    RelativeLayout rlRoom;
    @Bind(R.id.tv_name_des)
    TextView tvNameDes;
    @Bind(R.id.tv_type_des)
    TextView tvTypeDes;
    @Bind(R.id.tv_acreage_des)
    TextView tvAcreageDes;
    @Bind(R.id.tv_photo_des)
    TextView tvPhotoDes;

    /**
     * Read only in initView; it stays 0 when the intent has no type extra.
     */
    private int type; // 类型（0：归属地 1:物业）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_edit_asset);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // A missing extra defaults to 0, which selects the first case.
        type = getIntent().getIntExtra("type", 0);
        // Values other than 0 and 1 match no case, so the title keeps whatever text the layout
        // gives it.
        switch (type) {
            case 0: // 编辑归属地
                tvTitleCenter.setText(getString(R.string.hint516));
                break;
            case 1: // 编辑物业
                tvTitleCenter.setText(getString(R.string.hint517));
                tvEditTitle.setText(getString(R.string.hint518));
                tvNameDes.setText(getString(R.string.hint519));
                tvTypeDes.setText(getString(R.string.hint520));
                tvAcreageDes.setText(getString(R.string.hint521));
                tvPhotoDes.setText(getString(R.string.hint522));
                // GONE removes these rows from the layout, so the rows below them move up instead
                // of leaving gaps.
                rlArea.setVisibility(View.GONE);
                rlFloor.setVisibility(View.GONE);
                rlRoom.setVisibility(View.GONE);
                break;
        }
    }
}
