/*
 * Stand-in for MPAndroidChart's PieDataSet (old API): the slices' values, their colours (used in
 * turn) and the gap between slices in degrees.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<Entry> yVals;

	private List<Integer> colors = new ArrayList<Integer>();

	private float sliceSpace;

	/**
	 * The label is ignored here; MPAndroidChart keeps it.
	 */
	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/**
	 * How far a highlighted slice moves out; the stand-in highlights none.
	 */
	public void setSelectionShift(float shift) {
	}
}
