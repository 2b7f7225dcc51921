/*
 * Stand-in for the MPAndroidChart library (chart renderer): a plain view that takes the pie's data and settings; no renderer draws it here.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

	private final Legend mLegend = new Legend();

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUsePercentValues(boolean enabled) {
	}

	public void setDescription(String description) {
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
	}

	public void setDragDecelerationFrictionCoef(float coef) {
	}

	public void setCenterTextTypeface(Typeface typeface) {
	}

	public void setCenterText(String text) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setHoleColorTransparent(boolean enabled) {
	}

	public void setTransparentCircleColor(int color) {
	}

	public void setTransparentCircleAlpha(int alpha) {
	}

	public void setHoleRadius(float percent) {
	}

	public void setTransparentCircleRadius(float percent) {
	}

	public void setDrawCenterText(boolean enabled) {
	}

	public void setRotationAngle(float angle) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
	}

	public void setDrawSliceText(boolean enabled) {
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
	}

	public void animateY(int durationMillis, Easing.EasingOption easing) {
	}

	public Legend getLegend() {
		return mLegend;
	}

	/**
	 * setData discards the data in this stub and the view draws no pie, unlike MPAndroidChart,
	 * whose PieChart keeps the data and renders its slices.
	 */
	public void setData(PieData data) {
	}

	public void highlightValues(Highlight[] highs) {
	}
}
