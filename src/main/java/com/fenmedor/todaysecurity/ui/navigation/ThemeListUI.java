/*
 * Activity that shows, in a grid, the themes of the classify id received under EXTRA_KEY. It loads
 * them once in prepareData behind a loading dialog. A tapped theme opens ThemeUI with its name and
 * id. start() builds the launching intent with that id.
 */
package com.fenmedor.todaysecurity.ui.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.navigation.ThemeListAdapter;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 主题列表
 */
@ContentView(R.layout.activity_theme_list_ui)
public class ThemeListUI extends BaseUI implements ThemeListP.ThemesListener {
    @ViewInject(R.id.theme_gv)
    GridView themeGv;
    private String childType = "2";
    /**
     * Only page 1 is ever requested; page is never changed here.
     */
    private int page = 1;
    private ThemeListP themeListP;
    private Dialog loadingDialog;
    private String classifyId;
    /**
     * Null until setThemes runs; the grid has no adapter before then, so no click can reach it
     * earlier.
     */
    private List<ThemeListBean.ClassifyListBean> classifyList;
    public static final String EXTRA_KEY = "classifyId";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("主题");
        themeListP = new ThemeListP(this, this);
        // Null if the starter supplied no extra; it is passed on to the request as it is.
        classifyId = getIntent().getStringExtra(EXTRA_KEY);
        themeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(ThemeListUI.this, ThemeUI.class);
                // Grid positions index this list directly, since setThemes builds the adapter from
                // the same list.
                intent.putExtra("theme", classifyList.get(position).getClassifyName());
                // EXTRA_KEY is reused as the key for the theme's id in ThemeUI's intent.
                intent.putExtra(EXTRA_KEY, "" + classifyList.get(position).getClassifyId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void prepareData() {
        // The presenter dismisses this dialog on every result, success or failure.
        loadingDialog = BaseDialog.createLoadingDialog(ThemeListUI.this, "", false);
        loadingDialog.show();
        themeListP.getThemes(childType, classifyId, String.valueOf(page), loadingDialog);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void setThemes(List<ThemeListBean.ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
        themeGv.setAdapter(new ThemeListAdapter(ThemeListUI.this, classifyList));
    }


    public static void start(Context context, String classifyId) {
        Intent starter = new Intent(context, ThemeListUI.class);
        starter.putExtra(EXTRA_KEY, classifyId);
        context.startActivity(starter);
    }
}
