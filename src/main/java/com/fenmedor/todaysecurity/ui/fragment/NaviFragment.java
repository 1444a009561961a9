/*
 * Shows a paged, pull-to-refresh list of classification entries under a parent id, and opens a
 * sub-list screen or a theme screen when an entry is tapped. Loading goes through a NavigationP
 * presenter, which reports back through the NaviListener callbacks that fill the adapter, show the
 * empty image or update a follower count. When the "国内" flag is passed, a province/city bar is
 * shown. Tapping it builds a popup picker, filled on first open from an XML asset, and choosing a
 * city resets paging and reloads the list filtered by that province or city. The shared page
 * number and the chosen province and city names decide which query each refresh, load-more or
 * count update sends.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.navigation.CategoryAdapter;
import com.fenmedor.todaysecurity.adapter.navigation.ClassifyMainAdapter;
import com.fenmedor.todaysecurity.adapter.navigation.ClassifyMoreAdapter;
import com.fenmedor.todaysecurity.beans.homeBean.CategoryBean;
import com.fenmedor.todaysecurity.beans.navigation.CityModel;
import com.fenmedor.todaysecurity.beans.navigation.ProvinceModel;
import com.fenmedor.todaysecurity.beans.navigation.ThemeListBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.navigation.NavigationP;
import com.fenmedor.todaysecurity.ui.navigation.ThemeListUI;
import com.fenmedor.todaysecurity.ui.navigation.ThemeUI;
import com.fenmedor.todaysecurity.utils.XmlParserHandler;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * @Title: NaviFragment
 * @Package com.fenmedor.todaysecurity.ui.fragment
 * @Description: 导航页
 */
public class NaviFragment extends BaseFragment implements NavigationP.NaviListener, View.OnClickListener {
    @ViewInject(R.id.category_lv)
    PullToRefreshListView categoryLv;
    @ViewInject(R.id.guo_nei)
    RelativeLayout guonei;
    @ViewInject(R.id.left)
    View left;
    @ViewInject(R.id.right)
    ImageView right;
    @ViewInject(R.id.province)
    TextView province;
    @ViewInject(R.id.city)
    TextView city;
    @ViewInject(R.id.empty)
    ImageView empty;

    /**
     * Copied from the FLAG argument; equal to DOMESTIC only when the province/city filter is in
     * use. Every query branch checks it first.
     */
    private String flag;
    /**
     * Parent classification id from the arguments, passed unchanged to every presenter query.
     */
    private String parentId;
    private CategoryAdapter adapter;
    /**
     * Holds only the most recently delivered page, because setThemeList clears it before
     * refilling. The adapter, by contrast, keeps every loaded page.
     */
    private List<ThemeListBean.ClassifyListBean> classifys = new ArrayList<>();
    /**
     * Page number sent with each request, 1-based. Pull-down and a new city choice reset it to 1,
     * pull-up raises it by one, and setCollectNum caps it at totalPage.
     */
    private int page = 1;
    private NavigationP navigationP;
    /**
     * Null until prepareData creates it. It is handed to every presenter call, so requests made
     * before prepareData would pass null.
     */
    private Dialog loadingDialog;
    private String proviceName = "";
    private String cityName = "";
    private PopupWindow popupWindow;

    /**
     * Province names in file order; index i matches row i of the province list in the popup.
     */
    private String[] mProvinceDatas;
    /**
     * Maps each province name to its city names in file order.
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    /**
     * Row index of the last chosen province in the popup. It keeps its value between openings, so
     * reopening the picker highlights the previous choice.
     */
    private int selectedProvince;
    private int selectedCity;
    private ListView mainlist;
    private ListView morelist;

    ClassifyMainAdapter mainAdapter;
    ClassifyMoreAdapter moreAdapter;

    /**
     * Intent extra key carrying the classification id as a string to ThemeListUI or ThemeUI.
     */
    public static final String CLASSIFY_ID = "classifyId";
    public static final String SELECT = "select";
    public static final String SELECT_CITY = "selectCity";
    public static final String FLAG = "flag";
    public static final String PARENT_ID = "parentId";
    public static final String PROVICE_NAME = "proviceName";
    public static final String CITY_NAME = "cityName";
    /**
     * Intent extra key carrying the classification name to ThemeUI.
     */
    public static final String THEME = "theme";
    public static final String DOMESTIC = "国内";
    /**
     * Sent as the first argument of every getThemeList call; it never changes here.
     */
    private String childType = "1";

    public NaviFragment() {
        // Required empty public constructor
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.navi_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void setControlBasis() {
        // The host context is cast to BaseUI, so this fragment must be attached to a BaseUI
        // activity.
        navigationP = new NavigationP((BaseUI) getContext(), this);
        // Arguments must be set before this runs; FLAG and PARENT_ID are read from them.
        Bundle bundle = getArguments();
        flag = bundle.getString(FLAG);
        parentId = bundle.getString(PARENT_ID);

        // Only the domestic variant shows the filter bar and starts both labels and names at "全部".
        // Otherwise proviceName and cityName stay empty strings and are never used for queries.
        if (DOMESTIC.equals(flag)) {
            guonei.setVisibility(View.VISIBLE);
            province.setText("全部");
            proviceName = "全部";
            city.setText("全部");
            cityName = "全部";
        } else {
            guonei.setVisibility(View.GONE);
        }
        guonei.setOnClickListener(this);

        adapter = new CategoryAdapter(getContext(), new ArrayList<>());
        categoryLv.setAdapter(adapter);
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's id is used as an index into the adapter's list. Entries with
                // isChild == 1 open a further classification list; any other value opens the theme
                // screen with the entry's name.
                if (adapter.getClassifyList().get((int) id).getIsChild() == 1) {
                    Intent intent = new Intent(getContext(), ThemeListUI.class);
                    intent.putExtra(CLASSIFY_ID, "" + adapter.getClassifyList().get((int) id).getClassifyId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ThemeUI.class);
                    intent.putExtra(THEME, adapter.getClassifyList().get((int) id).getClassifyName());
                    intent.putExtra(CLASSIFY_ID, "" + adapter.getClassifyList().get((int) id).getClassifyId());
                    startActivity(intent);
                }
            }
        });
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        categoryLv.setMode(PullToRefreshBase.Mode.BOTH);
        categoryLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and clears the adapter, so the reply replaces the
                // list instead of adding to it.
                page = 1;
                adapter.clear();
                // Picks the query from the filter labels. With province "全部" the whole list is
                // fetched; with a province chosen but city "全部" the query uses the province name;
                // otherwise it uses the city name. For example, province "A" with city "全部" calls
                // getCityThemeList with "A".
                if (DOMESTIC.equals(flag)) {
                    if ("全部".equals(province.getText().toString())) {
                        navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                    } else {
                        if ("全部".equals(city.getText().toString())) {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), proviceName, categoryLv, loadingDialog);
                        } else {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), cityName, categoryLv, loadingDialog);
                        }
                    }
                } else {
                    navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the adapter contents and asks for the next page; setThemeList then
                // adds the reply after the rows already shown.
                page = page + 1;
                if (DOMESTIC.equals(flag)) {
                    if ("全部".equals(province.getText().toString())) {
                        navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                    } else {
                        if ("全部".equals(city.getText().toString())) {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), proviceName, categoryLv, loadingDialog);
                        } else {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), cityName, categoryLv, loadingDialog);
                        }
                    }
                } else {
                    navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        // Created and shown once before the first request, then reused by every later request
        // through the loadingDialog field.
        loadingDialog = BaseDialog.createLoadingDialog(getContext(), "", false);
        loadingDialog.show();
        navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
    }

    @Override
    public void setCategorys(List<CategoryBean.CategoryListBean> categoryList) {

    }

    @Override
    public void setThemeList(List<ThemeListBean.ClassifyListBean> classifyList, int totalPage) {
        // A delivered list hides the empty image that setEmpty may have shown for an earlier
        // request.
        empty.setVisibility(View.GONE);
        classifys.clear();
        classifys.addAll(classifyList);
        adapter.addAll(classifyList);
        // The listener is re-registered on every delivery, so it captures the latest totalPage.
        adapter.setCollectListener(new CategoryAdapter.CollectListener() {
            @Override
            public void setCollectNum(TextView themeNum, Integer position) {
                // Remembers which row's count view to update, for use by setThemeLists after the
                // reload.
                collectNumView = themeNum;
                collectPosition = position;
                // Keeps the reload within range. For example, if a pull-up raised page to 4 while
                // totalPage is 3, page drops back to 3 so the reload asks for an existing page.
                if (page > totalPage) {
                    page = totalPage;
                }
                // Same query choice as the refresh handlers, but for the current page, so the
                // count is read from the same page the row came from.
                if (DOMESTIC.equals(flag)) {
                    if ("全部".equals(province.getText().toString())) {
                        navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                    } else {
                        if ("全部".equals(city.getText().toString())) {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), proviceName, categoryLv, loadingDialog);
                        } else {
                            navigationP.getCityThemeList(parentId, String.valueOf(page), cityName, categoryLv, loadingDialog);
                        }
                    }
                } else {
                    navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                }

            }
        });
    }

    @Override
    public void setCollect(ImageView follow, TextView themeNum) {

    }

    @Override
    public void setDelCollect(ImageView follow, TextView themeNum) {
    }

    @Override
    public void setEmpty() {
        // Shows the empty-state image; only setThemeList hides it again.
        empty.setVisibility(View.VISIBLE);
    }

    private TextView collectNumView;
    private int collectPosition;

    @Override
    public void setThemeLists(List<ThemeListBean.ClassifyListBean> classifyList) {
        // Reads from the reloaded list at the position saved by setCollectNum. It depends on
        // setCollectNum having run first and on collectPosition being within the returned list.
        collectNumView.setText("关注人数: " + classifyList.get(collectPosition).getCollectionNum());
    }

    @Override
    public void onClick(View v) {
        // The first tap builds the popup, and initPopup shows it itself. Later taps only toggle
        // the existing window. Both showing paths turn the bar white, hide the right arrow and
        // grey the left view.
        if (popupWindow == null) {
            initPopup();
            guonei.setBackgroundResource(R.color.white);
            right.setVisibility(View.GONE);
            left.setBackgroundResource(R.color.gray_bg_default);
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(guonei);
                guonei.setBackgroundResource(R.color.white);
                right.setVisibility(View.GONE);
                left.setBackgroundResource(R.color.gray_bg_default);
            }
        }
    }

    private void initPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_address, null);
        // Created with focusable false, then changed to focusable and outside-touchable below, so
        // tapping outside or pressing back closes it and triggers the dismiss listener.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // 设置焦点为可点击
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置popupwindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow出现和消失事件
        popupWindow.showAsDropDown(guonei, 100, 0);
        // Closing the popup by any route restores the arrow and the bar background and undims the
        // window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                right.setVisibility(View.VISIBLE);
                guonei.setBackgroundResource(R.color.gray_bg_default);
                backgroundAlpha(1f);
            }
        });
        // Dims the whole activity window while the popup is open; the dismiss listener sets alpha
        // back to 1.
        backgroundAlpha(0.9f);
        mainlist = (ListView) view.findViewById(R.id.classify_mainlist);
        morelist = (ListView) view.findViewById(R.id.classify_morelist);

        // Must run before initListView, which indexes mProvinceDatas with selectedProvince.
        initProvinceDatas();

        initListView();
    }


    private void initListView() {
        // The province adapter gets both the names and the city map, and highlights the remembered
        // province.
        mainAdapter = new ClassifyMainAdapter(getContext(), mCitisDatasMap, mProvinceDatas);
        mainAdapter.setSelectItem(selectedProvince);
        mainlist.setAdapter(mainAdapter);
        mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a province only swaps the city list and moves the highlight. Nothing is
                // queried and the labels stay the same until a city is chosen.
                selectedProvince = position;
                initAdapter(mCitisDatasMap.get(mProvinceDatas[position]));
                mainAdapter.setSelectItem(position);
                mainAdapter.notifyDataSetChanged();
            }
        });
        /*设置listview点击时的背景色*/
        mainlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Fills the city list for the remembered province. selectedProvince and selectedCity start at 0
        // and keep the last choice.
        initAdapter(mCitisDatasMap.get(mProvinceDatas[selectedProvince]));
        // Highlights the remembered city in the list that was just built.
        moreAdapter.setSelectItem(selectedCity);

        morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen city index is paired with the province row that was last tapped. Both
                // labels and both names change together, so the refresh handlers see a matching
                // pair.
                selectedCity = position;
                popupWindow.dismiss();
                province.setText(mProvinceDatas[selectedProvince]);
                proviceName = mProvinceDatas[selectedProvince];
                city.setText(mCitisDatasMap.get(mProvinceDatas[selectedProvince])[position]);
                moreAdapter.setSelectItem(position);
                moreAdapter.notifyDataSetChanged();

                mainAdapter.setSelectItem(selectedProvince);
                mainAdapter.notifyDataSetChanged();
                cityName = mCitisDatasMap.get(mProvinceDatas[selectedProvince])[position];
                // Clears the rows shown and restarts at page 1, so results for the new location
                // replace the old ones.
                if (adapter != null) {
                    adapter.clear();
                }
                page = 1;
                // Uses the names just set, not the labels. This gives the same three-way choice as
                // the refresh handlers: "全部" province fetches everything, "全部" city filters by
                // province, and any other city filters by city.
                if (TextUtils.equals("全部", proviceName)) {
                    navigationP.getThemeList(childType, parentId, String.valueOf(page), categoryLv, loadingDialog);
                } else {
                    if (TextUtils.equals("全部", cityName)) {
                        navigationP.getCityThemeList(parentId, String.valueOf(page), proviceName, categoryLv, loadingDialog);
                    } else {
                        navigationP.getCityThemeList(parentId, String.valueOf(page), cityName, categoryLv, loadingDialog);
                    }
                }
            }
        });

    }

    /**
     * 设置城市列表
     *
     * @param citis 城市名称
     */
    private void initAdapter(String[] citis) {
        // Each call replaces moreAdapter, so the city click handler always updates the adapter for
        // the list now shown.
        moreAdapter = new ClassifyMoreAdapter(getContext(), citis);
        morelist.setAdapter(moreAdapter);
        moreAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化省市数据
     */
    protected void initProvinceDatas() {
        List<ProvinceModel> provinceList = null;
        AssetManager asset = getActivity().getAssets();
        try {
            // Reads province_data.xml from the app's assets; XmlParserHandler collects provinces,
            // each with its cities.
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();

            parser.parse(input, handler);
            input.close();
            provinceList = handler.getDataList();

            List<CityModel> cityList = null;
            // Builds the name array and the city map in one pass. A province with three cities
            // gets a three-element array. If a province name appears twice, the map keeps the
            // later city list while the array keeps both names.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                mProvinceDatas[i] = provinceList.get(i).getName();
                cityList = provinceList.get(i).getCityList();
                String[] cityName = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityName[j] = cityList.get(j).getName();
                }
                mCitisDatasMap.put(provinceList.get(i).getName(), cityName);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Window alpha runs from 0.0 (fully transparent) to 1.0 (opaque) and applies to the whole
        // activity window, not just this fragment.
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open, so it does not outlive the fragment's host window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
