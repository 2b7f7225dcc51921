/* Stand-in for the MPAndroidChart library (chart renderer): a pie's x labels and its data set, with the value text settings. */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieData {

	private final List<String> mXVals;
	private final PieDataSet mDataSet;
	private ValueFormatter mValueFormatter;
	private float mValueTextSize;
	private int mValueTextColor;
	private Typeface mValueTypeface;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		mXVals = xVals;
		mDataSet = dataSet;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		mValueFormatter = formatter;
	}

	public void setValueTextSize(float size) {
		mValueTextSize = size;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public void setValueTypeface(Typeface typeface) {
		mValueTypeface = typeface;
	}
}
