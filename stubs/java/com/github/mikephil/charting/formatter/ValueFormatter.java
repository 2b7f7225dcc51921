/* Stand-in for the MPAndroidChart library (chart renderer): turns a value into the text shown for it. */
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
	String getFormattedValue(float value);
}
