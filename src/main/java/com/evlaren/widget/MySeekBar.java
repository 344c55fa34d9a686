package com.evlaren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 答题进度条
 */
public class MySeekBar extends SeekBar {

	/**
	 * Adds nothing to SeekBar. The two constructors allow creation both in code and from layout
	 * XML.
	 */
	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
