package com.lanvelix.BeeFramework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImageView that loads its picture from a url through the app's image loader.
 */
public class WebImageView extends ImageView {

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows defaultImageResId while the picture loads, and keeps it when url is empty or the
	 * picture cannot be had.
	 */
	public void setImageWithURL(Context context, String url, int defaultImageResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageResId)
				.showImageForEmptyUri(defaultImageResId)
				.showImageOnFail(defaultImageResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, this, options);
	}
}
