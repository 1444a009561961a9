/*
 * Activity that shows one help entry. start puts the help id and display position into the intent,
 * prepareData reads them back and asks MyHelpDetailP for the entry, and the presenter answers
 * through onSuccess or onError. onSuccess writes a numbered title and renders the content as HTML,
 * and errors are shown with makeText; the screen does not require login.
 */
package com.fenmedor.todaysecurity.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.beans.my.MyHelpDetailBean;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.my.MyHelpDetailP;
import com.fenmedor.todaysecurity.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.my_help_detail_activity)
public class MyHelpDetailUI extends BaseUI
        implements MyHelpDetailP.MyHelpDetailListener{

    public static final String EXTRA_KEY_ID = "HELP_ID";
    public static final String EXTRA_KEY_POSITION = "POSITION";

    private MyHelpDetailP mP;

    private String mHelpId;
    /**
     * Kept as the string passed to start and used only to prefix the title; it is never parsed as
     * a number.
     */
    private String position;

    @ViewInject(R.id.tv_help_detail_title)
    TextView mTitle;
    @ViewInject(R.id.tv_help_detail_content)
    TextView mContent;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.help_detail));
    }

    @Override
    protected void prepareData() {
        // Both extras are read before the request starts because onSuccess needs position to build
        // the title.
        position = getIntent().getStringExtra(EXTRA_KEY_POSITION);
        mHelpId = getIntent().getStringExtra(EXTRA_KEY_ID);
        mP = new MyHelpDetailP(this);
        mP.getDetail(mHelpId);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context, String id, String position){
        Intent starter = new Intent(context, MyHelpDetailUI.class);
        starter.putExtra(EXTRA_KEY_ID, id);
        starter.putExtra(EXTRA_KEY_POSITION, position);
        context.startActivity(starter);
    }

    @Override
    public void onSuccess(MyHelpDetailBean.DataBean result) {
        // With position "3" and title "Reset password", the title reads "Q3:Reset password".
        UIUtils.setText(mTitle, "Q" + position + ":" + result.getHelp().getTitle());
        // The content arrives as HTML and is converted to styled text instead of being shown raw.
        mContent.setText(Html.fromHtml(result.getHelp().getContent()));
    }

    @Override
    public void onError(String msg) {
        makeText(msg);
    }
}
