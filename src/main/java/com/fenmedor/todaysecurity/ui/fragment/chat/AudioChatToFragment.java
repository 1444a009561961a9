/*
 * Shows an incoming voice call. It displays the caller taken from the fragment arguments over a
 * blurred avatar background, and its two buttons reject or answer the pending call through the
 * Hyphenate call manager. It does not close the activity itself after either action.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 语音来电（接听或拒绝）
 */

public class AudioChatToFragment extends VideoChatBaseFragment {
    /**
     * Holds the same "FROM_USER" value as VideoChatToFragment.ARGS_USER_KEY, but it is a separate
     * field, so the two do not change together.
     */
    public static String ARGS_USER_KEY = "FROM_USER";
    @ViewInject(R.id.head_iv)
    ImageView from_head;
    @ViewInject(R.id.nickname)
    TextView fromNick;
    @ViewInject(R.id.bottom_iv)
    ImageView bottomIv;
    @ViewInject(R.id.stop)
    View stopPhone;
    @ViewInject(R.id.answer)
    View answerPhone;
    private EaseUserBean mFromUser;

    @Override
    protected void setControlBasis() {
        // It does not call super.setControlBasis(), which is empty in VideoChatBaseFragment, so
        // nothing is skipped.
        mFromUser = (EaseUserBean) getArguments().getSerializable(ARGS_USER_KEY);
        if (mFromUser != null) {
            UIUtils.loadHeadImg(from_head, mFromUser.getHeadUrl());
            UIUtils.setText(fromNick, mFromUser.getNick());
            // The URL is the image host resource followed by the caller's head URL, blurred with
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
        return R.layout.audio_chat_to_fragment;
    }

    @OnClick({R.id.stop, R.id.answer})
    public void onClcik(View view) {
        switch (view.getId()) {
            case R.id.stop:
                try {
                    // With no call pending, EMNoActiveCallException is only logged and the screen
                    // stays as it is; the same holds for answerCall below.
                    EMClient.getInstance().callManager().rejectCall();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.answer:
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

    public static AudioChatToFragment newInstance(EaseUserBean fromUser) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_KEY, fromUser);
        AudioChatToFragment fragment = new AudioChatToFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
