/* Stand-in for the MPAndroidChart library (chart renderer): the slice values of a pie with their label and colours. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

	private final List<Entry> mYVals;
	private final String mLabel;
	private float mSliceSpace;
	private float mSelectionShift;
	private List<Integer> mColors;

	public PieDataSet(List<Entry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public void setSliceSpace(float degrees) {
		mSliceSpace = degrees;
	}

	public void setSelectionShift(float shift) {
		mSelectionShift = shift;
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}
}
