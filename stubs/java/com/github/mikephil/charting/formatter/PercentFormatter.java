/* Stand-in for the MPAndroidChart library (chart renderer): the formatter that shows values as percentages; nothing formats here. */
package com.github.mikephil.charting.formatter;

public class PercentFormatter implements ValueFormatter {
}
