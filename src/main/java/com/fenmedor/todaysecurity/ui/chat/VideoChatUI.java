/*
 * Video-call counterpart of the audio call screen. start packs a mode and both user beans;
 * setControlBasis reads them, registers a call-state listener and shows a pre-call fragment in the
 * video_chat container. On ACCEPTED the container switches to VideoChatFragment for toUser's name,
 * and on DISCONNECTED the screen closes. Ending the call, clearing the render view and
 * unregistering the listener all happen in onDestroy, so destroying the activity by any route ends
 * the call.
 */
package com.fenmedor.todaysecurity.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.chat.VideoChatBaseFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.VideoChatFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.VideoChatFromFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.VideoChatToFragment;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.video_chat_ui)
public class VideoChatUI extends BaseUI implements EMCallStateChangeListener {

    /**
     * Mode values under TYPE_KEY: FROM_TYPE and TO_TYPE choose the pre-call fragment, CHAT_TYPE
     * the in-call one requested on ACCEPTED.
     */
    public static final int FROM_TYPE = 1; // 下单方通话
    public static final int TO_TYPE = 2; // 受理方通话
    public static final int CHAT_TYPE = 3;// 单聊界面
    public static final String TYPE_KEY = "type";
    public static final String TO_USER_KEY = "toUser";
    public static final String FROM_USER_KEY = "fromUser";
    @ViewInject(R.id.video_chat)
    View rootView;
    EaseUserBean toUser;
    EaseUserBean fromUser;
    /**
     * Stored mode; unlike the audio screen, createFragment here does not read it.
     */
    private int type;

    @Override
    protected void back() {
        // Only finishes; the call itself is ended in onDestroy.
        finish();
    }

    @Override
    protected void setControlBasis() {
        StatusBarUtils.transparencyBar(this);
        // A missing type extra defaults to FROM_TYPE.
        type = getIntent().getIntExtra(TYPE_KEY, FROM_TYPE);
        toUser = (EaseUserBean) getIntent().getSerializableExtra(TO_USER_KEY);
        fromUser = (EaseUserBean) getIntent().getSerializableExtra(FROM_USER_KEY);

        EMClient.getInstance().callManager().addCallStateChangeListener(this);
        VideoChatBaseFragment fragment = createFragment(type);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_chat, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context; the beans travel as
     * Serializable extras.
     */
    public static void start(Context context, int type, EaseUserBean toUser, EaseUserBean fromUser) {
        Intent starter = new Intent(context, VideoChatUI.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TYPE_KEY, type);
        starter.putExtra(TO_USER_KEY, toUser);
        starter.putExtra(FROM_USER_KEY, fromUser);
        context.startActivity(starter);
    }

    /**
     * Uses only its parameter. CHAT_TYPE always passes toUser's username, so toUser must be
     * non-null in either mode once the call is accepted; any other value returns null.
     */
    private VideoChatBaseFragment createFragment(int type) {
        Log.i("createFragment", type + "");
        VideoChatBaseFragment fragment = null;

        switch (type) {
            case FROM_TYPE:
                fragment = VideoChatFromFragment.newInstance(toUser);
                break;
            case TO_TYPE:
                fragment = VideoChatToFragment.newInstance(fromUser);
                break;
            case CHAT_TYPE:
                fragment = VideoChatFragment.newInstance(toUser.getUsername());
                break;
        }
        return fragment;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // endCall throws EMNoActiveCallException when no call is active, as after DISCONNECTED has
        // led to back(); that is logged and ignored so the remaining cleanup still runs.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        EMClient.getInstance().callManager().clearRenderView();
        EMClient.getInstance().callManager().removeCallStateChangeListener(this);
    }

    @Override
    public void onCallStateChanged(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError error) {

        switch (callState) {
            case CONNECTING: // 正在连接对方
                Log.i("callStateChange", "CONNECTING");
                break;
            case CONNECTED: // 双方已经建立连接
                Log.i("callStateChange", "CONNECTED");
                break;

            case ACCEPTED: // 电话接通成功
                Log.i("callStateChange", "ACCEPTED");
                // The swap to the in-call fragment is posted to the shared MUtils handler rather
                // than done inside the SDK callback; commitAllowingStateLoss keeps it from failing
                // if state was already saved.
                MUtils.getMUtils().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.video_chat, createFragment(CHAT_TYPE))
                                .commitAllowingStateLoss();
                    }
                });

                break;
            // Shows a toast and finishes; onDestroy then runs the call cleanup.
            case DISCONNECTED: // 电话断了
                makeText("通话结束");
                back();
                break;
            case NETWORK_UNSTABLE: // 网络不稳定
                Log.i("callStateChange", "NETWORK_UNSTABLE");
                break;
            case NETWORK_NORMAL: // 网络正常
                Log.i("callStateChange", "NETWORK_NORMAL");
                break;
            // VOICE_PAUSE and VOICE_RESUME reach this default branch and are ignored here.
            default:
                break;
        }
    }
}
