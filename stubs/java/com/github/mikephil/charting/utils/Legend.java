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
	private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
	private float offsetBottom;
	private float xEntrySpace;
	private float yEntrySpace;

	public void setLegendLabels(String[] labels) {
		legendLabels = labels;
	}

	public String[] getLegendLabels() {
		return legendLabels;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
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

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}
}
