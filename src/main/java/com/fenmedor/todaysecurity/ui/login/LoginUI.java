/*
 * Login screen that validates the typed phone and password and passes them, with a device id, to
 * LoginP, then reacts to its callbacks. A boolean intent extra decides what happens after a
 * successful login: by default the home tab screen opens, while true only closes this screen so
 * the caller resumes. On success the LoginEvent is also posted on the default EventBus for other
 * screens. On failure the dialog is dismissed and the message shown.
 */
package com.fenmedor.todaysecurity.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenmedor.todaysecurity.MyApplication;
import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.utils.CheckRegularUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.login_activity)
public class LoginUI extends BaseUI implements LoginP.LoginPListener {

    public static final String EXTRA_FINISH = "FINISH";

    @ViewInject(R.id.et_login_phone)
    EditText etLoginPhone;

    @ViewInject(R.id.et_login_pwd)
    EditText etLoginPWd;

    /**
     * 是否登录完结束，true结束，false进入TabUI
     */
    private boolean isFinish;

    private LoginP loginP;

    @OnClick(value = {R.id.tv_login_login, R.id.tv_login_register, R.id.tv_login_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_login_login:
                // The phone is lower-cased as well as trimmed before both validation and the
                // request; the password is only trimmed.
                String phone = etLoginPhone.getText().toString().toLowerCase().trim();
                String pwd = etLoginPWd.getText().toString().trim();
                //登录数据校验
                if (TextUtils.isEmpty(phone)) {
                    // Each failed check shows its own message and returns before any dialog or
                    // network call, so only the first problem is reported.
                    makeText(getString(R.string.phone_null_toast));
                    return;
                }
                if (!CheckRegularUtils.checkPhoneRegular(phone)) {
                    makeText(getString(R.string.phone_regular_toast));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    makeText(getString(R.string.pwd_null_toast));
                    return;
                }
                showDialog(getString(R.string.login_ing));
                // The device id is turned into a String by concatenating it with an empty string.
                loginP.login(phone, pwd,MyApplication.getId()+"");
                break;

            case R.id.tv_login_register:
                RegisterUI.start(this);
                break;

            case R.id.tv_login_forget_pwd:
                ResetPWDUI.start(this, ResetPWDUI.TITLE_RESET);
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.login_title));
    }

    @Override
    protected void prepareData() {
        // A missing extra reads as false, so a plain start() leads on to TabUI after login.
        isFinish = getIntent().getBooleanExtra(EXTRA_FINISH, false);
        loginP = new LoginP(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // getIntent() is not updated here, so isFinish keeps the value read from the intent that
        // created this activity.
        super.onNewIntent(intent);
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void loginSuccess(LoginEvent loginEvent) {
        //登录成功，发送EventBus
        EventBus.getDefault().post(loginEvent);
        disDialogSwift();
        if (!isFinish) {// 登录成功，直接跳转到TabUI
            TabUI.start(this);
        }
        // This screen is removed through UIManager in both branches, after TabUI has been launched
        // when needed.
        UIManager.getInstance().popActivity(LoginUI.class);
    }

    @Override
    public void loginError(String errorMsg) {
        disDialog();
        makeText(errorMsg);
    }

    public static void start(Context context, boolean... isFinish) {
        Intent starter = new Intent(context, LoginUI.class);
        // Only the first vararg is used; any further values are ignored, and passing none leaves
        // the extra unset.
        if (isFinish != null && isFinish.length > 0) {
            starter.putExtra(EXTRA_FINISH, isFinish[0]);
        }
        context.startActivity(starter);
    }
}
