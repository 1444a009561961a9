/*
 * City picker. It parses a JSON city list from the citylist string resource on a background thread
 * and shows it in a RecyclerView, with letter section headers drawn by SplitterDecoration. A
 * QuickIndexBar jumps to the first city with the touched initial, and the list is filtered by name
 * as the search text changes. The shared list field backs the adapter, itemPY, the index bar and
 * the search; it is null until parsing finishes and is cleared again in onDestroy. The screen
 * closes on cancel or when a CityEvent arrives on the main thread.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.my.CitySelectRvAdapter;
import com.fenmedor.todaysecurity.beans.CityBean;
import com.fenmedor.todaysecurity.event.CityEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.views.my.QuickIndexBar;
import com.fenmedor.todaysecurity.views.my.SplitterDecoration;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:选择城市的UI
 */
@ContentView(R.layout.cityselect_activity)
public class CitySelectUI extends BaseUI implements SplitterDecoration.DataProvider, QuickIndexBar.OnTouchLetterListener {

    private CitySelectRvAdapter citySelectRvAdapter;
    @ViewInject(R.id.et_cityselect_search)
    EditText etCitySelectSearch;
    @ViewInject(R.id.qib_cityselect)
    QuickIndexBar quickIndexBar;
    @ViewInject(R.id.rv_cityselect)
    RecyclerView rvCitySelect;
    private SplitterDecoration splitterDecoration;
    private LinearLayoutManager linearLayoutManager;
    private Runnable mRunnable;
    /**
     * Full parsed city list. It is assigned from the worker thread in onLoadOver, and search
     * results are built from it rather than replacing it.
     */
    private List<CityBean> list;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        quickIndexBar.setOnTouchLetterListener(this);
        //adapter
        citySelectRvAdapter = new CitySelectRvAdapter(this, R.layout.cityselect_item);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        splitterDecoration = new SplitterDecoration(this);
        // The decoration calls back into itemPY on this class to learn each row's section letter.
        splitterDecoration.setTextSize(getResources().getDimensionPixelSize(R.dimen.dm030));
        rvCitySelect.setLayoutManager(linearLayoutManager);
        rvCitySelect.setAdapter(citySelectRvAdapter);
        rvCitySelect.addItemDecoration(splitterDecoration);
        etCitySelectSearch.addTextChangedListener(new SearchTextWatcher());
    }

    @OnClick({R.id.tv_cityselect_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cityselect_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {
        // 城市列表在子线程解析，完成后回到主线程刷新
        mRunnable = new Runnable() {
            @Override
            public void run() {
                String s = getResources().getString(R.string.citylist);
                list = JSON.parseArray(s, CityBean.class);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        citySelectRvAdapter.setDataArray(list);
                        citySelectRvAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        Thread thread = new Thread(mRunnable);
        thread.start();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CitySelectUI.class);
        context.startActivity(starter);
    }

    @Override
    public String itemPY(int position) {
        // Section key is the uppercased first letter of the city's pinyin, so "beijing" gives "B".
        // This needs list to be loaded and the pinyin to be non-empty.
        return list.get(position).getPinyin().substring(0, 1).toUpperCase();
    }

    @Override
    public void onTouchLetter(String letter) {
        // Scrolling is attempted only once rows exist. The scan stops at the first city whose
        // initial equals the touched letter; if no city has that letter, nothing scrolls.
        if (rvCitySelect.getChildCount() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String py = list.get(i).getPinyin();
                py = py.substring(0, 1).toUpperCase();
                if (TextUtils.equals(letter, py)) {
                    linearLayoutManager.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    private List<CityBean> searchCity(String query) {
        List<CityBean> matches = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (CityBean c : list) {
                // Case-sensitive substring match on the city name; an empty query matches every
                // city.
                if (c.getName().contains(query)) {
                    matches.add(c);
                }
            }
        }
        return matches;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(CityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        list = null;
        super.onDestroy();
    }

    /**
     * 搜索框文本监听事件
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String city = s.toString();
            List<CityBean> cs = searchCity(city);

            // Empty search text restores the full list. A query with no match hands the adapter
            // null; otherwise only the matches are shown. Example: typing "州" shows every city
            // whose name contains it.
            if (TextUtils.isEmpty(city)) {
                citySelectRvAdapter.setDataArray(list);
                citySelectRvAdapter.notifyDataSetChanged();
            } else if (cs.size() <= 0) {
                citySelectRvAdapter.setDataArray(null);
                citySelectRvAdapter.notifyDataSetChanged();
            } else {
                citySelectRvAdapter.setDataArray(cs);
                citySelectRvAdapter.notifyDataSetChanged();
            }
        }
    }


}
