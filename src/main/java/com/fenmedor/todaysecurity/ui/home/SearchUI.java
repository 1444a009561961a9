/*
 * Search screen that takes a keyword from the edit box's search action, the search button or a
 * tapped history row. The source intent extra picks which search SearchP runs: article search when
 * it equals "home", expert-and-video search otherwise. SearchP then calls back into the listener
 * methods here, which switch between the history area, the result sections and the no-result
 * image, and rebuild the list adapters. The fields page, name and loadingDialog are set by each
 * new search and reused by the load-more rows, so loading more always repeats the last keyword.
 * Typed keywords are stored per user key, and the history can be cleared through a confirmation
 * popup.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.adapter.VideoAdapter;
import com.fenmedor.todaysecurity.adapter.home.ExpertAdapter;
import com.fenmedor.todaysecurity.adapter.home.HistoryAdapter;
import com.fenmedor.todaysecurity.adapter.home.ResultInfoAdapter;
import com.fenmedor.todaysecurity.beans.expert.ResultExpertBean;
import com.fenmedor.todaysecurity.beans.homeBean.ResultInformationBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.expert.ExpertDetailUI;
import com.fenmedor.todaysecurity.utils.HistoryDbUtils;
import com.fenmedor.todaysecurity.utils.IsNetConnect;
import com.fenmedor.todaysecurity.utils.ListViewUtility;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.activity_search_ui)
public class SearchUI extends BaseUI implements View.OnClickListener, SearchP.SearchListener {

    @ViewInject(R.id.search_l)
    LinearLayout searchL;
    @ViewInject(R.id.search_et)
    EditText searchEt;
    @ViewInject(R.id.search_iv)
    LinearLayout searchIV;
    @ViewInject(R.id.historylv)
    ListView historyLv;
    @ViewInject(R.id.add_more)
    LinearLayout addMore;
    @ViewInject(R.id.ll)
    LinearLayout ll;
    @ViewInject(R.id.search_back)
    TextView searchBack;
    @ViewInject(R.id.search_lv)
    ListView lv;
    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.title_name2)
    TextView titleName2;
    @ViewInject(R.id.add_more2)
    LinearLayout addMore2;
    @ViewInject(R.id.add_tv)
    TextView addTv;
    @ViewInject(R.id.add_tv2)
    TextView addTv2;
    @ViewInject(R.id.search_lv2)
    ListView lv2;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.noresult_iv)
    ImageView noresult;

    /**
     * Accumulated results across pages; item clicks index into these lists, not into the latest
     * response.
     */
    private List<ResultInformationBean.ArticleListBean> articleLists = new ArrayList<>();
    private List<ResultExpertBean.ExpertListBean> expertLists = new ArrayList<>();
    private List<ResultExpertBean.VideoListBean> videoLists = new ArrayList<>();

    /**
     * Reset to 1 by every new search and incremented by either load-more row. Both rows share this
     * one counter, so a click on one advances the page the other will request next. The listener
     * callbacks compare it with the page totals and act on empty results only while it is 1.
     */
    private int page = 1;
    private ResultInfoAdapter resultInfoAdapter;
    private HistoryAdapter adapter;
    /**
     * Held in place after reversal so clearing it updates the history adapter built on the same
     * list.
     */
    private List<String> allHistory;
    private String name;
    private SearchP searchP;
    private String source;
    public final static String SOURCE = "source";
    public final static String ARTICLE_ID = "articleId";
    public final static String EXPERT_ID = "expertId";
    public final static String EXPERT_NAME = "expertName";
    private Dialog loadingDialog;
    private View rootView;
    /**
     * Key for stored history: the UserManager value when logged in, otherwise a fixed string
     * shared by all logged-out use.
     */
    private String userKey;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Kept as the anchor view for the clear-history popup.
        rootView = getWindow().getDecorView();

        searchP = new SearchP(this, this);

        if (application.isLogin()) {
            userKey = UserManager.getInstance().getC();
        } else {
            userKey = "今日安全";
        }
        source = getIntent().getStringExtra(SOURCE);
        searchBack.setOnClickListener(this);
        searchIV.setOnClickListener(this);
        addMore.setOnClickListener(this);
        addMore2.setOnClickListener(this);
        allHistory = HistoryDbUtils.getAllHistory(userKey);
        if (allHistory != null && allHistory.size() != 0) {
            historyLv.setVisibility(View.VISIBLE);
            // Reversed so rows appear in the opposite order to what getAllHistory returns.
            Collections.reverse(allHistory);
            // The adapter is only created here, when history is non-empty at start, which is why
            // the clear action checks the list before touching it.
            adapter = new HistoryAdapter(allHistory);
            historyLv.setAdapter(adapter);
        } else {
            historyLv.setVisibility(View.GONE);
        }

        // A history tap runs a fresh page-1 search for that row's text without saving it again,
        // and it shows a new loading dialog that the presenter dismisses.
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IsNetConnect.isNetwork(SearchUI.this);
                loadingDialog = BaseDialog.createLoadingDialog(SearchUI.this, "", false);
                loadingDialog.show();

                page = 1;
                TextView history_name = (TextView) view.findViewById(R.id.history_name);
                name = history_name.getText().toString().trim();
                searchEt.setText(name);
                searchEt.setSelection(name.length());
                if ("home".equals(source)) {
                    searchP.getSearchInformation(name, String.valueOf(page), loadingDialog);
                } else {
                    searchP.getSearchExpert(name, String.valueOf(page), loadingDialog);
                }
            }
        });
        // The footer carrying the clear-history button is attached whether or not the history list
        // is visible; its clicks go to onClick.
        View footView = LayoutInflater.from(this).inflate(R.layout.footer, null);
        RelativeLayout clean_history = (RelativeLayout) footView.findViewById(R.id.clean_history);
        historyLv.addFooterView(footView);
        clean_history.setOnClickListener(this);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other editor action returns false
                // so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                    IsNetConnect.isNetwork(SearchUI.this);
                    page = 1;
                    name = searchEt.getText().toString().trim();
                    // Blank input saves no history, sends no request and shows no loading dialog.
                    if (!TextUtils.isEmpty(name)) {
                        loadingDialog = BaseDialog.createLoadingDialog(SearchUI.this, "", false);
                        loadingDialog.show();
                        // The keyword is saved before the request is sent, so it enters history
                        // whatever the result.
                        HistoryDbUtils.saveHistory(name, userKey);
                        if ("home".equals(source)) {
                            searchP.getSearchInformation(name, String.valueOf(page), loadingDialog);
                        } else {
                            searchP.getSearchExpert(name, String.valueOf(page), loadingDialog);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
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

    }

    @Override
    public void onClick(View v) {

        // Search mirrors the editor action. Back finishes the screen. The load-more rows request
        // the next page, and the footer opens the clear-history popup.
        switch (v.getId()) {
            case R.id.search_iv:

                IsNetConnect.isNetwork(SearchUI.this);
                page = 1;
                name = searchEt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    loadingDialog = BaseDialog.createLoadingDialog(SearchUI.this, "", false);
                    loadingDialog.show();
                    HistoryDbUtils.saveHistory(name, userKey);
                    if ("home".equals(source)) {
                        searchP.getSearchInformation(name, String.valueOf(page), loadingDialog);
                    } else {
                        searchP.getSearchExpert(name, String.valueOf(page), loadingDialog);
                    }
                }
                break;
            case R.id.search_back:
                finish();
                break;
            // Requests the next page with the keyword and dialog left from the last search. No new
            // dialog is shown, so the presenter dismisses the previous one again.
            case R.id.add_more:
                page++;
                if ("home".equals(source)) {
                    searchP.getSearchInformation(name, String.valueOf(page), loadingDialog);
                } else {
                    searchP.getSearchExpert(name, String.valueOf(page), loadingDialog);
                }
                break;
            // Always calls the expert search, since the video section only exists in that mode.
            // The same response refreshes both sections for the new page.
            case R.id.add_more2:
                page++;
                searchP.getSearchExpert(name, String.valueOf(page), loadingDialog);
                break;
            case R.id.clean_history:
                initPop();
                break;
        }

    }

    /**
     * Builds a centered confirmation popup. Confirm deletes the stored history for userKey and
     * empties the shown list; cancel only closes it. The window is dimmed to 0.9 while the popup
     * is open, and the dismiss listener restores it to 1 however it closes.
     */
    private void initPop() {
        final PopupWindow popupWindow;
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_delete, null);
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout cancel_history = (RelativeLayout) pop.findViewById(R.id.cancel);
        RelativeLayout confirm_history = (RelativeLayout) pop.findViewById(R.id.confirm);
        TextView message = (TextView) pop.findViewById(R.id.tv_tel);
        message.setText("确定清空历史搜索吗?");
        cancel_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipped when there is nothing to clear, which also keeps the adapter untouched
                // when it was never created.
                if (allHistory != null && allHistory.size() != 0) {
                    HistoryDbUtils.deleteAll(userKey);
                    allHistory.clear();
                    adapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        backgroundAlpha(0.9f);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindow_Menu);
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the whole window's alpha attribute and applies it back to the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Article results hide the history box, the no-result image and the video section, and show
     * the single result list with its load-more row.
     */
    @Override
    public void setResultInfData(List<ResultInformationBean.ArticleListBean> mlistData, int totalPage) {

        searchL.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll.setVisibility(View.VISIBLE);
        lv.setVisibility(View.VISIBLE);
        addMore.setVisibility(View.VISIBLE);

        titleName.setText("资讯");
        // Only exact equality ends paging. For example, with totalPage 3 the row reads as finished
        // and stops taking clicks once page reaches 3.
        if (page == totalPage) {
            addTv.setText("没有更多了");
            addMore.setClickable(false);
        } else {
            addTv.setText("点击加载");
            addMore.setClickable(true);
        }
        // Page 1 replaces the kept list, while later pages append and rebuild the adapter over the
        // whole list. The list is re-sized through ListViewUtility after each change. An empty
        // page leaves the previous list and adapter in place.
        if (mlistData != null && mlistData.size() != 0) {
            if (page == 1) {
                articleLists.clear();
                articleLists.addAll(mlistData);
                resultInfoAdapter = new ResultInfoAdapter(SearchUI.this, mlistData);
                lv.setAdapter(resultInfoAdapter);
                ListViewUtility.setListViewHeightBasedOnChildren(lv);
            } else {
                articleLists.addAll(mlistData);
                ResultInfoAdapter adapter1 = new ResultInfoAdapter(SearchUI.this, articleLists);
                lv.setAdapter(adapter1);
                ListViewUtility.setListViewHeightBasedOnChildren(lv);
            }
        }

        // Re-registered on every callback. The position indexes articleLists, and the id extra is
        // added as a string only when non-zero, so an item without an id opens InformationUI with
        // no id.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchUI.this, InformationUI.class);
                if (articleLists != null && articleLists.get(position).getArticleId() != 0) {
                    intent.putExtra(ARTICLE_ID, "" + articleLists.get(position).getArticleId());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Expert results show both sections with their titles. When both totals are 0, everything is
     * hidden again and the no-result image is shown instead.
     */
    @Override
    public void setResultExpData(List<ResultExpertBean.ExpertListBean> expertLiB, List<ResultExpertBean.VideoListBean> videoList, int expTotalPage, int videoTotalPage) {
        searchL.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
        ll.setVisibility(View.VISIBLE);
        lv.setVisibility(View.VISIBLE);
        addMore.setVisibility(View.VISIBLE);
        titleName.setText("专家");
        titleName2.setText("视频");
        if (expTotalPage == 0 && videoTotalPage == 0) {
            searchL.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            addMore.setVisibility(View.GONE);
            noresult.setVisibility(View.VISIBLE);
        }
        // Using "greater or equal" also covers a total of 0. For example, page 1 with expTotalPage
        // 1 ends expert paging, while videoTotalPage 4 keeps the video row clickable.
        if (page == expTotalPage || page > expTotalPage) {
            addTv.setText("没有更多了");
            addMore.setClickable(false);
        } else {
            addTv.setText("点击加载");
            addMore.setClickable(true);
        }
        if (page == videoTotalPage || page > videoTotalPage) {
            addTv2.setText("没有更多了");
            addMore2.setClickable(false);
        } else {
            addTv2.setText("点击加载");
            addMore2.setClickable(true);
        }
        // Each section follows its own list: page 1 replaces it, later pages append and rebuild
        // the adapter. A null or empty list leaves that section's previous adapter showing.
        if (expertLiB != null && expertLiB.size() != 0) {
            if (page == 1) {
                expertLists.clear();
                expertLists.addAll(expertLiB);
                ExpertAdapter expertAdapter = new ExpertAdapter(SearchUI.this, expertLiB);
                lv.setAdapter(expertAdapter);
                ListViewUtility.setListViewHeightBasedOnChildren(lv);
            } else {
                expertLists.addAll(expertLiB);
                ExpertAdapter expertAdapter = new ExpertAdapter(SearchUI.this, expertLists);
                lv.setAdapter(expertAdapter);
                ListViewUtility.setListViewHeightBasedOnChildren(lv);
            }
        }
        if (videoList != null && videoList.size() != 0) {
            if (page == 1) {
                videoLists.clear();
                videoLists.addAll(videoList);
                VideoAdapter videoAdapter = new VideoAdapter(SearchUI.this, videoList);
                lv2.setAdapter(videoAdapter);
                ListViewUtility.setListViewHeightBasedOnChildren(lv2);
            } else {
                videoLists.addAll(videoList);
                VideoAdapter videoAdapter = new VideoAdapter(SearchUI.this, videoLists);
                lv2.setAdapter(videoAdapter);
                ListViewUtility.setListViewHeightBasedOnChildren(lv2);
            }
        }
        // Opens ExpertDetailUI with the name when present and the id as a string when non-zero,
        // both taken from the accumulated expertLists.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchUI.this, ExpertDetailUI.class);
                if (expertLists.get(position).getExpertName() != null) {
                    intent.putExtra(EXPERT_NAME, expertLists.get(position).getExpertName());
                }
                if (expertLists.get(position).getExpertId() != 0) {
                    intent.putExtra(EXPERT_ID, "" + expertLists.get(position).getExpertId());
                }
                startActivity(intent);
            }
        });
        // Videos open InformationUI too, with the video id passed under the article-id key.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchUI.this, InformationUI.class);
                if (videoLists != null && videoLists.get(position).getVideoId() != 0) {
                    intent.putExtra(ARTICLE_ID, "" + videoLists.get(position).getVideoId());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Only acts on the first page, so an empty later page keeps the results already shown. On page
     * 1 it hides every result section and shows the no-result image.
     */
    @Override
    public void setEmpty() {
        if (page == 1) {
            searchL.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            addMore.setVisibility(View.GONE);
            noresult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only on page 1: hides the expert section and its load-more row while the videos stay
     * visible.
     */
    @Override
    public void setExpertGone() {
        if (page == 1) {
            ll.setVisibility(View.GONE);
            addMore.setVisibility(View.GONE);
        }
    }

    /**
     * Only on page 1: hides the video section and its load-more row while the experts stay
     * visible.
     */
    @Override
    public void setVideoGone() {
        if (page == 1) {
            ll2.setVisibility(View.GONE);
            addMore2.setVisibility(View.GONE);
        }
    }
}
