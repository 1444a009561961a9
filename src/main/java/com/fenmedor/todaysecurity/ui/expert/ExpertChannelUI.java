/*
 * Channel screen that builds one ViewPager page per category and links the pager to a TabLayout,
 * with entries to search and to the online expert list. prepareData asks ExpertChannelP for
 * categories, and the setCategoys callback turns their names and ids into two parallel lists for
 * TabAdapter. The online-expert entry is shown or hidden on each resume according to network
 * state.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.expert.TabAdapter;
import com.fenmedor.todaysecurity.beans.expert.VideoListBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.home.SearchUI;
import com.fenmedor.todaysecurity.utils.IsNetConnect;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面描述：知识频道页面
 */
@ContentView(R.layout.activity_expert_channel_ui)
public class ExpertChannelUI extends BaseUI implements View.OnClickListener, ExpertChannelP.ExpertChannelListener {

    @ViewInject(R.id.expert_tab)
    TabLayout expertTab;
    @ViewInject(R.id.expert_vp)
    ViewPager expertVp;
    @ViewInject(R.id.search_expert)
    LinearLayout searchExpert;
    private ExpertChannelP expertChannelP;

    @ViewInject(R.id.expert_all)
    LinearLayout expertAll;
    public static final String SOURCE = "source";
    /**
     * Tab titles and category ids as strings, kept index-aligned: position i in both lists
     * describes the same tab.
     */
    private List<String> list = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        expertChannelP = new ExpertChannelP(this, this);
        searchExpert.setOnClickListener(this);
        expertAll.setOnClickListener(this);
        // Keeps up to 30 pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        expertVp.setOffscreenPageLimit(30);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the entry reappears once the network is back and the user
        // returns here.
        boolean isNet = IsNetConnect.isNetwork(this);
        if(isNet){
            expertAll.setVisibility(View.VISIBLE);
        }else{
            expertAll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void prepareData() {
        expertChannelP.getCategorys();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_expert:
                Intent intent = new Intent(this, SearchUI.class);
                // Tells SearchUI that the search started from this screen.
                intent.putExtra(SOURCE, "expert");
                startActivity(intent);
                break;
            case R.id.expert_all:
                Intent intent1 = new Intent(this, ExpertOnLineUI.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void setCategoys(List<CategoryBean.CategoryListBean> categorys) {
        // Each category adds one title and one id; e.g. the leading 推荐 entry adds "推荐" and "999".
        // This method appends to these lists and does not clear them.
        for (CategoryBean.CategoryListBean categoryListBean : categorys) {
            list.add(categoryListBean.getCategoryName());
            ids.add(categoryListBean.getCategoryId() + "");
        }
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), list, ids);
        expertVp.setAdapter(adapter);
        expertTab.setupWithViewPager(expertVp);
    }

    @Override
    public void setVideos(List<VideoListBean.ArticleListBean> articleListBeen) {

    }

    @Override
    public void setEmpty() {

    }
}
