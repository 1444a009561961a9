/*
 * Activity for the message list, with a view mode and an edit (delete) mode in one container. The
 * list fragment is added at setup; the edit fragment is added on the first switch, and from then
 * on both are toggled with hide and show. Paged loading and deletion go through MessageP. The
 * fragments call back into this activity for loadMore, refresh, deleteMessage, getMData and
 * isLoadMore. Each successful load is stored in mData and posted as a MessageListEvent. A delete
 * shows a dialog and, on success, reloads the first page.
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.MessageListBean;
import com.fenmedor.todaysecurity.event.MessageListEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.MyMessageEditFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyMessageFragment;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.my_messagecenter_activity)
public class MyMessageCenterUI extends BaseUI implements MessageP.MessageListListener {

    /**
     * false means the list fragment is showing; it flips on each accepted tap of the right button.
     */
    private boolean editState;
    private MyMessageFragment mFragment;
    private MyMessageEditFragment mEditFragment;
    private MessageP mP;
    /**
     * Null until the first successful load, and taps on the right button are ignored until then.
     */
    private List<MessageListBean.DataBean.MessageBean> mData;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.message_center_tv));
        rightVisible(R.mipmap.delete_message);
        initFragment();
    }

    private void initFragment() {
        mFragment = new MyMessageFragment();
        mEditFragment = new MyMessageEditFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.my_message_container, mFragment);
        transaction.commit();
    }

    @Override
    protected void prepareData() {
        mP = new MessageP(this);
        loadData(true);
    }

    private void loadData(boolean init) {
        // The page size comes from the default_limit string resource. init picks first page versus
        // next page inside MessageP.
        mP.getMessageList(getString(R.string.default_limit), init);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @OnClick({R.id.iv_right, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
            // The icon and the text share one case, so either one toggles the mode.
            case R.id.tv_right:
                if(mData!=null){
                    editState = !editState;
                    changeView(editState);
                }
                break;
        }
    }

    private void changeView(boolean state) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (state) {
            //判断当前fragment是否被添加过
            if (mEditFragment.isAdded()) {
                transaction.hide(mFragment);
                transaction.show(mEditFragment);
            } else {
                transaction.add(R.id.my_message_container, mEditFragment);
                transaction.hide(mFragment);
            }
        } else {
            //判断当前fragment是否被添加过
            if (mFragment.isAdded()) {
                transaction.hide(mEditFragment);
                transaction.show(mFragment);
            } else {
                transaction.add(R.id.my_message_container, mFragment);
                transaction.hide(mEditFragment);
            }
        }

        transaction.commit();
        // In edit mode the right slot shows the "complete" text; in list mode it shows the delete
        // icon.
        if (state) {
            rightVisible(getString(R.string.complete));
        } else {
            rightVisible(R.mipmap.delete_message);
        }
    }


    @Override
    public void onLoadOver() {

    }

    public void loadMore() {
        loadData(false);
    }

    public void refresh() {
        loadData(true);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MyMessageCenterUI.class);
        context.startActivity(starter);
    }


    @Override
    public void onMessageListSuccess(List<MessageListBean.DataBean.MessageBean> result) {
        // Stored so the fragments can read it through getMData, and so the right button is
        // enabled.
        mData = result;
        upDataMessage(result);
    }

    //刷新个人中心消息提示状态
    private void upDataMessage(List<MessageListBean.DataBean.MessageBean> result) {
        MessageListEvent event = new MessageListEvent();
        event.setList(result);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onMessageListError(String msg) {
        // Loading shows no dialog here, so the only action is a toast.
        makeText(msg);
    }

    @Override
    public void onDeleteMessageSuccess() {
        disDialog();
        // Reloads from the first page, the same request as refresh(), so the deleted messages
        // disappear from the list.
        mP.getMessageList(getString(R.string.default_limit), true);
    }

    @Override
    public void onDeleteMessageError(String msg) {
        disDialog();
        makeText(msg);
    }

    public List<MessageListBean.DataBean.MessageBean> getMData() {
        return mData;
    }

    /**
     * The string is passed to MessageP unchanged, so its format is set by the calling fragment.
     * The dialog is closed in both delete callbacks.
     */
    public void deleteMessage(String params) {
        showDialog();
        mP.deleteMessage(params);
    }

    public boolean isLoadMore() {
        return mP.isLoadMore();
    }
}
