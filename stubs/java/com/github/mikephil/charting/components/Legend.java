/* Stand-in for the MPAndroidChart library (chart renderer): the chart legend's settings, taken and not drawn. */
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART_CENTER
	}

	public void setPosition(LegendPosition position) {
	}

	public void setXEntrySpace(float space) {
	}

	public void setYEntrySpace(float space) {
	}

	public void setYOffset(float offset) {
	}
}
