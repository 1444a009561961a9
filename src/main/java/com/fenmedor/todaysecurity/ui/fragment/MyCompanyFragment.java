/*
 * The company user's menu: six rows reuse one item layout with a label and an icon, plus a
 * separate news image. setControlBasis gives each row its text and icon and then runs the base
 * class setup. Every tap checks login first and otherwise starts the screen for that row or image.
 * A message event shows or hides the badge on the message row, and prepareData loads nothing.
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
import com.fenmedor.todaysecurity.ui.my.IssueUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyCompanyFragment extends BaseUserFragment {


    /**
     * Injected from the layout inflated in loadViewLayout. Each row holds views with the shared
     * ids tv_my_item and iv_my_item.
     */
    @ViewInject(R.id.iv_my_issuenews)
    ImageView ivIssueNews;
    @ViewInject(R.id.item_my_message)
    LinearLayout itemMessage;
    @ViewInject(R.id.item_my_focus)
    LinearLayout itemFocus;
    @ViewInject(R.id.item_my_about)
    LinearLayout itemAbout;
    @ViewInject(R.id.item_my_help)
    LinearLayout itemHelp;
    @ViewInject(R.id.item_my_question)
    LinearLayout itemQuestion;
    @ViewInject(R.id.item_my_issue)
    LinearLayout itemIssue;


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to the container, so the base class can hand the view to the
        // fragment system itself.
        view = inflater.inflate(R.layout.companyuser_fragment, container, false);
    }

    /**
     * All six rows carry the same label and icon ids, so each lookup is scoped to its own row
     * rather than to the whole view.
     */
    @Override
    protected void setControlBasis() {
        ((TextView) itemMessage.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_message));
        ((TextView) itemFocus.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_focus));
        ((TextView) itemAbout.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_setting_aboutus));
        ((TextView) itemHelp.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_help));
        ((TextView) itemQuestion.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_question));
        ((TextView) itemIssue.findViewById(R.id.tv_my_item)).setText(getResources().getString(R.string.my_item_issue));
        ((ImageView) itemMessage.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_message);
        ((ImageView) itemFocus.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_focus);
        ((ImageView) itemAbout.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_about);
        ((ImageView) itemHelp.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_help);
        ((ImageView) itemQuestion.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_question);
        ((ImageView) itemIssue.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_issue);
        // The base class setup runs only once all rows are labelled and have icons.
        super.setControlBasis();
    }

    @Override
    public void handlerMessage(MessageEvent messageEvent) {
        // The message row is found again from the root view. If the row or its badge is missing,
        // the event is ignored.
        ViewGroup itemMessage = (ViewGroup) view.findViewById(R.id.item_my_message);
        if (itemMessage != null) {
            View messageBadge = itemMessage.findViewById(R.id.iv_message_item);
            if (messageBadge != null) {
                // The badge follows the event flag alone, as in the other menus;
                // MessageManager is not consulted here.
                if (!messageEvent.isFlag()) {
                    messageBadge.setVisibility(View.GONE);
                } else {
                    messageBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * One handler covers the news image and the six rows.
     */
    @OnClick({R.id.iv_my_issuenews, R.id.item_my_focus, R.id.item_my_about, R.id.item_my_help, R.id.item_my_message,
            R.id.item_my_question, R.id.item_my_issue})
    public void onClick(View view) {
        // A logged-out user gets only a toast, and no screen opens.
        if (!application.isLogin())
            makeText(getString(R.string.no_login_toast));
        else
            switch (view.getId()) {
                // The default branch may sit first, because Java matches switch cases by value and
                // not by order.
                default:
                    break;
                case R.id.item_my_message:
                    MyMessageCenterUI.start(getContext());
                    break;
                case R.id.item_my_question:
                    MyQuestionUI.start(getContext());
                    break;
                case R.id.item_my_issue:
                    MyIssueUI.start(getContext());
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
                case R.id.iv_my_issuenews:
                    IssueUI.start(getContext());
                    break;
            }
    }

    /**
     * Nothing to load: the menu is static apart from the message badge.
     */
    @Override
    protected void prepareData() {

    }


}
