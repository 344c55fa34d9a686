/*
 * Stand-in for MPAndroidChart's PieChart (old API), which no package registry here serves. A View
 * that draws its data set's slices in their colours from the rotation angle, the translucent ring
 * and the hole, the percentages when asked, the description and, when enabled, the legend below
 * the pie. animateXY grows the slices; a drag turns the pie when rotation is enabled.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.List;

public class PieChart extends View {

	private PieData data;
	private final Legend legend = new Legend();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String description = "";
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private float rotationAngle = 270f;
	private boolean drawLegend = true;
	private boolean drawHole = true;
	private boolean rotationEnabled = true;
	private boolean usePercentValues;
	/** Share of each slice drawn, 0 to 1; animateXY runs it up. */
	private float phase = 1f;
	private float touchAngle;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	/** Radius of the hole, in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawLegend(boolean enabled) {
		drawLegend = enabled;
	}

	/** The stand-in has no center text, so either value draws none. */
	public void setDrawCenterText(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	/** Where the first slice starts, in degrees clockwise from 3 o'clock. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	/**
	 * One animator drives a single phase for the longer of the two durations, while
	 * MPAndroidChart's animateXY runs separate X and Y phases, each for its own duration.
	 */
	public void animateXY(int durationX, int durationY) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(Math.max(durationX, durationY));
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phase = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		float textSize = getResources().getDisplayMetrics().density * 12;
		float legendHeight = drawLegend ? textSize * 2 + legend.getOffsetBottom() : 0;
		float cx = getWidth() / 2f;
		float cy = (getHeight() - legendHeight) / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float total = 0;
		for (Entry entry : entries) {
			total += entry.getVal();
		}
		float angle = rotationAngle;
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		for (Entry entry : entries) {
			float sweep = entry.getVal() / total * 360f * phase;
			paint.setColor(set.getColor(entry.getXIndex()));
			canvas.drawArc(oval, angle + set.getSliceSpace() / 2,
					Math.max(0, sweep - set.getSliceSpace()), true, paint);
			if (usePercentValues) {
				double middle = Math.toRadians(angle + sweep / 2);
				float r = drawHole ? radius * (1 + holeRadius / 100f) / 2 : radius * 0.6f;
				paint.setColor(Color.WHITE);
				canvas.drawText(String.format("%.1f %%", entry.getVal() / total * 100),
						cx + (float) Math.cos(middle) * r,
						cy + (float) Math.sin(middle) * r, paint);
			}
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(Color.argb(100, 255, 255, 255));
			canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
		}
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(description, getWidth() - textSize, getHeight() - textSize, paint);
		if (drawLegend) {
			drawLegend(canvas, set, entries.size(), textSize);
		}
	}

	/**
	 * One colour square and label per slice, in a row centred below the pie.
	 */
	private void drawLegend(Canvas canvas, PieDataSet set, int count, float textSize) {
		String[] labels = legend.getLegendLabels();
		count = Math.min(count, labels.length);
		paint.setTextAlign(Paint.Align.LEFT);
		float width = 0;
		for (int i = 0; i < count; i++) {
			width += textSize * 1.5f + paint.measureText(labels[i]) + legend.getXEntrySpace();
		}
		float x = (getWidth() - width) / 2;
		float y = getHeight() - legend.getOffsetBottom() - textSize;
		for (int i = 0; i < count; i++) {
			paint.setColor(set.getColor(i));
			canvas.drawRect(x, y - textSize, x + textSize, y, paint);
			x += textSize * 1.5f;
			paint.setColor(Color.BLACK);
			canvas.drawText(labels[i], x, y, paint);
			x += paint.measureText(labels[i]) + legend.getXEntrySpace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!rotationEnabled) {
			return super.onTouchEvent(event);
		}
		float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
				event.getX() - getWidth() / 2f));
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			rotationAngle += angle - touchAngle;
			invalidate();
		}
		touchAngle = angle;
		return true;
	}
}
