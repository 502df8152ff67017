/*
 * Shows two tabs over a ViewPager, each page a new MyCardFragment, under a back arrow and a white
 * title. onCreate sets the status bar and layout and binds the views. initView then sets up the
 * title bar, and initTab builds the parallel title and fragment lists, attaches them through
 * MyFragmentPagerAdapter and links the fixed-mode TabLayout. A posted call to setTabWidth then
 * sizes each tab to its text with fixed side margins.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.MyFragmentPagerAdapter;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.fragment.MyCardFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 我的名片
 *
 */
public class MyCardActivity extends BaseActivity{
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;
    /**
     * Capacity 2 matches the two titles and two fragments added in initTab; position i in one list
     * belongs with position i in the other.
     */
    private ArrayList<String> mTitleList = new ArrayList<>(2);
    private ArrayList<Fragment> mFragments = new ArrayList<>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this,false);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        initView();
        // Runs after binding because it uses tbView and vpView; it appends to the lists, so it is
        // meant to run once per activity instance.
        initTab();
    }

    private void initView(){
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint460));
    }

    private void initTab(){
        mTitleList.add(getString(R.string.hint652));
        mTitleList.add(getString(R.string.hint653));
        // The two pages are separate instances built the same way, with no arguments, so only
        // their tab titles tell them apart here.
        mFragments.add(new MyCardFragment());
        mFragments.add(new MyCardFragment());
        //创建适配器
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        //绑定适配器
        vpView.setAdapter(mAdapter);
        vpView.setOffscreenPageLimit(1);
        //设置TabLayout的模式，TabLayout有两种
        tbView.setTabMode(TabLayout.MODE_FIXED);
        //TabLayout的绑定TabViewPage
        tbView.setupWithViewPager(vpView);
        // Posted so it runs after setupWithViewPager has created the tab views; setTabWidth posts
        // once more before measuring.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                MyCardActivity.setTabWidth(tbView, 10);
            }
        });
    }

    /**
     * 布局完成后调整每个tab的宽度与左右边距
     */
    public static void setTabWidth(final TabLayout tabLayout, final int DividerWidth){
        //反射TabLayout获取Field后，进行循环，给each tab设定宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // If the reflected textView field is absent, the exception is printed and the
                // first tab is left unchanged, so neither tab is resized.
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Applied as pixels: with 10 passed from initTab, a tab whose text is 90 px
                    // wide gets a params width of 90 and 10 px on each side, 110 px in all.
                    int dp10 = DividerWidth;
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is dropped so the tab can be exactly as wide as its text.
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是 字多宽就多宽。所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Zero means the text view has not been laid out yet; measure(0, 0) uses
                        // unspecified specs, so getMeasuredWidth returns the text's natural width.
                        if (width == 0) {
                            //主动测量
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab的左右边距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
