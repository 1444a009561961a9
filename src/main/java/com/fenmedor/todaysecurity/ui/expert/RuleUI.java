/*
 * Shows the booking rules by loading the URL stored in the rule_msg string resource into a
 * WebView, with a loading dialog on screen until the page finishes.
 */
package com.fenmedor.todaysecurity.ui.expert;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.views.BaseDialog;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rule_ui)
public class RuleUI extends BaseUI{

    @Override
    protected void back() {
        finish();
    }
    @ViewInject(R.id.rule_wv)
    WebView ruleWv;
    @Override
    protected void setControlBasis() {
        setTitle("预约规则");
    }
    private Dialog loadingDialog;
    @Override
    protected void prepareData() {
        loadingDialog=BaseDialog.createLoadingDialog(this,"",false);
        loadingDialog.show();
        ruleWv.loadUrl(getString(R.string.rule_msg));
        // The client is set right after loadUrl. Its onPageFinished is the only place the dialog
        // is dismissed.
        ruleWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }
        });
    }
    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }
}
