/*
 * Shows a screen of eight job-label tabs, each backed by a FriendListFragment, under a back arrow
 * and a white title. onCreate sets the layout and binds the views through ButterKnife. initTab
 * then fills the title and fragment lists in parallel, hands them to a MyFragmentPagerAdapter on
 * the ViewPager and links the TabLayout to it. After the tabs exist, setTabWidth shrinks each tab
 * to its text width with fixed side margins, and onDestroy releases the bound views.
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
import com.mivedex.lukeim.ui.card.fragment.FriendListFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 标签详情
 *
 */
public class JobLabelActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tb_view)
    TabLayout tbView;

    /**
     * The only source of the tab count: initTab creates one fragment per entry, so adding a title
     * here adds a page.
     */
    private String[] mTabTitle = {"全部", "产品设计", "产品运营", "项目管理", "沟通协议", "Android开发", "IOS开发", "前端开发"};
    /**
     * Both lists are sized from mTabTitle and filled only by initTab; the title at index i names
     * the fragment at index i.
     */
    private ArrayList<String> mTitleList = new ArrayList<>(mTabTitle.length);
    private ArrayList<Fragment> mFragments = new ArrayList<>(mTabTitle.length);
    @Bind(R.id.vp_view)
    ViewPager vpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_label);
        StatusBarUtils.StatusBarLightMode(this, false);
        // Must follow setContentView, since binding looks the views up in the content view, and
        // the lines below use the bound fields.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint649));
        initTab();
    }


    private void initTab() {
        mTitleList.addAll(Arrays.asList(mTabTitle));
        for (int i = 0; i < mTabTitle.length; i++) {
            // Each fragment gets its tab position, 0 to 7, so the fragment built with 0 sits under
            // the first title.
            mFragments.add(new FriendListFragment(i));
        }

        //创建适配器
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        //绑定适配器
        vpView.setAdapter(mAdapter);
        // Only one page on each side of the current one is kept ready offscreen.
        vpView.setOffscreenPageLimit(1);
        //设置TabLayout的模式，TabLayout有两种
        tbView.setTabMode(TabLayout.MODE_SCROLLABLE);
        //TabLayout的绑定TabViewPage
        tbView.setupWithViewPager(vpView);
        // Deferred until the tab views exist; setTabWidth posts again, so the resizing runs on a
        // later pass of the main thread's message queue.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                JobLabelActivity.setTabWidth(tbView, 10);
            }
        });
    }

    /**
     * 布局完成后调整每个tab的宽度与左右边距
     */
    public static void setTabWidth(final TabLayout tabLayout, final int DividerWidth) {
        //反射TabLayout获取Field后，进行循环，给each tab设定宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tab's private mTextView (or textView) is read by reflection. If neither field exists, the
                // exception is printed, the first tab is left unchanged and the loop ends, so no
                // tab is resized.
                try {
                    // 拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Used as a raw pixel margin: with 10 passed in, a tab whose text is 120 px
                    // wide takes 10 + 120 + 10 = 140 px of the strip.
                    int dp10 = DividerWidth;
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab's width can equal the text width exactly.
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是 字多宽就多宽。所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A zero width means the text view has not been laid out yet; measure(0,
                        // 0) passes unspecified specs, so the measured width is the text's natural
                        // width.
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
                        // setLayoutParams requests a new layout, so the new width and margins take
                        // effect.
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
