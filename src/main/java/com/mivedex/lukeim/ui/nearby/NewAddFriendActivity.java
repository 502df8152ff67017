/*
 * Shows an add-friend screen: a title bar with a back arrow, five scrollable tabs each backed by a
 * FriendListFragment, and three rows that open other screens. onCreate inflates the layout and
 * binds views through the generated binder. initTab then fills the title and fragment lists in
 * matching order, hands both to the pager adapter and links the TabLayout to the ViewPager. After
 * layout, setTabWidth resizes each tab to its text width plus fixed margins, and onDestroy unbinds
 * the view fields.
 */
package com.mivedex.lukeim.ui.nearby;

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
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.ui.card.activity.CardMapActivity;
import com.mivedex.lukeim.ui.card.activity.JobLabelActivity;
import com.mivedex.lukeim.ui.card.fragment.FriendListFragment;
import com.mivedex.lukeim.ui.contacts.ContactsMsgInviteActivity;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class NewAddFriendActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tb_view)
    TabLayout tbView;
    @Bind(R.id.vp_view)
    ViewPager vpView;

    private String[] mTabTitle = {"推荐", "同事", "校友", "同乡", "同行"};
    private ArrayList<String> mTitleList = new ArrayList<>(mTabTitle.length);
    private ArrayList<Fragment> mFragments = new ArrayList<>(mTabTitle.length);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_friend);
        StatusBarUtils.StatusBarLightMode(this, false);
        // Binding must follow setContentView because the binder searches the inflated layout. The
        // next lines use ivTitleLeft and tvTitleCenter and would fail if they ran before it.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));//标题颜色
        tvTitleCenter.setText(getString(R.string.add_friend));
        initTab();
    }

    private void initTab() {
        mTitleList.addAll(Arrays.asList(mTabTitle));
        // Each constructor argument matches its tab's position in mTabTitle. Adding a title means
        // adding a fragment with the next index, or the adapter's two lists fall out of step.
        mFragments.add(new FriendListFragment(0));
        mFragments.add(new FriendListFragment(1));
        mFragments.add(new FriendListFragment(2));
        mFragments.add(new FriendListFragment(3));
        mFragments.add(new FriendListFragment(4));

        //添加数据源
        //创建ViewPager的适配器，并将用于显示的子Fragment页面作为参数传递进去
        MyFragmentPagerAdapter tabAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitleList);
        vpView.setAdapter(tabAdapter);
        // Keeps one page on each side of the current tab alive, so with five tabs up to three
        // fragments hold views at once.
        vpView.setOffscreenPageLimit(1);//设置指定区间范围内的缓存数
        tbView.setTabMode(TabLayout.MODE_SCROLLABLE);
        tbView.setupWithViewPager(vpView);
        // Posting defers the resize until the tabs have been laid out. setTabWidth posts once
        // more, so the work runs on a later pass of the message queue.
        tbView.post(new Runnable() {
            @Override
            public void run() {
                //调整tablayout宽度
                setTabWidth(tbView, 10);
            }
        });
    }

    /**
     * Works through TabLayout internals: child 0 is taken as the strip holding the tab views, and
     * each tab's "textView" field is read by reflection. If that field is absent, the exception is
     * printed and the loop stops, leaving the remaining tabs at their default size. With margin 10
     * and a 60-pixel label, a tab becomes 60 pixels wide with 10 on each side, 80 in all.
     */
    public static void setTabWidth(TabLayout tabLayout, int margin) {

        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                try {
//得到mTabStrip包含了tablayout中的所有选项卡
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int i = 0; i < tabStrip.getChildCount(); i++) {

//获取每一个选项卡tab
                        View tabView = tabStrip.getChildAt(i);
//获取Tab中的文字textview
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");

                        mTextViewField.setAccessible(true);
//获取textview
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
//选项卡填充值，把填充距离设置为0
                        tabView.setPadding(0, 0, 0, 0);
//找到TextView的宽度值：为wrap_content时候，每个选项卡宽度都即为内部文字宽度

                        int width = mTextView.getWidth();

                        // A label that has not been laid out yet reports width 0. Measuring it
                        // with spec 0 (unspecified) gives its natural text width instead.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
//把控件宽度改变
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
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


    @OnClick({R.id.rl_map, R.id.rl_address, R.id.rl_label})
    public void onClick(View view) {
        // Ids other than the three rows fall through and do nothing. rl_address passes type 0 to
        // the contacts invite screen.
        switch (view.getId()) {
            case R.id.rl_address:
                Intent intent = new Intent(NewAddFriendActivity.this, ContactsMsgInviteActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.rl_label://标签
                startActivity(new Intent(NewAddFriendActivity.this, JobLabelActivity.class));
                break;
            case R.id.rl_map://附近
                startActivity(new Intent(NewAddFriendActivity.this, CardMapActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
