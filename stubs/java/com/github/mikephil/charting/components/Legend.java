/* Stand-in for the MPAndroidChart library (chart renderer): the chart legend's settings, kept and not drawn. */
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART_CENTER
	}

	private LegendPosition mPosition;
	private float mXEntrySpace;
	private float mYEntrySpace;
	private float mYOffset;

	public void setPosition(LegendPosition position) {
		mPosition = position;
	}

	public void setXEntrySpace(float space) {
		mXEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		mYEntrySpace = space;
	}

	public void setYOffset(float offset) {
		mYOffset = offset;
	}
}
