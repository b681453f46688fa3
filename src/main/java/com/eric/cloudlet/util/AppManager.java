/*
 * Keeps a process-wide stack of open activities so callers can finish the newest one, a given one,
 * every instance of a class, or all of them, and can end the whole process. The stack is static
 * and is created only by pushActivity, so pushActivity must run before the other methods;
 * isStackEmpty is the only one that accepts a missing stack.
 */
package com.eric.cloudlet.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {
    private static Stack<Activity> activityStack;
    private static AppManager instance;
    private AppManager(){}

    public static AppManager getInstance() {
        if (instance == null){
            synchronized (AppManager.class){
                instance = new AppManager();
            }
        }
        return instance;
    }

    public void exitApp(Context context){
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The order is: finish every tracked activity, kill this package's background
            // processes, then stop the VM. An exception at any step is swallowed, so the steps
            // after it do not run.
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
        }
    }

    public void pushActivity(Activity activity){
        if (activityStack == null){
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 从栈中获取当前activity
     */
    public Activity currentActivity(){
        // Returns the most recently pushed entry and throws if the stack is empty.
        return activityStack.lastElement();
    }

    /**
     * 结束当前activity
     */
    public void finishCurrentActivity() {
        finishActivity(activityStack.lastElement());
    }

    /**
     * 结束指定的activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal entry, so an activity pushed twice keeps a
            // second copy in the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类的所有activity
     * @param cls
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        // 遍历副本，避免在遍历时修改栈
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有的activity
     */
    public void finishAllActivities(){
        int size = activityStack.size();
        // Activities are finished by index without being removed, and the stack is cleared once
        // afterwards, so indices do not shift during the loop.
        for (int i = 0; i < size; i++){
            if(activityStack.get(i)!=null){
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public boolean isStackEmpty() {
        return activityStack == null || activityStack.isEmpty();
    }
}
