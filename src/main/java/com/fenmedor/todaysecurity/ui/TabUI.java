/*
 * Main screen hosting four tabs in a TabHost, each tab backed by its own activity. onCreate
 * registers with UIManager, stores itself in a static field reachable through getTabUI, and adds
 * tabs tagged by EnumTAB names; setCurrentTabByTag switches using the same tags. onDestroy pops it
 * from UIManager and clears the static field.
 */
package com.fenmedor.todaysecurity.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.ui.expert.ExpertChannelUI;
import com.fenmedor.todaysecurity.ui.home.HomeUI;
import com.fenmedor.todaysecurity.ui.my.MyUI;
import com.fenmedor.todaysecurity.ui.navigation.NavigationUI;
import com.lidroid.mutils.utils.UIManager;

/**
 * 主页面：首页、导航、专家、我的 四个标签页。
 */
public class TabUI extends TabActivity {

    private static TabUI tabUI;

    public static void start(Context context) {
        Intent starter = new Intent(context, TabUI.class);
        // A non-activity context, such as the application, cannot start an activity without
        // NEW_TASK, so the flag is added only then.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public static TabUI getTabUI() {
        return tabUI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabUI = this;
        UIManager.getInstance().pushActivity(this);
        setContentView(R.layout.tab_activity);
        // The call order fixes the tab indices: home is index 0 and my is index 3.
        addTab(EnumTAB.TAB1, R.string.tab_home, R.mipmap.tab_home, HomeUI.class);
        addTab(EnumTAB.TAB2, R.string.tab_navigation, R.mipmap.tab_navigation, NavigationUI.class);
        addTab(EnumTAB.TAB3, R.string.tab_expert, R.mipmap.tab_expert, ExpertChannelUI.class);
        addTab(EnumTAB.TAB4, R.string.tab_my, R.mipmap.tab_my, MyUI.class);
    }

    private void addTab(EnumTAB tab, int label, int icon, Class<? extends Activity> activity) {
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec(tab.name())
                .setIndicator(getString(label), getResources().getDrawable(icon))
                .setContent(new Intent(this, activity)));
    }

    public void setCurrentTabByTag(EnumTAB tab) {
        getTabHost().setCurrentTabByTag(tab.name());
    }

    @Override
    protected void onDestroy() {
        // A newer TabUI may already have replaced the field, so it is cleared only while it still
        // points to this one.
        if (tabUI == this) {
            tabUI = null;
        }
        UIManager.getInstance().popActivity(getClass());
        super.onDestroy();
    }
}
