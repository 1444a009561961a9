/*
 * Supplies a title and an identifier for each item to be sorted.
 */
package com.fenmedor.todaysecurity.views;

/**
 * 拼音排序的接口
 */
public interface ISortItem {

    String getItemTitle();
    String getItemId();

}
