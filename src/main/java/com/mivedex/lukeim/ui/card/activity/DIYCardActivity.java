/*
 * Presents card templates as six swipeable pages under a scrollable tab bar. onCreate binds the
 * views and initView sets the title. initTab then fills parallel title and fragment lists, hands
 * them to a pager adapter and links the tab bar to the pager. After layout, it narrows each tab to
 * the width of its text, with fixed side margins.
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
import com.mivedex.lukeim.ui.card.fragment.CompanyCardFragment;
import com.mivedex.lukeim.ui.card.fragment.PersonCardFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/*
定制名片
*/
public class DIYCardActivity extends BaseActivity {

    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;

    /**
     * Tab titles, kept index-aligned with mFragments: title i labels page i.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Pages in tab order: four PersonCardFragment and two CompanyCardFragment instances, built
     * with the constructor values shown in initTab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_edit_card);
        ButterKnife.bind(this);
        initView();
        initTab();
    }

    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(getString(R.string.hint464));
    }

    private void initTab() {
        mTitleList.add(getString(R.string.hint510));
        mTitleList.add(getString(R.string.hint511));
        mTitleList.add(getString(R.string.hint512));
        mTitleList.add(getString(R.string.hint513));
        mTitleList.add(getString(R.string.hint514));
        mTitleList.add(getString(R.string.hint515));

        // Six fragments to match the six titles above; adding to one list but not the other would
        // misalign titles and pages.
        mFragments.add(new PersonCardFragment(0));
        mFragments.add(new PersonCardFragment(1));
        mFragments.add(new PersonCardFragment(2));
        mFragments.add(new PersonCardFragment(3));
        mFragments.add(new CompanyCardFragment(2));
        mFragments.add(new CompanyCardFragment(3));

        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vpView.setAdapter(fragmentPagerAdapter);
        // Keeps one page on each side of the current page alive.
        vpView.setOffscreenPageLimit(1);
        tbView.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Creates one tab per adapter page and takes the titles from the adapter, so it must
        // follow setAdapter.
        tbView.setupWithViewPager(vpView);
        // Posted so that the tabs exist and have been laid out before their widths change;
        // setTabWidth itself posts once more.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                setTabWidth(tbView,10);
            }
        });
    }

    /**
     * Makes each tab exactly as wide as its text, with padding pixels of margin on both sides.
     * With padding 10, the texts of neighbouring tabs sit 10 + 10 = 20 px apart.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的slidingTabIndicator属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性 tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so that the tab's width equals the text width alone.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes unspecified specs, so it reports its natural width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        // Setting the params requests a new layout with the new width and margins.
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
