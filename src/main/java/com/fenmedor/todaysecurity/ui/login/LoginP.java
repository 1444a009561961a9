/*
 * Sends a phone-and-password login request and turns its outcome into calls on a LoginPListener.
 * login builds the request parameters from the phone, password and device id and hands them to the
 * shared network helper. The asynchronous callback then either wraps the returned user in a
 * LoginEvent for loginSuccess or passes an error text to loginError.
 */
package com.fenmedor.todaysecurity.ui.login;

import android.support.v4.app.FragmentActivity;

import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.event.LoginEvent;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;

import java.util.Map;

import okhttp3.Call;

public class LoginP extends PresenterBase {

    private LoginPListener loginPListener;

    public LoginP(FragmentActivity activity, LoginPListener loginPListener) {
        setActivity(activity);
        this.loginPListener = loginPListener;
    }

    /**
     * 登录
     *
     * @param phone 手机号
     * @param pwd 密码
     */
    public void login(final String phone, final String pwd,String deviceId) {

        // The argument order differs from this method's own: password first, then phone, then
        // device id.
        Map<String, String> params = NetParamsUtils.getLoginParams(pwd, phone,deviceId);
        NetworkUtils.getNetworkUtils().login(params, new DataCallback<UserInfoBean.DataBean>() {

            @Override
            public void onError(Call call, Exception e, int requestId) {
                if (loginPListener != null) {
                    loginPListener.loginError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(UserInfoBean.DataBean result, int requestId) {
                LoginEvent loginEvent = new LoginEvent();
                loginEvent.setLogin(true);
                // The password entered here is carried in the event together with the user object
                // returned by the server.
                loginEvent.setPwd(pwd);
                loginEvent.setUserBean(result.getUser());
                loginPListener.loginSuccess(loginEvent);
            }

            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                // A server status error passes on only its message; errorCode goes no further.
                loginPListener.loginError(errorMsg);
            }
        });
    }

    public interface LoginPListener {

        void loginError(String errorMsg);

        void loginSuccess(LoginEvent loginEvent);
    }
}
