/*
 * Hosts a four-tab card screen: a ViewPager of fragments linked to a TabLayout, with a centre
 * title taken from the "title" extra. onCreate binds the views, then initView sets up the title
 * bar, then initTab fills the titles and fragments in matching order. initTab also sets the
 * adapter and couples the tabs to the pager. setTabWidth then resizes each tab to the width of its
 * text once layout has run. Back presses go to the first-page fragment first, and the activity
 * finishes only when that fragment does not consume them.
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
import com.mivedex.lukeim.ui.card.fragment.FCompanyCardFragment;
import com.mivedex.lukeim.ui.card.fragment.FCompanyPublicityFragment;
import com.mivedex.lukeim.ui.card.fragment.FPersonCardFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FriendCardActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;

    /**
     * Kept apart from mFragments so onBackPressed can ask it directly; it is set in initTab, which
     * runs during onCreate, before any back press can arrive.
     */
    private FPersonCardFragment fPersonCardFragment;
    private String mTitle;
    /**
     * Title i labels fragment i, so this list and mFragments must be filled in the same order; the
     * capacity of 4 matches the four tabs.
     */
    private ArrayList<String> mTitleList = new ArrayList<String>(4);
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>(4);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_friend_card);
        ButterKnife.bind(this);
        initView();
        initTab();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(v -> finish());
        // No default is given, so a missing extra yields null.
        mTitle = getIntent().getStringExtra("title");
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(mTitle);
    }

    private void initTab() {
        //声明个人主页Fragment
        fPersonCardFragment = new FPersonCardFragment(0, vpView);
        //声明Tab标题
        mTitleList.add("个人主页");
        mTitleList.add("企业风采");
        mTitleList.add("企业店铺");
        mTitleList.add("宣传片");
        //将所有Fragment存放到ArrayList中
        mFragments.add(fPersonCardFragment);
        mFragments.add(new FCompanyCardFragment(1, vpView));
        mFragments.add(new FCompanyCardFragment(2, vpView));
        mFragments.add(new FCompanyPublicityFragment(3, vpView));
        //声明自己写的PagerAdapter将mFragments和TitleList传递进去
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        //设置ViewPager的adapter。
        vpView.setAdapter(adapter);
        // Keeps one page on each side of the current page, so with four pages at most three
        // fragments have live views at once.
        vpView.setOffscreenPageLimit(1);
        // TabLayout的setTabMode可以设置自身的模式，总共有三个可以设置的模式：
        //MODE_FIXED：tab平均填充模式。
        //MODE_SCROLLABLE：Tab项左右滚动。
        //MODE_AUTO：自适应模式。
        tbView.setTabMode(TabLayout.MODE_FIXED);
        //TabLayout和ViewPager关联起来
        tbView.setupWithViewPager(vpView);
        // Posted so the tabs exist before their widths are read; setTabWidth posts again, so the
        // resize runs two message-queue turns later.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                setTabWidth(tbView, 10);
            }
        });
    }

    /**
     * tablayout动态设置tab下划线
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Relies on TabLayout internals: child 0 must be the tab strip, and each tab view must
        // declare a field "textView". If that field is missing, the exception is only printed,
        // and that tab and all later ones stay unchanged.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    /**拿到tabLayout的mTabStrip**/
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        /**拿到tabView的mTextView属性**/
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab view's width is exactly the width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);
                        /**字多宽线就多宽，所以测量mTextView的宽度**/
                        int width = 0;
                        // getWidth is 0 before layout; measure(0, 0) uses UNSPECIFIED specs and
                        // yields the text's natural width. Example: text 120 px wide gives
                        // params.width 120 and, with padding 10, a 140 px slot.
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        /**用padding设置tab左右间距  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的**/
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);
                        // Requests a redraw so the new width and margins show without waiting for
                        // another change.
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


    @Override
    public void onBackPressed() {
        // The fragment is asked whichever tab is showing; if it returns true the activity stays,
        // otherwise normal back handling finishes it.
        if (fPersonCardFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
