/*
 * Shows UpdateImage photos, each with a remove button, on top of the base adapter's
 * inflate-and-holder cycle. bindData turns image_url into a bitmap synchronously through
 * Utils.urlToBitmap. It tags the remove button with the photo and reports a tap to parentHandler
 * along with the cell's position. The owner of the adapter sets parentHandler and decides what a
 * removal does.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.Utils.Utils;
import com.lanvelix.BeeFramework.adapter.BeeBaseAdapter;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.protocol.UpdateImage;

import java.util.ArrayList;

public class UpdatePhotoAdapter extends BeeBaseAdapter {		
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Assigned from outside; while it is null, taps on the remove button do nothing.
	 */
	public Handler parentHandler;
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	
	public UpdatePhotoAdapter(Context c, ArrayList<UpdateImage> dataList) {
			super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		UpdatePhotoHolder cellHolder = new UpdatePhotoHolder();
		
		cellHolder.photoImageView = (ImageView) cellView.findViewById(R.id.photo);
		cellHolder.removeImageView = (ImageView) cellView.findViewById(R.id.image_item_remove);
		
		return cellHolder;
	}
			
	protected class UpdatePhotoHolder extends BeeCellHolder {
		public ImageView photoImageView;
		public ImageView removeImageView;
	}
	
	
	@Override
	public int getViewTypeCount() {
			// A single view type means every recycled cell has the update_photo_cell layout and
			// can be rebound to any position.
			return 1;
	}
	
	public int getCount() {
		return this.dataList.size();
	}
	
	public int getItemVIewType(int position) {
			return 0;
	}
		
	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent, final BeeCellHolder h) {
			
		final UpdateImage photo = (UpdateImage) this.dataList.get(position);
		UpdatePhotoHolder holder = (UpdatePhotoHolder) h;
		
		// When no bitmap comes back, the image view is cleared rather than keep a recycled photo.
		Bitmap bm = Utils.urlToBitmap(photo.image_url);
		if (bm != null) {
			try {
				holder.photoImageView.setImageBitmap(bm);
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
		} else {
			holder.photoImageView.setImageDrawable(null);
		}
		
		// The photo is stored on the button's tag so the click handler reads it from the clicked
		// view, not from the bound position.
		holder.removeImageView.setTag(photo);
		holder.removeImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateImage image = (UpdateImage) v.getTag();
				if (parentHandler != null) {
					// Message code 1 carries the photo as obj and its position as arg1.
					// handleMessage is called directly rather than sent, so it runs at once on the
					// clicking thread instead of going through the message queue.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = image;
					msg.arg1 = position;
					UpdatePhotoAdapter.this.parentHandler.handleMessage(msg);
				}
			}

		});
		return cellView;
	}

	@Override
	public View createCellView() {
		// Inflated with a null parent, so the cell's root layout parameters from the XML are not
		// applied against the list.
		return this.mInflater.inflate(R.layout.update_photo_cell, null);
	}

}
