/* Stand-in for the MPAndroidChart library (chart renderer): the type of a value formatter handed to the pie's data. */
package com.github.mikephil.charting.formatter;

public interface ValueFormatter {
}
