/*
 * Shows an incoming video call. It fits a top view to the status bar, displays the caller from the
 * arguments over a blurred copy of their avatar, and lets the user reject or answer through the
 * Hyphenate call manager. No surface view is set up here. Its ARGS_USER_KEY is also the key
 * AudioChatFragment and VideoChatFragment use for their own arguments. Changing its value
 * therefore changes what those fragments store and read, on both sides alike.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;

//视频来电（接听或拒绝）
public class VideoChatToFragment extends VideoChatBaseFragment {
    public static String ARGS_USER_KEY = "FROM_USER";
    @ViewInject(R.id.from_head)
    ImageView from_head;
    @ViewInject(R.id.from_nick)
    TextView fromNick;
    @ViewInject(R.id.bottom_iv)
    ImageView bottomIv;
    @ViewInject(R.id.stop_phone)
    View stopPhone;
    @ViewInject(R.id.answer_phone)
    View answerPhone;
    @ViewInject(R.id.top)
    View topView;
    private EaseUserBean mFromUser;

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the top view is resized to the status bar height.
            topView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        }
        // A missing argument leaves mFromUser null, and the avatar, nickname and background then
        // stay as the layout defines them.
        mFromUser = (EaseUserBean) getArguments().getSerializable(ARGS_USER_KEY);
        if (mFromUser!=null) {
            UIUtils.loadHeadImg(from_head, mFromUser.getHeadUrl());
            UIUtils.setText(fromNick, mFromUser.getNick());
            // The image URL is the host resource string followed by the head URL, blurred with
            // radius 25; String.concat throws if the head URL is null.
            Glide.with(this).load(getResources().getString(R.string.service_host_address_image).concat(mFromUser.getHeadUrl()))
                    .bitmapTransform(new BlurTransformation(getActivity(), 25)).into(bottomIv);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected int getRootView() {
        return R.layout.video_chat_to_fragment;
    }

    @OnClick({R.id.stop_phone, R.id.answer_phone})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.stop_phone:
                try {
                    // Neither rejectCall nor answerCall finishes the activity here; when no call
                    // is pending the exception is only logged.
                    EMClient.getInstance().callManager().rejectCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.answer_phone:
                try {
                    EMClient.getInstance().callManager().answerCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromUser) {

    }
    public static VideoChatToFragment newInstance(EaseUserBean fromUser) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_KEY, fromUser);
        VideoChatToFragment fragment = new VideoChatToFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
