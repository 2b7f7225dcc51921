/*
 * Turns the picture URLs from the launching intent into a swipeable pager that creates one
 * ImageView per page on demand and removes it when the pager discards the page. The photos list is
 * read once in onCreate. The adapter and the title both use that list, so they agree on the page
 * count. The page listener, plus the direct call after setCurrentItem, keeps the "n/total" title
 * in step with the visible page.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;

import java.util.ArrayList;

/**
 * Full-screen pager over the picture URLs of the "photos" extra, opened at "position". The top
 * bar counts the pages.
 */
public class B3_ProductPhotoActivity extends BaseActivity {

	private TextView title;
	private ImageView back;
	private ViewPager viewPager;
	private ArrayList<String> photos;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b3_product_photo);

		title = (TextView) findViewById(R.id.top_view_text);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A missing extra becomes an empty list, so getCount and the title never see null. The
		// pager then has no pages, and with the default position the title reads "1/0".
		photos = getIntent().getStringArrayListExtra("photos");
		if (photos == null) {
			photos = new ArrayList<String>();
		}
		int position = getIntent().getIntExtra("position", 0);

		viewPager = (ViewPager) findViewById(R.id.photo_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a fresh ImageView. That view is both what is added to the
				// container and the key object that isViewFromObject compares against.
				ImageView imageView = new ImageView(B3_ProductPhotoActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(photos.get(position), imageView, EcmobileApp.options);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setPageTitle(position);
			}
		});
		viewPager.setCurrentItem(position);
		// Sets the title for the starting page without waiting for a page change. For example,
		// position 2 with 5 photos shows "3/5".
		setPageTitle(position);
	}

	private void setPageTitle(int position) {
		// The title is 1-based over the list size: position 0 of 4 photos reads "1/4".
		title.setText((position + 1) + "/" + photos.size());
	}
}
