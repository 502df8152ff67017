package com.mivedex.lukeim.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;

/**
 * 主界面（启动入口）：未登录时 BaseActivity 转到登录界面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        TextView tvNickName = findViewById(R.id.tv_nick_name);
        tvNickName.setText(coreManager.getSelf().getNickName());
    }
}
