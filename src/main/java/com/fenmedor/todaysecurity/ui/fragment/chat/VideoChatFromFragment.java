/*
 * Shows the caller's side of an outgoing video call. It fits a top view to the status bar and
 * shows the callee taken from the arguments. It attaches one surface view to the call manager,
 * with no second surface. A single button ends the call.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 视频通话发起方（等待对方接听）
 */

public class VideoChatFromFragment extends VideoChatBaseFragment {
    /**
     * Same "TO_USER" value as AudioChatFromFragment's key but a separate field; newInstance and
     * setControlBasis both use this one.
     */
    public static String ARGS_USER_KEY = "TO_USER";
    @ViewInject(R.id.stop_phone)
    View stopPhone;
    @ViewInject(R.id.from_head)
    ImageView from_head;
    @ViewInject(R.id.from_nick)
    TextView fromNick;
    @ViewInject(R.id.bottom_sur)
    EMCallSurfaceView bottomSv;
    @ViewInject(R.id.top)
    View topView;
    private EaseUserBean mToUser;

    @Override
    protected int getRootView() {
        return R.layout.video_chat_from_fragment;
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.stop_phone)
    public void stopPhoneClick(View view) {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
            // The activity is finished only in the catch block, when there is no active call; a
            // successful endCall leaves it open.
            getActivity().finish();
        }
    }

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        if (Build.VERSION.SDK_INT >= 19) {
            topView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        }
        mToUser = (EaseUserBean) getArguments().getSerializable(ARGS_USER_KEY);
        if (mToUser != null) {
            UIUtils.loadHeadImg(from_head, mToUser.getHeadUrl());
            UIUtils.setText(fromNick, mToUser.getNick());
        }
        // Only bottomSv is passed, as the first surface, with null as the second, so just one view
        // is attached here.
        EMClient.getInstance().callManager().setSurfaceView(bottomSv, null);
        try {
            // Camera facing is set to 1 as in VideoChatFragment; a HyphenateException is only
            // logged.
            EMClient.getInstance().callManager().setCameraFacing(1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromUser) {

    }
    /**
     * setControlBasis reads getArguments() without a null check, so the fragment must be built
     * here.
     */
    public static VideoChatFromFragment newInstance(EaseUserBean toEaseUser) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_KEY, toEaseUser);
        VideoChatFromFragment fragment = new VideoChatFromFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
