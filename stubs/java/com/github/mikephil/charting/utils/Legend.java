/*
 * Stand-in for MPAndroidChart's Legend (old API): its labels, position and spacing. PieChart draws
 * it when the legend is enabled.
 */
package com.github.mikephil.charting.utils;

public class Legend {

	public enum LegendPosition {
		BELOW_CHART_CENTER
	}

	private String[] legendLabels = new String[0];
	private float offsetBottom;
	private float xEntrySpace;

	public void setLegendLabels(String[] labels) {
		legendLabels = labels;
	}

	public String[] getLegendLabels() {
		return legendLabels;
	}

	/** Below the chart, centred, is the only position the stand-in draws. */
	public void setPosition(LegendPosition position) {
	}

	public void setOffsetBottom(float offsetBottom) {
		this.offsetBottom = offsetBottom;
	}

	public float getOffsetBottom() {
		return offsetBottom;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	/** The legend is one row, so the space between rows is not used. */
	public void setYEntrySpace(float space) {
	}
}
