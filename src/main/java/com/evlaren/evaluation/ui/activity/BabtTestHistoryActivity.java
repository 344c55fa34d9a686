/*
 * Shows a fixed pie chart of score bands for a baby test history screen. onCreate builds five
 * hard-coded slices with getPieData and hands them to showChart, which styles the chart as a
 * donut, binds the data and starts the animation.
 */
package com.evlaren.evaluation.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.example.evlaren.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.evlaren.common.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 宝宝测试历史
 */
public class BabtTestHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Legend text for each score band, in the same order as the slices and colours built in
	 * getPieData.
	 */
	private String[] legendLabels = { "1-40分", "40-60分", "60-80分", "80-90分", "90分以上", "" };

	private PieChart mChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.baby_test_history_layout);
		mChart = (PieChart) this.findViewById(R.id.spread_pie_chart);
		PieData mPieData = getPieData(5, 100);
		showChart(mChart, mPieData);

	}

	private void showChart(PieChart pieChart, PieData pieData) {
		// 设置中间圆的半径
		pieChart.setHoleRadius(45f);
		pieChart.setTransparentCircleRadius(48f);
		pieChart.setDescription("");
		// 隐藏说明
		pieChart.setDrawLegend(false);
		// 不显示中间的文字
		pieChart.setDrawCenterText(false);
		// 设置为显示中间的洞
		pieChart.setDrawHoleEnabled(true);
		// 圆开始的位置
		pieChart.setRotationAngle(90);
		// 是否旋转
		pieChart.setRotationEnabled(true);
		// Slices are drawn as percentages of the total. The five values in getPieData sum to 100,
		// so each percentage equals its raw value; for example, 30 shows as 30%.
		pieChart.setUsePercentValues(true);
		pieChart.setData(pieData);

		// 设置比例图
		Legend mLegend = pieChart.getLegend();
		mLegend.setOffsetBottom(10);
		// 设置比例图在图表下方居中显示
		mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);
		mLegend.setLegendLabels(legendLabels);
		// Animates both axes over 1000 ms each, after the data and legend are set.
		pieChart.animateXY(1000, 1000);
	}

	/**
	 * 
	 * @param count
	 *            分成几部分
	 * @param range
	 * @return
	 */
	private PieData getPieData(int count, float range) {
		ArrayList<String> xValues = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			xValues.add("");
		}
		// 饼状图中每一块的比例
		ArrayList<Entry> yValues = new ArrayList<Entry>();

		// Fixed slice sizes are 20, 18, 17, 15 and 30. Each Entry's second argument is the x index
		// that ties it to a label in xValues.
		int quarterly1 = 20;
		int quarterly2 = 18;
		int quarterly3 = 17;
		int quarterly4 = 15;
		int quarterly5 = 30;

		yValues.add(new Entry(quarterly1, 0));
		yValues.add(new Entry(quarterly2, 1));
		yValues.add(new Entry(quarterly3, 2));
		yValues.add(new Entry(quarterly4, 3));
		yValues.add(new Entry(quarterly5, 4));

		PieDataSet pieDataSet = new PieDataSet(yValues, "");
		pieDataSet.setSliceSpace(5f);

		// One colour per slice, applied in entry order.
		ArrayList<Integer> colors = new ArrayList<Integer>();

		colors.add(Color.rgb(255, 165, 79));
		colors.add(Color.rgb(206, 190, 112));
		colors.add(Color.rgb(121, 205, 205));
		colors.add(Color.rgb(255, 69, 0));
		colors.add(Color.rgb(205, 205, 193));
		pieDataSet.setColors(colors);

		// Scales a 5-unit selection offset by screen density: at densityDpi 420, 5 * 420 / 210 =
		// 10.
		float px = 5 * (getResources().getDisplayMetrics().densityDpi / 210f);
		pieDataSet.setSelectionShift(px);

		return new PieData(xValues, pieDataSet);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public boolean hasRightBarText() {
		return true;
	}

}
