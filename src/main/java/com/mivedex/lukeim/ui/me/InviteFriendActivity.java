/*
 * Shows an invite poster for the signed-in user: onCreate builds a personal registration link,
 * draws it as a QR code and shows the nickname. The buttons either share the link, share the
 * rendered poster, or save it to the gallery. Sharing goes through showDialog, whose type argument
 * picks which branch each channel takes: 0 for the link, anything else for the poster image.
 */
package com.mivedex.lukeim.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.AppConfig;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.helper.ShareSdkHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.message.InstantMessageActivity;
import com.mivedex.lukeim.ui.scan.CommonUtils;
import com.mivedex.lukeim.ui.share.ShareLifeCircleActivity;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.Constants;
import com.mivedex.lukeim.util.FileUtil;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.ViewPiexlUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.ShareWeChatDialog;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity {
    @Bind(R.id.qr_code_iv)
    ImageView qrCodeIv;
    @Bind(R.id.tv_referrer_name)
    TextView tvReferrerName;
    @Bind(R.id.rl_bg)
    RelativeLayout mRlBg;
    /**
     * Set once in onCreate and then passed to showDialog by the link-share button.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the status bar mode is set before the layout is shown.
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_invite);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        // 展示推荐人的姓名
        tvReferrerName.setText(coreManager.getSelf().getNickName());
        // The invite link is the base URL followed by userId, then nick, name and phone query
        // values, each URL-encoded. The QR code and link sharing both use this exact
        // string.
        url = AppConfig.InviteRegisterUrl + coreManager.getSelf().getUserId()
                + "&nick=" + Uri.encode(coreManager.getSelf().getNickName())
                + "&name=" + Uri.encode(coreManager.getSelf().getName())
                + "&phone=" + Uri.encode(coreManager.getSelf().getTelephone());
        // 生成邀请注册的二维码
        Bitmap bitmap = CommonUtils.createQRCode(url, ViewPiexlUtil.dp2px(this, 130.0F), ViewPiexlUtil.dp2px(this, 130.0F), true);
        // A null result from createQRCode leaves the image view empty instead of failing.
        if (bitmap != null) {
            qrCodeIv.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_title_left, R.id.btn_share_link, R.id.btn_save, R.id.btn_share_pic, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_share_link:
                // Link sharing passes type 0 and no bitmap, so each channel sends the url with the
                // invite text.
                showDialog(getResources().getString(R.string.hint721), url, null, 0);

                break;
            case R.id.btn_share_pic:
                // Poster sharing renders mRlBg to a bitmap at tap time and passes type 1 with
                // empty text and link.
                showDialog("", "", WinDialog.getBitmap(mRlBg), 1);
                break;
            case R.id.btn_save:
                // Saving also renders mRlBg again, so the saved poster matches what is currently
                // on screen.
                FileUtil.saveImageToGallery2(this, WinDialog.getBitmap(mRlBg));
                break;
        }
    }

    /**
     * Opens the share dialog; each of its four callbacks branches on type, using url and content
     * when type is 0 and the poster otherwise.
     */
    public void showDialog(final String content, final String url, final Bitmap bitmap, final int type) {
        new ShareWeChatDialog(this, false, new ShareWeChatDialog.BrowserActionClickListener() {

            @Override
            public void shareFriend() {
                if (type == 0) {
                    ShareSdkHelper.shareApp(InviteFriendActivity.this, url, "", content, getResources().getString(R.string.app_name), true, coreManager.getSelf().getUserId());
                } else {
                    // This branch renders mRlBg again instead of using the bitmap argument, writes
                    // it under Constants.refererPosterName, and opens the chat screen with
                    // IS_REFERER set.
                    AppUtils.bitmapToFile(WinDialog.getBitmap(mRlBg), Constants.refererPosterName);
                    Intent intent = new Intent(InviteFriendActivity.this, InstantMessageActivity.class);
                    intent.putExtra("IS_REFERER", true);
                    startActivity(intent);
                }
            }

            @Override
            public void shareCircle() {
                if (type == 0) {
                    ShareSdkHelper.shareApp(InviteFriendActivity.this, url, "", content, content, false, coreManager.getSelf().getUserId());
                } else {
                    // For a poster, sharing to the circle only opens ShareLifeCircleActivity and
                    // passes it no extras.
                    Intent gotoPostShare = new Intent(InviteFriendActivity.this, ShareLifeCircleActivity.class);
                    startActivity(gotoPostShare);
                }
            }

            @Override
            public void shareWechat() {
                if (type == 0) {
                    ShareSdkHelper.shareWechat(InviteFriendActivity.this, getResources().getString(R.string.app_name), content, url, null);
                } else {
                    // The poster is sent with 0 here and with 1 in shareWechatMoments; that second
                    // argument is the only difference between the two calls.
                    ShareSdkHelper.sharePicture(InviteFriendActivity.this, bitmap, 0);
                }
            }

            @Override
            public void shareWechatMoments() {
                if (type == 0) {
                    ShareSdkHelper.shareWechatMoments(InviteFriendActivity.this, content, content, url, null);
                } else {
                    ShareSdkHelper.sharePicture(InviteFriendActivity.this, bitmap, 1);
                }
            }
        }).show();
    }
}
