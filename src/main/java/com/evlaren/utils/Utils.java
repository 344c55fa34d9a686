package com.evlaren.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a resource id or a string, and the screen width in pixels taken from the
 * activity's display metrics.
 */
public class Utils {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
