/*
 * Shows the detail of one question the user answers, putting an answered or an unanswered fragment
 * into the container according to the loaded status. prepareData reads the answer id and the chat
 * id from the intent, creates MyExplainP and requests the detail. onLoadDetailSuccess stores the
 * detail, picks the type and builds a new fragment around it. An ExplainEvent repeats the request,
 * and the unanswered fragment's explain click opens ChatUI using the loaded detail.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.MyAnswerDetailBean;
import com.fenmedor.todaysecurity.event.ExplainEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.fragment.MyAnswerFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyUnAnswerFragment;
import com.lidroid.xutils.view.annotation.ContentView;

import org.greenrobot.eventbus.Subscribe;

/**
 *
 * 我的解答问题详情页
 */

@ContentView(R.layout.my_answer_detail_activity)
public class MyExplainDetailUI extends BaseUI implements MyUnAnswerFragment.ClickExplainListener, MyExplainP.MyAnswerDetailListener{
    private MyUnAnswerFragment mUnAnswerFragment;
    private MyAnswerFragment mAnswerFragment;
    private String answerId;
    private String hxId;
    private MyExplainP mP;
    private MyAnswerDetailBean.DataBean mDataBean;
    public static final int TYPE_ANSWER = 0;
    public static final int TYPE_UN_ANSWER = 1;
    /**
     * Intent extra keys, written by start and read in prepareData.
     */
    public static final String ID_EXTRA = "ID";
    public static final String HX_EXTRA = "THIRD";
    private int type;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.anser_detail_title));
    }

    @Override
    protected void prepareData() {
        answerId = getIntent().getStringExtra(ID_EXTRA);
        hxId = getIntent().getStringExtra(HX_EXTRA);
        mP = new MyExplainP(this);
        initData();
    }

    /**
     * 初始化Fragment 界面
     */

    private void initFragment() {
        // A new fragment is built around the latest detail each time and replaces any fragment
        // already in the container; the default branch matches TYPE_UN_ANSWER.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case TYPE_ANSWER:
                mAnswerFragment = new MyAnswerFragment(mDataBean);
                transaction.replace(R.id.my_answer_detail_container, mAnswerFragment);
                break;
            case TYPE_UN_ANSWER:
                mUnAnswerFragment = new MyUnAnswerFragment(mDataBean);
                mUnAnswerFragment.setListener(this);
                transaction.replace(R.id.my_answer_detail_container, mUnAnswerFragment);
                break;
            default:
                mUnAnswerFragment = new MyUnAnswerFragment(mDataBean);
                mUnAnswerFragment.setListener(this);
                transaction.replace(R.id.my_answer_detail_container, mUnAnswerFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Subscribe
    public void onEvent(ExplainEvent event) {
        initData();
    }

    private void initData() {
        showDialog();
        mP.getAnswerDetail(answerId);
    }


    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClickExplain() {
        // Needs mDataBean, which a successful load sets before the unanswered fragment exists; the
        // question id is passed as a string and the last argument as false.
        ChatUI.start(this, hxId, mDataBean.getUserHeadIco(), mDataBean.getNickName(), mDataBean.getQuestionId()+"", false);
    }

    public static void start(Context context, String answerId, String hxId) {
        Intent intent = new Intent(context, MyExplainDetailUI.class);
        intent.putExtra(ID_EXTRA, answerId);
        intent.putExtra(HX_EXTRA, hxId);
        context.startActivity(intent);
    }

    @Override
    public void onLoadDetailSuccess(MyAnswerDetailBean.DataBean data) {
        disDialog();
        mDataBean = data;
        type = getType(data.getStatus());
        initFragment();
    }

    /**
     * Maps the status text to a fragment type: "未解答" gives TYPE_UN_ANSWER, while "已解答" and any
     * other text give TYPE_ANSWER; a null status throws from the string switch.
     */
    private int getType(String status) {
        int type = TYPE_ANSWER;
        switch (status) {
            case "已解答":
                type = TYPE_ANSWER;
                break;
            case "未解答":
                type = TYPE_UN_ANSWER;
                break;
        }
        return type;
    }
    @Override
    public void onLoadDetailError(String msg) {
        // Only the progress dialog is closed; no message is shown and no fragment is added.
        disDialog();
    }
}
