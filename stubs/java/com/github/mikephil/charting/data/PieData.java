/* Stand-in for the MPAndroidChart library (chart renderer): a pie's x labels and its data set, with the value text settings. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {

	public PieData(List<String> xVals, PieDataSet dataSet) {
	}

	public void setValueFormatter(ValueFormatter formatter) {
	}

	public void setValueTextSize(float size) {
	}

	public void setValueTextColor(int color) {
	}

	public void setValueTypeface(Typeface typeface) {
	}
}
