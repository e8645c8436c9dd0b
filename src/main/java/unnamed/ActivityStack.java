/*
 * Keeps one process-wide stack of activities so that every registered screen can be closed in one
 * call. getInstance creates the single holder lazily under a class lock. pushActivity first drops
 * entries that are finishing or destroyed, then adds the activity unless it is already present.
 * finishAll pops and finishes entries from the most recent down until the stack is empty.
 */
package unnamed;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈的工具类，用于记录Activity，并可一次性结束所有Activity
 */
public class ActivityStack {

    private static ActivityStack instance;

    //所有Activity 的栈
    private static Stack<Activity> activities;

    private ActivityStack() {
        activities = new Stack<>();
    }

    //ActivityStack 的单例获取方法
    public static ActivityStack getInstance() {
        //双重校验
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance, which would also replace the shared stack in the constructor.
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    /**
     * 新增一个Activity
     *
     * @param activity 新增的Activity
     */
    public void pushActivity(Activity activity) {
        // Activities that are finishing or destroyed are dropped so the stack does not keep them.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity stacked = iterator.next();
            if (stacked.isFinishing() || stacked.isDestroyed()) {
                iterator.remove();
            }
        }
        // Duplicates are skipped, so registering an activity again never moves it to the top.
        if (activities.contains(activity)) {
            return;
        }
        activities.push(activity);
    }

    /**
     * 按照LIFO（后进先出）从栈中取出所有Activity并结束
     */
    public void finishAll() {
        // Popping instead of iterating empties the stack as it goes, so a second call finds
        // nothing left to finish.
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            activity.finish();
        }

    }
}
