/*
 * Runs a single background worker over a priority-ordered queue of upload tasks. addTask sorts
 * each task in and drops lower-scoring duplicate recordings, and it wakes the worker. The worker
 * removes the head and runs it, and puts it back on failure. After repeated failures it pauses
 * until resumeUpload is called. The list is guarded by this object's monitor, while uploadLock is
 * used only for the worker's wait and wake-up.
 */
package com.branelia.upload;

import android.text.TextUtils;

import com.branelia.AppConfig;
import com.branelia.UserSession;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class UploadTaskManager implements Runnable{
	private ArrayList<UploadTask> uploadTasks;
	private Object uploadLock;
	private boolean running;
	private boolean isPaused;
	/**
	 * Counts failures allowed before the worker pauses; it is reset to 3 on start, on resume and
	 * on each pause, but not by a success.
	 */
	private int retryNum;
	private UploadTask curTask;
	
	private static final int MAX_SIZE = 100;
	private static UploadTaskManager instance;

	/**
	 * The constructor starts the worker thread, so creating the single instance through
	 * getInstance begins processing at once.
	 */
	private UploadTaskManager() {
		uploadTasks = new ArrayList<UploadTask>();
		uploadLock = new Object();
		running = true;
		isPaused = false;
		
		// start thread
		start();
	}

	public static synchronized UploadTaskManager getInstance() {
		if (instance == null){
			instance = new UploadTaskManager();
		}

		return instance;
	}

	private synchronized UploadTask getTask() {
		GyLog.d("===========================UploadTaskManager getTask......");
		UploadTask task = null;
		if (uploadTasks.size() > 0) 
		{
			task = uploadTasks.remove(0);
		}

		return task;
	}

	private void resetRetyNum(){
		retryNum = 3;
	}
	
	private void start() {
		
		resetRetyNum();
		
		new Thread(this).start();
	}

	public synchronized void addTask(UploadTask task) {
		GyLog.d("===========================UploadTaskManager addTask......");
		// At 100 tasks it removes from the tail, the lowest-priority end, until 99 remain, so the
		// queue holds at most 100 after the insert.
		while (uploadTasks.size() >= MAX_SIZE) {
			uploadTasks.remove(uploadTasks.size() - 1);
		}

		int size = uploadTasks.size();
		// 单词发音重复检查及移除（单词相同，保留分数高的那个）
		if (task instanceof UploadAudioTask) {
			UploadAudioTask newTask = (UploadAudioTask) task;
			
			boolean rep = false;
			
			for (int i = 0; i < size; ++i) {
				UploadTask existTask = uploadTasks.get(i);
				if (existTask instanceof UploadAudioTask) {
					UploadAudioTask existARecordTask = (UploadAudioTask) existTask;
					if (newTask.isSame(existARecordTask)) {
						// A higher new score replaces the old entry and deletes its audio copy;
						// otherwise the new task's copy is deleted and nothing is added.
						if (newTask.isHigh(existARecordTask)) {
							GyLog.d("===========================UploadTaskManager addTask end! newTask.isHigh");
							existARecordTask.cancelTask();
							uploadTasks.remove(i);
						} else {
							GyLog.d("===========================UploadTaskManager addTask end! newTask.isNotHigh");
							//已存在
							newTask.cancelTask();
							rep = true;
						}
						break;
					}
				}
			}
			
			if(rep)
				return;
		}

		// 高级任务先处理，普通任务后处理（规则：递减）
		size = uploadTasks.size();
		boolean addOk = false;
		for (int i = 0; i < size; ++i) {
			UploadTask t = uploadTasks.get(i);
			// The task goes before the first entry whose priority is equal or lower, so the newest
			// task leads its priority group. For example, adding a NORMAL task to [HIGH, NORMAL]
			// puts it at index 1, while a LOW task is appended.
			if (task.getPriority().getValue() >= t.getPriority().getValue()) {
				 if(AppConfig.debug)
					 GyLog.d("===========================UploadTaskManager addTask:" + GsonHelper.toJson(task));
				
				uploadTasks.add(i, task);
				addOk = true;
				break;
			}
		}

		if (!addOk) {
			if(AppConfig.debug)
				GyLog.d("===========================UploadTaskManager addTask:" + GsonHelper.toJson(task));
			
			uploadTasks.add(task);
			GyLog.d("===========================UploadTaskManager addTask end! size:" + uploadTasks.size());
		}

		// 唤醒上传线程
		synchronized (uploadLock) {
			uploadLock.notify();
		}
	}

	public synchronized void loadTasks() {
		// Reads the key that saveTasks writes. The stored queue replaces the current one only when
		// the text is non-empty and parses; loading does not wake the worker.
		String jsonStr = SharedPreferencesUtils.getString("upload_tasks", null);
		if (!TextUtils.isEmpty(jsonStr)) {
			ArrayList<UploadTask> tasks = GsonUtils.toObject(jsonStr);
			if (tasks != null) {
				uploadTasks.clear();
				uploadTasks.addAll(tasks);
			}
		}
	}

	public void pauseUpload(){
		GyLog.d("===========================UploadTaskManager pauseUpload:");
		
		isPaused = true;
	}
	
	public synchronized void removeAllTask(){
		GyLog.d("===========================UploadTaskManager removeAllTask......");
		
		uploadTasks.clear();
	}
	
	public void resumeUpload(){
		GyLog.d("===========================UploadTaskManager resumeUpload:");
		
		// Clearing the flag is what lets the worker take tasks again, including after a pause set
		// by the login check in run.
		isPaused = false;
		
		resetRetyNum();
		
		try {
			synchronized (uploadLock) {
				uploadLock.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run() {
		 GyLog.d("===========================UploadTaskManager upload thread start......");

		while (running) {
			// 未登陆,暂停上传
			if(!UserSession.getInstance().hasLoggedIn()){
				isPaused = true;
			}
			
			if (isPaused) {
				curTask = null;
			} else {
				curTask = getTask();
			}

			// addTask and resumeUpload wake a waiting worker.
			if (curTask == null) {
				try {
					 GyLog.d("===========================UploadTaskManager upload thread wait task......");

					synchronized (uploadLock) {
						// The wait happens only if the worker is still paused or has nothing
						// queued.
						if (isPaused || uploadTasks.isEmpty()) {
							uploadLock.wait();
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				continue;
			}
			boolean succ = curTask.doTask();
			// 上传失败，重新加入任务队列
			if (!succ) {
				// A failed task is re-added with its own priority, so it usually returns to the
				// head and is retried next.
				addTask(curTask);
				// The post-decrement lets failures run retryNum down from 3 to 0. The fourth
				// failure since the last reset pauses uploading.
				if (retryNum-- <= 0) {
					resetRetyNum();
					pauseUpload();
				} 
				
				 GyLog.d("===========================UploadTaskManager upload thread not success and wait network......");
			} 
		}
	}

	public synchronized void saveTasks() {
		SharedPreferencesUtils.putString("upload_tasks", GsonUtils.toJson(uploadTasks));
	}

}
