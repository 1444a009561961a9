/*
 * Shows the detail screen for one article. It reads the article id and display options from the
 * launching Intent and asks InformationP for the article data. InformationP answers through the
 * InformationListener callbacks: setInformation fills the WebView body, optional video, tag chips,
 * author block, related list and comment list, while setCollect, setDelCollect and setComment
 * report completed actions. Fields such as articleId, page, isCollectArticle and isCollect are
 * changed both by clicks here and by those callbacks. prepareData relies on the presenter and
 * listeners that setControlBasis creates, so it must run after it.
 */
package com.fenmedor.todaysecurity.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.adapter.home.QuoteAdapter;
import com.fenmedor.todaysecurity.adapter.home.ResultDetailAdapter;
import com.fenmedor.todaysecurity.beans.homeBean.InformationBean;
import com.fenmedor.todaysecurity.enums.ShareEvent;
import com.fenmedor.todaysecurity.pop.SharePopupWindow;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.login.LoginUI;
import com.fenmedor.todaysecurity.ui.my.IssueUI;
import com.fenmedor.todaysecurity.utils.CreateBitMapFromUtils;
import com.fenmedor.todaysecurity.utils.ListViewUtility;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.fenmedor.todaysecurity.views.KeyboardChangeListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 资讯详情界面
 */
@ContentView(R.layout.activity_information_ui)
public class InformationUI extends BaseUI implements View.OnClickListener, InformationP.InformationListener
        , KeyboardChangeListener.KeyBoardListener, CreateBitMapFromUtils.BitMapListener {
    @ViewInject(R.id.information_wv)
    WebView wv;
    @ViewInject(R.id.tag_ll)
    LinearLayout tagll;
    @ViewInject(R.id.infor_title)
    TextView infor_title;//标题
    @ViewInject(R.id.infor_player)
    JCVideoPlayerStandard player;//视频
    @ViewInject(R.id.collect_iv)
    ImageView collectIv;
    @ViewInject(R.id.collect)
    RelativeLayout collect;//收藏
    @ViewInject(R.id.firm)
    LinearLayout firm;//公司
    @ViewInject(R.id.company_iv)
    ImageView companyIv;
    @ViewInject(R.id.company_name)
    TextView companyName;//公司中名字
    @ViewInject(R.id.follows)
    TextView follows;//关注
    @ViewInject(R.id.tv_source)
    TextView fabu;//发布
    @ViewInject(R.id.tv_time)
    TextView time;//发布的时间
    @ViewInject(R.id.fabu1)
    TextView fabu1;//公司中的发布
    @ViewInject(R.id.time1)
    TextView time1;//公司发布的中的时间
    @ViewInject(R.id.info_lv)
    ListView infoLv;//关联列表
    @ViewInject(R.id.quote_et)
    EditText quoteEt;//评论
    @ViewInject(R.id.quote_rl)
    RelativeLayout rl;
    @ViewInject(R.id.quote_lv)
    ListView quoteLv;//评论列表
    //底部相关布局
    @ViewInject(R.id.share)
    RelativeLayout share;//分享
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.lv_ll)
    LinearLayout lvll;
    /**
     * Last article received in setInformation; the edit button serializes it to JSON for IssueUI,
     * so it is null until the first response arrives.
     */
    private InformationBean.ArticleBean mBean;
    /**
     * Id of the article on screen; tapping a related article replaces it, so later favorite,
     * comment and paging requests target the new article.
     */
    private String articleId;//传递过来的ID
    private InformationP informationP;
    private QuoteAdapter quoteAdapter;
    private String title;
    private String shareUrl;
    /**
     * Same list that is handed to ResultDetailAdapter, so an item position in infoLv indexes
     * straight into it.
     */
    private List<InformationBean.CorrelationArticleListBean> correlationList;
    /**
     * One-based comment page; pull-up increments it, while a new article or a posted comment
     * resets it to 1.
     */
    private int page = 1;
    /**
     * Created in prepareData and then passed to every getInformations call.
     */
    private Dialog loadingDialog;
    @ViewInject(R.id.information_scroll)
    PullToRefreshScrollView informationScroll;
    private boolean isCollectArticle;//是否收藏新闻
    private boolean isCollect;//是否关注用户
    private SharePopupWindow popupWindow1;
    private View rootView;
    /**
     * Follow state from the user block: 1 means followed, 0 not followed, and 2 means the author
     * is the viewer, which blocks following.
     */
    private int isUserCollection;//判断用户是否收藏
    /**
     * Author id sent with type "2" to follow or unfollow.
     */
    private int userId;//传递的用户ID;
    /**
     * When this equals "2", setInformation hides the comment, related list and follow sections
     * whatever the article status.
     */
    private String issue;//判断是否是发表的新闻

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("资讯");
        informationP = new InformationP(this, this);
        Intent intent = getIntent();
        articleId = intent.getStringExtra(EXTRA_ID);
        String index = intent.getStringExtra(INDEX);
        issue = intent.getStringExtra(ISSUE);
        img = intent.getStringExtra("img");
        form = intent.getStringExtra("form");
        // Only index "1" shows the right-hand edit button, whose click opens IssueUI with the
        // current article.
        if ("1".equals(index)) {
            rightVisible("编辑");
        } else {
            rightTvGone();
        }
        LinearLayout right = (LinearLayout) findViewById(R.id.ll_right);
        right.setOnClickListener(this);
        rootView = getWindow().getDecorView();
        // Keeps the two lists inside the scroll view from taking focus when they are filled, which
        // would otherwise scroll the page to them.
        infoLv.setFocusable(false);
        quoteLv.setFocusable(false);
        share.setOnClickListener(this);
        collect.setOnClickListener(this);
        follows.setOnClickListener(this);
        //WebView设置
        WebSettings webSettings = wv.getSettings();
        // JavaScript is required because onPageFinished runs a script that reports the page height
        // back through resize.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // The article page is always fetched from the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Stays hidden until setInformation finds a non-empty video URL.
        player.setVisibility(View.GONE);
        // Starts empty; each loaded page of comments is appended with addAll, so the list grows as
        // pages are fetched.
        quoteAdapter = new QuoteAdapter(this, new ArrayList<InformationBean.CommentsListBean>());
        quoteLv.setAdapter(quoteAdapter);
        //上拉加载
        informationScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        informationScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                informationP.getInformations(
                        articleId, String.valueOf(page), informationScroll, loadingDialog);
            }
        });
        //关联资讯列表item点击事件
        infoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The new article's comments must replace the old ones rather than be appended to
                // them.
                if (quoteAdapter != null) {//判断adapter是否为空,不为空清空
                    quoteAdapter.clear();
                }
                page = 1;
                // The request uses the tapped id directly; articleId is updated right after so
                // that later actions follow the new article, and the view scrolls back to the top.
                informationP.getInformations(""
                        + correlationList.get(position).getArticleId(), String.valueOf(page), informationScroll, loadingDialog);
                articleId = "" + correlationList.get(position).getArticleId();
                ScrollView s = informationScroll.getRefreshableView();
                s.smoothScrollTo(0, 0);
            }
        });
        //设置软键盘监听
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);
        //设置EditText监听
        quoteEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The event is null for IME actions, so it is checked before reading the key
                    // code; both the Send action and a hardware Enter submit.
                    if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // A guest is sent to login and the typed comment stays in the field.
                        if (!application.isLogin()) {
                            LoginUI.start(InformationUI.this, true);
                        } else {
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            }
                            // Only an exactly empty field is skipped; text made only of spaces
                            // passes this check and is sent trimmed.
                            if(!"".equals(quoteEt.getText().toString())){
                                informationP.getComment(articleId, quoteEt.getText().toString().trim());
                            }
                        }
                        // Returning true consumes the action so the editor does not handle Send or
                        // Enter itself.
                        return true;
                    }
                    return false;
                }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void prepareData() {
        //首界面数据请求
        loadingDialog = BaseDialog.createLoadingDialog(this, "", false);
        loadingDialog.show();
        // First request, for page 1 of the comments, with the loading dialog already showing.
        informationP.getInformations(articleId, String.valueOf(page), informationScroll, loadingDialog);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {
    }

    /**
     * 分享popupwindow弹出
     */
    private void initSettingPopup() {
        // Uses the title and shareUrl saved by setInformation, so sharing before data arrives
        // passes null values.
        popupWindow1 = new SharePopupWindow(this, this, title, shareUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow1.dismiss();
                        backgroundAlpha(1f);
                    }
                });
        popupWindow1.initPpw();
        // 设置弹出窗口的背景
        backgroundAlpha(0.5f);//0.0-1.0
        // 显示窗口
        popupWindow1.showAtLocation(rootView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置popupWindow背景
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's entire window, from 0 transparent to 1 opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Type "4" targets the article and type "2" the author; the icon and flags change only
            // when setCollect or setDelCollect reports success.
            case R.id.collect://收藏
                if (!application.isLogin()) {
                    LoginUI.start(this, true);
                } else {
                    if (isCollectArticle) {
                        informationP.getDelFavorites("4", articleId+"");
                    } else {
                        informationP.getFavorites("4", articleId+"");
                    }
                }
                break;
            case R.id.follows://关注
                if (!application.isLogin()) {
                    LoginUI.start(this, true);
                } else {
                    // A value of 2 marks the viewer's own article, so following is refused with a
                    // toast.
                    if(isUserCollection==2){
                        ToastUtils.showToast("自己不能关注自己");
                    }else {
                        if (isCollect) {
                            informationP.getDelFavorites("2", userId+"");
                        } else {
                            informationP.getFavorites("2", userId+"");
                        }
                    }
                }
                break;
            case R.id.share://分享
                initSettingPopup();
                break;
            case R.id.ll_right://编辑
                IssueUI.start(this, JSON.toJSONString(mBean));
                break;
        }
    }

    @JavascriptInterface
    public void resize(final float height) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), height + "", Toast.LENGTH_LONG).show();
                wv.getLayoutParams().height = (int) (height * getResources().getDisplayMetrics().density);
            }
        });
    }

    /**
     * Thumbnail URL from the "img" extra; when it is null, the first video frame is grabbed
     * instead.
     */
    private String img;//入参视频的展示图

    @Override
    public void setInformation(InformationBean.ArticleBean article, List< InformationBean.CorrelationArticleListBean> correlationArticleList,
                               List<InformationBean.CommentsListBean> commentsList, InformationBean.UserBean userBean) {
        mBean = article;
        int status = article.getStatus();//获取状态,判断资讯详情是否显示
        // Both the share link and the WebView page are built by prefixing the server host resource
        // to a relative path from the article.
        shareUrl = getString(R.string.service_host_address).concat(article.getUrl());//分享链接
        title = article.getTitle();
        correlationList = correlationArticleList;
        // A logged-in user sends their own value from UserManager along with the article tags; a
        // guest sends an empty string.
        if(application.isLogin()){
            informationP.upDateTag(UserManager.getInstance().getC(), mBean.getTag());
        }else{
            informationP.upDateTag("",mBean.getTag());
        }
        //判断视频url如果不为空则投放视频
        if (article.getVideoUrl() != null && !"".equals(article.getVideoUrl())) {
            String videoUrl = getString(R.string.service_host_address_image).concat(article.getVideoUrl());
            player.setUp(videoUrl, 1, "");
            player.setVisibility(View.VISIBLE);
            //视频缩略图
            if (img != null) {
                UIUtils.loadCommentImg(player.thumbImageView, img);
            } else {
                //获取视频第一帧图片bitmap
                if(isLoad){
                    CreateBitMapFromUtils.createBitMap(videoUrl,this,this);
                    isLoad = false;
                    UIUtils.loadCommentImg(player.thumbImageView,
                            getString(R.string.service_host_address_image) + "0/20170712/42cd3dda23dcbe75a3aa2e84ef1c2993.png");
                }

            }
        } else {
            player.setVisibility(View.GONE);
        }
        //webView设置背景透明
        wv.setBackgroundColor(0);
        //页面加载完成后通过JS回传内容高度
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the page for its body height and passes it to resize, so the WebView grows
                // to fit the whole article inside the scroll view.
                wv.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
            }
        });
        String url = getString(R.string.service_host_address).concat(article.getArticleInfo());
        wv.loadUrl(url);
        infor_title.setText(article.getTitle());
        String tag = article.getTag();
        // An isCollection of 0 means not favorited; any other value is treated as favorited.
        if (article.getIsCollection() == 0) {
            collectIv.setImageResource(R.drawable.nocollect);
            isCollectArticle = false;
        } else {
            collectIv.setImageResource(R.drawable.collect);
            isCollectArticle = true;
        }
        //标签
        tagll.removeAllViews();
        if (tag != null) {
            // A comma list gives one chip per part at text size 12, while a single tag gives one
            // chip at size 14. For example "a,b" gives two chips, and "a,b," also gives two
            // because split drops trailing empty parts.
            if (tag.contains(",")) {
                String s[] = tag.split(",");
                for(int i=0;i<s.length;i++){
                    TextView textView = new TextView(this);
                    textView.setText(s[i]);
                    textView.setTextSize(12);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.tag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dm040));
                    params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dm010), 0);
                    textView.setLayoutParams(params);
                    tagll.addView(textView);
                }
            } else {
                TextView textView = new TextView(this);
                textView.setText(tag);
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(this, R.color.text_white));
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.tag);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dm040));
                params.setMargins(0, 0, (int) getResources().getDimension(R.dimen.dm010), 0);
                textView.setLayoutParams(params);
                tagll.addView(textView);
            }
        }
        //用户
        if (userBean == null) {
            firm.setVisibility(View.GONE);
            fabu.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            // The source text is set only when the author is non-null, and the same check is used
            // in the author branch.
            if (article.getAuthor() != null) {
                fabu.setText(article.getSource());
            }
            if (article.getCreateDate() != null) {
                time.setText(article.getCreateDate());
            }
        } else {
            isUserCollection = userBean.getIsCollection();
            firm.setVisibility(View.VISIBLE);
            fabu.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            if (userBean.getHeadIco() != null) {
                UIUtils.loadHeadImg(companyIv, userBean.getHeadIco());
            }
            // Type 2 shows the company name and type 1 the nickname; any other type leaves the
            // previous text in place.
            if (userBean.getType() == 2) {//公司
                if (userBean.getCompanyName() != null) {
                    companyName.setText(userBean.getCompanyName());
                }
            } else if (userBean.getType() == 1) {
                if (userBean.getNickName() != null) {
                    companyName.setText(userBean.getNickName());
                }
            }
            if (article.getAuthor() != null) {
                fabu1.setText(article.getSource());
            }
            if (article.getCreateDate() != null) {
                time1.setText(article.getCreateDate());
            }
            // 0 and 2 both show the unfollowed icon, 1 shows followed, and any other value leaves
            // isCollect and the icon unchanged.
            if (userBean.getIsCollection() == 0 || userBean.getIsCollection() == 2) {
                isCollect = false;
                follows.setBackgroundResource(R.drawable.nofollow);
            } else if (userBean.getIsCollection() == 1) {
                isCollect = true;
                follows.setBackgroundResource(R.drawable.follow);
            }
            userId = userBean.getUserId();
        }
        // For form "2" every article image is stacked in pic, each the screen width minus dm040
        // wide, dm400 tall, and stretched with FIT_XY.
        if ("2".equals(form)) {
            pic.removeAllViews();
            if (article.getImgs() != null && article.getImgs().size() != 0) {
                List<InformationBean.ArticleBean.ImgsBean> imgs = article.getImgs();
                for (int i = 0; i < imgs.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    int w = getResources().getDisplayMetrics().widthPixels;
                    int width = w - (int) getResources().getDimension(R.dimen.dm040);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, (int) getResources().getDimension(R.dimen.dm400));
                    imageView.setLayoutParams(para);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    UIUtils.loadCommentImg(imageView, imgs.get(i).getUrl());
                    pic.addView(imageView);
                }
            }
        }
            // Comments, related list, follow button and divider lines appear only when the status
            // is 2 and the screen was not opened with issue "2". Otherwise they are hidden and the
            // image list is rebuilt, so images show in that case whatever the form is.
            if (status == 2 && !"2".equals(issue)) {
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            lvll.setVisibility(View.VISIBLE);
            rl.setVisibility(View.VISIBLE);
            follows.setVisibility(View.VISIBLE);
        } else {
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            lvll.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            follows.setVisibility(View.GONE);
            pic.removeAllViews();
            if (article.getImgs() != null && article.getImgs().size() != 0) {
                List<InformationBean.ArticleBean.ImgsBean> imgs = article.getImgs();
                for (int i = 0; i < imgs.size(); i++) {
                    ImageView imageView = new ImageView(this);
                    int w = getResources().getDisplayMetrics().widthPixels;
                    int width = w - (int) getResources().getDimension(R.dimen.dm040);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width, (int) getResources().getDimension(R.dimen.dm400));
                    imageView.setLayoutParams(para);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    UIUtils.loadCommentImg(imageView, imgs.get(i).getUrl());
                    pic.addView(imageView);
                }
            }
        }
        // The related list gets a new adapter each time, but comments are appended, which is why
        // callers clear quoteAdapter before reloading page 1.
        infoLv.setAdapter(new ResultDetailAdapter(this, correlationArticleList));
        quoteAdapter.addAll(commentsList);
        // A ListView inside a ScrollView does not size itself to its rows, so both lists are given
        // the full height of their children.
        ListViewUtility.setListViewHeightBasedOnChildren(infoLv);
        ListViewUtility.setListViewHeightBasedOnChildren(quoteLv);
    }


    @Override
    public void setCollect(String type) {
        if ("2".equals(type)) {
            ToastUtils.showToast("关注成功");
            follows.setBackgroundResource(R.drawable.follow);
            isCollect = true;
        } else {
            ToastUtils.showToast("收藏成功");
            collectIv.setImageResource(R.drawable.collect);
            isCollectArticle = true;
        }

    }

    @Override
    public void setDelCollect(String type) {
        if ("2".equals(type)) {
            ToastUtils.showToast("取消关注成功");
            follows.setBackgroundResource(R.drawable.nofollow);
            isCollect = false;
        } else {
            ToastUtils.showToast("取消收藏成功");
            collectIv.setImageResource(R.drawable.nocollect);
            isCollectArticle = false;
        }
    }

    public static final String EXTRA_ID = "articleId";

    /**
     * Passes only the id, so index, issue, img and form are null: editing stays hidden and the
     * sections depend on the article status alone.
     */
    public static void start(Context context, String articleId) {
        Intent starter = new Intent(context, InformationUI.class);
        starter.putExtra(EXTRA_ID, articleId);
        context.startActivity(starter);
    }

    public static final String INDEX = "index";
    public static final String ISSUE = "isIssue";

    /**
     * The index is concatenated into a string, so a null index arrives as the text "null" and does
     * not show the edit button.
     */
    public static void starts(Context context, String articleId, String index, String isIssue) {
        Intent starter = new Intent(context, InformationUI.class);
        starter.putExtra(EXTRA_ID, articleId);
        starter.putExtra(INDEX, "" + index);
        starter.putExtra("isIssue", isIssue);
        context.startActivity(starter);
    }

    /**
     * Same as the one-argument start, but with extra Intent flags added.
     */
    public static void start(Context context, String articleId, int flag) {
        Intent starter = new Intent(context, InformationUI.class);
        starter.putExtra(EXTRA_ID, articleId);
        starter.addFlags(flag);
        context.startActivity(starter);
    }


    @Subscribe
    public void onShareEvent(ShareEvent event) {
        switch (event.getShare_flag()) {
            case 1:
                makeText("分享失败");
                break;
            case 2:
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
                break;
        }
    }
     @ViewInject(R.id.pic)
    LinearLayout pic;
    /**
     * Value of the "form" extra; "2" makes setInformation list the article images.
     */
    private String form;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the first-frame grab registered with this activity as its listener.
        CreateBitMapFromUtils.stop(this);
    }
    @Override
    public void setComment() {
        quoteEt.setText("");
        ToastUtils.showToast("评论成功");
        if (quoteAdapter != null) {
            quoteAdapter.clear();
        }
        page = 1;
        informationP.getInformations(articleId, String.valueOf(page), informationScroll, loadingDialog);
    }
    /**
     * Cleared once the first-frame grab starts, so later setInformation calls do not start another
     * grab.
     */
    private boolean isLoad = true;
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
    }

    @Override
    public void onBitMap(final Bitmap bitmap) {
        // Called on the frame grabber's thread; views are touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // A null frame falls back to the same placeholder image that is shown while the grab runs.
        if(bitmap!=null){
            player.thumbImageView.setImageBitmap(bitmap);
        }else{
            UIUtils.loadCommentImg(player.thumbImageView,
                    getString(R.string.service_host_address_image) + "0/20170712/42cd3dda23dcbe75a3aa2e84ef1c2993.png");
        }
            }
        });
    }
}
