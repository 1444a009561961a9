/*
 * Hosts a one-to-one voice call screen whose content is a swappable fragment in the
 * audio_framelayout container. start packs a mode and both user beans into the intent.
 * setControlBasis reads them back, registers this activity as a call-state listener and shows the
 * pre-call fragment for that mode. When the call manager reports ACCEPTED the container switches
 * to the in-call fragment, and DISCONNECTED ends the call and closes the screen. The listener
 * registered in setControlBasis is removed in onDestroy, together with the render view.
 */
package com.fenmedor.todaysecurity.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.chat.AudioChatFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.AudioChatFromFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.AudioChatToFragment;
import com.fenmedor.todaysecurity.ui.fragment.chat.VideoChatBaseFragment;
import com.fenmedor.todaysecurity.utils.StatusBarUtils;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.audio_chat_ui)
public class AudioChatUI extends BaseUI implements EMCallStateChangeListener {

    /**
     * Mode values stored under TYPE_KEY: FROM_TYPE and TO_TYPE pick the pre-call fragment, while
     * CHAT_TYPE selects the in-call fragment, which the ACCEPTED handler requests.
     */
    public static final int FROM_TYPE = 1; // 下单方通话
    public static final int TO_TYPE = 2; // 受理方通话
    public static final int CHAT_TYPE = 3;// 单聊界面
    /**
     * Extra keys shared by start, which writes them, and setControlBasis, which reads them back.
     */
    public static final String TYPE_KEY = "type";
    public static final String TO_USER_KEY = "toUser";
    public static final String FROM_USER_KEY = "fromUser";
    @ViewInject(R.id.audio_framelayout)
    View rootView;
    EaseUserBean toUser;
    EaseUserBean fromUser;
    /**
     * Mode read from the intent, kept after the first fragment is shown because
     * createFragment(CHAT_TYPE) consults it to choose which user the in-call fragment gets.
     */
    private int type;

    @Override
    protected void back() {
        // endCall throws EMNoActiveCallException when no call is active; that case is logged and
        // ignored so finish still runs.
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (EMNoActiveCallException e) {
            e.printStackTrace();
        }
        finish();

    }

    @Override
    protected void setControlBasis() {
        StatusBarUtils.transparencyBar(this);
        // A missing type extra falls back to FROM_TYPE, so a bare intent shows the caller-side
        // fragment for toUser.
        type = getIntent().getIntExtra(TYPE_KEY, FROM_TYPE);
        toUser = (EaseUserBean) getIntent().getSerializableExtra(TO_USER_KEY);
        fromUser = (EaseUserBean) getIntent().getSerializableExtra(FROM_USER_KEY);
        // The listener is registered here and removed in onDestroy; between the two, call-state
        // changes reach onCallStateChanged.
        EMClient.getInstance().callManager().addCallStateChangeListener(this);
        VideoChatBaseFragment fragment = createFragment(type);
        // commitAllowingStateLoss lets the swap go through even if the activity state was already
        // saved, at the cost of the change possibly not surviving a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.audio_framelayout, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * The type parameter selects the fragment, but the CHAT_TYPE branch reads the field this.type
     * to pick the peer: a screen opened as FROM_TYPE passes toUser, one opened as TO_TYPE passes
     * fromUser. A type outside the three cases, or CHAT_TYPE with a stored mode other than 1 or 2,
     * leaves the result null.
     */
    private VideoChatBaseFragment createFragment(int type) {
        Log.i("createFragment", type + "");
        VideoChatBaseFragment fragment = null;

        switch (type) {
            case FROM_TYPE:
                fragment = AudioChatFromFragment.newInstance(toUser);
                break;
            case TO_TYPE:
                fragment = AudioChatToFragment.newInstance(fromUser);
                break;
            case CHAT_TYPE:
                if (this.type == FROM_TYPE) {
                    fragment = AudioChatFragment.newInstance(toUser);
                } else if (this.type == TO_TYPE) {
                    fragment = AudioChatFragment.newInstance(fromUser);
                }

                break;
        }
        return fragment;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    /**
     * Both beans travel as Serializable extras; FLAG_ACTIVITY_NEW_TASK allows this to be called
     * from a non-activity Context.
     */
    public static void start(Context context, int type, EaseUserBean toUser, EaseUserBean fromUser) {
        Intent starter = new Intent(context, AudioChatUI.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TYPE_KEY, type);
        starter.putExtra(TO_USER_KEY, toUser);
        starter.putExtra(FROM_USER_KEY, fromUser);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the call renderer and unregisters the listener so further call callbacks no
        // longer reach this destroyed activity.
        EMClient.getInstance().callManager().clearRenderView();
        EMClient.getInstance().callManager().removeCallStateChangeListener(this);
    }

    @Override
    public void onLoadOver() {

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
                // The fragment swap is posted to the shared MUtils handler rather than done
                // directly inside the SDK callback.
                MUtils.getMUtils().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.audio_framelayout, createFragment(CHAT_TYPE))
                                .commitAllowingStateLoss();
                    }
                });

                break;

            // VOICE_PAUSE and VOICE_RESUME are answered by pausing or resuming the local voice
            // transfer; a HyphenateException is only logged.
            case VOICE_PAUSE:
                try {
                    EMClient.getInstance().callManager().pauseVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                break;
            case VOICE_RESUME:
                try {
                    EMClient.getInstance().callManager().resumeVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                break;

            case DISCONNECTED: // 电话断了
                makeText("通话结束");
                // back() tries endCall, whose no-active-call exception is caught, then finishes
                // the activity.
                back();
                break;
            case NETWORK_UNSTABLE: // 网络不稳定
                Log.i("callStateChange", "NETWORK_UNSTABLE");
                break;
            case NETWORK_NORMAL: // 网络正常
                Log.i("callStateChange", "NETWORK_NORMAL");
                break;
            default:
                break;
        }
    }
}
