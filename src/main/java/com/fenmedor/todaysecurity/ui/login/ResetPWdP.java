/*
 * Drives the password-reset screen through ResetPListener callbacks. It requests a verification
 * code for a phone number, runs a 60-second resend countdown that carries over when the screen is
 * closed and reopened, and submits the phone, new password and entered code. finish() stores the
 * countdown's end time under "CODETIME_RESETPWD", and the constructor reads it back, so finish()
 * must run when the screen goes away for the countdown to resume later. Codes returned by the
 * server are held in memory, keyed by phone number.
 */
package com.fenmedor.todaysecurity.ui.login;

import com.fenmedor.todaysecurity.beans.login.CodeBean;
import com.fenmedor.todaysecurity.beans.login.ResetPWDBean;
import com.fenmedor.todaysecurity.network.DataCallback;
import com.fenmedor.todaysecurity.ui.PresenterBase;
import com.fenmedor.todaysecurity.utils.NetParamsUtils;
import com.fenmedor.todaysecurity.utils.NetworkUtils;
import com.fenmedor.todaysecurity.utils.ShareUtils;
import com.fenmedor.todaysecurity.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ResetPWdP extends PresenterBase implements TimeCount.TimeCountListener {

    private final long CODE_TIME = 60 * 1000;//设置验证码倒计时60秒
    private final long CODE_INTERVAL = 1 * 1000;//设置验证码倒计时间隔1秒
    private ResetPListener listener;

    private TimeCount timeCount;

    /**
     * Maps phone number to the code the server returned for it. A repeated request for the same
     * phone replaces the earlier entry.
     */
    private Map<String, String> codeMap = new HashMap<>();

    /**
     * Milliseconds left on the running countdown. It is updated on every tick and reset to 0 when
     * the countdown finishes; finish() adds it to the current time to save the end time.
     */
    private long currentCodeTime;

    public ResetPWdP(ResetPListener listener) {
        this.listener = listener;
        init();
    }

    public void init() {
        initTimeCount();
    }

    private void initTimeCount() {
        // Milliseconds until the saved end time. With nothing saved, the default 0 makes this
        // negative, so no countdown starts. Example: an end time saved 30,000 ms ahead gives ct =
        // 30,000, and the countdown resumes at 30 seconds. It resumes only if more than one
        // interval (1 second) remains.
        long ct = ShareUtils.getLong("CODETIME_RESETPWD", 0) - System.currentTimeMillis();
        if (ct > CODE_INTERVAL)
            startCodeTime(ct);
    }

    public void startCodeTime(long spaceTime) {
        // Each call replaces the timeCount reference with a new TimeCount; any earlier instance is
        // not cancelled here.
        createTimeCount(spaceTime);
        timeCount.start();
    }

    private void createTimeCount(long spaceTime) {
        timeCount = new TimeCount(spaceTime, CODE_INTERVAL, this);
    }

    /**
     * 获取验证码数据
     */
    public void getCodeFromNet(final String phone, String type) {
        // The countdown starts before the request is sent, so it runs even when the request later
        // fails.
        startCodeTime(CODE_TIME);
        Map<String, String> params = NetParamsUtils.getCodeParams(phone, type);
        NetworkUtils.getNetworkUtils().code(params, new DataCallback<CodeBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.codeError(e.getMessage());
            }

            @Override
            public void onSuccess(CodeBean.DataBean response, int id) {
                // The code is stored only on success; both error paths leave the map unchanged and
                // report through codeError.
                codeMap.put(phone, response.getCode());
            }

            @Override
            public void onStatusError(String code, String msg) {
                listener.codeError(msg);
            }
        });
    }

    public void resetPWD() {
        // Phone, password and code are read from the listener at call time and passed on without
        // any empty check in this class.
        final String phone = listener.phoneFromUI();
        String newPwd = listener.pWdFromUI();
        Map<String, String> params = NetParamsUtils.getResetParams(phone, newPwd, listener.codeFromUI());
        NetworkUtils.getNetworkUtils().resetPWd(params, new DataCallback<ResetPWDBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.resetError(e.getMessage());
            }

            @Override
            public void onSuccess(ResetPWDBean.DataBean response, int id) {
                listener.resetSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                listener.resetError(msg);
            }
        });
    }

    String getCodeFromMap(String tag) {
        return codeMap.get(tag);
    }

    public void finish() {
        // Saves an absolute end time. Example: with 42,000 ms left it saves now + 42,000. If the
        // countdown already finished, currentCodeTime is 0, so the saved time is now and the next
        // initTimeCount does not restart it.
        ShareUtils.put("CODETIME_RESETPWD", currentCodeTime + System.currentTimeMillis());
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        currentCodeTime = millisUntilFinished;
        // Converts to whole seconds by integer division, so 59,400 ms shows as 59.
        listener.timeCountTick((int) (millisUntilFinished / CODE_INTERVAL));
    }

    @Override
    public void onFinish() {
        currentCodeTime = 0;
        listener.timeCountFinish();
    }

    interface ResetPListener {
        /**
         * 用户界面手机号
         *
         * @return 手机号
         */
        String phoneFromUI();

        /**
         * 界面密码
         *
         * @return 密码
         */
        String pWdFromUI();

        /**
         * 界面验证码
         *
         * @return 用户输入的验证码
         */
        String codeFromUI();

        /**
         * 定时器跳动，显示剩余验证码时长
         *
         * @param currentTime 剩余时间秒为单位
         */
        void timeCountTick(int currentTime);

        /**
         * 定时器结束，恢复验证码控件可用状态
         */
        void timeCountFinish();

        /**
         * 获取验证码错误
         *
         * @param msg 错误消息
         */
        void codeError(String msg);

        /**
         * 重置成功
         */
        void resetSuccess();

        /**
         * 重置错误
         *
         * @param msg 错误消息
         */
        void resetError(String msg);
    }
}
