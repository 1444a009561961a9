/*
 * Sortable category item that exposes its title and id through ISortItem; its identity is defined
 * by the title alone.
 */
package com.fenmedor.todaysecurity.beans.homeBean;

import com.fenmedor.todaysecurity.views.ISortItem;

import java.io.Serializable;

public class NewsCategory implements ISortItem, Serializable {
    public String title, id;

    public NewsCategory(String title, String id) {
        this.title = title;
        this.id = id;
    }

    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public String getItemId() {
        return id;
    }

    /**
     * Compares only the title, so ("News","1") equals ("News","2") even though the ids differ. Two
     * null titles also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsCategory that = (NewsCategory) o;

        return title != null ? title.equals(that.title) : that.title == null;
    }

    /**
     * Hashes only the title, which keeps it consistent with equals; a null title hashes to 0.
     */
    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
