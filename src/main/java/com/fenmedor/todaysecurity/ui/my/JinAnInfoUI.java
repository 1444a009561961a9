/*
 * Shows one user's profile header and their article list, with pull-to-refresh and load-more.
 * prepareData reads the user id from the intent and asks JinAnP for the first page. JinAnP merges
 * pages and returns the whole accumulated list to onDataSuccess, which sets the title by user
 * type, gathers video URLs for a new VideoFrameImageLoader and hands the list to MyIssueAdapter.
 * The header is filled once, from the first successful response, and tapping a row opens
 * InformationUI for that article.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.CommonAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.MultiItemTypeAdapter;
import com.fenmedor.todaysecurity.adapter.recycleViewBaseAdapter.ViewHolder;
import com.fenmedor.todaysecurity.beans.my.JinAnInfoBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.home.InformationUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.fenmedor.todaysecurity.utils.VideoFrameImageLoader;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayout;
import com.fenmedor.todaysecurity.views.refreshlayout.MyRefreshLayoutListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 金安人信息界面
 */
@ContentView(R.layout.jinan_ui)
public class JinAnInfoUI extends BaseUI implements
        JinAnP.JinAnListener, MultiItemTypeAdapter.OnItemClickListener, MyRefreshLayoutListener {

    /**
     * Intent extra holding the user id that is sent to JinAnP on every load.
     */
    public static String EXTRA_ID = "ID";
    @ViewInject(R.id.refresh_jinan)
    MyRefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_jinan)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.iv_jinan_head)
    ImageView ivHead;
    @ViewInject(R.id.tv_name_jinan)
    TextView tvJinAnName;
    @ViewInject(R.id.tv_tag_jinan)
    TextView tvJinAnTag;
    @ViewInject(R.id.tv_focus_number)
    TextView tvJinNumber;

    private String mId;
    private JinAnP mP;
    private JinAnInfoBean.DataBean mDataBean;
    /**
     * Set after the first header fill, so later pages or refreshes leave the header as it is.
     */
    private boolean isInitView;
    private MyIssueAdapter mAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Adapter and listeners are set up here, before prepareData starts a load whose result
        // fills the adapter.
        mAdapter = new MyIssueAdapter(this, R.layout.jinan_information);
        mRefreshLayout.setMyRefreshLayoutListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareData() {
        mId = getIntent().getStringExtra(EXTRA_ID);
        mP = new JinAnP(this);
        // true requests the first page. The page size comes from a string resource.
        mP.getData(getString(R.string.default_limit), mId, true);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, JinAnInfoUI.class);
        starter.putExtra(EXTRA_ID, id);
        context.startActivity(starter);
    }

    @Override
    public void onDataSuccess(JinAnInfoBean.DataBean dataBean) {
        // Both the refresh and load-more indicators are stopped, since this callback serves either
        // kind of request.
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
        mDataBean = dataBean;
        // 设置标题
        if (mDataBean.getMyUser().getType() == 1) {
            // 个人
            setTitle(getString(R.string.person));
        } else {
            // 企业
            setTitle(getString(R.string.company));
        }
        // 数据
        videoList.clear();
        // Every article with a video URL adds its full URL, the image host prefix plus the stored
        // path. The loader therefore gets every video in the accumulated list, not just those on
        // the new page.
        for (int i = 0; i < dataBean.getArticleList().size(); i++) {
            if (!TextUtils.isEmpty(dataBean.getArticleList().get(i).getVideoUrl())) {
                videoList.add(getString(R.string.service_host_address_image) + dataBean.getArticleList().get(i).getVideoUrl());
            }
        }
        // A new loader replaces the previous one on each response, and the adapter reads it in
        // convert.
        VideoFrameImageLoader loader = new VideoFrameImageLoader(this,mRecyclerView,videoList.toArray(new String[videoList.size()]));
        mAdapter.setLoader(loader);
        mAdapter.setDataArray(dataBean.getArticleList());
        mAdapter.notifyDataSetChanged();
        initView();
    }

    /**
     * Cleared and refilled on each response.
     */
    private List<String> videoList = new ArrayList<String>();
    // 初始化显示
    private void initView() {
        if (!isInitView) {
            UIUtils.loadHeadImg(ivHead, mDataBean.getMyUser().getHeadIco());
            // Type 1 shows the nickname and any other type the company name, matching the title
            // choice in onDataSuccess.
            if (mDataBean.getMyUser().getType() == 1) {
                UIUtils.setText(tvJinAnName, mDataBean.getMyUser().getNickName());
            } else {
                UIUtils.setText(tvJinAnName, mDataBean.getMyUser().getCompanyName());
            }
            UIUtils.setText(tvJinAnTag, mDataBean.getMyUser().getCategoryName());
            UIUtils.setText(tvJinNumber, "" + mDataBean.getMyUser().getCollectionNum());
            isInitView = true;
        }
    }

    @Override
    public void onDataError(String msg) {
        mRefreshLayout.loadMoreComplete();
        mRefreshLayout.refreshComplete();
        makeText(msg);
    }

    @Override
    public void deleteDataSuccess() {

    }

    @Override
    public void deleteDataError(String msg) {
        makeText(msg);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Positions index mDataBean's article list, which is the same accumulated list given to
        // the adapter.
        InformationUI.start(this, "" + mDataBean.getArticleList().get(position).getArticleId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onRefresh(View view) {
        // Reloads the first page. JinAnP then replaces its data and resets paging.
        mP.getData(getString(R.string.default_limit), mId, true);
    }

    @Override
    public void onLoadMore(View view) {
        // Requests JinAnP's next page, which is appended to the list it holds.
        mP.getData(getString(R.string.default_limit), mId, false);
    }

    /**
     * 我的界面适配器
     */
    public class MyIssueAdapter extends CommonAdapter<JinAnInfoBean.DataBean.ArticleListBean> {

        public MyIssueAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Set in onDataSuccess before notifyDataSetChanged, so it is present whenever convert
         * runs.
         */
        private VideoFrameImageLoader mLoader;

        public void setLoader(VideoFrameImageLoader loader) {
            this.mLoader = loader;
        }

        /**
         * initList is called on the first bind only. Loaders set later through setLoader are used
         * without that call.
         */
        private boolean isFirst = true;

        @Override
        public void convert(ViewHolder holder, final JinAnInfoBean.DataBean.ArticleListBean bean, final int position) {
            if(isFirst){
                mLoader.initList();
                isFirst = false;
            }
            // 标题
            holder.setText(R.id.tv_name, bean.getTitle());
            // 发布者
            holder.setText(R.id.tv_focus_author, bean.getSource());
            // Stores the row position as a tag on the top layout.
            holder.setTag(R.id.layout_top_parent, position);
            // 时间
            holder.setText(R.id.tv_focus_date, bean.getCreateDate());
            // 图片
            if (!TextUtils.isEmpty(bean.getVideoUrl())) {
                // 视频
                String mImageUrl = mContext.getString(R.string.service_host_address_image) + bean.getVideoUrl();
                // Stores the full video URL on the image view under the glide_tag key.
                holder.setTag(R.id.iv_head,R.id.glide_tag,mImageUrl);
                // Only a frame already in the loader's cache is shown. Without one the row shows
                // default_bg.
                Bitmap bitmap = mLoader.showCacheBitmap(VideoFrameImageLoader.formatVideoUrl(mImageUrl));
                if(bitmap != null){
                    // 拿到bitmap
                    ((ImageView)holder.getView(R.id.iv_head)).setImageBitmap(bitmap);
                } else {
                    ((ImageView)holder.getView(R.id.iv_head)).setImageResource(R.mipmap.default_bg);
                }
            } else if (bean.getImgs() != null && bean.getImgs().size() > 0) {
                // 图片
                holder.loadImg(R.id.iv_head, bean.getImgs().get(0).getUrl());
            }

        }
    }

}
