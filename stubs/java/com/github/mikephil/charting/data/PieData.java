/*
 * Stand-in for MPAndroidChart's PieData (old API): the one data set of a pie. The x labels name
 * the slices; the stand-in draws no slice names.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData {

	private final PieDataSet dataSet;

	/**
	 * Ignores xVals, which MPAndroidChart keeps.
	 */
	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}
