/*
 * Serves a ViewPager from a ready-made list of fragments and a matching list of titles.
 * FragmentStatePagerAdapter calls getItem only for pages it has no saved state for, and this
 * returns the existing instance at that index.
 */
package com.fenmedor.todaysecurity.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 首页频道页：每个频道一个 Fragment，标题为频道名。
 * 频道变更后会换用新的适配器，这里不按位置复用旧的 Fragment。
 */
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference; titles needs an entry for every fragment index, or
     * getPageTitle throws.
     */
    public NewsFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
