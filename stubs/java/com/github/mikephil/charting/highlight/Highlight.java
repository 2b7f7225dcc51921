/* Stand-in for the MPAndroidChart library (chart renderer): a highlighted value of a chart. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
