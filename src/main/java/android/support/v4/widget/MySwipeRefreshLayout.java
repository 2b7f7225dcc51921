package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container: a SwipeRefreshLayout around one scrollable child.
 * Screens implement MySwipeRefreshLayout.OnRefreshListener.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
