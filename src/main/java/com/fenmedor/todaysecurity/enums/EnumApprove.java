/*
 * Approval states, each with a numeric type code, a Chinese label and a mipmap icon resource id.
 */
package com.fenmedor.todaysecurity.enums;

import com.fenmedor.todaysecurity.R;

public enum EnumApprove {
    /**
     * Type codes do not follow declaration order: APPROVE_NO has ordinal 0 but type 2, and
     * APPROVE_ING has ordinal 1 but type 0. Look states up by getType, not by ordinal().
     */
    APPROVE_NO(2, "未认证", R.mipmap.my_approve),

    APPROVE_ING(0, "认证中", R.mipmap.approve_ing),

    APPROVE_OK(1, "已认证",R.mipmap.my_approve_ok),

    APPROVE_NO_PASS(3, "认证未通过",R.mipmap.approve_no_pass);


    EnumApprove(int type, String type_desc,int drawable) {
        this.type = type;
        this.type_desc = type_desc;
        this.drawable = drawable;
    }

    private int type;
    private String type_desc;
    private int drawable;

    public int getType() {
        return type;
    }

    /**
     * Each enum constant is one shared instance, so this setter and the ones below change that
     * constant's value for all code in the process.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
