/*
 * "About us" screen that shows a web page in a WebView and needs no login. During prepareData it
 * loads the address from the net_about string resource, and it takes its title from
 * my_setting_aboutus. Other screens open it with start(context).
 */
package com.fenmedor.todaysecurity.ui.my;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.about_us_activity)
public class AboutUsUI extends BaseUI {

    @ViewInject(R.id.wv_about)
    WebView mWebView;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.my_setting_aboutus));
    }

    @Override
    protected void prepareData() {
        initWebView();
    }

    private void initWebView() {
        mWebView.loadUrl(getString(R.string.net_about));
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsUI.class);
        context.startActivity(starter);
    }
}
