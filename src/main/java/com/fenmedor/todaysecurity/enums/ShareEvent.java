/*
 * Share outcome event holding one int flag that is set at construction; compare it against
 * SHARE_ERROR, SHARE_SUCCESS or SHARE_CANCEL.
 */
package com.fenmedor.todaysecurity.enums;

public class ShareEvent {
    //分享失败
    public static final int SHARE_ERROR = 1;
    //分享成功
    public static final int SHARE_SUCCESS = 2;
    /**
     * Cancel uses -1, which keeps it apart from the positive error and success codes.
     */
    public static final int SHARE_CANCEL = -1;

    int share_flag;

    public int getShare_flag() {
        return share_flag;
    }

    public void setShare_flag(int share_flag) {
        this.share_flag = share_flag;
    }

    /**
     * Accepts any int without checking it.
     */
    public ShareEvent(int flag) {
        this.share_flag = flag;
    }
}
