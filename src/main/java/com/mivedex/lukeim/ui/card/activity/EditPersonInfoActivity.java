/*
 * Shows an editing screen for one part of a personal card, chosen by an int "type" extra from 0 to
 * 4. onCreate inflates the layout, binds the views, and then initView shows the matching section
 * and title and prepares the city data for the picker. A single onClick handles every bound row:
 * it opens the identity dialog, starts the label picker for a result, switches between the picture
 * tab and the voice tab, picks one of two visibility options, or opens the city picker. The labels
 * that come back are shown in onActivityResult, and onDestroy releases the picker helper that
 * initView created.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.PickerViewUtil;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SelectIdentityDialog;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

public class EditPersonInfoActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    SkinTextView tvTitleRight;
    @Bind(R.id.head)
    NiceImageView head;
    @Bind(R.id.ll_person)
    LinearLayout llPerson;
    @Bind(R.id.ll_social)
    LinearLayout llSocial;
    @Bind(R.id.rl_intro)
    RelativeLayout rlIntro;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.rl_home)
    RelativeLayout rlHome;
    @Bind(R.id.rl_pic)
    RelativeLayout rlPic;
    @Bind(R.id.tv_edit_title)
    TextView tvEditTitle;
    @Bind(R.id.tv_edit_des)
    TextView tvEditDes;
    @Bind(R.id.tv_send_pic)
    TextView tvSendPic;
    @Bind(R.id.v_line_pic)
    View vLinePic;
    @Bind(R.id.tv_send_voice)
    TextView tvSendVoice;
    @Bind(R.id.v_line_voice)
    View vLineVoice;
    @Bind(R.id.tv_content)
    EditText tvContent;
    @Bind(R.id.rl_picture)
    RelativeLayout rlPicture;
    @Bind(R.id.rl_voice)
    RelativeLayout rlVoice;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.grid_view)
    MyGridView gridView;
    @Bind(R.id.rl_public)
    RelativeLayout rlPublic;
    @Bind(R.id.tv_intro_pubilc)
    TextView tvIntroPubilc;
    @Bind(R.id.tv_work_address)
    TextView tvWorkAddress;
    @Bind(R.id.tv_home_address)
    TextView tvHomeAddress;


    /**
     * Read once from the launching Intent in initView; 0 covers a missing extra, and only the
     * values 0 to 4 change the layout.
     */
    private int type;

    private SelectIdentityDialog selectIdentityDialog;

    /**
     * Created in initView and released in onDestroy; it shows the province, city and district
     * picker behind both address rows.
     */
    private PickerViewUtil cityDataUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar mode is set before setContentView, and ButterKnife.bind comes after it,
        // because the bound views exist only once the layout is inflated; initView needs those
        // fields set.
        StatusBarUtils.StatusBarLightMode(this,false);
        setContentView(R.layout.activity_edit_person_card);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getSupportActionBar().hide();
        // The left title icon acts as a back button and closes the screen without returning a
        // result.
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        type = getIntent().getIntExtra("type", 0);
        // Each case shows one section that starts hidden and sets its own title. Cases 1 to 4 make
        // the head image INVISIBLE, so it still keeps its space, and cases 2 to 4 also turn on the
        // grey title bar and the visibility row. Any other type shows no section, so only the
        // white title color applies.
        switch (type){
            case 0:
                tvTitleCenter.setText(getString(R.string.hint614));
                llPerson.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTitleCenter.setText(getString(R.string.hint615));
                llSocial.setVisibility(View.VISIBLE);
                head.setVisibility(View.INVISIBLE);
                break;
            case 2:
                rlIntro.setVisibility(View.VISIBLE);
                head.setVisibility(View.INVISIBLE);
                tvTitleCenter.setText(getString(R.string.hint616));
                rlTitle.setBackground(getResources().getDrawable(R.color.Grey_100));
                tvEditTitle.setText(getString(R.string.hint617));
                // Only case 2 puts a save label in the right title slot; the picture and voice
                // tabs in onClick also show or hide that slot.
                tvTitleRight.setText(getString(R.string.save));
                tvTitleRight.setTextColor(getResources().getColor(R.color.white));
                rlPublic.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvTitleCenter.setText(getString(R.string.hint618));
                rlHome.setVisibility(View.VISIBLE);
                head.setVisibility(View.INVISIBLE);
                tvEditTitle.setText(getString(R.string.hint619));
                tvEditDes.setText(getString(R.string.hint620));
                rlTitle.setBackground(getResources().getDrawable(R.color.Grey_100));
                rlPublic.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvTitleCenter.setText(getString(R.string.hint621));
                rlPic.setVisibility(View.VISIBLE);
                head.setVisibility(View.INVISIBLE);
                tvEditTitle.setText(getString(R.string.hint621));
                tvEditDes.setText(getString(R.string.hint622));
                rlTitle.setBackground(getResources().getDrawable(R.color.Grey_100));
                rlPublic.setVisibility(View.VISIBLE);
                break;
        }

        // The city data is prepared here, once per screen, so that the picker opened from the
        // address rows already has its data when tapped.
        cityDataUtil = new PickerViewUtil(this);
        this.cityDataUtil.prepareCityData();


    }

    /**
     * Every listed ID must also have a listener attached by the binder; the switch below then
     * dispatches on the clicked view's ID.
     */
    @OnClick({R.id.rl_select_identity, R.id.rl_select_label, R.id.rl_send_pic, R.id.rl_send_voice,R.id.rl_public,R.id.rl_home,R.id.tv_work_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_identity:
                // Both dialog callbacks are empty, so the dialog only shows and has no effect on
                // this screen's fields.
                selectIdentityDialog = new SelectIdentityDialog(this, new SelectIdentityDialog.OnDialogClickListener() {
                    @Override
                    public void addClick() {

                    }

                    @Override
                    public void saveClick() {

                    }
                });
                selectIdentityDialog.show();
                break;
            case R.id.rl_select_label:
                // Uses REQUEST_LABEL so that onActivityResult can tell this result apart from any
                // other one.
                startActivityForResult(new Intent(this, SelectLabelActivity.class), REQUEST_LABEL);
                break;
            case R.id.rl_send_pic:
                // The picture tab and the voice tab mirror each other: the chosen tab gets the
                // orange text and a visible underline, while the other goes black with an
                // INVISIBLE line. The picture tab shows the text input, the picture area and the
                // bottom save button and hides the title save slot; the voice tab does the
                // reverse.
                tvSendPic.setTextColor(getResources().getColor(R.color.orage));
                vLinePic.setVisibility(View.VISIBLE);
                tvSendVoice.setTextColor(getResources().getColor(R.color.black));
                vLineVoice.setVisibility(View.INVISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                rlPicture.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                rlVoice.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_send_voice:
                tvSendPic.setTextColor(getResources().getColor(R.color.black));
                vLinePic.setVisibility(View.INVISIBLE);
                tvSendVoice.setTextColor(getResources().getColor(R.color.orage));
                vLineVoice.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                rlPicture.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                rlVoice.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                break;
            case R.id.rl_public:

                // The first option maps to onOneClick and the second to onTwoClick, and each
                // writes its own string into the visibility label; dismissing the dialog leaves
                // the label as it was.
                WinDialog.SelectItemDialog(this, getString(R.string.hint537) ,getString(R.string.hint536) , new WinDialog.onItemClick() {
                    @Override
                    public void onDismissClick() {

                    }

                    @Override
                    public void onOneClick() {
                        tvIntroPubilc.setText(getString(R.string.hint537));
                    }

                    @Override
                    public void onTwoClick() {
                        tvIntroPubilc.setText(getString(R.string.hint536));
                    }
                });
                break;

            // Both rows open the same picker, and the result is written to both address fields,
            // joined as "province - city - district".
            case R.id.rl_home:
            case R.id.tv_work_address:
                //城市选择
                this.cityDataUtil.showCityPickerView(new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String province, String city, String district) {
                        tvWorkAddress.setText(province+" - "+city+" - "+district);
                        tvHomeAddress.setText(province+" - "+city+" - "+district);
                    }
                });

                break;
        }
    }

    /**
     * Request code for the label picker; it is declared after its first use, which is allowed for
     * a static constant.
     */
    private static final int REQUEST_LABEL = 1;

    /**
     * The labels picked show on the label row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label text is updated only when all three hold: the code matches, the user
        // confirmed, and data is present. A cancelled picker returns RESULT_CANCELED and changes
        // nothing.
        if (requestCode == REQUEST_LABEL && resultCode == RESULT_OK && data != null) {
            ((TextView) findViewById(R.id.tv_label)).setText(data.getStringExtra(SelectLabelActivity.EXTRA_LABELS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cityDataUtil is set in initView, which onCreate always calls, so it is non-null here
        // once onCreate has finished.
        this.cityDataUtil.destroyHandle();
    }
}
