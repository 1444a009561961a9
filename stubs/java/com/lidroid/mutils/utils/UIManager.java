// Stand-in for the mUtils helper library's UIManager: the stack of open activities.
package com.lidroid.mutils.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UIManager {
    private static final UIManager UI_MANAGER = new UIManager();
    private final LinkedList<Activity> activities = new LinkedList<>();

    public static UIManager getInstance() {
        return UI_MANAGER;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the activities of this class that are already finishing; when there are none, finishes and
     * removes the topmost one of the class.
     */
    public void popActivity(Class<?> type) {
        boolean removed = false;
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass() == type && activity.isFinishing()) {
                it.remove();
                removed = true;
            }
        }
        if (!removed) {
            for (Iterator<Activity> it = activities.descendingIterator(); it.hasNext(); ) {
                Activity activity = it.next();
                if (activity.getClass() == type) {
                    it.remove();
                    activity.finish();
                    return;
                }
            }
        }
    }

    /** Finishes every activity on the stack and empties it. */
    public void popAllActivity() {
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
