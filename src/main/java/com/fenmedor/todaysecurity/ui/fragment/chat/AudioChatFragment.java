/*
 * Shows the screen of an ongoing voice call. It reads the other party from the fragment arguments
 * and fills the avatar, nickname and a blurred background. Its three buttons act on the shared
 * Hyphenate call manager: mute toggles voice transfer and keeps the state in isSoundEnable,
 * hang-up ends the call and closes the host activity, and hands-free flips the speakerphone
 * through the system AudioManager.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.content.Context;
import android.media.AudioManager;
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
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 正在语音聊天
 */

public class AudioChatFragment extends VideoChatBaseFragment {
    @ViewInject(R.id.head_iv)
    ImageView headIv;
    @ViewInject(R.id.nickname)
    TextView nickName;
    @ViewInject(R.id.time_tv)
    TextView timeTv;//通话时间
    @ViewInject(R.id.bottom_iv)
    ImageView bottomIv;
    @ViewInject(R.id.quite)
    View quiteView;//静音
    @ViewInject(R.id.stop)
    View StopAudio;//结束通话
    @ViewInject(R.id.hands_free)
    View handsFree;

    private EaseUserBean mToUser;

    /**
     * Tracks whether voice is being sent. quite() flips it only after the pause or resume call
     * returns without an exception, so a failed call leaves it unchanged.
     */
    private boolean isSoundEnable = true;//声音是否可用默认可用

    private boolean isHandsFree = true;
    private AudioManager amanager;

    @Override
    protected int getRootView() {
        return R.layout.audio_chat_fragment;
    }

    @Override
    protected void setControlBasis() {
        super.setControlBasis();
        // Reads the same key newInstance writes, VideoChatToFragment.ARGS_USER_KEY, so the two
        // must change together. A missing entry leaves mToUser null and the views unfilled.
        mToUser = (EaseUserBean) getArguments().getSerializable(VideoChatToFragment.ARGS_USER_KEY);
        amanager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mToUser != null) {
            UIUtils.loadHeadImg(headIv, mToUser.getHeadUrl());
            UIUtils.setText(nickName, mToUser.getNick());
            // The background URL is the image host string resource followed by the head URL,
            // blurred with radius 25; String.concat throws if getHeadUrl returns null.
            Glide.with(this).load(getResources().getString(R.string.service_host_address_image).concat(mToUser.getHeadUrl()))
                    .bitmapTransform(new BlurTransformation(getActivity(), 25)).into(bottomIv);
        }
    }

    @OnClick({R.id.quite, R.id.stop, R.id.hands_free})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quite:
                quite();
                break;
            case R.id.stop:
                try {
                    EMClient.getInstance().callManager().endCall();
                    // The activity is finished only when endCall succeeds; with no active call the
                    // exception is logged and the screen stays open.
                    getActivity().finish();
                } catch (EMNoActiveCallException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.hands_free:
                if (isHandsFree) {
                    // true ^ x equals !x, so each tap switches the speakerphone to the opposite of
                    // its current state.
                    amanager.setSpeakerphoneOn(true ^ amanager.isSpeakerphoneOn());
                } else {
                    // Writing back the current value leaves the speakerphone as it is.
                    amanager.setSpeakerphoneOn(amanager.isSpeakerphoneOn());
                }
                break;
        }
    }

    private void quite() {//静音
        if (isSoundEnable) {
            try {
                EMClient.getInstance().callManager().pauseVoiceTransfer();
                isSoundEnable = false;
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        } else {
            try {
                EMClient.getInstance().callManager().resumeVoiceTransfer();
                isSoundEnable = true;
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyData(EaseUserBean toEaseUser, EaseUserBean fromUser) {

    }

    public static AudioChatFragment newInstance(EaseUserBean toEaseUser) {
        Bundle args = new Bundle();
        args.putSerializable(VideoChatToFragment.ARGS_USER_KEY, toEaseUser);
        AudioChatFragment fragment = new AudioChatFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
