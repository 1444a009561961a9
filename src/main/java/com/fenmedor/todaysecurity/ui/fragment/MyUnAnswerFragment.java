/*
 * Shows the detail of a question order that has not been answered yet, filling its views once from
 * the bean handed to the constructor. A tap on the answer button is passed to an optional listener
 * that the host sets, so the host supplies the response.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.MyAnswerDetailBean;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 订单未解答内容页面
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class MyUnAnswerFragment extends BaseFragment {

    // All of these except the answer button are filled only in setControlBasis.
    @ViewInject(R.id.iv_answer_detail_head)
    ImageView ivHead;
    @ViewInject(R.id.tv_answer_detail_name)
    TextView tvName;
    @ViewInject(R.id.tv_answer_detail_specialty)
    TextView tvSpecialty;
    @ViewInject(R.id.tv_answer_detail_state)
    TextView tvState;
    @ViewInject(R.id.tv_answer_detail_price)
    TextView tvPrice;
    @ViewInject(R.id.tv_answer_detail_date)
    TextView tvDate;
    @ViewInject(R.id.tv_answer_detail_question)
    TextView tvQuestion;
    @ViewInject(R.id.iv_answer_detail_small_head)
    ImageView ivSmallHead;
    @ViewInject(R.id.tv_answer_detail_small_name)
    TextView tvSmallName;
    @ViewInject(R.id.tv_answer_detail_answer)
    TextView answering;

    //数据类
    private MyAnswerDetailBean.DataBean mDataBean;

    // setControlBasis reads every field from the bean. The no-argument constructor (the system's,
    // when it recreates the page) leaves it null and the fields empty until the page replaces this
    // fragment with the reloaded detail.
    public MyUnAnswerFragment(MyAnswerDetailBean.DataBean dataBean) {
        this.mDataBean = dataBean;
    }

    public MyUnAnswerFragment() {
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.my_unanswer_fragment, container, false);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        // Without a bean, as after the no-argument constructor, the views keep their layout
        // defaults and nothing is dereferenced.
        if (mDataBean == null) return;
        UIUtils.setText(tvName, mDataBean.getUserName());
        UIUtils.setText(tvSpecialty, mDataBean.getTag());
        UIUtils.setText(tvState, mDataBean.getStatus());
        // Concatenating with an empty string turns the price into text first; an integer price of
        // 20 reaches setTextPrice as "20".
        UIUtils.setTextPrice(tvPrice, mDataBean.getPrice() + "");
        UIUtils.setText(tvDate, mDataBean.getCreateDate());
        UIUtils.setText(tvQuestion, mDataBean.getQuestionContent());
        UIUtils.setText(tvSmallName, mDataBean.getNickName());
        // The large head image takes the expert icon and the small one the user icon.
        UIUtils.loadHeadImg(ivHead, mDataBean.getExpertHeadIco());
        UIUtils.loadHeadImg(ivSmallHead, mDataBean.getUserHeadIco());
    }

    @OnClick(R.id.tv_answer_detail_answer)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_answer_detail_answer:
                // The listener is optional; with none set the tap is ignored, so the host must
                // call setListener to react to it.
                if (mListener != null) {
                    mListener.onClickExplain();
                }
                break;
        }
    }

    // Kept until replaced; passing null to setListener turns the answer tap back into a no-op.
    private ClickExplainListener mListener;

    public void setListener(ClickExplainListener listener) {
        mListener = listener;
    }

    //点击解答按钮
    public interface ClickExplainListener {
        public void onClickExplain();
    }
}
