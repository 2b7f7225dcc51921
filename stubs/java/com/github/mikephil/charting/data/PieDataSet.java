/* Stand-in for the MPAndroidChart library (chart renderer): the slice values of a pie with their label and colours. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

	public PieDataSet(List<Entry> yVals, String label) {
	}

	public void setSliceSpace(float degrees) {
	}

	public void setSelectionShift(float shift) {
	}

	public void setColors(List<Integer> colors) {
	}
}
