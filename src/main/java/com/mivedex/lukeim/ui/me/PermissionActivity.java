/*
 * Shows whether six runtime permissions are granted and opens the system's app-details settings
 * page when any permission row is tapped. The status texts are filled in onResume rather than
 * onCreate, so coming back from the settings page shows any change made there. Clicks arrive
 * through the ViewBinder's listeners, and onDestroy unbinds the fields.
 */
package com.mivedex.lukeim.ui.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.PermissionUtil;
import com.mivedex.lukeim.view.SkinTextView;

/** 权限界面 */
public class PermissionActivity extends BaseActivity {

    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.location_allow_tv)
    TextView mLocationAllow;
    @Bind(R.id.contacts_allow_tv)
    TextView mContactsAllow;
    @Bind(R.id.photo_allow_tv)
    TextView mPhotoAllow;
    @Bind(R.id.album_allow_tv)
    TextView mAlbumAllow;
    @Bind(R.id.microphone_allow_tv)
    TextView mMicrophoneAllow;
    @Bind(R.id.phone_allow_tv)
    TextView mPhoneAllow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        // The action bar is hidden, and the layout's own title view receives the screen title once
        // binding has filled tvTitleCenter.
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        tvTitleCenter.setText(getString(R.string.hint768));
    }

    /**
     * The six row ids fall through to one call, so every row opens the same settings page
     * whichever permission it shows.
     */
    @OnClick({R.id.iv_title_left, R.id.location_rl, R.id.contacts_rl, R.id.photo_rl, R.id.album_rl, R.id
            .microphone_rl, R.id.phone_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.location_rl:
            case R.id.contacts_rl:
            case R.id.photo_rl:
            case R.id.album_rl:
            case R.id.microphone_rl:
            case R.id.phone_rl:
                goIntentSetting();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each row gets the hint770 string when checkSelfPermissions reports the permission held
        // and hint771 otherwise. The album row checks READ_EXTERNAL_STORAGE and the phone row
        // checks READ_PHONE_STATE, and running this on every resume keeps the texts current after
        // a trip to settings.
        super.onResume();
        // 定位权限
        mLocationAllow.setText(PermissionUtil
                .checkSelfPermissions(PermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ?
                getString(R.string.hint770) : getString(R.string.hint771));
        // 通讯录权限
        mContactsAllow.setText(PermissionUtil
                .checkSelfPermissions(PermissionActivity.this, Manifest.permission.READ_CONTACTS) ?
                getString(R.string.hint770) : getString(R.string.hint771));
        // 照相机权限
        mPhotoAllow.setText(PermissionUtil
                .checkSelfPermissions(PermissionActivity.this, Manifest.permission.CAMERA) ?
                getString(R.string.hint770) : getString(R.string.hint771));
        // 相册权限
        mAlbumAllow.setText(PermissionUtil
                .checkSelfPermissions(PermissionActivity.this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) ? getString(R.string.hint770) : getString(R.string.hint771));
        // 麦克风权限
        mMicrophoneAllow.setText(
                PermissionUtil.checkSelfPermissions(PermissionActivity.this, Manifest
                        .permission.RECORD_AUDIO) ? getString(R.string.hint770) : getString(R.string.hint771));
        // 手机权限
        mPhoneAllow.setText(PermissionUtil
                .checkSelfPermissions(PermissionActivity.this, Manifest
                        .permission.READ_PHONE_STATE) ? getString(R.string.hint770) : getString(R.string
                .hint771));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound fields so nothing here keeps the destroyed views reachable.
        ButterKnife.unbind(this);
    }

    // 到系统的设置界面
    private void goIntentSetting() {
        // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI for this app's own package name
        // opens that app's settings page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // startActivity throws if no activity handles the intent; the exception is caught and only
        // logged, so the screen stays open and nothing else happens.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
