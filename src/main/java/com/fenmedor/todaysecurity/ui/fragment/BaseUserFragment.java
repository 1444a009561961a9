/*
 * Base for user-center fragments. It sets the message badge in setControlBasis and passes each
 * EventBus MessageEvent, delivered on the main thread, to the subclass's handlerMessage.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.MessageEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.utils.MessageManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心子类Fragment
 */
public abstract class BaseUserFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setControlBasis() {
        // 根据消息状态显示小红点
        MessageManager manager = MessageManager.getInstance();
        // When isNewMessage() returns true nothing changes; otherwise the badge becomes visible,
        // and the null checks let layouts without the message item or its image skip it.
        if (manager.isNewMessage()) {
            // 不做处理
            return;
        }
        ViewGroup mGroup = (ViewGroup) view.findViewById(R.id.item_my_message);
        if (mGroup == null) return;
        View messageBadge = mGroup.findViewById(R.id.iv_message_item);
        if (messageBadge == null) return;
        messageBadge.setVisibility(View.VISIBLE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MessageEvent event) {
        // 处理EventBus消息
        handlerMessage(event);
    }

    public abstract void handlerMessage(MessageEvent event);
}
