/*
 * Confirmation dialog with a content text and two buttons, built from the link_code_dialog layout
 * in onCreate. Callers must show it before calling the setters, because the button and text fields
 * stay null until onCreate runs. The listener setters return the dialog so calls can chain.
 */
package com.evlaren.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.evlaren.R;

public class LinkCodeDialog extends Dialog{


	private Activity activity;

	private Button sureBtn;
	private Button cancelBtn;
	private TextView contentTextView;
	public LinkCodeDialog(Activity activity) {
		super(activity, R.style.new_setting_dialog);
		this.activity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.link_code_dialog);
		sureBtn = (Button)findViewById(R.id.sure_btn);
		cancelBtn = (Button)findViewById(R.id.cancel_btn);
	    contentTextView = (TextView)findViewById(R.id.content);
	}

	/**
	 * Takes a string resource id, which is resolved through the owning activity's resources.
	 */
	public void setcontentTextView(int text) {
		this.contentTextView.setText(activity.getResources().getString(text));
	}
	
	
	public LinkCodeDialog setSureBtnButtonOnClickListener(
			View.OnClickListener l) {
		sureBtn.setOnClickListener(l);
		return this;
	}

	public LinkCodeDialog setCancelBtnButtonOnClickListener(
			View.OnClickListener l) {
		cancelBtn.setOnClickListener(l);
		return this;
	}

	
}
