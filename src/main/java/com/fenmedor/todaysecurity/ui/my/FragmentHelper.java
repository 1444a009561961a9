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
            case 1:
                baseFragment = new MyNoApproveInfoFragment();
                break;
            case 2:
                baseFragment = new MyApproveInfoFragment();
                break;
            case 3:
                baseFragment = new MyCompanyFragment();
                break;
            case 4:
                baseFragment = new MySpecialistUserFragment(false);
                break;
            case 5:
                baseFragment = new MySpecialistUserFragment(true);
                break;
            default:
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
