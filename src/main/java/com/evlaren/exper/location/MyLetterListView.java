/*
 * Draws the 27 keys in equal slots down the view and maps each touch to a slot. The key under the
 * finger is drawn blue and reported once each time the finger enters a new slot. Lifting or
 * cancelling clears the highlight. Every touch is consumed, so views behind never receive it.
 */
package com.evlaren.exper.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条："热门"和A-Z，触摸时报告手指下的索引
 */
public class MyLetterListView extends View {

	/**
	 * The section keys that ChooseCityAdapter.getAlpha produces, top to bottom.
	 */
	private static final String[] LETTERS = { "热门", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	/**
	 * Index of the key under the finger, -1 when not touched.
	 */
	private int choose = -1;

	private Paint paint = new Paint();

	public MyLetterListView(Context context) {
		super(context);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// For example, a height of 540 gives 20 px slots and 12 px text, and key i has its
		// baseline at 20i+16, so "B" (i=2) is drawn at y=56.
		float singleHeight = getHeight() / (float) LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(singleHeight * 0.6f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.rgb(51, 133, 255) : Color.DKGRAY);
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			float y = singleHeight * i + singleHeight * 0.8f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Uses the same slot math: y=45 on a 540 px view gives 45/540*27=2.25, so index 2, "B".
		// The cast truncates toward zero, so a y slightly above the top still gives 0, while y at
		// or past the bottom gives 27 or more and is ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			choose = -1;
		} else if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener
						.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
