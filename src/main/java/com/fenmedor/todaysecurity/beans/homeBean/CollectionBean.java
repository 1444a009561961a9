/*
 * Extends NetBaseBean, but its nested DataBean declares no fields, so it maps no payload.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import com.fenmedor.todaysecurity.beans.NetBaseBean;

public class CollectionBean extends NetBaseBean {


    public static class DataBean {
    }
}
