/*
 * Fetches translations for words over the network and stores them in a local word database. This
 * runs either directly on the caller's thread or through a queue drained by one background thread.
 * The singleton constructor starts that thread, which loops while running is true and takes tasks
 * from the head of the queue. When the queue is empty or paused, it waits on downloadLock until
 * resumeUpload sets hasSignal and notifies; addTask caps the queue at MAX_SIZE and wakes the
 * worker. Words the server response does not cover are logged and reported as an analytics event.
 */
package com.branelia.manager;

import android.text.TextUtils;

import com.branelia.BraneliaApp;
import com.branelia.db.WordDbManager;
import com.branelia.network.api.WordTranslationApi;
import com.branelia.network.model.LessonModel;
import com.branelia.network.model.WordModel;
import com.branelia.network.response.WordTranslationResponse;
import com.cyrerex.lib.utils.GyLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 单词翻译下载
 * 
 */
public class WordDownloadManager implements Runnable {
	/**
	 * Queue limit: before an add, entries are removed from the tail until fewer than 3 remain, so
	 * the new task always gets in. Queue [a, b, c] plus d becomes [a, b, d].
	 */
	private static final int MAX_SIZE = 3;
	private static WordDownloadManager instance;
	/**
	 * Guarded by this object's monitor; getTask, both paths of addTask and removeAllTask touch it
	 * only inside synchronized methods.
	 */
	private ArrayList<WordsTask> downloadTasks;
	private WordsTask curTask;
	private boolean running;
	private Object downloadLock = new Object();
	/**
	 * Set under downloadLock before notify, so a signal sent while the worker is busy is
	 * remembered and its next wait is skipped instead of blocking.
	 */
	private boolean hasSignal;
	/**
	 * Read by the worker on each pass; while true, queued tasks stay in the list and the worker
	 * waits for the next signal.
	 */
	private boolean isPaused;

	private WordDownloadManager() {
		running = true;
		isPaused = false;
		downloadTasks = new ArrayList<WordsTask>();
		// The worker thread therefore starts on the first getInstance call.
		start();
	}

	private void downloadWords(WordsTask wordsTask) {
		 WordDbManager dbHelper = null;
		// Any failure in the lookup, request or storage is caught and printed; the finally block
		// closes the database whether or not the request succeeded.
		try {
			dbHelper = new WordDbManager(BraneliaApp.getInstance());
			//更新、存储单词翻译结果
			GyLog.d("download newWords:" + wordsTask.words);
			if (!TextUtils.isEmpty(wordsTask.words)) {
				WordTranslationResponse translationResponse = WordTranslationApi.translateWords(wordsTask.words);
				if (translationResponse != null && translationResponse.isSuccessWithoutToast()
						&& translationResponse.wordInfos != null) {
					//更新单词翻译结果
					for (WordModel entity : translationResponse.wordInfos) {
						// Every returned entry is stored before the miss check, so a batch the
						// server answers only in part is still saved.
						dbHelper.storeWordInfo(entity);
					}
					// words is a comma-separated list; each item matches a returned key exactly or
					// ignoring case, so "Apple" matches the key "apple".
					String[] arr = wordsTask.words.split(",");
					for (String word : arr) {
						boolean isFound = false;
						for (WordModel entity : translationResponse.wordInfos) {
							if (word.equals(entity.key)
									|| word.toLowerCase().equals(entity.key.toLowerCase())) {
								isFound = true;
								break;
							}
						}
						if (!isFound) {//没查到的单词
							GyLog.d("---------------------miss word:", word);
							// Each word with no matching key is sent as a separate analytics event
							// named MissWord.
							MobclickAgent.onEvent(BraneliaApp.getInstance(), "MissWord", word);
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.closeDB();
			}
		}
	}

	public static synchronized WordDownloadManager getInstance() {
		if (instance == null) {
			instance = new WordDownloadManager();
		}
		return instance;
	}

	private synchronized WordsTask getTask() {
		GyLog.d("===========================download thread getTask......");
		if (this.downloadTasks.size() > 0) {
			// First in, first out: tasks are taken from the front of the list.
			return this.downloadTasks.remove(0);
		}
		return null;
	}

	private void start() {
		new Thread(this).start();
	}
	
	/**
	 * 单词下载任务
	 */
	public void DownloadLessonWord(LessonModel lessonModel) {
		// Runs on the caller's thread, bypassing the queue and the pause flag; the database is
		// closed before the network request, which opens its own connection.
		WordDbManager dbHelper = new WordDbManager(
				BraneliaApp.getInstance());
		String newWords = dbHelper.getNewWords(lessonModel);
		dbHelper.closeDB();
		
		if (!TextUtils.isEmpty(newWords)) {
			WordsTask wordsTask = new WordsTask();
			wordsTask.words = newWords;
			downloadWords(wordsTask);
		}
	}
	
	/**
	 * 添加单词下载任务
	 */
	public synchronized void addTask(WordsTask wordsTask) {
		GyLog.d("===========================download thread addTask......");
		while (this.downloadTasks.size() >= MAX_SIZE) {
			this.downloadTasks.remove(this.downloadTasks.size() - 1);
		}
		this.downloadTasks.add(wordsTask);
		// Adding a task also clears the pause flag and signals the worker, so a paused manager
		// resumes.
		resumeUpload();
		GyLog.d("===========================download thread addTask end! size:" + downloadTasks.size());
	}
	
	/**
	 * 添加单词下载任务
	 */
	public void addTask(LessonModel lessonModel) {
		// Same lookup as DownloadLessonWord, but the words are queued for the worker; nothing is
		// queued when the lesson has no new words.
		WordDbManager dbHelper = new WordDbManager(
				BraneliaApp.getInstance());
		String newWords = dbHelper.getNewWords(lessonModel);
		dbHelper.closeDB();
		
		if (!TextUtils.isEmpty(newWords)) {
			WordsTask wordsTask = new WordsTask();
			wordsTask.words = newWords;
			addTask(wordsTask);
		}
	}

	public void pauseUpload() {
		GyLog.d("===========================pauseUpload:");
		// Takes effect on the worker's next loop pass; a download already in progress finishes.
		this.isPaused = true;
	}

	public synchronized void removeAllTask() {
		GyLog.d("===========================download thread removeAllTask......");
		// Only pending tasks are dropped; the task the worker is running is not affected.
		this.downloadTasks.clear();
	}

	public void resumeUpload() {
		GyLog.d("===========================resumeUpload:");
		this.isPaused = false;
		try {
			synchronized (this.downloadLock) {
				this.hasSignal = true;
				this.downloadLock.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		GyLog.d("===========================download thread start......");
		while (this.running) {
			if (this.isPaused) {
				this.curTask = null;
			} else {
				this.curTask = getTask();
			}

			if (this.curTask != null) {
				downloadWords(this.curTask);
			} else {
				try {
					GyLog.d("===========================download thread wait task......");
					synchronized (this.downloadLock) {
						// The wait is skipped when a signal already arrived, so a notify sent
						// between getTask and this block is not lost.
						if (!this.hasSignal) {
							this.downloadLock.wait();
						}
						// Consumes the signal so that the next empty pass waits again.
						this.hasSignal = false;
					}
				} catch (InterruptedException e) {
					// An interrupt is printed and the loop simply continues.
					e.printStackTrace();
				}
			}
		}
	}
}
