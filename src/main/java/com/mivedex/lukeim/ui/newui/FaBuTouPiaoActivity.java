/*
 * Builds and submits a group vote with a title, up to 15 option rows, single or multiple choice,
 * an end time, an anonymity switch and an optional image. The title-bar button sends all of it as
 * one GET request. Option rows are inflated into addHotelNameView, and printData reads them back
 * into listPeiCai and the comma-joined content string, so toFaBu must run it before reading
 * content. The image runs from toSelect to camera or gallery, then onActivityResult, a square
 * UCrop, Luban compression and an upload; only a successful upload sets imgPath. The end-time
 * picker writes formatted text into tv_shijian, which dateToStamp parses back into epoch seconds.
 */
package com.mivedex.lukeim.ui.newui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TouPiaoListBean;
import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.mucfile.UploadingHelper;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.CharUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.suke.widget.SwitchButton;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//发布投票
public class FaBuTouPiaoActivity extends BaseActivity {
    /**
     * Holds the option rows inflated from item_fabu_toupiao; its child count is the current number
     * of options.
     */
    @Bind(R.id.addHotelNameView)
    LinearLayout addHotelNameView;
    @Bind(R.id.sb_niming)
    SwitchButton sb_niming;
    @Bind(R.id.tv_danshuang)
    TextView tv_danshuang; // 选多选单
    @Bind(R.id.tv_shijian)
    TextView tv_shijian; // 选择结束时间
    /**
     * Changed only by the single/multiple sheet and sent as voteType.
     */
    int type = 0; // 0单选，1多选
    /**
     * Read from the launching intent's "roomId" extra in onCreate and sent unchanged; it is null
     * if the extra is absent.
     */
    private String roomId;

    /**
     * Rebuilt by printData on each publish attempt, with one bean per row it reads;
     * addDetailsViewItem can turn it back into rows.
     */
    List<TouPiaoListBean.ResultBean.ListBean> listPeiCai;
    /**
     * printData sets this to 1 when it meets an empty option row, and its return value is derived
     * from it.
     */
    int isTiao = 0;
    /**
     * Comma-joined option texts, rebuilt by printData; it stays empty until the first publish
     * attempt.
     */
    private String content="";

    /*----------------------图片-----------------------------------------------*/
    private static final int REQUEST_CODE_CAPTURE_CROP_PHOTO = 1;
    /**
     * onActivityResult uses these codes to tell whether the camera or the gallery returned.
     */
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 3;
    private static final int REQUEST_CODE_SET_ACCOUNT = 5;
    /**
     * The camera writes to this URI, and onActivityResult crops from it instead of reading the
     * capture result intent.
     */
    private Uri mNewPhotoUri;
    /**
     * Holds the cropped file first, then the compressed file that gets uploaded.
     */
    private File mCurrentFile;
    private User mTempData;
    @Bind(R.id.iv_img)
    ImageView avatar_img;
    /**
     * Remote URL of the uploaded image, sent as imageUrl. It stays empty, or keeps an earlier URL,
     * until an upload succeeds.
     */
    private String imgPath= "";
    /*-----------------------end--------------------------------------------------*/

    @Bind(R.id.et_title)
    EditText et_title;

   /**
    * Built once in onCreate; toShiJian only shows it, so it must exist before the end-time row is
    * tapped.
    */
   private TimePickerView pvCustomTime;//结束时间
    /**
     * The last picked end time in the getTime pattern, mirrored into tv_shijian.
     */
    private String data ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_toupiao);
        // Binding must follow setContentView because every bound id is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        TextView tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        tv_title_center.setText(getString(R.string.hint195));
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");

        TextView title_right = (TextView) findViewById(R.id.tv_title_right);
        // The publish button reuses the same string resource as the screen title.
        title_right.setText(getString(R.string.hint195));
        title_right.setTextColor(getResources().getColor(R.color.blue2));

        initView();
        // The list is created before any publish attempt can reach printData. addViewItem then
        // adds one empty row, so the form always starts with one option.
        listPeiCai = new ArrayList<>();

        addViewItem();

        // The switch only vibrates here; its checked state is read when publishing.
        sb_niming.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vib.vibrate(45);
            }
        });
        initCustomTimePicker();
    }

    @OnClick(R.id.ll_danshuang)
  public void toDanShuang(){
        showSelectDanShuang();
  }

    @OnClick(R.id.tv_title_right)
    public void toFaBu(){
        // printData runs first: it checks every option row and refreshes content. If a row is
        // empty it has already shown a toast and publishing stops.
        if(!printData()) {
            return;
        }
        String title = et_title.getText().toString();
        String content = this.content.toString();

        // 中文字符计2，其余计1
        int iTitleNum=0;
        // Example: "投票A" weighs 2+2+1 = 5 and passes, while a lone "a" weighs 1 and is rejected
        // below the minimum of 2.
        for(int i=0;i<title.length();i++){
            if(CharUtils.isChinese(title.substring(i,i+1)))
                iTitleNum+=2;
            else
                iTitleNum+=1;
        }
        // Accepted weights run from 2 to 50 inclusive; the minimum already rules out an empty
        // title.
        if ("".equals(title) ||  iTitleNum>50 || iTitleNum < 2) {
            ToastUtil.showToast(this, getString(R.string.hint203));
        } else {
            // The end time is the text the picker put in tv_shijian; an empty text means no time
            // was picked.
            String time = tv_shijian.getText().toString();
            if ("".equals(time)) {
                ToastUtil.showToast(this, getString(R.string.hint242));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                params.put("userId", coreManager.getSelf().getUserId());
                params.put("roomId", roomId);
                params.put("title",title);
                params.put("voteType", type+"");// 0单选1多选
                // If the text fails to parse, endTime is left out of the parameters and only the
                // stack trace is printed. Text written by the picker uses the same pattern, so it
                // parses.
                try {
                    params.put("endTime",dateToStamp(time));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Anonymity is sent as "1" or "0" from the switch state at the moment of
                // publishing.
                params.put("isAnonymous", sb_niming.isChecked() ? "1" : "0");
                params.put("imageUrl", imgPath);
                params.put("option",content);// 选项内容，以逗号分隔
                // Result code 1 closes the screen; any other code leaves the form as it is and
                // shows the server's message.
                com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                        .url(coreManager.getConfig().ADDTOUPIAO)
                        .params(params)
                        .build()
                        .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                            @Override
                            public void onResponse(ObjectResult<Void> result) {
                                if (result.getResultCode() == 1) {
                                    finish();
                                } else {
                                    ToastUtil.showToast(FaBuTouPiaoActivity.this, result.getResultMsg());
                                }
                            }
                            @Override
                            public void onError(Call call, Exception e) {
                                // On a transport error the form stays open with its input, a
                                // network-error toast is shown, and the shared
                                // MyApplication.mRoomKeyLastCreate is overwritten.
                                MyApplication.mRoomKeyLastCreate = "compatible";
                                ToastUtil.showErrorNet(mContext);
                            }
                        });
            }
        }
    }

    //将时间转换为时间戳
    public String dateToStamp(String s) throws ParseException {
        // Parses the pattern that getTime formats, in the default time zone, and turns
        // milliseconds into whole seconds. For example, 1700000000123 ms becomes "1700000000".
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        Date date = (Date) simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts / 1000);
        return res;
    }

  @OnClick(R.id.ll_shijian)
  public void toShiJian(){
      // The chosen value reaches tv_shijian through the picker's onTimeSelect callback, not
      // through this method.
      pvCustomTime.show();
  }



    @OnClick(R.id.ll_add)
    public void toAdd(){

        // The 15th row can still be added; a 16th is refused with a toast.
        if(addHotelNameView.getChildCount()>=15){
            ToastUtil.showToast(FaBuTouPiaoActivity.this, getString(R.string.hint205));
        }else {
            addViewItem();
        }
    }

    //添加一条选项
    private void addViewItem() {
        // Either branch inflates one row, appends it, and then rewires every row's delete button,
        // so the new row's button works too.
        if (addHotelNameView.getChildCount() == 0) {
            View peiColorView = View.inflate(FaBuTouPiaoActivity.this, R.layout.item_fabu_toupiao, null);
            addHotelNameView.addView(peiColorView);
            sortHotelViewItem();
        } else {
            View hotelView = View.inflate(FaBuTouPiaoActivity.this, R.layout.item_fabu_toupiao, null);
            addHotelNameView.addView(hotelView);
            sortHotelViewItem();
        }
    }

    /**
     * Appends one prefilled row per bean in listPeiCai and keeps the existing rows, so it adds to
     * the form rather than replacing it.
     */
    private void addDetailsViewItem() {
        for (int i = 0; i < listPeiCai.size(); i++) {
            View peiColorView = View.inflate(FaBuTouPiaoActivity.this, R.layout.item_fabu_toupiao, null);
            addHotelNameView.addView(peiColorView);
            EditText ed_hotelName = (EditText) peiColorView.findViewById(R.id.ed_hotelName);
            ed_hotelName.setText(listPeiCai.get(i).getContent());
            sortHotelViewItem();
        }
    }

    private void sortHotelViewItem(){

        // Walks all rows on every call and replaces each delete listener, so later rows are
        // covered. Each listener captures its own row view, so a removal hits that row even after
        // other rows have shifted.
        for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
            final View childAt = addHotelNameView.getChildAt(i);

            ImageView ibtn_del = (ImageView) childAt.findViewById(R.id.btn_addHotel);
            TextView tv_id = (TextView) childAt.findViewById(R.id.tv_id);
            ibtn_del.setTag("remove");
            ibtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 至少保留一条选项
                    if (addHotelNameView.getChildCount() > 1) {
                        addHotelNameView.removeView(childAt);
                    }
                }
            });
        }
    }

    private Boolean printData(){//收集选项数据
        // State is reset first so a repeat attempt does not append to the previous attempt's
        // options.
        isTiao = 0;
        listPeiCai.clear();
        content = "";
        //遍历addHotelView所有子View
        for (int i = 0; i < addHotelNameView.getChildCount(); i++) {
            View childAt = addHotelNameView.getChildAt(i);
            EditText ed_hotelName = (EditText) childAt.findViewById(R.id.ed_hotelName);
            TextView tv_id = (TextView) childAt.findViewById(R.id.tv_id);
            TouPiaoListBean.ResultBean.ListBean listBean = new TouPiaoListBean.ResultBean.ListBean();
            listBean.setContent(ed_hotelName.getText().toString());
            // The bean is added before the empty check, so after a failure listPeiCai ends with
            // the empty row's bean.
            listPeiCai.add(listBean);

            if ("".equals(ed_hotelName.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.hint205), Toast.LENGTH_SHORT).show();
                isTiao = 1;
                break;
            }else {
                // Example: rows "A" and "B" give content "A,B", joined exactly as typed.
                if ("".equals(content)) {
                    content = ed_hotelName.getText().toString();
                } else {
                    content = content + "," + ed_hotelName.getText().toString();
                }
            }
        }
        // Returns true only when no row was empty. With zero rows the loop does nothing and it
        // returns true with empty content.
        return isTiao == 1 ? false : true;
    }

    private void showSelectDanShuang() {
        final Dialog dialog;
        // A bottom sheet: tapping the backdrop rl_all dismisses it, ll1 sets single choice (type
        // 0) and ll2 sets multiple choice (type 1).
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_danshuang, null);
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(dialogView);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Matches the default display's width so the sheet spans the screen.
        lp.width = d.getWidth(); // 宽度
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        RelativeLayout rl_all = (RelativeLayout) dialogView.findViewById(R.id.rl_all);

        LinearLayout  ll1 = (LinearLayout) dialogView.findViewById(R.id.ll1);
        LinearLayout  ll2 = (LinearLayout) dialogView.findViewById(R.id.ll2);



        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                tv_danshuang.setText(getString(R.string.hint240));
                dialog.dismiss();

            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tv_danshuang.setText(getString(R.string.hint241));
                dialog.dismiss();
            }
        });

        ImageView iv_img1 = (ImageView) dialogView.findViewById(R.id.iv_img1);
        ImageView iv_img2 = (ImageView) dialogView.findViewById(R.id.iv_img2);
        // The check marks reflect the type in force when the sheet opens. Each choice dismisses
        // the sheet, so they never need updating while it is shown.
        if (type == 0){
            iv_img1.setVisibility(View.VISIBLE);
            iv_img2.setVisibility(View.GONE);
        }else {
            iv_img1.setVisibility(View.GONE);
            iv_img2.setVisibility(View.VISIBLE);
        }
    }


    /*--------------------------更换图片------------------------------------*/
    @OnClick(R.id.iv_img)
    public void toSelect() {
        // Dismissing the chooser does nothing, so the current preview and imgPath stay unchanged.
        WinDialog.SelectCameraBtn(this, new WinDialog.OnCameraClick() {
            @Override
            public void onCameraClick() {
                takePhoto();
            }

            @Override
            public void onXiangCeClick() {
                selectPhoto();
            }

            @Override
            public void onDismissClick() {

            }
        });
    }


    /********************
     * 拍照
     ****************/
    private void takePhoto() {
        // The URI is kept in a field because the crop step reads the captured image from it later.
        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(this, CameraUtil.MEDIA_TYPE_IMAGE);
        CameraUtil.captureImage(this, mNewPhotoUri, REQUEST_CODE_CAPTURE_CROP_PHOTO);
    }

    /*********************
     * 选择照片
     ****************/
    private void selectPhoto() {

        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and pick each start a 1:1, 600×600 UCrop, whose result comes back later under
        // UCrop.REQUEST_CROP.
        if (requestCode == REQUEST_CODE_CAPTURE_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (mNewPhotoUri != null) {
                    CameraUtil.ucrop(this, mNewPhotoUri, 1f, 1f, 600, 600);

                } else {

                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }

        } else if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    CameraUtil.ucrop(this, data.getData(), 1f, 1f, 600, 600);
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The crop branch requires RESULT_OK; if UCrop gives no output URI, it ends without a
            // message.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            // Starts as the cropped file and is replaced by the compressed file in onSuccess.
            mCurrentFile = new File(resultUri.getPath());

            // 压缩
            Luban.with(FaBuTouPiaoActivity.this)
                    .load(mCurrentFile)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.e("zq", "开始压缩");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("zq", "压缩成功，" + "压缩后图片位置:" + file.getPath()
                                    + "压缩后图片大小:" + (file.length() / 1024) + "KB");
                            // Compression finishes asynchronously and can finish after the screen
                            // is closed; then the preview and upload are skipped.
                            if (isDestroyed()) {
                                return;
                            }
                            // The preview shows the local file at once, but imgPath changes only
                            // in the upload's onSuccess, so publishing before then sends the
                            // earlier value.
                            AvatarHelper.getInstance().displayUrl(file.getPath(), avatar_img);
                            mCurrentFile = file;
                            UploadingHelper.upfile(coreManager.getSelfStatus().accessToken, coreManager.getSelf().getUserId(), mCurrentFile,
                                    new UploadingHelper.OnUpFileListener() {
                                        @Override
                                        public void onSuccess(String url, String name) {
                                            imgPath = url;
                                        }

                                        @Override
                                        public void onFailure(String msg, String detail) {
                                            // Any progress dialog is dismissed, and the toast
                                            // appears only while the activity is alive; imgPath
                                            // keeps its previous value.
                                            DialogHelper.dismissProgressDialog();
                                            if (!isFinishing() && !isDestroyed()) {
                                                ToastUtil.showErrorNet(FaBuTouPiaoActivity.this);
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On compression failure only a toast is shown; no upload starts and
                            // imgPath is unchanged.
                            Log.e("zq", "压缩失败,原图上传");
                            ToastUtil.showToast(FaBuTouPiaoActivity.this, R.string.hint419);
                        }
                    }).launch();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reached for any request code whose result is UCrop.RESULT_ERROR, because the earlier
            // branches did not match.
            ToastUtil.showToast(this, R.string.c_crop_failed);
        }
    }

    /******************************时间**********************/
    @SuppressLint("WrongConstant")
    private void initCustomTimePicker() {
        // The picker opens at the current moment and allows ten years back to five years ahead.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -10);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 5);

        long time = System.currentTimeMillis()/1000;
        time += 30*60;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(new Long(time*1000));
        Date date1 = new Date();
        try {
            date1 =  formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date,View v) {//选中事件回调
                // The picked date is shown in the getTime pattern, which dateToStamp later parses
                // back.
                data = getTime(date);

                tv_shijian.setText(""+data);

            }
        }).setDividerColor(-1)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // Outside taps cannot close the picker, so these custom buttons are the only way
                // out. Finish calls returnData, which fires onTimeSelect with the wheel values
                // before closing. Cancel closes without touching tv_shijian. The seconds wheel is
                // hidden by setType's last false.
                final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });

                iv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomTime.dismiss();
                    }
                });
            }
        })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .isDialog(true)
                .setOutSideCancelable(false)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The text keeps only minutes, so the seconds of the picked date are lost and the stamp
        // sent lands on a whole minute.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        return format.format(date);
    }

    /**
     * Empty; onCreate calls it before the first option row is added.
     */
    public void initView() {

        }
}
