/*
 * Drives the registration flow for RegisterUI: checking whether a phone number is free, requesting
 * a verification code, registering, and running a 60-second resend countdown. Form values are
 * pulled through RegisterPListener when each request starts, and every result goes back through
 * that listener. The countdown survives leaving the screen: finish stores its deadline through
 * ShareUtils under CODETIME_REGISTER, and init resumes it on the next visit. Codes returned by the
 * server are kept per phone in codeMap for getCodeFromMap.
 */
package com.fenmedor.todaysecurity.ui.login;

import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.beans.login.CheckPhoneBean;
import com.fenmedor.todaysecurity.beans.login.CodeBean;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.BaseUI;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.fenmedor.todaysecurity.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RegisterP extends PresenterBase implements TimeCount.TimeCountListener{

    private RegisterPListener listener;

    private TimeCount timeCount;

    private final long CODE_TIME = 60 * 1000;

    private final long CODE_INTERVAL = 1000;

    /**
     * Milliseconds left as last reported by onTick, or 0 once the countdown ends or before it
     * starts; finish turns it into the saved deadline.
     */
    private long currentCodeTime;

    private Map<String,String> codeMap = new HashMap<>();

    public RegisterP(BaseUI activity, RegisterPListener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    public void init(){
        initTimeCount();
    }

    private void  initTimeCount(){
        // The stored value is an absolute deadline in epoch milliseconds. With nothing stored, the
        // default 0 makes time negative and no countdown starts.
        long shareTime = ShareUtils.getLong("CODETIME_REGISTER",0L);
        long time = shareTime - System.currentTimeMillis();
        // The countdown resumes only with more than one interval left. Example: leaving with
        // 42,000 ms remaining and returning 10,000 ms later gives time = 32,000, so a 32-second
        // countdown starts.
        if(time > CODE_INTERVAL){
            startCodeTime(time);
        }
    }

    /**
     * 开始验证码倒计时
     */
    public void startCodeTime(long time) {
        createTimeCount(time);
        timeCount.start();
    }

    /**
     * 创建倒计时器
     */
    private void createTimeCount(long time) {
        // Each call replaces the field with a new TimeCount that reports back to this presenter
        // once per interval.
        this.timeCount = new TimeCount(time, CODE_INTERVAL, this);
    }

    public void getCodeFromNet(final String tel, String codeType) {
        // The countdown starts before the request is sent, so the resend button stays locked even
        // if the request then fails.
        startCodeTime(CODE_TIME);
        Map<String, String> params = NetParamsUtils.getCodeParams(tel, codeType);
        NetworkUtils.getNetworkUtils().code(params, new DataCallback<CodeBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                listener.codeError(e.getMessage());
            }

            @Override
            public void onSuccess(CodeBean.DataBean result, int requestId) {
                // A later request for the same number overwrites the previous code.
                codeMap.put(tel,result.getCode());
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                listener.codeError(errorMsg);
            }
        });
    }

    /**
     * 检查输入手机号是否能注册
     */
    public void checkPhone(){
        String phone = listener.phoneFromUI();
        Map<String, String> params = NetParamsUtils.getCheckPhoneParams(phone);
        NetworkUtils.getNetworkUtils().checkPhone(params, new DataCallback<CheckPhoneBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                listener.phoneStateFalse(e.getMessage());
            }

            @Override
            public void onSuccess(CheckPhoneBean.DataBean result, int requestId) {
                // A tip of 1 means the number may register, and the tel from the response, not the
                // typed text, is passed on; any other tip yields a fixed message that the number
                // already exists.
                if(result.getTip() == 1){
                    listener.phoneStateTrue(result.getTel());
                }else{
                    listener.phoneStateFalse("手机号已存在");
                }
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                listener.phoneStateFalse(errorMsg);
            }
        });
    }

    /**
     * 注册
     */
    public void register(){
        final String phone = listener.phoneFromUI();
        final String pwd = listener.pWdFromUI();
        String code = listener.codeFromUI();
        Map<String, String> params = NetParamsUtils.getRegisterParams(phone,pwd,code);
        NetworkUtils.getNetworkUtils().register(params, new DataCallback<UserInfoBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                listener.registerError(e.getMessage());
            }

            @Override
            public void onSuccess(UserInfoBean.DataBean result, int requestId) {
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setPwd(pwd);
                loginEvent.setLogin(true);
                loginEvent.setUserBean(result.getUser());
                listener.registerSuccess(loginEvent);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                listener.registerError(errorMsg);
            }
        });

    }

    String getCodeFromMap(String phone){
        // Returns null when no code has arrived for that exact phone string.
        return codeMap.get(phone);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        currentCodeTime = millisUntilFinished;
        // Integer division drops the fraction, e.g. 59,400 ms shows as 59.
        listener.timeCountTick((int) (millisUntilFinished / CODE_INTERVAL));
    }

    @Override
    public void onFinish() {
        currentCodeTime = 0;
        listener.timeCountFinish();
    }


    interface RegisterPListener {


        void timeCountTick(int secondUntilFinished);

        void timeCountFinish();

        void codeError(String msg);// 数据错误，在各自的方法做返回

        String pWdFromUI();

        String phoneFromUI();

        String codeFromUI();

        void registerSuccess(LoginEvent loginEvent);

        void registerError(String msg);

        void phoneStateTrue(String phone);

        void phoneStateFalse(String msg);
    }

    public void finish() {
        // Saves now plus the remaining time as the deadline. After the countdown has ended this is
        // just now, so the next init will not resume it.
        ShareUtils.put("CODETIME_REGISTER", currentCodeTime + System.currentTimeMillis());
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
