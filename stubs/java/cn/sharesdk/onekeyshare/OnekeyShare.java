/*
 * Stand-in for the ShareSDK one-key share panel (sharing service): no share target exists here.
 * show() opens a plain dialog with the title and text; closing it reports onCancel.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

	private String mTitle;
	private String mText;
	private PlatformActionListener mCallback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	/**
	 * Ignored here, like the other URL, image, comment and site setters; ShadowSDK's OnekeyShare
	 * puts them into the shared content.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(mTitle)
				.setMessage(mText)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (mCallback != null) {
							mCallback.onCancel(null, 0);
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
				.show();
	}
}
