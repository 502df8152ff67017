/*
 * Shows one form for either a study or a work experience, choosing its labels from the integer
 * "type" intent extra. onCreate inflates the layout, binds the views and then runs initView, which
 * reads the extra once into the type field and relabels the screen. onClick later reads the same
 * field to choose between two date pickers, so the extra decides both the texts and the picker.
 * Picker results come back through callbacks that write straight into the tapped text views.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.PickerViewUtil;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class EditExperienceActivity extends BaseActivity {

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
    @Bind(R.id.tv_position_des)
    TextView tvPositionDes;
    @Bind(R.id.tv_time_des)
    TextView tvTimeDes;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_position)
    RelativeLayout rlPosition;
    @Bind(R.id.rl_major)
    RelativeLayout rlMajor;
    @Bind(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @Bind(R.id.tv_time)
    TextView mTime;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_position)
    TextView tvPosition;

    /**
     * Created at the end of initView with this activity as its context and reused for every
     * picker. onClick relies on initView having run first.
     */
    private PickerViewUtil pickerViewUtil;// 选择器

    /**
     * A missing extra gives 0. In onClick only 1 takes the work date picker, and every other
     * value, for example 2, takes the study one.
     */
    private int type;// 0：求学经历 1：工作经历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        // The layout must be set before ButterKnife.bind, which looks the fields up in it.
        // initView must follow bind because it uses those fields.
        setContentView(R.layout.activity_edit_experience);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The layout's own back icon and centered title take the place of the action bar.
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        // When the extra is absent this yields 0, the study variant, which keeps the layout's
        // texts except for the title.
        type = getIntent().getIntExtra("type", 0);
        // A value other than 0 or 1 matches no case, so the title and labels stay as inflated.
        switch (type) {
            case 0:
                tvTitleCenter.setText(getString(R.string.hint583));
                break;
            // The work variant relabels the name, position and time rows and hides rlMajor and
            // rlPhoto, which study entries keep.
            case 1:
                tvTitleCenter.setText(getString(R.string.hint584));
                tvEditTitle.setText(getString(R.string.hint613));
                tvNameDes.setText(getString(R.string.hint585));
                tvPositionDes.setText(getString(R.string.hint586));
                tvTimeDes.setText(getString(R.string.hint587));
                rlMajor.setVisibility(View.GONE);
                rlPhoto.setVisibility(View.GONE);
                tvEditDes.setText(getString(R.string.hint588));
                break;
        }
        pickerViewUtil = new PickerViewUtil(this);
    }

    @OnClick({R.id.tv_position, R.id.tv_time, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_time:
                if (type == 1) {// 工作经历
                    pickerViewUtil.showIntoDatePickerView(getString(R.string.hint589),new PickerViewUtil.selectListener(){
                        @Override
                        public void result(String option1, String option2, String option3) {
                            // Joins the first two picker options with no separator, so "A" and "B"
                            // give "AB". The third option is ignored.
                            mTime.setText(option1 + option2);
                        }
                    });
                } else {// 求学经历
                    // Same concatenation for the study-date picker, which takes no title argument.
                    pickerViewUtil.showSchoolDatePickerView(new PickerViewUtil.selectListener(){
                        @Override
                        public void result(String option1, String option2, String option3) {
                            mTime.setText(option1 + option2);
                        }
                    });
                }
                break;
            case R.id.tv_position:
                pickerViewUtil.showEduBgPickerView(new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String option1, String option2, String option3) {
                        // Only the first option is kept as the position text.
                        tvPosition.setText(option1);
                    }
                });
                break;
            case R.id.tv_name:
                // Opens SelectActivity with a plain intent carrying no extras.
                startActivity(new Intent(EditExperienceActivity.this,SelectActivity.class));
                break;
        }
    }
}
