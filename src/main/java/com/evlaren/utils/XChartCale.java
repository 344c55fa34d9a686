/*
 * Computes the point where a given angle meets a circle: CalcArcEndPointXY stores it in posX and
 * posY, which the getters return, so it must be called first (both start at 0).
 */
package com.evlaren.utils;

public class XChartCale {
	private float posX = 0.0f;
	private float posY = 0.0f;

	public XChartCale() {
	}

	/**
	 * Angles are in degrees, with y growing as the sine grows: centre (100, 100), radius 50, angle
	 * 90 gives (100, 150).
	 */
	public void CalcArcEndPointXY(float cirX, float cirY, float cirRadius,
			float cirAngle) {
		float arcAngle = (float) (Math.PI * cirAngle / 180.0);
		if (cirAngle < 90.0f) {
			posX = (float) Math.cos(arcAngle) * cirRadius + cirX;
			posY = (float) Math.sin(arcAngle) * cirRadius + cirY;
		} else if (cirAngle == 90.0f) {
			posX = cirX;
			posY = cirY + cirRadius;
		} else if ((cirAngle > 90.0f) && (cirAngle < 180.0f)) {
			// Uses the supplement and subtracts its cosine, which equals the cosine of the
			// original angle.
			arcAngle = (float) (Math.PI * (180.0f - cirAngle) / 180.0);
			posX = cirX - (float) Math.cos(arcAngle) * cirRadius;
			posY = (float) Math.sin(arcAngle) * cirRadius + cirY;
		} else if (cirAngle == 180.0f) {
			posX = cirX - cirRadius;
			posY = cirY;
		} else if ((cirAngle > 180.0f) && (cirAngle < 270.0f)) {
			arcAngle = (float) (Math.PI * (cirAngle - 180.0f) / 180.0);
			posX = cirX - (float) Math.cos(arcAngle) * cirRadius;
			posY = cirY - (float) Math.sin(arcAngle) * cirRadius;
		} else if (cirAngle == 270.0f) {
			posX = cirX;
			posY = cirY - cirRadius;
		} else
		{
			arcAngle = (float) (Math.PI * (360.0f - cirAngle) / 180.0);
			posX = (float) Math.cos(arcAngle) * cirRadius + cirX;
			posY = cirY - (float) Math.sin(arcAngle) * cirRadius;
		}
	}

	public float getPosX() {
		return posX;
	}

	public float getPosY() {
		return posY;
	}

}
