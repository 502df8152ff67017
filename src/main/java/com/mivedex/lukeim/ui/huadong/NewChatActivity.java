/*
 * Hosts a two-page ViewPager with a ChatFragment first and a XuanYanFragment second, starting on
 * the chat page; toOne() returns to it. Touch events from any finger but the first are consumed
 * before they reach a view. Two private helpers test whether a touch lies outside an EditText and
 * hide the soft keyboard for a window token.
 */
package com.mivedex.lukeim.ui.huadong;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.FragmentAdapter;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.message.XuanYanFragment;

import java.util.ArrayList;
import java.util.List;

public class NewChatActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private List<Fragment> list;
    ViewPager viewPager;
    ChatFragment chatFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        getSupportActionBar().hide();
        list = new ArrayList<>();
        chatFragment = new ChatFragment();
        list.add(chatFragment);
        list.add(new XuanYanFragment());

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void toOne() {
        viewPager.setCurrentItem(0);
    }

    // 屏蔽多指触控，并忽略分发时的 IllegalArgumentException
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // getActionIndex() is above 0 only for down or up events of a pointer at index 1 or
            // higher, so such events are reported as handled and never dispatched.
            if(ev.getActionIndex()>0){
                return true;//当两个手指同时操作时返回true
            }else{
                return super.dispatchTouchEvent(ev);//正常返回
            }
        } catch (IllegalArgumentException ex) {
            return true;
        }
    }
    /**
     * Returns true only for an EditText touched outside its rectangle in window coordinates. The
     * strict comparisons make the edges count as outside. For example, an EditText at (0, 100)
     * sized 200×50 gives false for a touch at (50, 120) and true for one at (50, 160).
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l); //获取当前控件的位置
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token gives nothing to hide. HIDE_NOT_ALWAYS leaves the keyboard up if it was
        // shown with the forced flag.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
