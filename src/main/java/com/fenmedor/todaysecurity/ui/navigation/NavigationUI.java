/*
 * Activity that fetches the category list on start and shows the titles in a ListView. A
 * NaviFragment for the selected category fills the container, with that category's title and id in
 * its arguments. The selected index mPos is static, so all instances share it and it is kept
 * between visits. Clicking a title stores the new index and replaces the fragment with a fresh
 * one. The NaviListener callbacks other than setCategorys are left empty.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.navigation.NaviAdapter;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.NaviFragment;
import com.fenmedor.todaysecurity.utils.IsNetConnect;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航界面
 */
@ContentView(R.layout.activity_navigation_ui)
public class NavigationUI extends BaseUI implements NavigationP.NaviListener {
    /**
     * FLAG and PARENT_ID are the argument keys that carry the category's title and id to
     * NaviFragment.
     */
    public static final String FLAG = "flag";
    public static final String PARENT_ID = "parentId";
    /**
     * Static, so it outlives this activity and a later visit reopens the last chosen category,
     * unless the list is now shorter.
     */
    public static int mPos = 0;
    @ViewInject(R.id.back)
    RelativeLayout backs;
    @ViewInject(R.id.navi_lv)
    ListView naviLv;
    @ViewInject(R.id.navi_container)
    FrameLayout naviContainer;
    private NavigationP navigationP;
    /**
     * naviTitles and naviIds are parallel: entry i of each comes from the same category.
     */
    private List<String> naviTitles = new ArrayList<>();
    private List<String> naviIds = new ArrayList<>();
    private NaviAdapter adapter;
    private NaviFragment naviFragment;

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        // The back control is hidden; back() still calls exit() when it is triggered.
        backs.setVisibility(View.GONE);
        setTitle("今日安全导航");
        navigationP = new NavigationP(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only when the activity is created.
        IsNetConnect.isNetwork(this);
    }

    @Override
    protected void prepareData() {
        navigationP.getNaviCategory();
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
        // An empty category list leaves the screen with no adapter, no fragment and no click
        // listener.
        if (!categoryList.isEmpty()) {
            for (CategoryBean.CategoryListBean bean : categoryList) {
                naviTitles.add(bean.getCategoryName());
                // Ids are stored as strings so they can go straight into the Bundle.
                naviIds.add("" + bean.getCategoryId());
            }
            // An index kept from an earlier visit may lie past a shorter list: the first is shown.
            if (mPos >= naviTitles.size()) {
                mPos = 0;
            }
            adapter = new NaviAdapter(this, naviTitles);
            naviLv.setAdapter(adapter);
            naviFragment = new NaviFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.navi_container, naviFragment);
            Bundle bundle = new Bundle();
            if (!naviTitles.isEmpty()) {
                bundle.putString(FLAG, naviTitles.get(mPos));
            }
            if (!naviIds.isEmpty()) {
                bundle.putString(PARENT_ID, naviIds.get(mPos));
            }
            naviFragment.setArguments(bundle);
            // commitAllowingStateLoss does not throw if the activity's state was already saved,
            // which can happen because this runs from a network callback; the replacement may then
            // be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();

            naviLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The tapped index is stored first, so the title and id below come from the
                    // row that was tapped.
                    mPos = position;
                    adapter.notifyDataSetChanged();
                    // Each click builds a new fragment rather than updating the one already shown.
                    naviFragment = new NaviFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.navi_container, naviFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString(FLAG, naviTitles.get(mPos));
                    bundle.putString(PARENT_ID, naviIds.get(mPos));
                    naviFragment.setArguments(bundle);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void setThemeList(List<ThemeListBean.ClassifyListBean> classifyList, int page) {

    }

    @Override
    public void setCollect(ImageView follow, TextView themeNum) {

    }

    @Override
    public void setDelCollect(ImageView follow, TextView themeNum) {

    }

    @Override
    public void setEmpty() {

    }

    @Override
    public void setThemeLists(List<ThemeListBean.ClassifyListBean> classifyList) {

    }
}
