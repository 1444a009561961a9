/*
 * Extends NetBaseBean, but its nested DataBean declares no fields, so it maps no payload.
 */
package com.fenmedor.todaysecurity.beans.my;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

public class DeletMessageBean extends NetBaseBean {


    public static class DataBean {
    }
}
