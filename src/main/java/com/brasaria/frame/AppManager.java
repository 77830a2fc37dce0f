package com.brasaria.frame;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities: BaseActivity adds itself on create and removes itself on destroy.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The most recently added activity still open, or null when none is. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    public boolean isAddActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every activity except those of the given class. */
    public void killOtherActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }

    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
