/*
 * One progress dialog per activity, made lazily and reused. Each show replaces the message, task
 * and cancel action, so the cancel listener always acts on the latest call. dismiss does not fire
 * that listener, so the task is cancelled only when the user cancels.
 */
package com.evlaren.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.evlaren.R;
import com.evlaren.common.AsyncCancelable;

/**
 * The wait dialog of BaseActivity and BaseFragmentActivity. Cancelling it (back key) cancels the
 * task it was shown for and then runs the cancel action.
 */
public class WaitDialog extends Dialog {

	private TextView messageView;

	private AsyncCancelable task;

	private Runnable cancelAction;

	public WaitDialog(Activity activity) {
		super(activity, R.style.dialogProgress);
		setContentView(R.layout.dialog_progress);
		messageView = (TextView) findViewById(R.id.message);
		// Outside touches are ignored, so the back key is the only way the user can cancel.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.cancel();
				}
				if (cancelAction != null) {
					cancelAction.run();
				}
			}
		});
	}

	/**
	 * task and cancelAction may be null.
	 */
	public void show(String msg, AsyncCancelable task, Runnable cancelAction) {
		messageView.setText(msg);
		this.task = task;
		this.cancelAction = cancelAction;
		show();
	}

	public void dismissIfShowing() {
		// Does nothing when the dialog is hidden, so it can be called after every request.
		if (isShowing()) {
			dismiss();
		}
	}
}
