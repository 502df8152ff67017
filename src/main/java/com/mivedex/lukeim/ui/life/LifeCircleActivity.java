/*
 * Shows the logged-in user's own posts by reusing BusinessCircleActivity, writing that user's id
 * and nickname into the launch intent before handing control to the parent's onCreate.
 */
package com.mivedex.lukeim.ui.life;

import android.os.Bundle;

import com.mivedex.lukeim.bean.User;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.circle.BusinessCircleActivity;

/**
 * 我的生活圈：登录用户自己发到生活圈的内容
 */
public class LifeCircleActivity extends BusinessCircleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        User self = new CoreManager(this).getSelf();
        getIntent().putExtra("userId", self.getUserId());
        getIntent().putExtra("nickName", self.getNickName());
        super.onCreate(savedInstanceState);
    }
}
