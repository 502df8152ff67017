/*
 * Lets the user submit an offline (bank transfer) payment with one proof image, showing the amount
 * from the "price" extra and the bank card details from the config. The image comes either from
 * EasyCameraActivity, whose file path arrives through an EventBus MessageEventGpu to
 * helloEventBus, or from the photo picker via onActivityResult. Both paths compress the image with
 * Luban before storing its path in mPhotoList. On submit, the UploadPhoto task uploads mPhotoList
 * to UPLOAD_URL and stores the returned image JSON in mImageData. On success it calls sendXianXia,
 * which posts the proof URL, amount and remarks to XIANXIA_PAY and finishes with result code 234.
 */
package com.mivedex.lukeim.ui.me.redpacket;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.tool.MultiImagePreviewActivity;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.video.EasyCameraActivity;
import com.mivedex.lukeim.video.MessageEventGpu;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SquareCenterImageView;
import com.mivedex.lukeim.view.photopicker.SelectModel;
import com.mivedex.lukeim.view.photopicker.intent.PhotoPickerIntent;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;
import com.xuan.xuanhttplibrary.okhttp.result.Result;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class XianXiaPayActivity extends BaseActivity {
    /**
     * Window in milliseconds that isFastClick uses to reject repeated taps on the submit button.
     */
    private static final int MIN_DELAY_TIME = 3000;
    /**
     * Static, so the timestamp is shared by every instance of this activity, not reset per screen.
     */
    private static long lastClickTime;
    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
    /**
     * Request code passed by selectPhoto and matched in onActivityResult to route picker results
     * to album.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    TextView tv_price, tv_tijiao, et_beizhu;
    TextView tv_kahao, tv_kaihuhang, tv_name, tv_yinhang;
    ImageView iv_delete, iv_img, iv_fuzhi, iv_erweima;
    private LinearLayout mSelectImgLayout;//图片布局
    private MyGridView mGridView;
    private GridViewAdapter mAdapter;
    /**
     * Local paths of the attached proof image(s); read by the grid adapter, iv_img, the preview
     * screens and, on a background thread, by UploadPhoto.
     */
    private ArrayList<String> mPhotoList;
    /**
     * Replaced in onCreate by the "price" extra; sent unformatted as "money" by sendXianXia.
     */
    private String price = "0.01";
    /**
     * URL of the card image taken from cardBean.getOUrl(); stays "" when the config has no card
     * bean, and is what the iv_erweima dialog shows.
     */
    private String imgPath = "";
    /**
     * JSON of the uploaded images, written by UploadPhoto.doInBackground and read by sendXianXia
     * to extract the proof URL; null until an upload succeeds.
     */
    private String mImageData;
    // 新拍照
    private Uri mNewPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the header image
        // lookup.
        setContentView(R.layout.activity_xianxia_pay);

        ImageView head = findViewById(R.id.head);
        // The header image is loaded from the configured URL; when none is configured the view is
        // hidden rather than left blank.
        if (!TextUtils.isEmpty(coreManager.getConfig().headBackgroundImg)) {
            Glide.with(this).load(coreManager.getConfig().headBackgroundImg).into(head);
        } else {
            head.setVisibility(View.GONE);
        }

        // The extra must be present and numeric, because initView formats it with Double.valueOf
        // and would throw otherwise.
        price = getIntent().getStringExtra("price");

        initActionBar();
        initView();
    }

    private void initActionBar() {
        // The support action bar is hidden because the layout supplies its own title bar with a
        // back button and centred title.
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvtitle = (TextView) findViewById(R.id.tv_title_center);
        tvtitle.setText(getString(R.string.xianxia_zhifu));
    }

    private void initView() {
        mSelectImgLayout = findViewById(R.id.select_img_layout);
        mGridView = findViewById(R.id.grid_view);
        tv_price = findViewById(R.id.tv_price);
        tv_tijiao = findViewById(R.id.tv_tijiao);
        et_beizhu = findViewById(R.id.et_beizhu);

        tv_kahao = findViewById(R.id.tv_kahao);
        tv_kaihuhang = findViewById(R.id.tv_kaihuhang);
        tv_name = findViewById(R.id.tv_name);
        tv_yinhang = findViewById(R.id.tv_yinhang);

        iv_img = findViewById(R.id.iv_img);
        iv_delete = findViewById(R.id.iv_delete);
        iv_fuzhi = findViewById(R.id.iv_fuzhi);

        iv_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed card number as plain text so the user can paste it into a
                // banking app, then confirms with a toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text", tv_kahao.getText().toString());
                clipboard.setPrimaryClip(clip);

                ToastUtil.showToast(XianXiaPayActivity.this, getString(R.string.hint133));
            }
        });

        iv_erweima = findViewById(R.id.iv_erweima);
        iv_erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the card's image URL in a dialog; with no card bean in the config this is
                // the empty string.
                WinDialog.showPayDialog(XianXiaPayActivity.this, imgPath);
            }
        });

        // Formats for display only, with two decimals, e.g. "12.5" becomes "12.50"; the raw price
        // string is what gets submitted.
        DecimalFormat df = new DecimalFormat("0.00");
        tv_price.setText(df.format(Double.valueOf(price)));

        mPhotoList = new ArrayList<>();
        // 九宫格
        mAdapter = new GridViewAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 显示图片
                Intent intent = new Intent(XianXiaPayActivity.this, MultiImagePreviewActivity.class);
                intent.putExtra("images", mPhotoList);
                intent.putExtra("position", position);
                intent.putExtra("change_selected", false);
                startActivity(intent);
            }
        });
        // Registers for the camera result event handled by helloEventBus; paired with the
        // unregister in onDestroy, so initView must run only once per instance.
        EventBus.getDefault().register(this);

        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 3 seconds of the previous tap are ignored, so one upload-and-submit
                // cycle is not started twice.
                if (isFastClick()) {
                    return;
                }

                // The task only weakly references the activity; on success it calls sendXianXia
                // back on the main thread.
                new UploadPhoto(XianXiaPayActivity.this).execute();
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image yet, the user picks camera or album; once an image exists, tapping
                // shows it in the preview instead.
                if (mPhotoList.size() <= 0) {
                    WinDialog.SelectCameraBtn(XianXiaPayActivity.this, new WinDialog.OnCameraClick() {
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
                } else {
                    Intent intent = new Intent(XianXiaPayActivity.this, MultiImagePreviewActivity.class);
                    intent.putExtra("images", mPhotoList);
                    intent.putExtra("position", 0);
                    intent.putExtra("change_selected", false);
                    startActivity(intent);
                }
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinDialog.DeleteTXBtn(XianXiaPayActivity.this, getResources().getString(R.string.hint105), "", new WinDialog.OnDeleteTXDiaClick() {
                    @Override
                    public void onDeleteTXClick() {
                        // Clearing the list and restoring the placeholder image lets the next tap
                        // on iv_img offer camera/album again.
                        mPhotoList.clear();
                        iv_delete.setVisibility(View.GONE);

                        iv_img.setImageResource(R.mipmap.circle_image);
                    }
                });
            }
        });

        // When the config has no card bean, the text views keep their layout values and imgPath
        // stays "".
        if (coreManager.getConfig().cardBean != null) {
            tv_kahao.setText(coreManager.getConfig().cardBean.getCardNumber());
            tv_kaihuhang.setText(coreManager.getConfig().cardBean.getBank());
            tv_name.setText(coreManager.getConfig().cardBean.getUserName());
            tv_yinhang.setText(coreManager.getConfig().cardBean.getCardName());
            imgPath = coreManager.getConfig().cardBean.getOUrl();
        }
    }

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call, and records
     * the current time on every call. For example, taps at 0, 2000 and 4000 ms after a first
     * accepted tap: the 2000 ms tap is rejected, and the 4000 ms tap is also rejected because the
     * stored time moved to 2000. The very first call is allowed because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();//当前系统时间
        boolean isAllowClick;//是否点击过快
        if (currentTime - lastClickTime >= MIN_DELAY_TIME) {
            isAllowClick = false;
        } else {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, which is needed to stop events reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void showSelectPictureDialog() {
        // Item 0 starts the camera and any other item opens the album; the dialog closes after
        // either choice.
        String[] mItems = {InternationalizationHelper.getString("PHOTOGRAPH"), InternationalizationHelper.getString("ALBUM")};
        AlertDialog.Builder menuDialog = new AlertDialog.Builder(this);
        menuDialog.setSingleChoiceItems(mItems, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 新拍照
                    takePhoto();
                } else {
                    selectPhoto();
                }
                dialog.dismiss();
            }
        });
        menuDialog.show();
    }

    private void showPictureActionDialog(final int position) {
        String[] mItems = {getString(R.string.look_over), InternationalizationHelper.getString("JX_Delete")};
        // Item 0 previews the image at position; item 1 deletes it from mPhotoList.
        AlertDialog.Builder menuDialog = new AlertDialog.Builder(this).setTitle(InternationalizationHelper.getString("JX_Image")).setSingleChoiceItems(mItems, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 显示图片
                    Intent intent = new Intent(XianXiaPayActivity.this, MultiImagePreviewActivity.class);
                    intent.putExtra("images", mPhotoList);
                    intent.putExtra("position", position);
                    intent.putExtra("change_selected", false);
                    startActivity(intent);
                } else {
                    // 删除它
                    deletePhoto(position);
                }
                dialog.dismiss();
            }
        });
        menuDialog.show();
    }

    private void deletePhoto(int position) {
        // The position must be a valid index into mPhotoList, otherwise remove throws.
        mPhotoList.remove(position);
        mAdapter.notifyDataSetInvalidated();
    }

    private void takePhoto() {
        // Launched with startActivity, not for a result: the captured file path comes back as a
        // MessageEventGpu event through EventBus.
        Intent intent = new Intent(XianXiaPayActivity.this, EasyCameraActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventGpu message) {
        File file = new File(message.event);
        photograph(file);
    }

    private void selectPhoto() {
        ArrayList<String> path = new ArrayList<>();
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // The picker limit is 1 minus the current count, so it allows 1 image when the list is
        // empty and 0 when one is already attached; iv_img only opens this path when the list is
        // empty.
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        intent.setMaxTotal(1 - mPhotoList.size());
        intent.setSelectedPaths(path);
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // 返回的是原图
                if (mNewPhotoUri != null) {// new photo
                    // Resolves the content URI to a file path before compressing it like a camera
                    // event.
                    photograph(new File(FileUtil.getPath(this, mNewPhotoUri)));
                } else {
                    ToastUtil.showToast(this, R.string.c_take_picture_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // When the picker reports that the original was chosen, album skips
                    // compression.
                    boolean isOriginal = data.getBooleanExtra("select_result_Original", false);
                    // 获取选择器返回的数据
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    album(images, isOriginal);
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        }
    }
    // 拍照

    private void photograph(File file) {

        // 原图
        Log.e("zq", "压缩前图片路径:" + file.getPath() + "压缩前图片大小:" + file.length() / 1024 + "KB");

        // 使用压缩
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    // Luban compresses asynchronously and leaves files under 100 KB as they are
                    // (ignoreBy(100)); both success and error end with exactly one path in
                    // mPhotoList.
                    @Override
                    public void onStart() {
                        Log.e("zq", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file1) {
                        Log.e("zq", "压缩成功，压缩后图片位置:" + file1.getPath() + "压缩后图片大小:" + file1.length() / 1024 + "KB");

                        // The list is updated before the destroyed check so the state stays
                        // consistent, but the Glide load is skipped for a destroyed activity
                        // because Glide.with rejects one.
                        mPhotoList.clear();
                        mPhotoList.add(file1.getPath());
                        mAdapter.notifyDataSetInvalidated();
                        if (isDestroyed()) {
                            return;
                        }

                        Glide.with(XianXiaPayActivity.this).load(mPhotoList.get(0)).override(150, 150).error(R.drawable.pic_error).into(iv_img);
                        iv_delete.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zq", "压缩失败,原图上传");

                        // If compression fails, the uncompressed original path is kept so the user
                        // can still upload something.
                        mPhotoList.clear();
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                        if (isDestroyed()) {
                            return;
                        }

                        Glide.with(XianXiaPayActivity.this).load(mPhotoList.get(0)).override(150, 150).error(R.drawable.pic_error).into(iv_img);
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                }).launch();
    }

    // 相册
    private void album(ArrayList<String> images, boolean isOriginal) {

        // Original files are appended to mPhotoList unchanged, and the method returns before any
        // filtering or compression.
        if (isOriginal) {// 选中了原图，不压缩
            Log.e("zq", "原图上传，不压缩，选择原文件路径");

            for (int i = 0; i < images.size(); i++) {
                mPhotoList.add(images.get(i));
                mAdapter.notifyDataSetInvalidated();
            }
            return;
        }


        // 先1、将选中的不是图片的文件过滤出来
        List<File> videos = new ArrayList<>();
        // Removes every entry without a picture suffix from images in place; decrementing i keeps
        // the next entry from being skipped. For example, with ["a.mp4", "b.jpg"], index 0 is
        // removed and i becomes -1, so the loop rechecks index 0, now "b.jpg". The endsWith test
        // is case-sensitive, so "x.JPG" counts as a non-picture.
        for (int i = 0; i < images.size(); i++) {

            // 是否是图片
            boolean isPic = false;
            List<String> suffixs = Arrays.asList(new String[]{"jpg", "jpeg", "png", "webp", "gif"});
            for (int j = 0; j < suffixs.size(); j++) {

                if (images.get(i).endsWith(suffixs.get(j))) {
                    isPic = true;
                    break;
                }
            }

            // 不是图片
            if (!isPic) {
                videos.add(new File(images.get(i)));
                images.remove(i);
                i--;
            }
        }

        // Non-picture files are added to mPhotoList uncompressed.
        if (videos.size() > 0) {// 对过滤出来是文件的做处理
            for (File file : videos) {
                mPhotoList.add(file.getPath());
                mAdapter.notifyDataSetInvalidated();
            }
        }
        // Only the remaining picture paths go to Luban; each success replaces the whole list with
        // that one compressed file.
        Luban.with(this)
                .load(images)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        mPhotoList.clear();
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                        if (isDestroyed()) {
                            return;
                        }

                        Glide.with(XianXiaPayActivity.this).load(mPhotoList.get(0)).override(150, 150).error(R.drawable.pic_error).into(iv_img);
                        iv_delete.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    //多文件上传
    private static class UploadPhoto extends AsyncTask<Void, Integer, Integer> {
        /**
         * Weak reference, so a long upload does not keep a closed activity in memory.
         */
        private WeakReference<XianXiaPayActivity> xianXiaPayActivity;

        UploadPhoto(XianXiaPayActivity xianXiaPayActivity) {
            this.xianXiaPayActivity = new WeakReference<>(xianXiaPayActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the upload off the main thread. It returns 1 for an invalid login token, -1 for an
         * unknown host, 2 for any other failure, and 3 once mImageData has been filled.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            if (!LoginHelper.isTokenValidation()) {
                return 1;
            }

            // 将图片上传
            Map<String, String> maps = new HashMap<>();
            // The upload form carries the session token, the user id and a validTime of "-1".
            maps.put("access_token", xianXiaPayActivity.get().coreManager.getSelfStatus().accessToken);
            maps.put("userId", xianXiaPayActivity.get().coreManager.getSelf().getUserId() + "");
            maps.put("validTime", "-1");

            UploadService uploadService = new UploadService();
            // A blocking call, which is why it sits in doInBackground; it sends all paths
            // currently in mPhotoList.
            String response = uploadService.uploadFile(xianXiaPayActivity.get().coreManager.getConfig().UPLOAD_URL, maps, xianXiaPayActivity.get().mPhotoList);
            // The screen may have been left and collected during the upload.
            if (xianXiaPayActivity.get() == null) {
                return 2;
            }

            if (TextUtils.isEmpty(response)) {
                return 2;
            } else if (response.equals("UnknownHostException")) {
                return -1;
            }

            UploadFileResult result = com.alibaba.fastjson.JSON.parseObject(response, UploadFileResult.class);//解析
            // The shared parser decides whether the server result counts as success before the
            // counts are compared.
            if (com.mivedex.lukeim.volley.Result.defaultParser(xianXiaPayActivity.get(), result, true)) {
                // Every file must be uploaded: with 1 of 1 succeeding, processing continues; any
                // partial failure returns 2.
                if (result.getSuccess() != result.getTotal()) {// 有图片上传失败
                    return 2;
                } else {
                    if (result.getData() != null) {
                        UploadFileResult.Data data = result.getData();
                        if (data.getImages() != null && data.getImages().size() > 0) {
                            // The image list is serialised with UploadFileResult.sImagesFilter and
                            // stored for sendXianXia to read.
                            String imgJson = com.alibaba.fastjson.JSON.toJSONString(data.getImages(), UploadFileResult.sImagesFilter);
                            xianXiaPayActivity.get().mImageData = imgJson;

                            return 3;
                        } else {
                            return 2;
                        }
                    } else {
                        return 2;
                    }
                }
            } else {
                return 2;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // If the activity has been collected, only the progress dialog is dismissed.
            if (xianXiaPayActivity.get() == null) {
                DialogHelper.dismissProgressDialog();
                return;
            }
            if (integer == 1) {// 登录超时
                DialogHelper.dismissProgressDialog();
                xianXiaPayActivity.get().startActivity(new Intent(xianXiaPayActivity.get(), LoginNewActivity.class));
            } else if (integer == 2) {// 1、图片上传失败 2、响应为空
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(xianXiaPayActivity.get(), xianXiaPayActivity.get().getResources().getString(R.string.upload_failed));
            } else if (integer == -1) {// 网络异常，无法解析主机
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(xianXiaPayActivity.get(), xianXiaPayActivity.get().getResources().getString(R.string.hint368));
            } else {
                xianXiaPayActivity.get().sendXianXia();
            }
        }
    }

    /**
     * Grid over mPhotoList with a trailing "add" tile while fewer than 9 images exist.
     */
    private class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 0 images there is 1 tile (add only), with 3 there are 4 tiles, and from 9
            // onward the count stays at 9 with no add tile.
            if (mPhotoList.size() >= 9) {
                return 9;
            }
            return mPhotoList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is an image tile at an index inside mPhotoList; type 1 is the add tile at the
            // end.
            if (mPhotoList.size() == 0) {
                return 1;
            }
            if (mPhotoList.size() < 9) {
                if (position < mPhotoList.size()) {
                    return 0;
                } else {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every position and convertView is never reused, so each
            // tile is bound from scratch.
            View view = LayoutInflater.from(XianXiaPayActivity.this).inflate(R.layout.layout_circle_add_more_item_temp, parent, false);
            final SquareCenterImageView imgaView = view.findViewById(R.id.iv);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);

            if (getItemViewType(position) == 0) {
                iv_delete.setVisibility(View.VISIBLE);
                Glide.with(XianXiaPayActivity.this).load(mPhotoList.get(position)).override(150, 150).error(R.drawable.pic_error).into(imgaView);
            } else {
                imgaView.setImageResource(R.drawable.circle_image);
                iv_delete.setVisibility(View.GONE);
            }

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WinDialog.DeleteTXBtn(XianXiaPayActivity.this, getResources().getString(R.string.hint105), "", new WinDialog.OnDeleteTXDiaClick() {
                        @Override
                        public void onDeleteTXClick() {
                            // Removes the index captured when this tile was bound, then rebinds
                            // the grid so later tiles shift down.
                            mPhotoList.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            return view;
        }
    }

    /**
     * Called after a successful upload; it needs mImageData, and when mImageData is null the
     * request is sent without "proofUrl".
     */
    public void sendXianXia() {

        Map<String, String> params = new HashMap<>();
        params.put("userId", coreManager.getSelf().getUserId() + "");
        params.put("access_token", coreManager.getSelfStatus().accessToken);

        if ("".equals(mImageData)) {
            Toast.makeText(this, getResources().getString(R.string.hint11), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(mImageData)) {
            String name = "";
            try {
                // Keeps the "oUrl" of the last image in the array, e.g. with two images the second
                // one's URL wins; if parsing throws, name stays "".
                JSONArray array = new JSONArray(mImageData);
                for (int i = 0; i < array.length(); i++) {
                    name = array.getJSONObject(i).optString("oUrl", null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("111111111111111name", name);
            params.put("proofUrl", name);
        }
        // The amount is sent as the raw extra string, not the two-decimal display value.
        params.put("money", price);
        params.put("remarks", et_beizhu.getText().toString().trim());

        String url = coreManager.getConfig().XIANXIA_PAY;

        // Sends userId, access_token, proofUrl, money and remarks to the configured XIANXIA_PAY
        // endpoint.
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<String>(String.class) {
                    @Override
                    public void onResponse(ObjectResult<String> result) {
                        Log.e("zx", "onResponse: " + result.toString());
                        DialogHelper.dismissProgressDialog();
                        // A response the shared checker rejects leaves the user on this screen
                        // with no result set.
                        if (!Result.checkSuccess(XianXiaPayActivity.this, result)) {
                            return;
                        }
                        Intent intent = new Intent();
                        // Result code 234 tells the caller the offline payment was submitted. It
                        // is set only on a success, not on a refusal or a network error.
                        setResult(234, intent);
                        Toast.makeText(XianXiaPayActivity.this, getResources().getString(R.string.hint16), Toast.LENGTH_SHORT).show();

                        finish();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure only dismisses the progress dialog and shows the
                        // standard network-error toast, leaving the form as it was.
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(XianXiaPayActivity.this);
                    }
                });
    }
}
