/*
 * Stores name strings in an xUtils database, grouped under a key c. createDb must be called first,
 * because every other method uses the static dbUtils it sets. A database error is printed and
 * gives a null result or a skipped write.
 */
package com.fenmedor.todaysecurity.utils;

import android.content.Context;

import com.fenmedor.todaysecurity.beans.homeBean.History;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class HistoryDbUtils {
    public static DbUtils dbUtils;

    public static void createDb(Context context, String name) {
        dbUtils = DbUtils.create(context, name);
    }

    /**
     * Reads every row for c and returns early if one already has this name. name must be non-null.
     * Example: saving "x" twice under "a" stores one row, while "x" under "b" is stored
     * separately.
     */
    public static void saveHistory(final String name, final String c) {
        List<History> historyList = getHistoryByC(c);
        if (historyList != null && historyList.size() > 0) {
            for (History history : historyList) {
                if (name.equals(history.getName())) {
                    return;
                }
            }
        }
        try {
            History history = new History(name, c);
            dbUtils.save(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the query throws.
     */
    public static List<History> getHistoryByC(String c) {
        List<History> historyList = null;
        Selector selector = Selector.from(History.class).where("c", "=", c);
        try {
            historyList = dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return historyList;
    }

    /**
     * Returns the names in the order findAll gives them. It returns null if the query throws or
     * findAll returns null.
     */
    public static List<String> getAllHistory(String c) {
        Selector selector = Selector.from(History.class).where("c", "=", c);
        try {
            List<History> all = dbUtils.findAll(selector);
            if (all != null) {
                List<String> result = new ArrayList<>();
                for (History history : all) {
                    result.add(history.getName());
                }
                return result;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteAll(String c) {
        Selector selector = Selector.from(History.class).where("c", "=", c);
        try {
            List<History> all = dbUtils.findAll(selector);
            // Deletes only the rows found for c, leaving other groups untouched.
            dbUtils.deleteAll(all);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
