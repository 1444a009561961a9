/*
 * Tab keys; TabUI uses each constant's name() as the TabHost tag.
 */
package com.fenmedor.todaysecurity.enums;

/**
 * 首页的四个标签
 */
public enum EnumTAB {
    TAB1, TAB2, TAB3, TAB4
}
