/*
 * Dialog with a title, a message and two buttons from dialog_custom. Each setter takes a string
 * resource id and returns this, so calls chain after show(), for example show() followed by
 * setCustomTitle(...).setCustomMessage(...).setButton_OK_OnClickListener(...).
 */
package com.evlaren.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.evlaren.R;

/**
 * Titled message dialog with an OK and a cancel button. Like LinkCodeDialog, its views are created
 * on the first show(), so the setters are called after show().
 */
public class CustomDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;

	/**
	 * With cancelable false, the back key does not close the dialog, so only the button listeners
	 * can end it.
	 */
	public CustomDialog(Activity activity, boolean cancelable) {
		super(activity, R.style.new_setting_dialog);
		setCancelable(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		okButton = (Button) findViewById(R.id.confirm_ok);
		cancelButton = (Button) findViewById(R.id.confirm_cancel);
	}

	public CustomDialog setCustomTitle(int title) {
		titleView.setText(title);
		return this;
	}

	public CustomDialog setCustomMessage(int message) {
		messageView.setText(message);
		return this;
	}

	public CustomDialog setButton_OK_OnClickListener(int text,
			View.OnClickListener l) {
		// Nothing here dismisses the dialog on a click, so the listener passed in must call
		// dismiss if the dialog should close.
		okButton.setText(text);
		okButton.setOnClickListener(l);
		return this;
	}

	public CustomDialog setButton_Cancel_OnClickListener(int text,
			View.OnClickListener l) {
		cancelButton.setText(text);
		cancelButton.setOnClickListener(l);
		return this;
	}
}
