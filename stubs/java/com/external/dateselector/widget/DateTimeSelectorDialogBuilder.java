/*
 * Stand-in for the date-time selector dialog library: hands on to android.app.DatePickerDialog,
 * starting at the given date, and reports the chosen date as "yyyy-MM-dd". The dialog is made on the
 * first show() and reused, so a later show() starts at the date last chosen.
 */
package com.external.dateselector.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeSelectorDialogBuilder {

	public interface OnSaveListener {
		void onSaveSelectedDate(String selectedDate);
	}

	private final Context mContext;
	private final Date mInitial;
	private OnSaveListener mOnSaveListener;
	private DatePickerDialog mDialog;

	private DateTimeSelectorDialogBuilder(Context context, Date initial) {
		mContext = context;
		mInitial = initial;
	}

	public static DateTimeSelectorDialogBuilder getInstance(Context context, Date initial) {
		return new DateTimeSelectorDialogBuilder(context, initial);
	}

	public void setOnSaveListener(OnSaveListener listener) {
		mOnSaveListener = listener;
	}

	public void show() {
		if (mDialog == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(mInitial);
			mDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
					if (mOnSaveListener != null) {
						mOnSaveListener.onSaveSelectedDate(
								String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
					}
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		mDialog.show();
	}
}
