/*
 * Shows a QR code for a user or a group, with the avatar and nickname, and lets the viewer save
 * the whole card as an image. onCreate binds the views, hides the action bar and sets the right
 * title icon's save dialog, then initView runs. initView reads the intent extras, builds the QR
 * content from the configured website, a user or group action and the id, renders it to fit the
 * screen width, and loads the avatar asynchronously with Glide. Both save paths snapshot mLlauoyt
 * with WinDialog.getBitmap; only the QR image path asks for storage permissions first.
 */
package com.mivedex.lukeim.ui.other;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.db.dao.UserAvatarDao;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.scan.CommonUtils;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SkinImageView;
import com.mivedex.lukeim.view.SkinTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MyQRcodeActivity extends BaseActivity {
    @Bind(R.id.ll_all)
    LinearLayout mLlauoyt;
    @Bind(R.id.iv_head)
    NiceImageView mHead;
    @Bind(R.id.tv_name)
    TextView mName;
    @Bind(R.id.tv_hint)
    TextView mHint;
    @Bind(R.id.iv_erweima)
    ImageView mQrcode;
    @Bind(R.id.tv_title_center)
    SkinTextView mTitle;
    @Bind(R.id.iv_title_right)
    SkinImageView mRightimg;
    /**
     * Set from the "nickname" extra and may be null; every display use maps null or empty to an
     * empty string.
     */
    private String mNickname;
    private String userId;
    /**
     * Stays false unless the "isgroup" extra is true; it selects the title, the hint and the
     * action value in the QR content.
     */
    private boolean isGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        // Must run before initActionBar and initView, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initActionBar();

        initView();
    }

    private void initActionBar() {
        getSupportActionBar().hide();
        // This icon's click is wired here rather than through @OnClick, and its save path requests
        // no permissions.
        mRightimg.setImageResource(R.mipmap.icon_sandian);
        mRightimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinDialog.DeleteTXBtn(MyQRcodeActivity.this, getString(R.string.hint132), getString(R.string.save), new WinDialog.OnDeleteTXDiaClick() {
                    @Override
                    public void onDeleteTXClick() {
                        FileUtil.saveImageToGallery2(MyQRcodeActivity.this, WinDialog.getBitmap(mLlauoyt));
                    }
                });
            }
        });
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Without an intent the three fields keep their defaults, so user texts are shown and
        // userId is concatenated as the text null.
        if (getIntent() != null) {
            mNickname = getIntent().getStringExtra("nickname");
            userId = getIntent().getStringExtra("userid");
            isGroup = getIntent().getBooleanExtra("isgroup", false);
        }
        mTitle.setText(getString(isGroup ? R.string.group_qr_code : R.string.hint422));
        mHint.setText(isGroup ? getString(R.string.hint423) : getString(R.string.hint372));

        // With website W, isGroup true and userId 123, content is W?action=group&shikuId=123.
        String content = coreManager.getConfig().website + "?action=" + (isGroup ? "group" : "user") + "&shikuId=" + userId;
        //得到窗口管理器
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The QR bitmap is square and 200 px narrower than the screen; for example, a 1080 px wide
        // display gives an 880 x 880 bitmap.
        int expectWidth = dm.widthPixels - 200;
        Bitmap bitmap = CommonUtils.createQRCode(content, expectWidth, expectWidth, false);
        mQrcode.setImageBitmap(bitmap);
        mName.setText(TextUtils.isEmpty(mNickname) ? "" : mNickname);
        //加载头像原图
        final String mOriginalUrl = AvatarHelper.getAvatarUrl(userId, false);
        //以头像更新时间作为缓存签名
        String timeStamp = UserAvatarDao.getInstance().getUpdateTime(userId);
        // Glide is bound to the application, not the activity, so the callbacks can still arrive
        // after the activity has finished.
        Glide.with(MyApplication.getInstance())
                .asBitmap().load(mOriginalUrl)
                .placeholder(R.drawable.avatar_normal)
                .signature(new ObjectKey(timeStamp))
                .dontAnimate()
                .error(R.drawable.avatar_normal)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // A progress dialog is dismissed on both success and failure, so neither
                        // outcome leaves one open.
                        DialogHelper.dismissProgressDialog();
                        mHead.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogHelper.dismissProgressDialog();
                        Log.e("zq", "加载原图失败：" + mOriginalUrl);
                        // When the full-size image fails, the avatar falls back to AvatarHelper's
                        // usual display for this nickname and userId.
                        AvatarHelper.getInstance().displayAvatar(TextUtils.isEmpty(mNickname) ? "" : mNickname, userId, mHead, true);
                    }
                });
    }

    @OnClick({R.id.iv_title_left, R.id.iv_erweima})
    public void onViewClicked(View view) {
        // One handler serves both bound ids, and the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_erweima:
                WinDialog.DeleteTXBtn(MyQRcodeActivity.this, getString(R.string.hint132), getString(R.string.save), new WinDialog.OnDeleteTXDiaClick() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onDeleteTXClick() {
                        RxPermissions rxPermissions = new RxPermissions(MyQRcodeActivity.this);
                        // RxPermissions emits true only when every requested permission is
                        // granted, and the card is saved only in that case.
                        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe((Consumer<Boolean>) granted -> {
                            if (granted) {
                                FileUtil.saveImageToGallery2(MyQRcodeActivity.this, WinDialog.getBitmap(mLlauoyt));
                            } else {
                                // If either permission is refused, nothing is saved and a toast
                                // asks for the storage permission.
                                ToastUtil.showToast(MyQRcodeActivity.this, "请通过存储权限，用于保存二维码");
                            }
                        });
                    }
                });
                break;
        }
    }
}
