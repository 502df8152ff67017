/*
 * Pass-through screen after a first login that at once opens DataDownloadActivity and finishes
 * itself, so Back does not return to it.
 */
package com.mivedex.lukeim.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivedex.lukeim.ui.account.DataDownloadActivity;
import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 第一次登录后的初始化，完成后下载数据
 */
public class FirstInitActivity extends BaseActivity {

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, FirstInitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate has already finished the activity, the download screen is not opened.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, DataDownloadActivity.class));
        finish();
    }
}
