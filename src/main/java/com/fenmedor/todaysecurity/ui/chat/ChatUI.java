/*
 * Shows a text chat with one peer inside an EaseChatFragment and ties the conversation to an
 * order. start puts the peer's id, avatar, nickname, order id and answer state into the intent,
 * and prepareData copies them into fields and hands the same extras to the fragment as its
 * arguments. A profile provider installed on the EaseUI singleton uses those fields and
 * UserManager to name and picture both sides. When an AnswerCompleteEvent arrives and the user
 * confirms, ExplainP is asked to act on the order, and its success callback broadcasts
 * ExplainEvent and leaves through the fragment's back handling.
 */
package com.fenmedor.todaysecurity.ui.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.event.AnswerCompleteEvent;
import com.fenmedor.todaysecurity.event.ExplainEvent;
import com.fenmedor.todaysecurity.impl.PerCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.fragment.chat.EaseChatFragment;
import com.fenmedor.todaysecurity.ui.my.ExplainP;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.lidroid.xutils.view.annotation.ContentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentView(R.layout.activity_chat)
public class ChatUI extends BaseUI implements ExplainP.ExplainListener {

    private EaseChatFragment chatFragment;
    String toChatUsername;
    /**
     * Static handle to the live chat screen, set in prepareData and cleared to null in onDestroy.
     */
    public static ChatUI activityInstance;
    private ExplainP mP;

    private String mToChatHead;
    private String orderId;
    private boolean isAnswerEnd;

    private String mToChatNick;

    @Override
    protected void back() {
        // Back is delegated to the fragment, which decides how the screen closes.
        chatFragment.onBackPressed();
    }

    @Override
    protected void setControlBasis() {
        // Storage and microphone permissions are requested up front; both callbacks are empty, so
        // a denial does not stop the chat from opening.
        requestPermission(1, new PerCallback() {
            @Override
            public void onPerSuccess(int requestCode, String[] permissionGroup) {

            }

            @Override
            public void onPerError(int requestCode, String[] permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The provider reads toChatUsername, mToChatNick and mToChatHead at lookup time, so it
        // sees the values prepareData stores. The signed-in user's third-party id maps to the own
        // nickname and avatar, the peer id to the intent values, and any other name to a bare
        // EaseUser with no nickname or avatar set.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = new EaseUser(username);

                if (TextUtils.equals(username, UserManager.getInstance().getUserBean().getThirdPartyId())) {
                    user.setNickname(UserManager.getInstance().getUserBean().getNickName());
                    user.setAvatar(UserManager.getInstance().getUserBean().getHeadIco());
                } else if (TextUtils.equals(username, toChatUsername)) {
                    user.setNickname(mToChatNick);
                    user.setAvatar(mToChatHead);
                }
                return user;
            }
        });
    }

    @Override
    protected void prepareData() {
        mP = new ExplainP(this);
        activityInstance = this;
        //get user id or group id
        toChatUsername = getIntent().getExtras().getString("userId");
        mToChatHead = getIntent().getExtras().getString("headUrl");
        mToChatNick = getIntent().getExtras().getString("nickName");
        orderId = getIntent().getExtras().getString("orderId");
        isAnswerEnd = getIntent().getExtras().getBoolean("state");
        //use EaseChatFragment
        chatFragment = new EaseChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerCompleteEvent(AnswerCompleteEvent answerCompleteEvent) {
        // Runs on the main thread via EventBus; confirming calls ExplainP.explain with this chat's
        // order id, whose result comes back through ExplainSuccess or ExplainError.
        DialogUIUtils.showMdAlert(this, null, "解答已完成？", new DialogUIListener() {
            @Override
            public void onPositive() {
                mP.explain(orderId);
            }

            @Override
            public void onNegative() {
                DialogUIUtils.dismiss();
            }
        }).show();
    }


    /**
     * Builds the local side's bean from UserManager's nickname and photo under the given name;
     * getToUserBean does the same for the peer from the intent values.
     */
    public EaseUserBean getCurrentUser(String fromUserName) {
        EaseUserBean fromUserBean = new EaseUserBean();
        fromUserBean.setUsername(fromUserName);
        fromUserBean.setNick(UserManager.getInstance().getNickName());
        fromUserBean.setHeadUrl(UserManager.getInstance().getHeadPhoto());
        return fromUserBean;
    }

    public EaseUserBean getToUserBean(String toUserName) {

        EaseUserBean toUser = new EaseUserBean();
        toUser.setHeadUrl(mToChatHead);
        toUser.setNick(mToChatNick);
        toUser.setUsername(toUserName);
        return toUser;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // The same peer keeps this screen; a different or missing userId finishes it and
        // relaunches with the new intent, so prepareData runs again with the new extras.
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }


    public static void start(Context context, String userName, String head, String toNickName, String questionId, boolean isAnswerEnd) {
        // questionId is stored under orderId and isAnswerEnd under state, the keys prepareData
        // reads back.
        context.startActivity(new Intent(context, ChatUI.class).putExtra("userId", userName).putExtra("headUrl", head).putExtra("nickName", toNickName).putExtra("orderId", questionId).putExtra("state", isAnswerEnd));

    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    public void onLoadOver() {

    }


    public boolean getAnswerState() {
        return isAnswerEnd;
    }

    @Override
    public void ExplainSuccess() {
        // ExplainEvent carries the order id to other subscribers before back() hands control to
        // the fragment.
        EventBus.getDefault().post(new ExplainEvent(orderId));
        back();
    }

    @Override
    public void ExplainError(String msg) {
        // On failure the message is shown and the screen stays open.
        makeText(msg);

    }
}
