/*
 * Shows six ContractFragment pages for the current user in a ViewPager linked to a scrollable
 * TabLayout, with a count label above that describes the selected page. initTab builds the pages
 * with indexes 0 to 5 and their titles. Page and tab listeners record currentIndex and rewrite the
 * label from the matching counter. Counts arrive as YunNumBean events on the main thread; each is
 * stored per type and shown at once only when its type equals currentIndex. An EventNotice of
 * "addContract" returns the pager to the first page, and the title icons close the screen or open
 * AddContractActivity.
 */
package com.mivedex.lukeim.ui.yun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.adapter.MyFragmentPagerAdapter;
import com.mivedex.lukeim.bean.EventNotice;
import com.mivedex.lukeim.bean.YunNumBean;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.yun.fragment.ContractFragment;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ContractActivity extends BaseActivity {


    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.iv_title_right)
    SkinImageViewTypeOne mIvTitleRight;
    @Bind(R.id.v_line)
    View mLine;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;

    /**
     * Tab titles, index-aligned with mFragments; the adapter reads both lists, so they must keep
     * the same length and order.
     */
    private ArrayList<String> mTitleList = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Latest count per page, indexed by YunNumBean type 0 to 5 in this order. Each is kept while
     * its page is hidden, so the label is right when that page is selected later.
     */
    private int sendNum = 0;
    private int confirmNum = 0;
    private int waitNum = 0;
    private int completeNum = 0;
    private int cancelNum = 0;
    private int breakNum = 0;

    /**
     * selectIndex is the starting page from the launching Intent; currentIndex is the page now
     * shown and decides which incoming count updates the label.
     */
    private int selectIndex = 0;
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        // The layout must be set before ButterKnife.bind, which throws if a bound id is missing,
        // and binding must come before initView, which dereferences the bound fields.
        setContentView(R.layout.activity_yun_contract);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        // Registration comes before initTab, so the subscriber is in place before any page exists.
        EventBus.getDefault().register(this);
        initView();
        initTab();
    }

    public void initView() {
        // ViewPager clamps an out-of-range value in setCurrentItem, so for example 9 opens page 5.
        selectIndex = getIntent().getIntExtra("index", 0);
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleCenter.setText(R.string.hint773);
        mIvTitleRight.setImageResource(R.drawable.ic_app_add);
        mLine.setVisibility(View.GONE);
        // Starts at zero with page 0's format. If selectIndex is 0, no page-selected callback
        // fires, so this text stands until a count arrives or the page changes.
        tvNumber.setText(getResources().getString(R.string.hint797, "0"));
    }

    private void initTab() {
        mTitleList.add(getString(R.string.hint803));
        mTitleList.add(getString(R.string.hint804));
        mTitleList.add(getString(R.string.hint805));
        mTitleList.add(getString(R.string.hint806));
        mTitleList.add(getString(R.string.hint807));
        mTitleList.add(getString(R.string.hint808));

        // The second argument is each page's index, matching the title order above.
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),0));
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),1));
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),2));
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),3));
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),4));
        mFragments.add(new ContractFragment(coreManager.getSelf().getUserId(),5));
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vpView.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive; pages further off-screen may have
        // their views destroyed.
        vpView.setOffscreenPageLimit(1);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires on swipes and on tab taps, since setupWithViewPager moves the pager when a
                // tab is selected; with six pages the position is always 0 to 5.
                currentIndex = position;

                switch (position) {
                    case 0:
                        // Each page uses its own format string with its own counter; for example,
                        // page 2 with waitNum 3 shows hint799 filled with "3".
                        tvNumber.setText(getResources().getString(R.string.hint797, "" + sendNum));
                        break;
                    case 1:
                        tvNumber.setText(getResources().getString(R.string.hint798, "" + confirmNum));
                        break;
                    case 2:
                        tvNumber.setText(getResources().getString(R.string.hint799, "" + waitNum));
                        break;
                    case 3:
                        tvNumber.setText(getResources().getString(R.string.hint800, "" + completeNum));
                        break;
                    case 4:
                        tvNumber.setText(getResources().getString(R.string.hint801, "" + cancelNum));
                        break;
                    case 5:
                        tvNumber.setText(getResources().getString(R.string.hint802, "" + breakNum));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the listener is added so that, when selectIndex is not 0, onPageSelected
        // runs and writes that page's label; false skips the scroll animation.
        vpView.setCurrentItem(selectIndex,false);

        tbView.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Builds one tab per adapter page from the adapter titles and selects the tab for the
        // pager's current item.
        tbView.setupWithViewPager(vpView);

        tbView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Writes the same label as onPageSelected; tab selection also moves the pager, so
                // both paths agree.
                currentIndex = tab.getPosition();
                switch (tab.getPosition()) {

                    case 0:
                        tvNumber.setText(getResources().getString(R.string.hint797, "" + sendNum));
                        break;
                    case 1:
                        tvNumber.setText(getResources().getString(R.string.hint798, "" + confirmNum));
                        break;
                    case 2:
                        tvNumber.setText(getResources().getString(R.string.hint799, "" + waitNum));
                        break;
                    case 3:
                        tvNumber.setText(getResources().getString(R.string.hint800, "" + completeNum));
                        break;
                    case 4:
                        tvNumber.setText(getResources().getString(R.string.hint801, "" + cancelNum));
                        break;
                    case 5:
                        tvNumber.setText(getResources().getString(R.string.hint802, "" + breakNum));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so the tabs created by setupWithViewPager are in the strip before their widths
        // are rewritten; 10 is applied as pixel margins.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                setTabWidth(tbView, 10);
            }
        });
    }

    //动态设置TabLayout下划线的宽度
    public static void setTabWidth(final TabLayout tabLayout, final int padding) {
        // Reads TabLayout internals by reflection: child 0 is taken as the strip holding one view
        // per tab, and each tab view's declared textView field as its label. Each tab is sized to
        // its text width with padding pixels of margin on each side, so a 120px label with padding
        // 10 takes 140px. A NoSuchFieldException or IllegalAccessException is printed and ends the
        // loop, and the tabs after the failing one keep their default size.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView 的mTextView字段
                        Field TabView_mTextView_field = null;
                        TabView_mTextView_field = tabView.getClass().getDeclaredField("textView");
                        TabView_mTextView_field.setAccessible(true);
                        TextView mTextView = (TextView) TabView_mTextView_field.get(tabView);
                        // Padding is cleared so the tab view's width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);
                        //因为想要的效果是字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // Width is 0 before the label has been laid out; measure(0, 0) passes
                        // UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //用margin设置tab左右间距为padding 注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                       LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        // setLayoutParams requests a new layout, so the strip repositions the tabs
                        // with the new widths and margins.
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


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(YunNumBean yunNumBean) {
        // The type selects the counter, and types outside 0 to 5 are ignored. The stored count
        // always updates, but the label changes only when the type is the page now shown. For
        // example, a type 3 count of 7 while page 1 is shown is saved and appears when page 3 is
        // selected.
        switch (yunNumBean.getType()) {
            case 0:
                sendNum = yunNumBean.getNum();
                if( currentIndex==0){
                    tvNumber.setText(getResources().getString(R.string.hint797, "" + sendNum));
                }

                break;
            case 1:
                confirmNum = yunNumBean.getNum();
                if( currentIndex==1){
                    tvNumber.setText(getResources().getString(R.string.hint798, "" + confirmNum));
                }
                break;
            case 2:
                waitNum = yunNumBean.getNum();
                if( currentIndex==2){
                    tvNumber.setText(getResources().getString(R.string.hint799, "" + waitNum));
                }
                break;
            case 3:
                completeNum = yunNumBean.getNum();
                if( currentIndex==3){
                    tvNumber.setText(getResources().getString(R.string.hint800, "" + completeNum));
                }
                break;
            case 4:
                cancelNum = yunNumBean.getNum();
                if( currentIndex==4){
                    tvNumber.setText(getResources().getString(R.string.hint801, "" + cancelNum));
                }
                break;
            case 5:
                breakNum = yunNumBean.getNum();
                if( currentIndex==5){
                    tvNumber.setText(getResources().getString(R.string.hint802, "" + breakNum));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventNotice eventNotice) {
        if(eventNotice.getNotice().equals("addContract")){
            // Jumps to page 0 without animation; onPageSelected and the tab change run only when a
            // different page was shown.
            vpView.setCurrentItem(0,false);
        }

    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left://返回
                finish();
                break;
            case R.id.iv_title_right://添加
                // Opens AddContractActivity on top; this screen stays on the back stack.
                startActivity(new Intent(this, AddContractActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields and unregister stops event delivery, so no handler reaches
        // the views of a destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
