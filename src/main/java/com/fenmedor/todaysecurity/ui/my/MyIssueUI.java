/*
 * Activity with one tab per entry of R.array.my_issue_tab, each backed by a MyIssueFragment
 * created with its tab index. Fragments ask for their request type through typeProvider, which
 * maps that index to the same position in R.array.my_issue_type. The two arrays must therefore
 * share an order, and the type array must be at least as long. setControlBasis builds the tabs and
 * then the fragments, because the fragment count comes from the tab count. prepareData loads the
 * types and shows the first fragment, and later tab selections swap fragments through
 * FragmentUtils.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.MyIssueFragment;
import com.fenmedor.todaysecurity.utils.FragmentUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.my_issue_activity)
public class MyIssueUI extends BaseUI implements MyIssueFragment.DataProvider, TabLayout.OnTabSelectedListener {

    @ViewInject(R.id.tab_my_issue)
    TabLayout mTabLayout;

    private List<MyIssueFragment> mFragments = new ArrayList<MyIssueFragment>();
    private String[] mTypes;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_issue));
        initTab();
        // Must follow initTab, since it counts the tabs that were just added.
        initFragment();
    }

    private void initFragment() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // The index passed here is the position that the fragment later hands to typeProvider.
            MyIssueFragment fragment = MyIssueFragment.newInstance(i);
            fragment.setProvider(this);
            mFragments.add(fragment);
        }
    }

    @Override
    protected void prepareData() {
        createType();
        // The first tab is shown explicitly, because no selection callback fires during setup.
        FragmentUtils.showFragment(getSupportFragmentManager(), mFragments.get(0), R.id.fl_my_issue_container);
    }

    private void createType() {
        mTypes = getResources().getStringArray(R.array.my_issue_type);
    }

    private void initTab() {
        String[] array = getResources().getStringArray(R.array.my_issue_tab);

        for (String s : array) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(s);
            mTabLayout.addTab(tab);
        }

        // The listener is set only after the tabs are added, so the automatic selection of the
        // first added tab does not reach onTabSelected.
        mTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyIssueUI.class);
        context.startActivity(starter);
    }


    @Override
    public void onLoadOver() {

    }

    @Override
    public String typeProvider(int position) {
        // There is no bounds check: position must be below the length of the type array.
        return mTypes[position];
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab position indexes straight into mFragments, which was filled in tab order.
        BaseFragment fragment = mFragments.get(tab.getPosition());
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.fl_my_issue_container);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
