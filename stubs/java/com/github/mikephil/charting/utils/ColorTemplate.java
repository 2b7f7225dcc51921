/* Stand-in for the MPAndroidChart library (chart renderer): ready-made colour lists for data sets. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

	/**
	 * Each list holds three colours in this stub, unlike MPAndroidChart, whose lists hold five.
	 */
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(190, 230, 160), Color.rgb(250, 240, 150), Color.rgb(250, 200, 140) };
	public static final int[] JOYFUL_COLORS = { Color.rgb(220, 60, 110), Color.rgb(250, 150, 60), Color.rgb(250, 210, 60) };
	public static final int[] COLORFUL_COLORS = { Color.rgb(190, 40, 60), Color.rgb(240, 100, 0), Color.rgb(100, 150, 40) };
	public static final int[] LIBERTY_COLORS = { Color.rgb(200, 235, 240), Color.rgb(140, 200, 210), Color.rgb(110, 170, 190) };
	public static final int[] PASTEL_COLORS = { Color.rgb(60, 100, 140), Color.rgb(140, 170, 200), Color.rgb(200, 180, 150) };

	public static int getHoloBlue() {
		return Color.rgb(51, 181, 229);
	}
}
