/*
 * Screen that shows the user protocol in a WebView and needs no login. prepareData loads the
 * address from the net_protocol string resource, and the title comes from protocol_title. Other
 * screens open it with start(context).
 */
package com.fenmedor.todaysecurity.ui.login;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.protocol_activity)
public class UserProtocolUI extends BaseUI {


    @ViewInject(R.id.wv_protocol)
    WebView protocol;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.protocol_title));
    }

    @Override
    protected void prepareData() {
        protocol.loadUrl(getString(R.string.net_protocol));
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UserProtocolUI.class);
        context.startActivity(starter);
    }
}
