/*
 * Shows one notice at a time inside a RelativeLayout. show clears the container, inflates the
 * chosen layout into it and makes it visible. setRetry makes a tap clear and hide the container
 * before running the retry.
 */
package com.evlaren.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.evlaren.R;

/**
 * 在列表的提示容器中显示出错或无数据的提示
 */
public class ErrorViewUtil {

	/**
	 * Shows the message in the container. With retry true, tapping the notice removes it and runs
	 * the Runnable.
	 */
	public static void showNotificationInView(String msg,
			final RelativeLayout container, final Runnable runnable,
			boolean retry) {
		View notice = show(container, R.layout.common_notice);
		((TextView) notice.findViewById(R.id.common_notice_text)).setText(msg);
		// With retry false, the runnable is never used and may be null.
		if (retry) {
			setRetry(notice, container, runnable);
		}
	}

	/**
	 * A null message shows the default empty text; a null Runnable makes the notice inert.
	 */
	public static void showNotificationInViewForEmpty(String msg,
			RelativeLayout container, Runnable runnable) {
		View notice = show(container, R.layout.empty_notice);
		if (msg != null) {
			((TextView) notice.findViewById(R.id.empty_notice_text)).setText(msg);
		}
		if (runnable != null) {
			setRetry(notice, container, runnable);
		}
	}

	private static View show(RelativeLayout container, int layout) {
		// Clearing first means a new notice replaces the previous one instead of stacking on it.
		container.removeAllViews();
		// attachToRoot false returns the notice itself, not the container, while still taking its
		// layout params from the container.
		View notice = LayoutInflater.from(container.getContext()).inflate(
				layout, container, false);
		container.addView(notice);
		container.setVisibility(View.VISIBLE);
		return notice;
	}

	private static void setRetry(View notice, final RelativeLayout container,
			final Runnable runnable) {
		notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The container is emptied and hidden before runnable runs, so a retry that fails
				// at once can show its own notice again.
				container.removeAllViews();
				container.setVisibility(View.GONE);
				runnable.run();
			}
		});
	}
}
