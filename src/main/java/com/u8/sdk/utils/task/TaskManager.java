/*
 * Sends Worker tasks either to one of three executors, each created on first use, or to the
 * Android main thread, chosen by an integer type. A single process-wide instance holds the
 * executors, and run is synchronized so each pool is created only once.
 */
package com.u8.sdk.utils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_SINGLE = 2;
	public static final int TYPE_NETWORK_REQUEST = 3;
	public static final int TYPE_UI_THREAD = 4;

	private ExecutorService mNormalPool = null;
	private ExecutorService mSinglePool = null;
	private ExecutorService mNetworkRequestPool = null;
	private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	private static TaskManager sSelf;
	public static synchronized TaskManager getInstance() {
		if (sSelf == null) {
			sSelf = new TaskManager();
		}
		return sSelf;
	}
	
	public void run(Worker task) {
		run(task, TYPE_NORMAL);
	}
	
	public synchronized void run(Worker task, int type) {
		switch (type) {
			case TYPE_NORMAL: {
				if (mNormalPool == null) {
					// A cached pool reuses idle threads and adds new ones as needed, with no fixed
					// limit.
					mNormalPool = Executors.newCachedThreadPool();
				}
				
				mNormalPool.execute(task);
				
				break;
			}
			case TYPE_SINGLE: {
				if (mSinglePool == null) {
					// One thread runs these tasks one at a time, in the order they were submitted.
					mSinglePool = Executors.newSingleThreadExecutor();
				}
				
				mSinglePool.execute(task);
				
				break;
			}
			case TYPE_NETWORK_REQUEST: {
				if (mNetworkRequestPool == null) {
					mNetworkRequestPool = Executors.newCachedThreadPool();
				}
				
				mNetworkRequestPool.execute(task);
				
				break;
			}
			case TYPE_UI_THREAD: {
				if (mainThreadHandler != null){
					mainThreadHandler.post(task);
				}
				break;
			}
			default:
			// Any other type value falls through here, and the task is never run.
			break;
		}
	}

	public void runOnUiThread(Worker task) {
		// On the main looper the task runs directly, so it finishes before this call returns,
		// instead of being posted to run later.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		}else {
			run(task, TYPE_UI_THREAD);
		}
	}
	
}
