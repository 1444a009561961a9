/*
 * Shows the caller's waiting screen for an outgoing voice call: the callee from the arguments with
 * a blurred avatar background, and a single button that ends the call.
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

/***
 * 语音通话发起方（等待对方接听）
 */
public class AudioChatFromFragment extends VideoChatBaseFragment {
    /**
     * Key under which newInstance stores the callee and setControlBasis reads it back; its value
     * "TO_USER" differs from the key the other fragments use.
     */
    public static String ARGS_USER_KEY = "TO_USER";
    @ViewInject(R.id.head_iv)
    ImageView headIv;
    @ViewInject(R.id.nickname)
    TextView nickName;
    @ViewInject(R.id.stop)
    View StopAudio;
    @ViewInject(R.id.bottom_iv)
    ImageView bottomIv;
    private EaseUserBean mToUser;

    @Override
    protected int getRootView() {
        return R.layout.audio_chat_from_fragment;
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.stop)
    public void stopPhoneClick(View view) {
        try {
            // On success the activity is left open; only when there is no active call does the
            // catch block log the exception and finish the activity.
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
            getActivity().finish();
        }
    }

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        mToUser = (EaseUserBean) getArguments().getSerializable(ARGS_USER_KEY);
        if (mToUser != null) {
            UIUtils.loadHeadImg(headIv, mToUser.getHeadUrl());
            UIUtils.setText(nickName, mToUser.getNick());
            // The background URL is the image host resource plus the head URL, blurred with radius
            // 25; String.concat throws if the head URL is null.
            Glide.with(this).load(getResources().getString(R.string.service_host_address_image).concat(mToUser.getHeadUrl()))
                    .bitmapTransform(new BlurTransformation(getActivity(), 25)).into(bottomIv);
        }
    }

    @Override
    public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromUser) {

    }

    /**
     * The fragment must be created here, since setControlBasis calls getArguments() without a null
     * check.
     */
    public static AudioChatFromFragment newInstance(EaseUserBean toEaseUser) {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_USER_KEY, toEaseUser);
        AudioChatFromFragment fragment = new AudioChatFromFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
