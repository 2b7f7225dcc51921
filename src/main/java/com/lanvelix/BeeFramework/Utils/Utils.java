package com.lanvelix.BeeFramework.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Utils {
	// Longest side, in pixels, that urlToBitmap decodes a picture down to (in powers of two).
	private static final int DECODE_BOUND = 400;

	/**
	 * Shrinks src so that its longer side is at most bound, keeping the aspect ratio. A picture
	 * that already fits is returned as it is.
	 */
	public static Bitmap scaleBitmap(Bitmap src, int bound) {
		int width = src.getWidth();
		int height = src.getHeight();
		int longer = Math.max(width, height);
		if (longer <= bound) {
			return src;
		}
		float scale = (float) bound / longer;
		return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
	}

	/**
	 * Decodes a picture on this device, given as a file path or a file:// url, sampled down so it
	 * is cheap to show in a list cell. Returns null when there is no such picture.
	 */
	public static Bitmap urlToBitmap(String url) {
		if (url == null) {
			return null;
		}
		String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= DECODE_BOUND) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
