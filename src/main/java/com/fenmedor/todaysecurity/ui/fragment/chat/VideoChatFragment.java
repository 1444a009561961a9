/*
 * Shows an ongoing video call. It fits a top view to the status bar, hands two surface views to
 * the Hyphenate call manager for drawing video, and sets camera facing value 1. Its buttons end
 * the call or switch the camera. Its argument is a plain user name string, while the sibling
 * fragments carry an EaseUserBean.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VideoChatFragment extends VideoChatBaseFragment {
    @ViewInject(R.id.my_surface)
    EMCallSurfaceView mySur;
    @ViewInject(R.id.bottom_sur)
    EMCallSurfaceView bottomSur;
    @ViewInject(R.id.top)
    View topView;
    private String toUserName;

    @Override
    protected int getRootView() {
        return R.layout.video_chat_fragment;
    }

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the top view is resized to the status bar height.
            topView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        }
        // Read as a String under VideoChatToFragment.ARGS_USER_KEY, the same key and type
        // newInstance writes.
        toUserName = getArguments().getString(VideoChatToFragment.ARGS_USER_KEY);
        // Both calls place mySur's surface above bottomSur, so mySur draws over it where they
        // overlap.
        mySur.setZOrderMediaOverlay(true);
        mySur.setZOrderOnTop(true);
        EMClient.getInstance().callManager().setSurfaceView(mySur, bottomSur);
        try {
            EMClient.getInstance().callManager().setCameraFacing(1);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.stop_phone, R.id.change_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stop_phone:
                try {
                    // Ending the call here does not finish the activity, unlike the audio screen;
                    // a missing call is only logged.
                    EMClient.getInstance().callManager().endCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.change_camera:
                EMClient.getInstance().callManager().switchCamera();
                break;
        }
    }

    @Override
    public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromUser) {

    }

    public static VideoChatFragment newInstance(String toEaseUser) {
        Bundle args = new Bundle();
        args.putString(VideoChatToFragment.ARGS_USER_KEY, toEaseUser);
        VideoChatFragment fragment = new VideoChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
