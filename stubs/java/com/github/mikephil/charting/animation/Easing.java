/* Stand-in for the MPAndroidChart library (chart renderer): the easing curves named for animations. */
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		EaseInOutQuad
	}
}
