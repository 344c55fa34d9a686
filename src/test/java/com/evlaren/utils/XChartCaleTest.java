/*
 * Checks XChartCale.CalcArcEndPointXY for a point 50 from centre (100, 100) at angles in every
 * quadrant, on each axis and past 360 degrees, reading the result back through getPosX and
 * getPosY.
 */
package com.evlaren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XChartCaleTest {

	@Test
	public void endPointsInEachQuadrantAndOnEachAxisWithYGrowingDownward() {
		// d is 50·√0.5, about 35.36, the offset on each axis at 45 degrees.
		float d = 50f * (float) Math.sqrt(0.5);
		// Angles turn toward larger y, screen downward: 90 gives (100, 150) and 270 gives (100,
		// 50), and 405 lands where 45 does.
		float[][] cases = {
				{ 0, 150, 100 }, { 45, 100 + d, 100 + d }, { 90, 100, 150 }, { 135, 100 - d, 100 + d },
				{ 180, 50, 100 }, { 225, 100 - d, 100 - d }, { 270, 100, 50 }, { 315, 100 + d, 100 - d },
				{ 405, 100 + d, 100 + d } };
		XChartCale cale = new XChartCale();
		for (float[] c : cases) {
			cale.CalcArcEndPointXY(100, 100, 50, c[0]);
			assertEquals("x at " + c[0], c[1], cale.getPosX(), 0.01f);
			assertEquals("y at " + c[0], c[2], cale.getPosY(), 0.01f);
		}
	}
}
