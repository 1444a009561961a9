/*
 * Adapts CountDownTimer to a listener interface, forwarding each tick and the final finish to the
 * TimeCountListener given at construction.
 */
package com.fenmedor.todaysecurity.utils;

import android.os.CountDownTimer;

/**
 * 验证码倒计时，每个间隔回调 onTick，结束回调 onFinish。
 */
public class TimeCount extends CountDownTimer {

    /**
     * Dereferenced on every callback without a null check, so a non-null listener is required.
     */
    private TimeCountListener listener;

    public TimeCount(long millisInFuture, long countDownInterval, TimeCountListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface TimeCountListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
