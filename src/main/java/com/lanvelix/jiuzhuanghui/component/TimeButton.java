package com.lanvelix.jiuzhuanghui.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button for asking a verification code: startTimer disables it and counts the given length down
 * once a second ("<n>" + textAfter), then enables it again with textBefore.
 */
public class TimeButton extends Button {
	private String textBefore = "";
	private String textAfter = "";
	private long lenght = 60 * 1000L;
	private long remaining;
	private Handler handler = new Handler();

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining -= 1000;
			if (remaining > 0) {
				setText(remaining / 1000 + textAfter);
				handler.postDelayed(this, 1000);
			} else {
				setText(textBefore);
				setEnabled(true);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		setText(textBefore);
		return this;
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}

	public void startTimer() {
		handler.removeCallbacks(tick);
		remaining = lenght;
		setEnabled(false);
		setText(remaining / 1000 + textAfter);
		handler.postDelayed(tick, 1000);
	}
}
