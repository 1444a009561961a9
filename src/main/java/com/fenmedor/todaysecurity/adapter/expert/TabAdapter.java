/*
 * Backs a tabbed ViewPager: getCount and getPageTitle read the titles list, and getItem creates a
 * page through newFragment, then gives it a bundle holding ids.get(position). Subclasses change
 * the page class by overriding newFragment.
 */
package com.fenmedor.todaysecurity.adapter.expert;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenmedor.todaysecurity.ui.fragment.ExpertVideoFragment;

import java.util.List;

/**
 * 知识频道的分类标签页：每页一个 ExpertVideoFragment，参数 "id" 为分类 id
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> ids;

    /**
     * titles and ids are kept by reference and must be index-aligned, with ids at least as long as
     * titles, or getItem throws for the extra positions.
     */
    public TabAdapter(FragmentManager fm, List<String> titles, List<String> ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for that position,
        // so the argument bundle is set once per page.
        Fragment fragment = newFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ExpertVideoFragment.ID, ids.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hook for subclasses; the returned fragment must not yet have arguments, since getItem sets
     * them right after.
     */
    protected Fragment newFragment() {
        return ExpertVideoFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
