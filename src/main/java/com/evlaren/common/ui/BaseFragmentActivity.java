/*
 * Gives fragment screens the same lazily made, reused WaitDialog as BaseActivity, with no title
 * bar. The three-argument show also takes an action to run on cancel.
 */
package com.evlaren.common.ui;

import android.support.v4.app.FragmentActivity;

import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.ui.dialog.WaitDialog;

/**
 * 含Fragment页面的基类，Fragment通过宿主显示和关闭等待框
 */
public class BaseFragmentActivity extends FragmentActivity {

	private WaitDialog waitDialog;

	public void showWaitDialog(String msg) {
		showWaitDialog(msg, null, null);
	}

	/**
	 * cancelAction runs when the user cancels the dialog, after the task is cancelled.
	 */
	public void showWaitDialog(String msg, AsyncCancelable task,
			Runnable cancelAction) {
		if (waitDialog == null) {
			waitDialog = new WaitDialog(this);
		}
		waitDialog.show(msg, task, cancelAction);
	}

	public void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismissIfShowing();
		}
	}
}
