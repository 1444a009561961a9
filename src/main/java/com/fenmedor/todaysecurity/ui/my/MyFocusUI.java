/*
 * Screen with a tab bar whose tabs swap four follow-list fragments in one container. Tabs are
 * built from a string array. The fragments are created once and kept in a map keyed by tab
 * position, so switching tabs reuses each instance. prepareData shows the first fragment, and
 * every later tab selection shows the fragment mapped to that tab's position.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.BaseFocusFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyFocusInformationFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyFocusJinAnFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyFocusSpecialistFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyFocusThemeFragment;
import com.fenmedor.todaysecurity.utils.FragmentUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.my_focus_activity)
public class MyFocusUI extends BaseUI implements TabLayout.OnTabSelectedListener {

    /**
     * These four keys are also tab positions. onTabSelected looks fragments up by
     * tab.getPosition(), so the order of the title array must match these values.
     */
    public static final int TYPE_FOCUS_THEME = 0;
    public static final int TYPE_FOCUS_JINAN = 1;
    public static final int TYPE_FOCUS_SPECIALIST = 2;
    public static final int TYPE_FOCUS_INFORMATION = 3;

    @ViewInject(R.id.tl_my_focus)
    TabLayout mTabLayout;
    private String[] mTabTitle;

    /**
     * Filled once in setControlBasis. A tab position without a key here would yield a null
     * fragment.
     */
    private Map<Integer,BaseFocusFragment> fragmentMap = new HashMap<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.my_item_focus));

        mTabTitle = getResources().getStringArray(R.array.my_focus_tab_title);

        for (int i = 0; i < mTabTitle.length ; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(mTabTitle[i]);
            mTabLayout.addTab(tab);
        }

        MyFocusThemeFragment themeFragment = new MyFocusThemeFragment();
        fragmentMap.put(TYPE_FOCUS_THEME,themeFragment);

        MyFocusJinAnFragment jinAnFragment = new MyFocusJinAnFragment();
        fragmentMap.put(TYPE_FOCUS_JINAN,jinAnFragment);

        MyFocusSpecialistFragment specialistFragment =  new MyFocusSpecialistFragment();
        fragmentMap.put(TYPE_FOCUS_SPECIALIST,specialistFragment);

        MyFocusInformationFragment informationFragment = new MyFocusInformationFragment();
        fragmentMap.put(TYPE_FOCUS_INFORMATION,informationFragment);

        // The listener is attached only after the tabs are added, so the automatic selection of
        // the first tab does not reach onTabSelected. prepareData shows that tab's fragment
        // instead.
        mTabLayout.setOnTabSelectedListener(this);

    }

    @Override
    protected void prepareData() {
        // Shows the theme fragment, the fragment for the tab that starts out selected.
        BaseFocusFragment fragment = fragmentMap.get(TYPE_FOCUS_THEME);
        FragmentUtils.showFragment(getSupportFragmentManager(),fragment,R.id.fl_my_focus_container);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyFocusUI.class);
        context.startActivity(starter);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        BaseFocusFragment fragment = fragmentMap.get(tab.getPosition());
        FragmentUtils.showFragment(getSupportFragmentManager(),fragment,R.id.fl_my_focus_container);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
