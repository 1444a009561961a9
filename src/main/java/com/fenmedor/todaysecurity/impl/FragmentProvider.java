/*
 * Lets a caller obtain one SecurityAuthenticatesBean from ApproveBean data through getData.
 */
package com.fenmedor.todaysecurity.impl;

import com.fenmedor.todaysecurity.beans.my.ApproveBean;

public interface FragmentProvider {
    ApproveBean.DataBean.SecurityAuthenticatesBean getData();
}
