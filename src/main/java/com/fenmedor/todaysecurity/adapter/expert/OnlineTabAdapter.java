/*
 * Builds the expert-online tab pages by reusing TabAdapter's titles, ids and argument bundle. It
 * only swaps the page class that TabAdapter's newFragment hook creates.
 */
package com.fenmedor.todaysecurity.adapter.expert;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenmedor.todaysecurity.ui.fragment.ExpertOnLineFragment;

import java.util.List;

/**
 * 专家在线的分类标签页：每页一个 ExpertOnLineFragment，参数 "id" 为分类 id
 */
public class OnlineTabAdapter extends TabAdapter {

    public OnlineTabAdapter(FragmentManager fm, List<String> titles, List<String> ids) {
        super(fm, titles, ids);
    }

    @Override
    protected Fragment newFragment() {
        return ExpertOnLineFragment.newInstance();
    }
}
