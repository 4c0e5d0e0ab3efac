/*
 * A base class for tasks: a subclass implements work, which gets the constructor's arguments when
 * run is called, with start and finish hooks around it that can be overridden.
 */
package com.u8.sdk.utils.task;

import android.util.Log;

public abstract class Worker implements Runnable {
	private long mWorkId = 0;
	private final Object[] objectList;
	
	public Worker(Object... args) {
		objectList = args;
	}
	
	public long getWorkId() {
		return mWorkId;
	}
	
	public abstract void work(Object... args);
	
	@Override
	public void run() {
		try {
			onWorkStart(this);
			work(objectList);
			onWorkFinished(this);
		} catch (Throwable e) {
			Log.e("U8SDK", "<Task> thread exception", e);
		}
	}
	
	public void onWorkStart(Worker worker) {
		
	}

	public void onWorkFinished(Worker worker) {
		
	}
	
	public void setWorkId(long workId) {
		mWorkId = workId;
	}
}
