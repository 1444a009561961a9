// Stand-in for the DialogUI library's DialogUIListener: the answer given in an alert.
package com.dou361.dialogui.listener;

public interface DialogUIListener {
    void onPositive();

    void onNegative();
}
