/*
 * Feeds a ViewPager from a list of fragments, with optional page titles from a second list.
 */
package com.mivedex.lukeim.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Custom Fragment Adapter
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<?> mFragment;
    private List<String> mTitleList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<?> fragments) {
        super(fm);
        mFragment = fragments;
    }

    public MyFragmentPagerAdapter(FragmentManager fm, List<?> fragments, List<String> titleList) {
        super(fm);
        mFragment = fragments;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // Elements must be Fragment instances; anything else throws ClassCastException here.
        return (Fragment) mFragment.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的Fragment
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // 生成ViewPagerTitleStrip
        if (mTitleList != null) {
            return mTitleList.get(position);
        } else {
            return "";
        }
    }

    public void addFragmentList(List<?> fragments) {
        // The old list is emptied in place, so the list object passed in earlier is cleared too
        // before the new one replaces it.
        mFragment.clear();
        mFragment = null;
        mFragment = fragments;
        notifyDataSetChanged();
    }
}
