/*
 * Registration screen that validates its form locally and hands network work to RegisterP,
 * implementing its listener to supply field values and show results. Getting a code takes two
 * steps: after a local phone check, RegisterP asks the server whether the number is free, and only
 * phoneStateTrue then requests the code. Submitting runs checkUIData before RegisterP.register;
 * success posts the LoginEvent on EventBus and opens TabUI. While the countdown runs, the get-code
 * label shows the seconds left and is disabled, and onDestroy hands the countdown state back to
 * RegisterP.
 */
package com.fenmedor.todaysecurity.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.TabUI;
import com.fenmedor.todaysecurity.utils.CheckRegularUtils;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;

@ContentView(R.layout.register_activity)
public class RegisterUI extends BaseUI implements RegisterP.RegisterPListener{


    @ViewInject(R.id.et_register_phone)
    EditText etRePhone;

    @ViewInject(R.id.tv_register_getcode)
    TextView tvReGetCode;

    @ViewInject(R.id.et_register_code)
    EditText etReCode;

    @ViewInject(R.id.et_register_pwd)
    EditText etRePWD;

    @ViewInject(R.id.et_confirm_pwd)
    EditText etConfirmPwd;


    @ViewInject(R.id.tv_register_entry)
    TextView btReEntry;

    @ViewInject(R.id.iv_re_check)
    ImageView ivReCheck;

    @ViewInject(R.id.tv_register_protocol)
    TextView tvReProtocol;

    private RegisterP registerP;


    @OnClick({R.id.tv_register_getcode,R.id.tv_register_entry,R.id.iv_re_check,R.id.tv_register_protocol})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_register_getcode:
                String phone = etRePhone.getText().toString().trim();
                // The phone checked here is read again by RegisterP through phoneFromUI, so both
                // see the same trimmed text.
                if(checkPhone(phone)){
                    registerP.checkPhone();
                }
                break;

            case R.id.tv_register_entry:

                if(checkUIData()){
                    registerP.register();
                }
                break;

            case R.id.iv_re_check:
                deliverChecked();
                break;

            case R.id.tv_register_protocol:
                UserProtocolUI.start(this);
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getString(R.string.register));
        // The agreement box starts ticked; the ImageView's selected state is the agreement flag
        // that checkProtocol reads.
        ivReCheck.setSelected(true);
        tvReProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void prepareData() {
        registerP = new RegisterP(this,this);
        registerP.init();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    /**
     * 切换协议勾选框
     */
    private void deliverChecked(){
        ivReCheck.setSelected(!ivReCheck.isSelected());
    }

    /**
     * 校验注册数据的正确性
     */
    private boolean checkUIData() {

        String phone = etRePhone.getText().toString().trim();
        String code = etReCode.getText().toString().toLowerCase().trim();
        String pWd = etRePWD.getText().toString().trim();
        // Both checks short-circuit, so a password message can appear only once the phone passes.
        if (!(checkPhone(phone) && checkPwd(pWd))) {
            return false;
        }
        // Compares the untrimmed field texts, so "abc123 " and "abc123" count as different here.
        if (!etRePWD.getText().toString().equals(etConfirmPwd.getText().toString())) {
            ToastUtils.showToast("两次密码不一样");
            return false;
        }
        if (!checkProtocol()) {
            return false;
        }

        // Here the code only has to be non-empty; its value is sent to the server when register()
        // reads codeFromUI.
        return checkCode(phone, code);
    }


    /**
     * 校验注册协议勾选
     *
     * @return 是否同意注册协议
     */
    private boolean checkProtocol() {
        if (!ivReCheck.isSelected()) {
            makeText(getString(R.string.re_protocol));
        }
        // Returns the current selection, after showing a reminder when it is off.
        return ivReCheck.isSelected();
    }

    /**
     * 检查手机号是否正确
     */
    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.phone_null_toast));
            return false;
        } else if (!CheckRegularUtils.checkPhoneRegular(phone)) {
            ToastUtils.showToast(getString(R.string.phone_regular_toast));
            return false;
        }

        return true;
    }


    /**
     * 检查验证码是否已填写
     */
    private boolean checkCode(String phone, String uiCode) {
        if (TextUtils.isEmpty(uiCode))
        {
            ToastUtils.showToast(getString(R.string.code_hint));
            return false;
        }
        return true;
    }

    /**
     * 检查输入密码的正确性
     */
    private boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.pwd_null_toast));
            return false;
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(getString(R.string.pwd_length_toast));
            return false;
        }
        return true;
    }


    @Override
    public void timeCountTick(int secondUntilFinished) {
        // The button is disabled on every tick, so it stays locked for the whole countdown, also
        // when the countdown was resumed from a saved deadline.
        tvReGetCode.setEnabled(false);
        tvReGetCode.setText(secondUntilFinished + "");
    }

    @Override
    public void timeCountFinish() {
        tvReGetCode.setEnabled(true);
        tvReGetCode.setText(getString(R.string.register_code));
    }

    @Override
    public void codeError(String msg) {
        makeText(msg);
    }

    public static void start(Context context){
        Intent starter = new Intent(context,RegisterUI.class);
        context.startActivity(starter);
    }

    @Override
    public String pWdFromUI() {
        return etRePWD.getText().toString().trim();
    }

    @Override
    public String phoneFromUI() {
        return etRePhone.getText().toString().trim();
    }

    @Override
    public String codeFromUI() {
        return etReCode.getText().toString().trim();
    }

    @Override
    public void registerSuccess(LoginEvent loginEvent) {
        EventBus.getDefault().post(loginEvent);
        TabUI.start(this);
    }

    @Override
    public void registerError(String msg) {
        makeText(msg);
    }

    @Override
    public void phoneStateTrue(String phone) {
        // Reached only after the server reports that the number is free; the code request uses the
        // number returned by the server and the register code type.
        registerP.getCodeFromNet(phone,getString(R.string.net_code_type_register));
    }

    @Override
    public void phoneStateFalse(String msg) {
        makeText(msg);
    }

    @Override
    protected void onDestroy() {
        // registerP.finish saves the countdown deadline and cancels the timer before the activity
        // is torn down.
        registerP.finish();
        super.onDestroy();
    }
}
