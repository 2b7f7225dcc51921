/* Stand-in for the MPAndroidChart library (chart renderer): one value of a data set at an x index. */
package com.github.mikephil.charting.data;

public class Entry {

	public Entry(float val, int xIndex) {
	}
}
