/*
 * Base for single screens. setContentView puts every layout under a NavigationBar whose left
 * button finishes the screen. A WaitDialog is made on first use and then reused. An optional
 * receiver closes the screen when ACTION_FINISH is broadcast. context is set in onCreate, so
 * subclasses must call super.onCreate before using it, and navigationBar exists only after
 * setContentView.
 */
package com.evlaren.common.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlaren.common.AsyncCancelable;
import com.evlaren.common.ui.dialog.WaitDialog;
import com.evlaren.widget.NavigationBar;

/**
 * 页面基类：布局上方显示标题栏（页面名称和返回按钮），并提供等待框
 */
public class BaseActivity extends Activity {

	/**
	 * Screens that called registerFinishReceiver finish when this broadcast arrives.
	 */
	public static final String ACTION_FINISH = "com.evlaren.action.FINISH";

	protected Activity context;

	private NavigationBar navigationBar;

	private WaitDialog waitDialog;

	private BroadcastReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * Puts the layout below a NavigationBar titled with the screen's label.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		navigationBar = new NavigationBar(this);
		// The title is read once, when setContentView runs, so a title set later is not passed to
		// the bar here.
		navigationBar.setTitle(getTitle());
		navigationBar.setLeftButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(navigationBar, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Inflating with attachToRoot true applies the layout root's params inside the vertical
		// LinearLayout, below the bar.
		getLayoutInflater().inflate(layoutResID, root, true);
		super.setContentView(root);
	}

	/**
	 * Screens that show a text at the right of the title bar return true.
	 */
	public boolean hasRightBarText() {
		return false;
	}

	/**
	 * Does nothing unless a subclass makes hasRightBarText return true. Must follow
	 * setContentView, which creates navigationBar.
	 */
	public void hasRightBarTextListen(String text, View.OnClickListener listener) {
		if (hasRightBarText()) {
			navigationBar.setRightListenText(text, listener);
		}
	}

	public void showWaitDialog(String msg) {
		showWaitDialog(msg, null);
	}

	/**
	 * The same dialog is reused, and no cancel action is passed, so cancelling it only cancels
	 * task.
	 */
	public void showWaitDialog(String msg, AsyncCancelable task) {
		if (waitDialog == null) {
			waitDialog = new WaitDialog(this);
		}
		waitDialog.show(msg, task, null);
	}

	public void dismissWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismissIfShowing();
		}
	}

	public void registerFinishReceiver() {
		// Each call makes a new receiver and keeps it in finishReceiver. unregisterFinishReceiver
		// removes only the one stored there.
		finishReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
	}

	public void unregisterFinishReceiver() {
		// The null check makes a second call, or a call without registering, do nothing.
		if (finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
	}
}
