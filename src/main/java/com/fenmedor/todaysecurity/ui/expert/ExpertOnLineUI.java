/*
 * Builds a tabbed screen of expert categories, one ViewPager page per category. setControlBasis
 * inflates the layout by hand and creates ExpertOnLineP. prepareData asks the presenter for the
 * categories, and setCategorys turns the answer into titles and ids for an OnlineTabAdapter tied
 * to the TabLayout. The list callbacks setOnlines and setEmpty do nothing on this screen.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.expert.OnlineTabAdapter;
import com.fenmedor.todaysecurity.beans.expert.ExpertsBean;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ExpertOnLineUI extends BaseUI implements ExpertOnLineP.ExpertOnLineListener {
    private TabLayout onlineTab;
    private ViewPager onlineVp;
    /**
     * Tab titles; entry i belongs to the same category as entry i of ids.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Category ids as strings, kept in the same order as the titles.
     */
    private List<String> ids = new ArrayList<>();
    private ExpertOnLineP expertOnLineP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_expert_on_line_ui, null);
        this.setContentView(view);
        setTitle("专家在线");
        onlineTab = (TabLayout) view.findViewById(R.id.tab_expert);
        onlineVp = (ViewPager) view.findViewById(R.id.vp_expert);
        expertOnLineP = new ExpertOnLineP(this, this);
    }

    @Subscribe
    public void onFinishEvent(FinishEvent finishEvent) {
        finish();
    }

    @Override
    protected void prepareData() {
        expertOnLineP.getCategorys();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    public void setCategorys(List<CategoryBean.CategoryListBean> categoryList) {
        // Titles and ids are appended side by side, so their indexes stay paired. Neither list is
        // cleared first.
        for (CategoryBean.CategoryListBean bean : categoryList) {
            list.add(bean.getCategoryName());
            ids.add("" + bean.getCategoryId());
        }

        // The adapter gets both lists and the support fragment manager, and setupWithViewPager
        // makes the tabs follow the pager's pages.
        OnlineTabAdapter adapter= new OnlineTabAdapter(getSupportFragmentManager(), list, ids);
        onlineVp.setAdapter(adapter);
        onlineTab.setupWithViewPager(onlineVp);
    }

    @Override
    public void setOnlines(List<ExpertsBean.ExpertListBean> expertList) {

    }

    @Override
    public void setEmpty() {

    }


}
