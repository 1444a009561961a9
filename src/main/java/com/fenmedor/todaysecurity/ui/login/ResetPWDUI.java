/*
 * Password reset screen, also used to change a password, that validates its form and passes
 * requests to ResetPWdP through the ResetPListener callbacks it implements. An int extra picks the
 * title and button text. Unlike registration, the code is requested right after a local phone
 * check. Before resetPWD is called, the typed code is compared on the device with the one
 * ResetPWdP kept for that phone. On success the login screen is started and all activities tracked
 * by UIManager are popped.
 */
package com.fenmedor.todaysecurity.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmedor.todaysecurity.R;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.utils.CheckRegularUtils;
import com.fenmedor.todaysecurity.utils.ToastUtils;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.login_reset_activity)
public class ResetPWDUI extends BaseUI implements ResetPWdP.ResetPListener {

    /**
     * TITLE_RESET and TITLE_MODIFICATION are the values the TITLE extra is matched against; any
     * other value leaves the title and button text as they are.
     */
    public static final int TITLE_RESET = 0;

    public static final int TITLE_MODIFICATION = 1;

    public static final String TITLE_TYPE = "TITLE";

    @ViewInject(R.id.et_reset_phone)
    EditText etRePhone;

    @ViewInject(R.id.tv_reset_getcode)
    TextView tvReGetCode;

    @ViewInject(R.id.et_reset_code)
    EditText etReCode;

    @ViewInject(R.id.et_reset_pwd)
    EditText etRePWD;

    @ViewInject(R.id.et_reset_affirmpwd)
    EditText etReAffirmPWD;

    @ViewInject(R.id.tv_reset_entry)
    TextView btReEntry;

    private ResetPWdP resetP;

    private int mType;

    @OnClick({R.id.tv_reset_getcode, R.id.tv_reset_entry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_getcode:
                String phone = etRePhone.getText().toString().trim();
                if (checkPhone(phone)) {
                    // No availability check runs first; the code request uses the forget-password
                    // type string.
                    resetP.getCodeFromNet(phone,getString(R.string.net_code_type_forget));
                }
                break;

            case R.id.tv_reset_entry:
                if (checkUIData()) {
                    resetP.resetPWD();
                }
                break;
        }
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Intent i=getIntent();
        // A missing extra falls back to TITLE_RESET.
        mType= i.getIntExtra(TITLE_TYPE,TITLE_RESET);
        switch (mType)
        {
            case TITLE_RESET:
                setTitle(getResources().getString(R.string.login_resetpwd_title));
                btReEntry.setText(getResources().getString(R.string.login_resetpwd_title));
                break;
            case TITLE_MODIFICATION:
                setTitle(getResources().getString(R.string.login_modificationpwd_title));
                btReEntry.setText(getResources().getString(R.string.login_modificationpwd_title));
                break;
        }
    }

    @Override
    protected void prepareData() {
        resetP = new ResetPWdP(this);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    /**
     * 校验UI数据
     */
    private boolean checkUIData() {
        String phone = etRePhone.getText().toString().trim();
        String code = etReCode.getText().toString().toLowerCase().trim();
        String pWd = etRePWD.getText().toString().trim();
        String affirmPWd = etReAffirmPWD.getText().toString().trim();

        // Checks run phone, then code, then passwords, stopping at the first failure so only one
        // message shows.
        if (!(checkPhone(phone) && checkCode(phone, code))) {
            return false;
        }

        return checkPwd(pWd, affirmPWd);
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
     * 检查验证码是否正确
     */
    private boolean checkCode(String phone, String uiCode) {
        if (TextUtils.isEmpty(uiCode)) {
            ToastUtils.showToast(getString(R.string.code_hint));
            return false;
        } else {
            // The code is looked up by the phone currently in the field. Example: requesting a
            // code for number A and then editing the field to B gives null here, so the code error
            // is shown.
            String localCode = resetP.getCodeFromMap(phone);
            // The typed code was lower-cased and trimmed in checkUIData and must match the stored
            // code exactly.
            if (TextUtils.isEmpty(localCode) || !TextUtils.equals(localCode, uiCode)) {
                ToastUtils.showToast(getString(R.string.code_error_toast));
                return false;
            }
        }
        return true;
    }

    /**
     * 检查输入密码的正确性
     */
    private boolean checkPwd(String pwd, String affirmPwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.new_pwd_null));
            return false;
        } else if (pwd.length() < 6) {
            ToastUtils.showToast(getString(R.string.pwd_length_toast));
            return false;
        } else if (TextUtils.isEmpty(affirmPwd)) {
            ToastUtils.showToast(getString(R.string.new_pwd_null));
            return false;
        } else if (!TextUtils.equals(pwd, affirmPwd)) {
            ToastUtils.showToast(getString(R.string.pwd_affirm_toast));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void timeCountTick(int secondUntilFinished) {
        tvReGetCode.setEnabled(false);
        tvReGetCode.setText(secondUntilFinished + "");
    }

    @Override
    public void timeCountFinish() {
        tvReGetCode.setEnabled(true);
        tvReGetCode.setText(getString(R.string.register_code));
    }



    /**
     * UI跳转
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ResetPWDUI.class);
        // type should be TITLE_RESET or TITLE_MODIFICATION; setControlBasis reads it back.
        starter.putExtra(TITLE_TYPE,type);
        context.startActivity(starter);
    }

    @Override
    public void codeError(String msg) {
        makeText(msg);
    }

    @Override
    public String pWdFromUI() {
        return etRePWD.getText().toString().trim();
    }

    @Override
    public String codeFromUI() {
        return etReCode.getText().toString().trim();
    }

    @Override
    public String phoneFromUI() {
        return etRePhone.getText().toString().trim();
    }

    @Override
    public void resetSuccess() {
        makeText(getString(R.string.reset_success));
        // LoginUI is started without its finish extra, so a later login there leads on to TabUI.
        LoginUI.start(this);
        UIManager.getInstance().popAllActivity();
    }

    @Override
    public void resetError(String msg) {
        makeText(msg);
    }

    @Override
    protected void onDestroy() {
        resetP.finish();
        super.onDestroy();
    }
}
