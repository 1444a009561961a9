/*
 * Shows the home screen as a tab strip over a pager, with one news page per category. Loading is
 * chained: prepareData asks the presenter for all categories, and setCategotyData stores them and
 * posts a SUCCESS message. The handler then asks for the user's own categories, and that callback
 * caches them as JSON, builds the pages and links the tabs. Two parallel pairs of lists hold
 * titles and categories, one pair for all categories and one for the user's own, and initFragment
 * chooses between them by login state. Returning from the category manager with a new selection
 * replaces the user's lists and rebuilds pages and tabs, keeping the viewed category selected
 * where possible.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.home.NewsFragmentPagerAdapter;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.InformationListBean;
import com.fenmedor.todaysecurity.beans.homeBean.MyCategoryBean;
import com.fenmedor.todaysecurity.beans.homeBean.NewsCategory;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.HomeFragment;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.utils.IsNetConnect;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 首页，以标签页展示各资讯分类及其资讯列表。
 */
@ContentView(R.layout.home)
public class HomeUI extends BaseUI implements View.OnClickListener,HomeP.HomeListener{

    @ViewInject(R.id.home_vp)
    ViewPager homeVp;
    @ViewInject(R.id.home_tab)
    TabLayout homeTab;
    @ViewInject(R.id.add)
    LinearLayout add;
    @ViewInject(R.id.search_home)
    LinearLayout searchHome;
    /**
     * Result code that the category manager must return for onActivityResult to apply its
     * selection.
     */
    private static final int RESULT_CODE=3;
    /**
     * Ties the startActivityForResult call in onClick to the check in onActivityResult.
     */
    private static final int REQUEST_CODE=1;
    /**
     * Message code posted once all categories are stored; the handler reacts to it by loading the
     * user's own categories.
     */
    private static final int SUCCESS=1;
    private HomeP homeP;
    /**
     * Tab titles of the user's own categories, kept index-aligned with myList.
     */
    private List<String> list=new ArrayList<>();
    private List<NewsCategory> myList=new ArrayList<>();
    /**
     * All categories, index-aligned with allStrings; initFragment uses this pair when nobody is
     * logged in.
     */
    private List<NewsCategory> allList=new ArrayList<>();
    /**
     * Pages currently given to the pager; onActivityResult uses its size as the count of shown
     * pages.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private List<String> allStrings=new ArrayList<>();
    /**
     * Extra key telling the search screen which screen opened it.
     */
    public static final String SOURCE = "source";
    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IsNetConnect.isNetwork(this);
    }

    @Override
    protected void setControlBasis() {
        // The presenter is created here and used by prepareData and the handler, so it must exist
        // before either runs.
        homeP = new HomeP(this,this);
        add.setOnClickListener(this);
        searchHome.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {
        homeP.getCategoryData();
    }

    @Override
    public void onLoadOver() { }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                if( !application.isLogin()){//未登录时先去登录
                    LoginUI.start(this, true);
                } else {
                    //已登录时进入分类管理页面
                        Intent channelInten=new Intent(this,ChannelUI.class);
                        // Started for a result so that onActivityResult can rebuild the tabs from
                        // the new selection.
                        startActivityForResult(channelInten,REQUEST_CODE);
                }
                break;
            case R.id.search_home:
                //进入搜索页面。
                Intent searchHome=new Intent(this, SearchUI.class);
                searchHome.putExtra(SOURCE, "home");
                startActivity( searchHome);
                break;
        }
    }

    //设置默认的资讯类别数据源。
    @Override
    public void setCategotyData(List<CategoryBean.CategoryListBean> result) {
        // Each category is appended to both allStrings and allList, so their indexes stay paired.
        for (CategoryBean.CategoryListBean item : result) {
            String categoryName = item.getCategoryName();
            int categoryid = item.getCategoryId();
            allStrings.add(categoryName);
            allList.add(new NewsCategory(categoryName,String.valueOf(categoryid)));

        }
        // Posting through the handler defers the request for the user's categories until this
        // callback has finished.
        handler.obtainMessage(SUCCESS).sendToTarget();
    }

    @Override
    public void setMyCategory(List<MyCategoryBean.MyCategoryListBean> result) {
        //保存我的资讯类别数据源
        if( result == null || result.size() == 0 ){
            // With no categories of the user's own, nothing is cached and no pages are built here.
            return;
        }
        for (MyCategoryBean.MyCategoryListBean item : result) {
            String categoryName = item.getCategoryName();
            int categoryid = item.getCategoryId();
            list.add(categoryName);
            myList.add( new NewsCategory(categoryName,String.valueOf(categoryid)));
        }
        //转为JSON缓存到本地
        ShareUtils.put("setMyCategory", JSONArray.toJSONString(result));
        //初始化TabLayout和ViewPager。
        initFragment();
        //关联TabLayout与ViewPager
        homeTab.setupWithViewPager(homeVp);
        // Opens on the first category after each load.
        homeVp.setCurrentItem(0);
    }

    @Override
    public void setInformationList(List<InformationListBean.ArticleListBean> articleList) { }

    @Override
    public void setEmpty() { }

    /**
     * 按登录状态为每个资讯分类创建页面。
     * */
    private void initFragment() {
        // Clears the old pages so that a rebuild does not append to them.
        if (fragments!=null&&fragments.size()!=0){
            fragments.clear();
        }

        if(application.isLogin()) {//已登录：使用我的分类

            int count = myList.size();
            for (int i = 0; i < count; i++) {
                String id = myList.get(i).getItemId();
                HomeFragment homeFragment = HomeFragment.newInstance(id);
                fragments.add(homeFragment);
            }
            // The adapter takes the pages and titles as two lists matched by index.
            NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, list);
            homeVp.setAdapter(adapter);

        }else {//未登录：使用全部分类
            int count=allList.size();
            for (int i = 0; i < count; i++) {
                String id = allList.get(i).getItemId();
                HomeFragment homeFragment = HomeFragment.newInstance(id);
                fragments.add(homeFragment);
            }
            NewsFragmentPagerAdapter adapter = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments, allStrings);
            homeVp.setAdapter(adapter);
        }

    }
    //分类管理页面返回后，按新选择的分类重建页面。
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores any other request and any result code except 3 from the category manager.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_CODE){
            // The selection arrives as a serializable list under the "show" key.
            List<NewsCategory> showCategorys = (List<NewsCategory>) data.getSerializableExtra("show");
            if (showCategorys == null || showCategorys.size() == 0) {
                return;
            }
            //当前标题仍在新分类中则保持选中，否则取第一项。
            String title;
            if (fragments.size()==0){
                title = "";
            }else {
                // The title of the selected page is used to find the same category in the new
                // list.
                title = homeVp.getAdapter().getPageTitle(homeVp.getCurrentItem()).toString();
            }
            List<String> showList=new ArrayList<>();
            NewsCategory userWatchNewsCategories;
            for (NewsCategory showCategory : showCategorys) {
                showList.add(showCategory.getItemTitle());
            }
            // A selection shorter than the shown pages keeps the current tab by its title, or falls
            // back to the first entry. Otherwise the same index is reused: with page 2 of 5
            // selected and 6 categories returned, entry 2 of the new list is chosen.
            if (showCategorys.size() < fragments.size()) {
                if(showList.contains(title)) {
                    int i = showList.indexOf(title);
                    userWatchNewsCategories = showCategorys.get(i);
                } else {
                    userWatchNewsCategories = showCategorys.get(0);
                }
            } else{
                // The new list is at least as long as the shown pages, so this index stays inside
                // showCategorys.
                userWatchNewsCategories = showCategorys.get(homeVp.getCurrentItem());
            }
            //更改数据后，需要把List数据清空.
            if (list != null || list.size() == 0) {
                list.clear();//更新数据
            }
                for (NewsCategory showCategory : showCategorys) {
                    list.add(showCategory.getItemTitle());
                }
                // The returned list becomes the user's category list, so the pages and the chosen
                // category come from the same objects.
                myList = showCategorys;
            //数据更新后重建页面和标签
            initFragment();
            // The chosen category is an element of myList, so its position here is the page to
            // select after the rebuild.
            int currentIndex = myList.indexOf(userWatchNewsCategories);
            // Old tabs are removed before one tab per title is added, so no stale titles remain.
            homeTab.removeAllTabs();
            for (int i=0;i<list.size();i++){
                TabLayout.Tab tab=homeTab.newTab().setText(list.get(i));
                homeTab.addTab(tab);
            }
            homeTab.setupWithViewPager(homeVp);
            // Restores the selection worked out above, for example index 1 when category "B"
            // survives in the new list [A, B, C].
            homeVp.setCurrentItem(currentIndex);
        }
    }

    /**
     * The handler belongs to the thread that builds the activity, so getMyCategoryData is called
     * on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    //全部分类加载完成后获取我的分类。
                    homeP.getMyCategoryData();
                    break;
            }
        }
    };
}
