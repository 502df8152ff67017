/*
 * Base for screens: onCreate gives each instance a CoreManager and, unless noLoginRequired was
 * called first, opens login and finishes when no user is stored. Subclasses call super.onCreate
 * first and check isFinishing before building their UI.
 */
package com.mivedex.lukeim.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivedex.lukeim.ui.login.LoginNewActivity;

/**
 * 界面的基类：默认需要登录，未登录时转到登录界面
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected CoreManager coreManager;
    /**
     * Read only in onCreate, so noLoginRequired has effect only when called before super.onCreate.
     */
    private boolean loginRequired = true;

    /**
     * 在构造方法中调用，表示此界面不需要登录
     */
    protected void noLoginRequired() {
        loginRequired = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        coreManager = new CoreManager(this);
        if (loginRequired && coreManager.getSelf() == null) {
            LoginNewActivity.start(this);
            // finish only marks the activity; the subclass's onCreate keeps running after super
            // returns, which is why callers check isFinishing.
            finish();
        }
    }
}
