/*
 * Holds the current user in a static field and derives display values from it. init creates the
 * single instance and must run before getInstance, which otherwise returns null. Apart from getC
 * and getUserBean, the getters read mUserBean directly and throw NullPointerException when no user
 * is set, for example after cleanUser.
 */
package com.fenmedor.todaysecurity;

import com.fenmedor.todaysecurity.beans.UserInfoBean;
import com.fenmedor.todaysecurity.enums.EnumApprove;
import com.fenmedor.todaysecurity.enums.EnumUser;

public class UserManager {
    private static UserManager instance;
    private static UserInfoBean.DataBean.UserBean mUserBean;

    private UserManager() {
    }

    public static void init() {
        if (instance == null) {
            instance = new UserManager();
        }
    }

    public static UserManager getInstance() {
        return instance;
    }

    public void setUserBean(UserInfoBean.DataBean.UserBean userBean) {
        mUserBean = userBean;
    }

    public String getC() {
        // A missing bean and userId 0 both count as no user; otherwise the id is returned as
        // decimal text, so 1234 gives "1234".
        if (mUserBean == null || mUserBean.getUserId() == 0) {
            return null;
        }
        return "" + mUserBean.getUserId();
    }

    public int getUserType() {
        return mUserBean.getUserType();
    }

    public UserInfoBean.DataBean.UserBean getUserBean() {
        return mUserBean;
    }

    public String getHeadPhoto() {
        return mUserBean.getHeadIco();
    }

    public String getNickName() {
        return mUserBean.getNickName();
    }

    public EnumApprove getApproveEnum() {
        // Codes 0 to 3 map one to one; any other code is treated like 3, APPROVE_NO.
        switch (mUserBean.getIsThrough()) {
            case 0:
                return EnumApprove.APPROVE_ING;
            case 1:
                return EnumApprove.APPROVE_OK;
            case 2:
                return EnumApprove.APPROVE_NO_PASS;
            case 3:
                return EnumApprove.APPROVE_NO;
            default:
                return EnumApprove.APPROVE_NO;
        }
    }

    public EnumUser getUserEnum() {
        // Types 1 to 5 map to USER_ONE through USER_FIVE; any other type falls back to USER_ONE.
        switch (getUserType()) {
            case 1:
                return EnumUser.USER_ONE;
            case 2:
                return EnumUser.USER_TWO;
            case 3:
                return EnumUser.USER_THREE;
            case 4:
                return EnumUser.USER_FOUR;
            case 5:
                return EnumUser.USER_FIVE;
            default:
                return EnumUser.USER_ONE;
        }
    }

    public void cleanUser() {
        mUserBean = null;
    }

    public String getSexString() {
        return mUserBean.getSex();
    }

    public String getAge() {
        // Returns the stored birth date text as is; no age is computed here.
        return mUserBean.getBirthDate();
    }

    public String getRegion() {
        return mUserBean.getCity();
    }
}
