/*
 * Keeps a static, process-wide list of activities, newest at the end, with every method holding
 * the class lock. Callers add and remove entries. The finish methods walk a copy, or walk by
 * descending index, so removals during the walk do not throw ConcurrentModificationException.
 * Activities that are already finishing are skipped.
 */
package com.dalreno.huanmeng.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities, oldest first. BaseActivity adds itself in onCreate and
 * removes itself in onDestroy; finishAllActivity leaves them there until then, the other finish
 * methods take the activities they finish off the stack at once.
 */
public class MyActivityManager {
    /**
     * Holds strong references, so an activity stays reachable until removeActivity is called for
     * it.
     */
    private static final List<Activity> activityStack = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        // Removes only the first matching entry; an activity added twice needs two removals.
        activityStack.remove(activity);
    }

    /**
     * The most recently added activity that is not finishing; if all are finishing, the most
     * recent one; null when the stack is empty.
     */
    public static synchronized Activity getCurrentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (!activityStack.get(i).isFinishing()) {
                return activityStack.get(i);
            }
        }
        // Reached only when the list is empty or every entry is finishing.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /**
     * 结束所有activity
     */
    public static synchronized void finishAllActivity() {
        // Walks a copy. Finish takes effect later, and the entries stay in the list until
        // removeActivity is called for them.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束与指定activity同类的所有activity
     */
    public static synchronized void finishAppointActivity(Activity activity) {
        Class<?> cls = activity.getClass();
        for (Activity a : new ArrayList<>(activityStack)) {
            // Exact class match: subclasses of the given activity's class are not included.
            if (a.getClass().equals(cls)) {
                if (!a.isFinishing()) {
                    a.finish();
                }
                // Matching entries that were already finishing are removed as well, not only the
                // ones finished here.
                activityStack.remove(a);
            }
        }
    }

    /**
     * 结束栈顶的n个activity
     */
    public static synchronized void finishIndexActivity(int n) {
        int count = 0;
        // Walks from the newest entry; finishing entries are skipped and do not count. For
        // example, with [A, B, C], C finishing and n = 1, B is finished and removed and C stays.
        // Removing index i while descending does not shift the indexes still to visit. If n is 0
        // or less, nothing is finished.
        for (int i = activityStack.size() - 1; i >= 0 && count < n; i--) {
            Activity activity = activityStack.get(i);
            if (activity.isFinishing()) {
                continue;
            }
            activity.finish();
            activityStack.remove(i);
            count++;
        }
    }
}
