/*
 * Shows one Hyphenate conversation and sends text and calls to the user named by the userId
 * argument. setControlBasis reads that id, titles the host's title view with the peer's nickname,
 * decides whether the answer-done button shows, attaches the adapter and subscribes as a message
 * listener; prepareData then loads the conversation. Sending, incoming messages and status changes
 * all reload the full list from the conversation, and the listener is removed in onDestroyView.
 */
package com.fenmedor.todaysecurity.ui.fragment.chat;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.UserManager;
import com.fenmedor.todaysecurity.beans.CallBean;
import com.fenmedor.todaysecurity.beans.EaseUserBean;
import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.enums.EnumUser;
import com.fenmedor.todaysecurity.event.AnswerCompleteEvent;
import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.chat.AudioChatUI;
import com.fenmedor.todaysecurity.ui.chat.ChatUI;
import com.fenmedor.todaysecurity.ui.chat.VideoChatUI;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：与 userId 的消息列表、发送文字、语音/视频通话，专家一方可以声明解答完成。
 * Arguments are ChatUI's extras (userId, headUrl, nickName, orderId, state); the host must be ChatUI.
 */
public class EaseChatFragment extends BaseFragment implements EMMessageListener {
    @ViewInject(R.id.message_list)
    ListView messageList;
    @ViewInject(R.id.input)
    EditText input;
    @ViewInject(R.id.answer_done)
    View answerDone;

    /**
     * Peer's Hyphenate username; conversation lookup, sending, calls and filtering of incoming
     * messages all use it.
     */
    private String toChatUsername;
    private MessageAdapter adapter;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_ease_chat, container, false);
    }

    @Override
    protected void setControlBasis() {
        // Precondition: arguments were set and hold a userId string.
        toChatUsername = getArguments().getString("userId");
        // The title view belongs to the host activity, not this fragment's layout, so it is looked
        // up there and may be absent.
        TextView title = (TextView) getActivity().findViewById(R.id.title);
        if (title != null) {
            title.setText(getUser(toChatUsername).getNickname());
        }
        // 只有解答方（专家）在解答未结束时可以点“解答完成”
        EnumUser userEnum = UserManager.getInstance().getUserEnum();
        // Only USER_FOUR and USER_FIVE count as the answering side here; any other or null type
        // hides the button.
        boolean isExpert = userEnum == EnumUser.USER_FOUR || userEnum == EnumUser.USER_FIVE;
        // A true answer state hides the button; it is read once here, so a later change takes
        // effect only when the view is rebuilt.
        answerDone.setVisibility(isExpert && !getChatUI().getAnswerState() ? View.VISIBLE : View.GONE);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        // Registered after the adapter exists, because every callback calls refreshMessages, which
        // uses it.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void prepareData() {
        refreshMessages();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view goes, so callbacks no longer reach a destroyed list.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroyView();
    }

    private ChatUI getChatUI() {
        return (ChatUI) getActivity();
    }

    /**
     * 昵称和头像来自 ChatUI 设置的 EaseUI 用户信息提供者。
     */
    private EaseUser getUser(String username) {
        // Falls back to a new EaseUser named by username when there is no provider or no match,
        // and fills an empty nickname with the username, so callers always get a user object; a
        // user from the provider is changed in place. For example an unknown user u1 is shown with
        // nickname u1.
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        if (user == null) {
            user = new EaseUser(username);
        }
        if (TextUtils.isEmpty(user.getNickname())) {
            user.setNickname(username);
        }
        return user;
    }

    private void refreshMessages() {
        // Marks everything read, then hands the adapter the conversation's messages; with no
        // conversation the adapter keeps its current list.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            adapter.setMessages(conversation.getAllMessages());
        }
        messageList.setSelection(adapter.getCount() - 1);
    }

    @OnClick({R.id.send, R.id.voice_call, R.id.video_call, R.id.answer_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send:
                // Text is trimmed; whitespace-only input sends nothing and leaves the field as is.
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
                input.setText("");
                refreshMessages();
                break;
            case R.id.voice_call:
                call(false);
                break;
            case R.id.video_call:
                call(true);
                break;
            case R.id.answer_done:
                // Posts AnswerCompleteEvent only while the host still reports the answer as open;
                // repeated taps before that state changes post again.
                if (!getChatUI().getAnswerState()) {
                    EventBus.getDefault().post(new AnswerCompleteEvent());
                }
                break;
        }
    }

    /**
     * 呼叫对方：ext 是主叫方自己的 CallBean，对方的 CallReceiver 用它显示来电人。
     */
    private void call(boolean video) {
        // The CallBean describes the caller, not the callee, despite its toChat setters: the peer
        // receives the caller's id, nickname and head as ext.
        UserInfoBean.DataBean.UserBean me = UserManager.getInstance().getUserBean();
        CallBean callBean = new CallBean();
        callBean.setToChatUsername(me.getThirdPartyId());
        callBean.setToChatNick(me.getNickName());
        callBean.setToChatHead(me.getHeadIco());
        String ext = JSON.toJSONString(callBean);
        // Only a HyphenateException stops here: it is logged, a toast is shown and no call screen
        // opens.
        try {
            if (video) {
                EMClient.getInstance().callManager().makeVideoCall(toChatUsername, ext);
            } else {
                EMClient.getInstance().callManager().makeVoiceCall(toChatUsername, ext);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            makeText(getString(R.string.chat_call_failed));
            return;
        }
        // Both beans come from the host ChatUI: the peer by its id, the current user by the
        // caller's third-party id.
        EaseUserBean toUser = getChatUI().getToUserBean(toChatUsername);
        EaseUserBean fromUser = getChatUI().getCurrentUser(me.getThirdPartyId());
        if (video) {
            VideoChatUI.start(getActivity(), VideoChatUI.FROM_TYPE, toUser, fromUser);
        } else {
            AudioChatUI.start(getActivity(), AudioChatUI.FROM_TYPE, toUser, fromUser);
        }
    }

    /**
     * 关闭聊天
     */
    public void onBackPressed() {
        // Finishes the whole host activity rather than only this fragment.
        getActivity().finish();
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Only messages whose sender is the current peer trigger a reload, and one reload covers
        // the whole batch, so the loop stops at the first match.
        for (EMMessage message : messages) {
            if (TextUtils.equals(message.getFrom(), toChatUsername)) {
                refreshMessages();
                return;
            }
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        // Any change reloads the list; a change equal to Status.FAIL also shows the send-failed
        // toast.
        if (change == EMMessage.Status.FAIL) {
            makeText(getString(R.string.chat_send_failed));
        }
        refreshMessages();
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount works before the first refresh; setMessages keeps the given
         * list reference as is.
         */
        private List<EMMessage> messages = new ArrayList<>();

        void setMessages(List<EMMessage> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every view property below is reset for each position, since a
            // recycled row may hold the other direction's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = getItem(position);
            boolean isSend = message.direct() == EMMessage.Direct.SEND;
            EaseUser user = getUser(message.getFrom());
            ImageView headLeft = (ImageView) convertView.findViewById(R.id.head_left);
            ImageView headRight = (ImageView) convertView.findViewById(R.id.head_right);
            headLeft.setVisibility(isSend ? View.INVISIBLE : View.VISIBLE);
            headRight.setVisibility(isSend ? View.VISIBLE : View.INVISIBLE);
            ImageView head = isSend ? headRight : headLeft;
            // Reset to the default head before the avatar is loaded into it.
            head.setImageResource(R.mipmap.defalut_head_icon);
            UIUtils.loadHeadImg(head, user.getAvatar());
            ((LinearLayout) convertView.findViewById(R.id.bubble_box))
                    .setGravity(isSend ? Gravity.RIGHT : Gravity.LEFT);
            ((TextView) convertView.findViewById(R.id.nick)).setText(user.getNickname());
            TextView content = (TextView) convertView.findViewById(R.id.content);
            content.setBackgroundResource(isSend ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
            // Only text bodies are shown; any other body type gives an empty bubble.
            content.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            return convertView;
        }
    }
}
