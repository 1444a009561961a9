/*
 * Profile menu for a user without approval, built from five rows of a shared layout. Each row
 * holds a label and an icon, filled in setControlBasis, and leads to messages, questions, focus,
 * about us or help. A tap on any row while not logged in only shows a toast; when logged in, the
 * matching screen is started. handlerMessage shows or hides the badge on the messages row
 * according to a MessageEvent flag.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.MessageEvent;
import com.fenmedor.todaysecurity.ui.my.AboutUsUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.utils.MessageManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 未认证信息
 */

public class MyNoApproveInfoFragment extends BaseUserFragment {

    @ViewInject(R.id.item_my_message)
    LinearLayout itemMessage;
    @ViewInject(R.id.item_my_question)
    LinearLayout itemQuestion;
    @ViewInject(R.id.item_my_focus)
    LinearLayout itemMyFocus;
    @ViewInject(R.id.item_my_about)
    LinearLayout itemAbout;
    @ViewInject(R.id.item_my_help)
    LinearLayout itemHelp;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.commonuser_fragment, container, false);
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Every row uses the same child ids tv_my_item and iv_my_item, so each lookup is scoped to its
     * own row container.
     */
    @Override
    protected void setControlBasis() {
        ((TextView) itemMessage.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_message));
        ((TextView) itemMyFocus.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_focus));
        ((TextView) itemAbout.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_setting_aboutus));
        ((TextView) itemHelp.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_help));
        ((TextView) itemQuestion.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_question));
        ((ImageView) itemMessage.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_message);
        ((ImageView) itemMyFocus.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_focus);
        ((ImageView) itemAbout.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_about);
        ((ImageView) itemHelp.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_help);
        ((ImageView) itemQuestion.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_question);
        // The base setup runs after the rows are labelled.
        super.setControlBasis();
    }


    @OnClick({R.id.item_my_message, R.id.item_my_question, R.id.item_my_focus, R.id.item_my_about, R.id.item_my_help})
    public void onClick(View view) {
        // The login check covers all five rows, about us and help included.
        if (!application.isLogin()) {
            makeText(getString(R.string.no_login_toast));
        } else {
            switch (view.getId()) {
                case R.id.item_my_message:
                    MyMessageCenterUI.start(getContext());
                    break;
                case R.id.item_my_question:
                    MyQuestionUI.start(getContext());
                    break;
                case R.id.item_my_focus:
                    MyFocusUI.start(getContext());
                    break;
                case R.id.item_my_about:
                    AboutUsUI.start(getContext());
                    break;
                case R.id.item_my_help:
                    MyHelpUI.start(getContext());
                    break;
            }
        }
    }

    @Override
    public void handlerMessage(MessageEvent messageEvent) {
        // The badge follows the event flag. Both lookups are null-checked, so a layout without
        // the badge is ignored.
        ViewGroup itemMessage = (ViewGroup) view.findViewById(R.id.item_my_message);
        if (itemMessage != null) {
            View message = itemMessage.findViewById(R.id.iv_message_item);
            if (message != null) {
                if (messageEvent.isFlag()) {
                    message.setVisibility(View.VISIBLE);
                } else {
                    message.setVisibility(View.GONE);
                }
            }
        }
    }
}
