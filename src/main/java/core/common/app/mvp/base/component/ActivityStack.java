/*
 * Keeps live activities in push order so other code can find a running screen by its class. The
 * newest entry sits at the end, which is why getActivity searches backward.
 */
package core.common.app.mvp.base.component;

import android.app.Activity;

import java.util.Stack;

/**
 * 栈管理器：BaseActivity pushes itself in onCreate and removes itself in onDestroy.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Removes the first matching entry; an activity that is not present leaves the stack
     * unchanged.
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently pushed live screen of exactly that class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Exact class match: an instance of a subclass does not match its parent class.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
