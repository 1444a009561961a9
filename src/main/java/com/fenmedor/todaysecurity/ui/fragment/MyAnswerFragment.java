/*
 * Shows one answered question. The fragment is built with the answer's detail bean, and
 * setControlBasis copies the bean's text and head images into the injected views. prepareData then
 * adds the answer's media: type 2 lays the bean's image list out in a three-column grid, and type
 * 3 shows the video player. The grid's adapter reads each image URL back through getImageUrl. Any
 * other type shows no media, and with no bean both steps return at once.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.adapter.ImageListAdapter;
import com.fenmedor.todaysecurity.beans.my.MyAnswerDetailBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ViewInject;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

@SuppressLint({"NewApi", "ValidFragment"})
public class MyAnswerFragment extends BaseFragment implements ImageListAdapter.ImageUrlProvider {
    @ViewInject(R.id.iv_answer_detail_head)
    ImageView ivHead;
    @ViewInject(R.id.iv_answer_detail_small_head)
    ImageView ivSmallHead;
    @ViewInject(R.id.tv_answer_detail_name)
    TextView tvName;
    @ViewInject(R.id.tv_answer_detail_specialty)
    TextView tvSpecialty;
    @ViewInject(R.id.tv_answer_detail_date)
    TextView tvDate;
    @ViewInject(R.id.tv_answer_detail_answer)
    TextView tvAnswer;
    @ViewInject(R.id.tv_answer_detail_question)
    TextView tvQuestion;
    @ViewInject(R.id.tv_answer_detail_state)
    TextView tvState;
    @ViewInject(R.id.tv_answer_detail_price)
    TextView tvPrice;
    @ViewInject(R.id.tv_answer_detail_small_name)
    TextView tvSmallName;
    @ViewInject(R.id.video_answer_detail)
    JCVideoPlayerSimple mVideo;
    @ViewInject(R.id.rv_answer_detail_image)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_video_flag)
    TextView tvVideoFlag;
    private ImageListAdapter<String> mAdapter;
    // Set only by the one-argument constructor. Every view step below checks it for null first,
    // except getImageUrl, which is reached only through the grid that is built when the bean is
    // present.
    private MyAnswerDetailBean.DataBean mDataBean;

    // The lifecycle methods below read this bean. The no-argument constructor (the system's, when
    // it recreates the page) leaves it null and the fields empty until the page replaces this
    // fragment with the reloaded detail.
    public MyAnswerFragment(MyAnswerDetailBean.DataBean dataBean) {
        this.mDataBean = dataBean;
    }

    public MyAnswerFragment() {
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_answer_fragment, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Skips the whole fill-in when there is no bean, so a recreated fragment keeps the views
        // as inflated.
        if (mDataBean == null) return;
        UIUtils.setText(tvName, mDataBean.getNickName());
        UIUtils.setText(tvSpecialty, mDataBean.getTag());
        UIUtils.setText(tvState, mDataBean.getStatus());
        // The numeric price is turned into a string by concatenation before it is handed to
        // setTextPrice.
        UIUtils.setTextPrice(tvPrice, "" + mDataBean.getPrice());
        UIUtils.setText(tvDate, mDataBean.getCreateDate());
        UIUtils.setText(tvQuestion, mDataBean.getQuestionContent());
        UIUtils.setText(tvAnswer, mDataBean.getAnswerContent());
        // The same nickname feeds both the main name view and the small name view.
        UIUtils.setText(tvSmallName, mDataBean.getNickName());
        // The expert's head icon goes to the large image and the user's head icon to the small
        // one.
        UIUtils.loadHeadImg(ivHead, mDataBean.getExpertHeadIco());
        UIUtils.loadHeadImg(ivSmallHead, mDataBean.getUserHeadIco());

    }


    private void initAdapter() {
        // The fragment itself is the URL provider, so the adapter asks getImageUrl for each
        // position of the list set below.
        mAdapter = new ImageListAdapter<>(getActivity(), R.layout.item_image_answer, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell gets the dm010 dimension as its left and bottom gap. The first cell
                // of each row then drops its left gap so the grid starts flush. Example: positions
                // 0, 3 and 6 get a left gap of 0, while positions 1, 2 and 4 keep it.
                int mWidth = Utils.getUtils().getDimen(getContext(), R.dimen.dm010);
                outRect.left = mWidth;
                outRect.bottom = mWidth;
                int position = parent.getChildLayoutPosition(view);
                // Has to match the span count given to the GridLayoutManager, or the flush cells
                // land in the wrong column.
                int spanCount = 3;
                if (position % spanCount == 0) {
                    outRect.left = 0;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and getImageUrl index this same list, so positions line up.
        mAdapter.setDataArray(mDataBean.getImageList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void prepareData() {
        if (mDataBean == null) return;
        // Types other than 2 and 3 match no case and leave both the grid and the player hidden.
        switch (mDataBean.getType()) {
            case 2:
                initAnswerImg();
                break;
            case 3:
                initAnswerVideo();
                break;
        }

    }

    public void initAnswerVideo() {
        tvVideoFlag.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.VISIBLE);
        // The bean's answer URL is appended to the host address string resource to form the full
        // video address.
        String videoUrl = TextUtils.concat(getString(R.string.service_host_address_image), mDataBean.getAnswerUrl()).toString();
        mVideo.setUp(videoUrl, 0);
    }


    public void initAnswerImg() {
        initAdapter();
    }

    @Override
    public String getImageUrl(int position) {
        // The position indexes the bean's image list, which is the list handed to the adapter in
        // initAdapter.
        return mDataBean.getImageList().get(position);
    }

    @Override
    public void imageViewClick(ImageView imageView, int position) {
    }

    @Override
    public int getImageViewId(int layoutId, int viewType) {
        // Every layout and view type uses the same image view id.
        return R.id.iv_item;
    }
}
