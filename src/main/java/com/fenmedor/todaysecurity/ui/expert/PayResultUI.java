/*
 * Final screen after a payment, with its back control hidden. Each button first posts a
 * FinishEvent so that subscribed screens such as GoPayUI and PayUI close, then finishes itself.
 * to_home switches the tab host to TAB1, while look_question opens MyQuestionUI with the argument
 * "1".
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.view.View;
import android.widget.Button;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.enums.EnumTAB;
import com.fenmedor.todaysecurity.event.FinishEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.activity_pay_result_ui)
public class PayResultUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.to_home)
    Button toHome;
    @ViewInject(R.id.look_question)
    Button lookQuestion;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("支付结果");
        backGone();
        toHome.setOnClickListener(this);
        lookQuestion.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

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
        switch (v.getId()){
            case R.id.to_home://去首页
                // The tab is switched before the event is posted, so the tab host already shows
                // TAB1 when the pay screens above it close.
                TabUI.getTabUI().setCurrentTabByTag(EnumTAB.TAB1);
                EventBus.getDefault().post(new FinishEvent());
                finish();
                break;
            case R.id.look_question://查看问题
                // 1+"" yields the string "1", which is the form starts expects.
                MyQuestionUI.starts(this,1+"");
                // Posting the event as well as calling finish clears GoPayUI and PayUI from the
                // stack, not just this screen.
                EventBus.getDefault().post(new FinishEvent());
                finish();
                break;
        }
    }
}
