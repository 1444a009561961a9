/*
 * Builds the personal page shown to expert users. Eight injected rows share one item layout, so
 * each row gets its label and icon by looking up the same child ids inside itself. The attestation
 * flag given to the constructor decides whether the publish shortcut image is shown, and it is
 * read only when the controls are set up. Every tap on a row or on that shortcut is first gated on
 * the login state and then opens one screen. Message events show or hide a badge inside the
 * message row.
 */
package com.fenmedor.todaysecurity.ui.fragment;

import android.annotation.SuppressLint;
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
import com.fenmedor.todaysecurity.ui.my.MyAccountUI;
import com.fenmedor.todaysecurity.ui.my.MyExplainUI;
import com.fenmedor.todaysecurity.ui.my.MyFocusUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpUI;
import com.fenmedor.todaysecurity.ui.my.MyIssueUI;
import com.fenmedor.todaysecurity.ui.my.MyMessageCenterUI;
import com.fenmedor.todaysecurity.ui.my.MyQuestionUI;
import com.fenmedor.todaysecurity.utils.MessageManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 专家用户我的Fragment
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class MySpecialistUserFragment extends BaseUserFragment {


    // Each row holds a tv_my_item label and an iv_my_item icon that setControlBasis fills, and the
    // row ids are also the click targets handled in onClick.
    @ViewInject(R.id.item_my_account)
    LinearLayout itemAccount;
    @ViewInject(R.id.item_my_answer)
    LinearLayout itemAnswer;
    @ViewInject(R.id.item_my_about)
    LinearLayout itemAbout;
    @ViewInject(R.id.item_my_help)
    LinearLayout itemHelp;
    @ViewInject(R.id.item_my_message)
    LinearLayout itemMessage;
    @ViewInject(R.id.item_my_focus)
    LinearLayout itemFocus;
    @ViewInject(R.id.item_my_question)
    LinearLayout itemQuestion;
    @ViewInject(R.id.item_my_issue)
    LinearLayout itemIssue;
    // Shortcut to the publish screen, with its own click case; its visibility follows
    // isAttestation.
    @ViewInject(R.id.iv_my_issuenews)
    ImageView ivIssueNews;

    // Set only by the one-argument constructor; the no-argument constructor leaves it false, so
    // the shortcut stays hidden.
    private boolean isAttestation;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container only supplies layout params; the
        // result goes into the inherited view field that handlerMessage searches later.
        view = inflater.inflate(R.layout.specialistuser_fragment, container, false);
    }

    /**
     * @param isAttestation 认证状态，决定是否显示发布入口
     */
    public MySpecialistUserFragment(boolean isAttestation) {
        this.isAttestation = isAttestation;
    }

    // For the system when it recreates the page; MyUI then replaces it with one for the user.
    public MySpecialistUserFragment() {
    }

    @Override
    protected void prepareData() {

    }

    // Dereferences every injected row, so it needs the layout inflated and injected first; the
    // same child ids work in each row because the rows repeat one layout.
    @Override
    protected void setControlBasis() {
        ((TextView) itemMessage.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_message));
        ((TextView) itemFocus.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_focus));
        ((TextView) itemAbout.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_setting_aboutus));
        ((TextView) itemHelp.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_help));
        ((TextView) itemAnswer.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_answer));
        ((TextView) itemAccount.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_account));
        ((TextView) itemQuestion.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_question));
        ((TextView) itemIssue.findViewById(R.id.tv_my_item)).setText(getString(R.string.my_item_issue));


        ((ImageView) itemMessage.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_message);
        ((ImageView) itemFocus.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_focus);
        ((ImageView) itemAbout.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_about);
        ((ImageView) itemHelp.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_help);
        ((ImageView) itemAnswer.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_answer);
        ((ImageView) itemQuestion.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_question);
        ((ImageView) itemAccount.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_account);
        ((ImageView) itemIssue.findViewById(R.id.iv_my_item)).setImageResource(R.mipmap.my_issue);
        // Example: a fragment built with true shows the shortcut, while one built with false or by
        // the no-argument constructor sets it GONE, which removes it from layout and stops it
        // taking taps.
        if (isAttestation) {
            ivIssueNews.setVisibility(View.VISIBLE);
        } else {
            ivIssueNews.setVisibility(View.GONE);
        }

        // Runs last, after this class's rows are filled, so the base class's own setup still
        // happens.
        super.setControlBasis();
    }

    @OnClick({R.id.item_my_message, R.id.item_my_question, R.id.item_my_issue, R.id.item_my_focus, R.id.item_my_about,
            R.id.item_my_help, R.id.iv_my_issuenews, R.id.item_my_answer, R.id.item_my_account})
    public void onClick(View view) {
        // The login check comes before the switch, so every target, About and Help included, only
        // shows the toast while logged out.
        if (!application.isLogin()) {
            makeText(getString(R.string.no_login_toast));
            return;
        }
        // Each case opens one screen through its static start helper with the fragment's context;
        // an id not listed here does nothing.
        switch (view.getId()) {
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
            // Reachable only when the shortcut is visible, that is when the fragment was built as
            // attested.
            case R.id.iv_my_issuenews:
                IssueUI.start(getContext());
                break;
            case R.id.item_my_answer:
                MyExplainUI.start(getContext());
                break;
            case R.id.item_my_account:
                MyAccountUI.start(getContext());
                break;
        }
    }

    @Override
    public void handlerMessage(MessageEvent messageEvent) {
        // Looks the row up again from the inflated view instead of using the injected field, and
        // checks each lookup for null, so a missing row or badge makes the event a no-op.
        ViewGroup itemMessage = (ViewGroup) view.findViewById(R.id.item_my_message);
        if (itemMessage != null) {
            View messageBadge = itemMessage.findViewById(R.id.iv_message_item);
            if (messageBadge != null) {
                // The badge follows the event flag.
                if (messageEvent.isFlag()) {
                    messageBadge.setVisibility(View.VISIBLE);
                } else {
                    messageBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}
