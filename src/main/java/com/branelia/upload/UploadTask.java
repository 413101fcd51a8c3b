/*
 * Base type for every queued upload. It carries the priority the manager sorts by, and doTask is
 * the single entry point the worker calls. doTask logs the task as JSON in debug builds and then
 * runs the subclass's dealTask.
 */
package com.branelia.upload;

import com.branelia.AppConfig;
import com.branelia.network.model.GyBaseModel;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;

public abstract class UploadTask extends GyBaseModel {
	/**
	 * Tasks start at NORMAL unless a subclass changes it, as UploadScoreTask does.
	 */
	private PriorityType priority = PriorityType.NORMAL;
	
	public UploadTask(){
		
	}
	
	public boolean doTask(){
		if(AppConfig.debug)
			GyLog.d("===========================UploadTaskManager ", getClass().getSimpleName(), " doTask:", GsonHelper.toJson(this));
		
		return dealTask();
	}
	
	/**
	 * True means the task is finished; false asks the manager to queue it again.
	 */
	public abstract boolean dealTask();
	
	public PriorityType getPriority(){
		return priority;
	}
	
	public void setPriority(PriorityType priority){
		this.priority = priority;
	}
	
	public enum PriorityType{
		/**
		 * Only the relative order of these values matters: addTask compares them to sort the
		 * queue.
		 */
		HIGH(100), NORMAL(20), LOW(5);
		
		private int value;
		
		private PriorityType(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
}
