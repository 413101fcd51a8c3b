/*
 * Keeps one process-wide list of activities in the order they were added, so that the most
 * recently added one can be read as the top and all of them can be finished together. Every method
 * is synchronized.
 */
package com.branelia.util;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

	private static ActivityStack instance;
	// 全局Activity管理对象
	private LinkedList<Activity> activities = new LinkedList<Activity>();

	private ActivityStack() {
		
	}

	/**
	 * 获取全局Activity管理对象
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 压入Activity
	 */
	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}
	
	/**
	 * 获取栈顶的Activity
	 */
	public synchronized Activity getTopActivity(){
		if(this.activities.size()>0){
			return activities.get(activities.size()-1);
		}else{
			return null;
		}
	}

	/**
	 * 移除指定的Activity
	 */
	public synchronized void removeActivity(Activity activity){
		int count = activities.size();
		if(count == 0){
			return;
		}
		
		// Walks from the end so that removing index i never shifts an entry not yet visited. Every
		// entry equal to the argument is dropped, and so is any null entry.
		for(int i=count-1; i>=0; i--){
			Activity tmpActivity = activities.get(i);
			if(tmpActivity == null || tmpActivity.equals(activity)){
				activities.remove(i);
			}
		}
	}
	
	/**
	 * 结束所有Activity
	 */
	public synchronized void finishAll() {
		for (Activity activity : activities) {
			if (null != activity) {
				activity.finish();
			}
		}
	}
}
