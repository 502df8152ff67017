/*
 * Lets the user write a complaint about a user, a room or a web page, attach images and submit it.
 * Paths from the camera or the gallery are compressed and appended to mPhotoList, the list that
 * GridViewAdapter draws, and the grid's add tile reopens the source dialog through
 * PhotoSourceCallback. Submitting runs UploadPhoto, which uploads the listed files in the
 * background and stores the returned image data as JSON in mImageData. On success, ReportRequest
 * posts the report with the target taken from the launching intent. A progress dialog opens before
 * the upload and closes when the upload fails or when the report request answers.
 */
package com.mivedex.lukeim.ui.complain;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.GridViewAdapter;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.bean.UploadFileResult;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.helper.LoginHelper;
import com.mivedex.lukeim.helper.UploadService;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.login.LoginNewActivity;
import com.mivedex.lukeim.ui.tool.MultiImagePreviewActivity;
import com.mivedex.lukeim.util.CameraUtil;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.LastInputEditText;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.MyGridView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.mivedex.lukeim.view.photopicker.SelectModel;
import com.mivedex.lukeim.view.photopicker.intent.PhotoPickerIntent;
import com.mivedex.lukeim.volley.Result;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReportActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageView ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;

    @Bind(R.id.tv_img_num)
    TextView mTvImgNum;
    @Bind(R.id.tv_text_num)
    TextView mTvTxtNum;
    @Bind(R.id.text_edit)
    LastInputEditText mEdit;
    @Bind(R.id.submit_btn)
    Button mSubmit;
    @Bind(R.id.grid_view)
    MyGridView mGridView;

    /**
     * Report type chosen before this screen, read from the "select_report" extra. Its id becomes
     * reportTypeId, and its text prefills the editor and stands in for blank input, so
     * ReportRequest needs it set.
     */
    private Report selectReport;

    /**
     * Selects the key that carries content in ReportRequest: 1 sends userId, 2 sends roomId and 3
     * sends webUrl. 0, the default when the extra is absent, sends no target.
     */
    private int type;

    /**
     * Paths of the attached images, shared by reference with GridViewAdapter, so each change here
     * is followed by a notify call that redraws the grid.
     */
    private ArrayList<String> mPhotoList;
    private GridViewAdapter mAdapter;
    /**
     * Output URI of the pending camera capture, set in takePhoto and read back when the capture
     * result arrives.
     */
    private Uri mNewPhotoUri;
    /**
     * JSON of the uploaded images, written by UploadPhoto's background step and sent as
     * reportEvidenceUrl.
     */
    private String mImageData;

    private static final int REQUEST_CODE_CAPTURE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;

    private static final int MIN_DELAY_TIME = 1500;
    /**
     * Static, so one timestamp is shared by every instance of this screen; MIN_DELAY_TIME gives
     * the repeat window in milliseconds.
     */
    private static long lastClickTime;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        getSupportActionBar().hide();

        selectReport = (Report) getIntent().getSerializableExtra("select_report");
        // type falls back to 0 and content to null when the launcher leaves them out.
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");

        ivTitleLeft.setOnClickListener(view -> {
            finish();
        });

        tvTitleCenter.setText(getResources().getString(R.string.complaint));

        // Prefills the editor with the report type's text, places the cursor after its last
        // character and shows its length against 200; for example, a 12-character text shows
        // "12/200".
        if (selectReport != null) {
            mEdit.setText(selectReport.getReportContent());
            mEdit.setSelection(selectReport.getReportContent().length());
            mTvTxtNum.setText(selectReport.getReportContent().length() + "/200");
        }

        // Recomputes the counter from the whole current text after every change, so pasting and
        // deleting are counted too.
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTvTxtNum.setText(charSequence.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mPhotoList = new ArrayList<String>();
        // The callback ignores its size argument and reads the list size itself, shown against 9;
        // for example, three images show "3/9".
        mAdapter = new GridViewAdapter(mPhotoList, this, new GridViewAdapter.SizeChange() {
            @Override
            public void ImgSize(int size) {
                mTvImgNum.setText(mPhotoList.size() + "/9");
            }
        });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // View type 1 marks the add tile. Any other position is an existing image and opens
            // the preview at that index.
            if ((mAdapter.getItemViewType(position) == 1)) {
                //如果点击最后一个imgview,选择照片 或 拍照
                WinDialog.SelectCameraBtn(ReportActivity.this, new PhotoSourceCallback(ReportActivity.this));
            } else {
                //点击任意一张图片，预览图片
                showPictureActionDialog(position);
            }
        });
        mSubmit.setOnClickListener(view -> {
            // Repeat taps are dropped here, so at most one upload starts within any 1500 ms
            // window.
            if (isFastClick()) return;
            // Submitting requires at least one image. With an empty list, only the hint toast
            // appears and nothing is sent.
            if (mPhotoList.size() > 0) {
                new UploadPhoto().execute();// 异步上传相册
            } else {
                ToastUtil.showToast(ReportActivity.this, getString(R.string.hint389));
            }
        });
    }

    /**
     * Opens a preview of all attached images at the tapped index under request code 222. A list
     * the preview sends back in "images" is adopted by onActivityResult.
     */
    private void showPictureActionDialog(int position) {
        Intent intent = new Intent(this, MultiImagePreviewActivity.class);
        intent.putExtra("images", mPhotoList);
        intent.putExtra("position", position);
        intent.putExtra("change_selected", false);
        startActivityForResult(intent, 222);
    }

    /**
     * Asks for the camera permission. Once it is granted, creates a file URI for the new photo,
     * keeps it in mNewPhotoUri and starts the capture under REQUEST_CODE_CAPTURE_PHOTO; otherwise
     * it shows a toast.
     */
    @SuppressLint("CheckResult")
    final void takePhoto(){
        new RxPermissions(((FragmentActivity)mContext)).request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        mNewPhotoUri = CameraUtil.getOutputMediaFileUri(ReportActivity.this, CameraUtil.MEDIA_TYPE_IMAGE);
                        CameraUtil.captureImage(ReportActivity.this, mNewPhotoUri, REQUEST_CODE_CAPTURE_PHOTO);
                    } else {
                        Toast.makeText(mContext, "请通过相机权限以使用此功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks for storage permissions and opens the multi-select gallery picker without its camera
     * entry. The picker is capped at the slots left out of nine: with four images attached, at
     * most five can be picked.
     */
    @SuppressLint("CheckResult")
    final void selectPhoto(){
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((granted) -> {
                    if (granted) {
                        ArrayList<String> originalPhotos = new ArrayList<>();
                        // 图库
                        PhotoPickerIntent pickerIntent = new PhotoPickerIntent(ReportActivity.this);
                        pickerIntent.setSelectModel(SelectModel.MULTI);
                        pickerIntent.setShowCarema(false);
                        // 是否显示拍照
                        int restPhotoNum = 9 - mPhotoList.size();
                        pickerIntent.setMaxTotal(restPhotoNum);// 总共选几张
                        // An empty list is passed, so the picker opens with nothing preselected.
                        pickerIntent.setSelectedPaths(originalPhotos);// 已有的图片
                        startActivityForResult(pickerIntent, REQUEST_CODE_PICK_PHOTO);
                    } else {
                        ToastUtil.showToast(ReportActivity.this, "请通过存储权限，用于访问相册");
                    }
                });
    }

    /**
     * Handles three kinds of return. A preview result replaces the whole list, a camera result
     * compresses the captured file, and a gallery result sorts and compresses the picked paths.
     * Camera or gallery results other than RESULT_OK change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 222 carries the preview's list under "images", which replaces the
        // current paths before the grid redraws.
        if (resultCode == 222) {
            mPhotoList.clear();
            mPhotoList.addAll((ArrayList<String>) data.getSerializableExtra("images"));
            mAdapter.notifyDataSetInvalidated();
        }
        if (requestCode == REQUEST_CODE_CAPTURE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // mNewPhotoUri is null when no capture URI was set on this instance; in that case
                // the capture-failed toast is shown instead.
                if (mNewPhotoUri != null) {
                String filePath = FileUtil.getPath(this, mNewPhotoUri);
                photograph(new File(filePath));
                } else {
                    ToastUtil.showToast(this, R.string.c_take_picture_failed);
                }
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    album(data.getStringArrayListExtra("select_result"));
                } else {
                    ToastUtil.showToast(this, R.string.c_photo_album_failed);
                }
            }
        }
    }

    /**
     * 把拍照后，保存的图片作处理
     *
     * @param file 保存的图片路径
     */
    private void photograph(File file) {
        // Sizes are logged in KB using integer division, so a 900-byte file logs as 0KB.
        Log.e("zq", "压缩前图片路径:" + file.getPath() + "压缩前图片大小:" + file.length() / 1024 + "KB");
        // Luban compresses asynchronously and skips compression for files under the 100 KB given
        // to ignoreBy. The resulting path is appended only when a callback arrives.
        Luban.with(ReportActivity.this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("zq", "开始压缩");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("zq", "压缩成功，压缩后图片位置:" + file.getPath() + "压缩后图片大小:" + file.length() / 1024 + "KB");
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zq", "压缩失败,原图上传");
                        // Here file is the captured original, because onError has no file
                        // parameter, so a failed compression still attaches the uncompressed
                        // photo.
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }
                }).launch();
    }

    /**
     * Splits the picked paths by suffix. Paths ending in jpg, jpeg, png, webp or gif are
     * compressed, and the rest are attached unchanged. The check is case-sensitive, so "IMG.JPG"
     * falls in the second group, and fileList itself loses those entries.
     */
    private void album(final ArrayList<String> fileList) {
        List<File> faildFileList = new ArrayList<>();
        int i = 0;
        while (i < fileList.size()) {
            List<String> suffix = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");
            boolean isImage = false;
            int j = 0;
            while (j < suffix.size()) {
                if (fileList.get(i).endsWith(suffix.get(j))) {
                    isImage = true;
                    break;
                }
                j++;
            }

            // Removing at i without advancing keeps the scan correct. For ["a.jpg", "b.txt",
            // "c.png"], b.txt is removed at index 1, c.png shifts into index 1 and is checked
            // next, and fileList ends as ["a.jpg", "c.png"] with b.txt in faildFileList.
            if (!isImage) {
                faildFileList.add(new File(fileList.get(i)));
                fileList.remove(i);
                // the next entry has moved to index i
                continue;
            }
            i++;
        }


        // Non-image paths enter the list at once, ahead of the compressed ones, which arrive from
        // later callbacks.
        if (faildFileList.size() > 0) {
            for (File failedFile : faildFileList) {
                mPhotoList.add(failedFile.getPath());
                mAdapter.notifyDataSetInvalidated();
            }
        }

        // Each path is compressed on its own, so images join the list in the order their
        // compressions finish, which need not match the picker's order. A failed compression
        // attaches the original path.
        for (final String path : fileList) {
        Luban.with(ReportActivity.this).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        mPhotoList.add(file.getPath());
                        mAdapter.notifyDataSetInvalidated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPhotoList.add(path);
                        mAdapter.notifyDataSetInvalidated();
                    }

                }).launch();
        }
    }

    /**
     * Uploads the attached files off the main thread and reduces the outcome to a code for
     * onPostExecute: 1 means login is needed, -1 means a network error, 2 means any other failure
     * and 3 means success.
     */
    private class UploadPhoto extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogHelper.showDefaulteMessageProgressDialog(ReportActivity.this);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // An invalid token ends the task before any upload is attempted.
            if (!LoginHelper.isTokenValidation()) return 1;
            Map<String, String> params2 = new HashMap<>();
            params2.put("access_token", coreManager.getSelfStatus().accessToken);
            params2.put("userId", coreManager.getSelf().getUserId() + "");
            params2.put("validTime", "-1");
            String response = new UploadService().uploadFile(coreManager.getConfig().UPLOAD_URL, params2, mPhotoList);
            // The response is handled as text. Empty means failure, the literal
            // "UnknownHostException" means a network error, and anything else is parsed as JSON.
            if (TextUtils.isEmpty(response)) {
                return 2;
            } else if (response.equals("UnknownHostException")) {
                return -1;
            } else {
                UploadFileResult data = com.alibaba.fastjson.JSON.parseObject(response, UploadFileResult.class);
                // Success needs all of these: the default parser accepting the result, success
                // equal to total, and a non-empty image list. Each missing piece returns 2; for
                // example, 3 successes out of a total of 4 returns 2.
                boolean isOk = Result.defaultParser(ReportActivity.this, data, true);
                if (isOk) {
                    if (data.getSuccess() == data.getTotal()) {
                        if (data.getData() != null) {
                            UploadFileResult.Data d = data.getData();
                            if (d.getImages() != null && d.getImages().size() > 0) {
                                // Written on the background thread and read by ReportRequest only
                                // after onPostExecute has run.
                                mImageData = com.alibaba.fastjson.JSON.toJSONString(d.getImages(), UploadFileResult.reportImgFilter, new SerializerFeature[0]);
                                //reportEvidenceUrl
                                return 3;
                            } else {
                                return 2;
                            }
                        } else {
                            return 2;
                        }
                    } else {
                        return 2;
                    }
                } else {
                    return 2;
                }
            }
        }

        /**
         * Runs on the main thread. Each failure code closes the progress dialog at once. On
         * success the dialog stays open through ReportRequest, whose callbacks close it. Any code
         * other than 1, 2 or -1 counts as success.
         */
        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            if (code == 1) {// 需要登录
                DialogHelper.dismissProgressDialog();
                startActivity(new Intent(ReportActivity.this, LoginNewActivity.class));
            } else if (code == 2) {// 上传失败
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(ReportActivity.this, getString(R.string.upload_failed));
            } else if (code == -1) {// 网络异常
                DialogHelper.dismissProgressDialog();
                ToastUtil.showToast(ReportActivity.this, getString(R.string.hint368));
            } else {// 上传成功
                ReportRequest();
            }
        }
    }

    /**
     * Posts the report with the current token, the target chosen by type, the report type id, the
     * text and the uploaded image JSON. Editor text that is blank after trimming falls back to the
     * report type's own text. Result code 1 shows the success toast and closes the screen. Any
     * other code shows the server message and leaves the screen open. A request error only closes
     * the dialog.
     */
    private void ReportRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        if (type == 1) {//user
            params.put("userId", content);
        } else if (type == 2) {//room
            params.put("roomId", content);
        } else if (type == 3) {//web
            params.put("webUrl", content);
        }
        params.put("reportTypeId", selectReport.getReportId() + "");
        params.put("reportContent", TextUtils.isEmpty(mEdit.getText().toString().trim()) ?
                selectReport.getReportContent() : mEdit.getText().toString().trim());
        if (!TextUtils.isEmpty(mImageData)) {
            params.put("reportEvidenceUrl", mImageData);
        }
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.post()
                .url(coreManager.getConfig().USER_REPORT2)
                .params(params)
                .build()
                .execute(new com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback<Void>(Void.class) {
                    @Override
                    public void onResponse(ObjectResult<Void> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            ToastUtil.showToast(ReportActivity.this, R.string.report_success);
                            ReportActivity.this.finish();
                        } else {
                            ToastUtil.showToast(ReportActivity.this, result.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                    }
                });
    }

    /**
     * Compares now with the previous tap and records now in every case, so a run of taps each
     * under 1500 ms apart stays blocked. For example, taps at 10000, 11000 and 12000 ms return
     * false, true, true. The first tap in the process compares against 0 and passes.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = time - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = time;
        return isFast;
    }

    /**
     * Unbinding after super.onDestroy nulls the bound view fields, so the finished activity no
     * longer references its views through them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
