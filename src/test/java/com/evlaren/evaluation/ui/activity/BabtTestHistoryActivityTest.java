/*
 * Checks the pie chart on the test history screen by drawing it into an offscreen bitmap and
 * sampling pixels. Native graphics mode is needed because the checks read real pixel colours from
 * the rendered bitmap. The test first lets the main looper run past any growth animation. It then
 * checks the white hole at the centre, one point inside each of the five slices, and the legend
 * labels.
 */
package com.evlaren.evaluation.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.evlaren.AppTestCase;
import com.example.evlaren.R;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BabtTestHistoryActivityTest extends AppTestCase {

	@Test
	public void drawsTheFiveSlicesAroundTheHole() {
		BabtTestHistoryActivity activity = start(BabtTestHistoryActivity.class);
		// Advances the main looper's clock by 1100 ms so animator frames and delayed posts within
		// that span run before the chart is drawn; a chart drawn mid-animation would have short
		// slices and the slice samples would miss.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		PieChart chart = (PieChart) activity.findViewById(R.id.spread_pie_chart);
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));

		// The centre and 0.9-of-half-the-smaller-side radius follow how the chart view places its
		// pie, so the sample points land inside the pie.
		float cx = chart.getWidth() / 2f;
		float cy = chart.getHeight() / 2f;
		float radius = Math.min(cx, cy) * 0.9f;
		// The centre is white because the hole is painted in opaque white after the slices.
		assertEquals(Color.WHITE, bitmap.getPixel((int) cx, (int) cy));
		// From 6 o'clock clockwise, each slice's share of 360 degrees: 20, 18, 17, 15, 30 of 100.
		float[] middles = { 126f, 194.4f, 257.4f, 315f, 36f };
		int[] colors = { Color.rgb(255, 165, 79), Color.rgb(206, 190, 112), Color.rgb(121, 205, 205),
				Color.rgb(255, 69, 0), Color.rgb(205, 205, 193) };
		// Each middle is the slice's start plus half its sweep, counted from 3 o'clock with y
		// growing downward, so 90 is 6 o'clock: 90 + 72/2 = 126, 162 + 64.8/2 = 194.4, 226.8 +
		// 61.2/2 = 257.4, 288 + 54/2 = 315, and 342 + 108/2 = 396, which is written as 36.
		for (int i = 0; i < 5; i++) {
			double angle = Math.toRadians(middles[i]);
			// Sampling at 0.9 of the radius stays outside the 55% translucent ring and the 50%
			// hole, so the pixel is the slice's own colour, not a blend.
			int x = (int) (cx + Math.cos(angle) * radius * 0.9);
			int y = (int) (cy + Math.sin(angle) * radius * 0.9);
			assertEquals("slice " + i, colors[i], bitmap.getPixel(x, y));
		}
		// There are six labels for five slices; the chart's legend drawing draws min(slices,
		// labels) entries, so the trailing empty label is never drawn.
		assertArrayEquals(new String[] { "1-40分", "40-60分", "60-80分", "80-90分", "90分以上", "" },
				chart.getLegend().getLegendLabels());
	}
}
