/*
 * Holds one running network task so callers can cancel it or ask whether it has completed, without
 * depending on its response type.
 */
package com.evlaren.common;

import android.os.AsyncTask;

import com.evlaren.common.task.APINetworkExecutor;

public class AsyncCancelable {
	private APINetworkExecutor.NetworkAsync<?> task = null;
	
	public AsyncCancelable(APINetworkExecutor.NetworkAsync<?>  task) {
		this.task = task;
	} 
	public APINetworkExecutor.NetworkAsync<?>  getTask() {
		return task;
	}
	
	/**
	 * Passing true lets the task's thread be interrupted while it is still running; a null task is
	 * ignored.
	 */
	public void cancel() {
		if (task != null) {
			task.cancel(true);
		}
	}
	
	public boolean isFinished() {
		return getTask().getStatus() == AsyncTask.Status.FINISHED;
	}

	 
}
