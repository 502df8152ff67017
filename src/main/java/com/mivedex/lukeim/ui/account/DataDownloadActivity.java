/*
 * Once BaseActivity's login check passes, this forwards straight to MainActivity and finishes, so
 * it does not stay in the back stack; when logged out it returns early because login was already
 * opened.
 */
package com.mivedex.lukeim.ui.account;

import android.content.Intent;
import android.os.Bundle;

import com.mivedex.lukeim.ui.MainActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 登录后准备用户数据，完成后进入主界面
 */
public class DataDownloadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
