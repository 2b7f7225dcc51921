/* Stand-in for the MPAndroidChart library (chart renderer): one value of a data set at an x index. */
package com.github.mikephil.charting.data;

public class Entry {

	private final float mVal;
	private final int mXIndex;

	public Entry(float val, int xIndex) {
		mVal = val;
		mXIndex = xIndex;
	}
}
