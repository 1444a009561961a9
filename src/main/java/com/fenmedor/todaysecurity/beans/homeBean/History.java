/*
 * Stores one search-history entry as a database row: an id, the searched text and the c value it
 * belongs to.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

/**
 * 搜索历史（xUtils 数据库实体），c 为用户标识。
 */
public class History {

    private int id;
    private String name;
    private String c;

    public History() {
    }

    /**
     * Leaves id at its default of 0.
     */
    public History(String name, String c) {
        this.name = name;
        this.c = c;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
