/*
 * Shows one fragment in a container and hides every other non-hidden fragment of the manager in
 * the same transaction. The fragment is added on first use and only shown after that.
 */
package com.fenmedor.todaysecurity.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Des:管理fragment的显示和隐藏
 *
 */

public class FragmentUtils {

    public static void showFragment(FragmentManager fm, Fragment fragment, @IdRes int container) {
        // Does nothing when the fragment is null or already visible.
        if (fragment != null && !fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (fm.getFragments() != null) {
                for (Fragment f : fm.getFragments()) {
                    if (!f.isHidden()) {
                        fragmentTransaction.hide(f);
                    }
                }
            }
            if (!fragment.isAdded()) {
                fragmentTransaction.add(container, fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
            // commit schedules the transaction to run later on the main thread instead of running
            // it immediately.
            fragmentTransaction.commit();
        }
    }
}
