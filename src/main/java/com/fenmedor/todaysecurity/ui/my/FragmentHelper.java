/*
 * Maps a MyUI user-type constant to a new fragment for the "My" page. The two specialist types
 * share one fragment class and are told apart by a boolean constructor argument, true for the
 * attested type. Any other value falls back to MyNoApproveInfoFragment, so the method never
 * returns null.
 */
package com.fenmedor.todaysecurity.ui.my;

import com.fenmedor.todaysecurity.ui.BaseFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyApproveInfoFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyCompanyFragment;
import com.fenmedor.todaysecurity.ui.fragment.MyNoApproveInfoFragment;
import com.fenmedor.todaysecurity.ui.fragment.MySpecialistUserFragment;

/**
 * Describe: 按类型创建用户界面的Fragment
 */
public class FragmentHelper {

    public static BaseFragment createUserFragment(int tag) {
        BaseFragment baseFragment = null;

        switch (tag) {
            case MyUI.TYPE_NO_ATTESTATION:
                baseFragment = new MyNoApproveInfoFragment();
                break;
            case MyUI.TYPE_COMMON_ATTESTATION:
                baseFragment = new MyApproveInfoFragment();
                break;
            case MyUI.TYPE_COMPANY:
                baseFragment = new MyCompanyFragment();
                break;
            case MyUI.TYPE_SPECIALIST:
                baseFragment = new MySpecialistUserFragment(false);
                break;
            case MyUI.TYPE_SPECIALIST_ATTESTATION:
                baseFragment = new MySpecialistUserFragment(true);
                break;
            default:
                // The Throwable is caught right away, so an unknown tag only produces the fallback
                // fragment and nothing reaches the caller.
                try {
                    throw new Throwable("没有对应的fragment");
                } catch (Throwable throwable) {
                    baseFragment = new MyNoApproveInfoFragment();
                }
                break;
        }
        return baseFragment;
    }


}
