/*
 * Shows the details of one wine region. It reads a region id from the launching Intent and asks
 * WineRegionModel to fetch that region. When the model reports a response whose URL ends in
 * "/wineregion", it fills a header view placed on top of a pull-to-refresh XListView. The model is
 * shared state: it holds the requested id and the loaded wineryRegion, which setWineregion, the
 * click handlers and the share button all read. Pulling to refresh asks for the same id again, and
 * the reply repaints the header through the same callback.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineRegionDetailAdapter;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.WineRegionModel;
import com.lanvelix.jiuzhuanghui.protocol.PHOTO;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListView listener to get pull gestures and BusinessResponse so the model can
 * deliver its network replies to OnMessageResponse.
 */
public class W0_WineRegionDetailActivity extends BaseActivity implements
		XListView.IXListViewListener, BusinessResponse {
	/**
	 * Holds headView as a header with a null adapter, so the scrollable content is the region
	 * header alone.
	 */
	private XListView xlistView;
	
	private TextView title;
	private ImageView back, top_view_share;
	private W0_WineRegionDetailAdapter wineRegionDetailAdapter;
	private WineRegionModel wineRegionModel;
	/**
	 * Inflated from w0_wineregion_detail_head; every wineregion_* field below is looked up inside
	 * this view, not in the activity layout.
	 */
	private View headView;
	 
	private ImageView wineregion_img;
	private TextView wineregion_name;
	private TextView wineregion_info;
	private TextView wineregion_reward_text;
	private LinearLayout wineregion_winery_view;
	private TextView wineregion_winery_num_text;
	private TextView wineregion_committee;
	private TextView wineregion_people;
	private TextView wineregion_cate;
	private TextView wineregion_sunshine;
	private TextView wineregion_sunshine_rate;
	private TextView wineregion_sunshine_info;
	private TextView wineregion_accumulatedtemperature_year;
	private TextView wineregion_accumulatedtemperature_4_9;
	private TextView wineregion_accumulatedtemperature_info;
	private TextView wineregion_frostfreeperiod_average;
	private TextView wineregion_frostfreeperiod_info;
	private TextView wineregion_ydrothermiccoefficient_7_9;
	private TextView wineregion_ydrothermiccoefficient_info;
	private ImageView wineregion_temperature_img;
	private TextView wineregion_temperature_info;
	private TextView wineregion_precipitation;
	private TextView wineregion_evaporation;
	private TextView wineregion_dryness;
	private ImageView wineregion_precipitation_img;
	private TextView wineregion_precipitation_info;
	private TextView wineregion_soil_type;
	private TextView wineregion_soil_thickness;
	private TextView wineregion_soil_ph;
	private TextView wineregion_soil_mineral;
	private TextView wineregion_soil_info;
	private TextView wineregion_vineyard_area;
	private ImageView wineregion_vineyard_percentage;
	private TextView wineregion_redgrape;
	private TextView wineregion_whitegrape;
	private TextView wineregion_sugar;
	
	/**
	 * Shared ImageLoader singleton that setWineregion uses to fill the region, temperature,
	 * precipitation and vineyard images.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, and every findViewById below depends on
		// this layout already being in place.
		setContentView(R.layout.w0_wineregion_detail);
		super.onCreate(savedInstanceState);
		
		title = (TextView) findViewById(R.id.top_view_text);	
		title.setText(getString(R.string.wineregion));
		
		back = (ImageView)findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		top_view_share = (ImageView)findViewById(R.id.top_view_share);
		top_view_share.setVisibility(View.VISIBLE);
		top_view_share.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Starts empty and becomes the configured wineregion_url base plus the numeric id
				// only when the config has loaded; for example, id 12 appends "12" to the base.
				// Without a config, the empty string goes into the title URL, text, URL and site
				// URL alike.
				String wineregion_url = "";
				if(ConfigModel.getInstance() != null && ConfigModel.getInstance().config!= null) {
					wineregion_url	= ConfigModel.getInstance().config.wineregion_url + wineRegionModel.wineregion_id;
				}
				// Builds the share sheet from the loaded region's name and image together with the
				// URL above. The site name is a fixed string.
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();
				oks.setTitle(wineRegionModel.wineryRegion.name);
				oks.setTitleUrl(wineregion_url);
				oks.setText(wineRegionModel.wineryRegion.name+wineregion_url);
				oks.setImageUrl(wineRegionModel.wineryRegion.img);
				oks.setUrl(wineregion_url);
				oks.setComment(wineRegionModel.wineryRegion.name);
				oks.setSite("酒庄惠");
				oks.setSiteUrl(wineregion_url);
				// Each share outcome (error, complete or cancel) shows a centred toast with its
				// own message and does nothing else.
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						ToastView toast = new ToastView(W0_WineRegionDetailActivity.this, "分享失败");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						ToastView toast = new ToastView(W0_WineRegionDetailActivity.this, "分享成功");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						ToastView toast = new ToastView(W0_WineRegionDetailActivity.this, "分享取消");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}});
				oks.show(W0_WineRegionDetailActivity.this);
				// Applies the bottom slide-in animation right after the share sheet is shown.
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}});
		
		// Inflated with a null parent because the view is attached later through addHeaderView,
		// not to a container in the layout.
		headView = LayoutInflater.from(this).inflate(R.layout.w0_wineregion_detail_head, null);
		
		xlistView = (XListView) findViewById(R.id.wineregion_list);
		xlistView.addHeaderView(headView);
		// Pull-to-refresh is on and load-more is off, which is why onLoadMore has no body.
		xlistView.setPullRefreshEnable(true);
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		// Registers this activity as listener with id 1; onRefresh receives that id but does not
		// use it.
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);
		
		wineregion_img = (ImageView)headView.findViewById(R.id.wineregion_img);
		wineregion_name = (TextView)headView.findViewById(R.id.wineregion_name);
		wineregion_info = (TextView)headView.findViewById(R.id.wineregion_info);
		wineregion_reward_text = (TextView)headView.findViewById(R.id.wineregion_reward_text);
		wineregion_winery_view = (LinearLayout)headView.findViewById(R.id.wineregion_winery_view);
		wineregion_winery_num_text = (TextView)headView.findViewById(R.id.wineregion_winery_num_text);
		wineregion_committee = (TextView)headView.findViewById(R.id.wineregion_committee);
		wineregion_people = (TextView)headView.findViewById(R.id.wineregion_people);
		wineregion_cate = (TextView)headView.findViewById(R.id.wineregion_cate);
		wineregion_sunshine = (TextView)headView.findViewById(R.id.wineregion_sunshine);
		wineregion_sunshine_rate = (TextView)headView.findViewById(R.id.wineregion_sunshine_rate);
		wineregion_sunshine_info = (TextView)headView.findViewById(R.id.wineregion_sunshine_info);
		wineregion_accumulatedtemperature_year = (TextView)headView.findViewById(R.id.wineregion_accumulatedtemperature_year);
		wineregion_accumulatedtemperature_4_9 = (TextView)headView.findViewById(R.id.wineregion_accumulatedtemperature_4_9);
		wineregion_accumulatedtemperature_info = (TextView)headView.findViewById(R.id.wineregion_accumulatedtemperature_info);
		wineregion_frostfreeperiod_average = (TextView)headView.findViewById(R.id.wineregion_frostfreeperiod_average);
		wineregion_frostfreeperiod_info = (TextView)headView.findViewById(R.id.wineregion_frostfreeperiod_info);
		wineregion_ydrothermiccoefficient_7_9 = (TextView)headView.findViewById(R.id.wineregion_ydrothermiccoefficient_7_9);
		wineregion_ydrothermiccoefficient_info = (TextView)headView.findViewById(R.id.wineregion_ydrothermiccoefficient_info);
		wineregion_temperature_img = (ImageView)headView.findViewById(R.id.temperature_img);
		wineregion_temperature_info = (TextView)headView.findViewById(R.id.wineregion_temperature_info);
		wineregion_precipitation = (TextView)headView.findViewById(R.id.wineregion_precipitation);
		wineregion_evaporation = (TextView)headView.findViewById(R.id.wineregion_evaporation);
		wineregion_dryness = (TextView)headView.findViewById(R.id.wineregion_dryness);
		wineregion_precipitation_img = (ImageView)headView.findViewById(R.id.precipitation_img);
		wineregion_precipitation_info = (TextView)headView.findViewById(R.id.wineregion_precipitation_info);
		wineregion_soil_type = (TextView)headView.findViewById(R.id.wineregion_soil_type);
		wineregion_soil_thickness = (TextView)headView.findViewById(R.id.wineregion_soil_thickness);
		wineregion_soil_ph = (TextView)headView.findViewById(R.id.wineregion_soil_ph);
		wineregion_soil_mineral = (TextView)headView.findViewById(R.id.wineregion_soil_mineral);
		wineregion_soil_info = (TextView)headView.findViewById(R.id.wineregion_soil_info);
		wineregion_vineyard_area = (TextView)headView.findViewById(R.id.wineregion_vineyard_area);
		wineregion_vineyard_percentage = (ImageView)headView.findViewById(R.id.wineregion_vineyard_percentage);
		wineregion_redgrape = (TextView)headView.findViewById(R.id.wineregion_redgrape);
		wineregion_whitegrape = (TextView)headView.findViewById(R.id.wineregion_whitegrape);
		wineregion_sugar = (TextView)headView.findViewById(R.id.wineregion_sugar);
		
		wineRegionModel = new WineRegionModel(this);
		wineRegionModel.addResponseListener(this);
		
		// A missing extra reads as 0. Any id of 0 or below finishes the activity without sending a
		// request; a positive id starts the first fetch.
		wineRegionModel.wineregion_id = getIntent().getIntExtra("wineregion_id", 0);
		if(wineRegionModel.wineregion_id > 0) {
			wineRegionModel.getWineRegion(wineRegionModel.wineregion_id);
		}else {
			finish();
		}
		
	}

	@Override
	public void onRefresh(int id) {
		xlistView.setRefreshTime();
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		wineRegionModel.getWineRegion(wineRegionModel.wineregion_id);
	}

	@Override
	public void onLoadMore(int id) {
		
	}
	
	/**
	 * Copies each field of the model's wineryRegion into the header views and attaches click
	 * handlers. It is called again after every successful fetch, so the listeners are set again on
	 * each refresh.
	 */
	public void setWineregion() {
		WINE_REGION wineregion = wineRegionModel.wineryRegion;
		// Only the main region image uses EcmobileApp.options; the other three images are loaded
		// with the loader's defaults.
		imageLoader.displayImage(wineregion.img,
				wineregion_img, EcmobileApp.options);
		// Replaces the generic title set in onCreate with the region's name.
		title.setText(wineregion.name);
		wineregion_name.setText(wineregion.name);
		wineregion_info.setText(wineregion.info);
		wineregion_reward_text.setText(wineregion.reward);
		// Reads the model when the user taps, not when the handler is created, so it passes the id
		// and name of the most recently loaded region to W0_RegionRewardActivity.
		wineregion_reward_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(W0_WineRegionDetailActivity.this,W0_RegionRewardActivity.class);
				intent.putExtra("id", wineRegionModel.wineryRegion.wineregion_id);
				intent.putExtra("name",wineRegionModel.wineryRegion.name);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			}
		});
		// A positive winery_num is formatted into the wineregion_winery string and makes the row
		// open W0_AllWineryActivity for this region. Zero or less shows the no-winery text and
		// attaches no listener.
		if(wineregion.winery_num > 0) {
			wineregion_winery_num_text.setText(getString(R.string.wineregion_winery, wineregion.winery_num));
			wineregion_winery_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(W0_WineRegionDetailActivity.this,W0_AllWineryActivity.class);
					intent.putExtra("wineregion_id", wineRegionModel.wineryRegion.wineregion_id);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			});
		}else {
			wineregion_winery_num_text.setText(R.string.wineregion_no_winery);
		}
		// Prefixes the committee name with a fixed label before showing it.
		wineregion_committee.setText("管委会："+wineregion.committee);
		if(wineregion.committee_url.startsWith("http://")||wineregion.committee_url.startsWith("https://"))
		{
			wineregion_committee.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(W0_WineRegionDetailActivity.this, CommentWebActivity.class);
					intent.putExtra("pay_url", wineRegionModel.wineryRegion.committee_url);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
		}
		wineregion_people.setText(wineregion.people);
		wineregion_cate.setText(wineregion.cate);
		wineregion_sunshine.setText(wineregion.sunshine);
		wineregion_sunshine_rate.setText(wineregion.sunshine_rate);
		wineregion_sunshine_info.setText(wineregion.sunshine_info);
		wineregion_accumulatedtemperature_year.setText(wineregion.accumulatedtemperature_year);
		wineregion_accumulatedtemperature_4_9.setText(wineregion.accumulatedtemperature_4_9);
		wineregion_accumulatedtemperature_info.setText(wineregion.accumulatedtemperature_info);
		wineregion_frostfreeperiod_average.setText(wineregion.frostfreeperiod_average);
		wineregion_frostfreeperiod_info.setText(wineregion.frostfreeperiod_info);
		wineregion_ydrothermiccoefficient_7_9.setText(wineregion.ydrothermiccoefficient_7_9);
		wineregion_ydrothermiccoefficient_info.setText(wineregion.ydrothermiccoefficient_info);
		imageLoader.displayImage(wineregion.temperature_img, wineregion_temperature_img);
		wineregion_temperature_info.setText(wineregion.temperature_info);
		wineregion_precipitation.setText(wineregion.precipitation);
		wineregion_evaporation.setText(wineregion.evaporation);
		wineregion_dryness.setText(wineregion.dryness);
		imageLoader.displayImage(wineregion.precipitation_img, wineregion_precipitation_img);
		wineregion_precipitation_info.setText(wineregion.precipitation_info);
		wineregion_soil_type.setText(wineregion.soil_type);
		wineregion_soil_thickness.setText(wineregion.soil_thickness);
		wineregion_soil_ph.setText(wineregion.soil_ph);
		wineregion_soil_mineral.setText(wineregion.soil_mineral);
		wineregion_soil_info.setText(wineregion.soil_info);
		wineregion_vineyard_area.setText(wineregion.vineyard_area);
		imageLoader.displayImage(wineregion.vineyard_area_percentage, wineregion_vineyard_percentage);
		// The red and white grape values are shown after fixed label prefixes; the other fields
		// are shown as received.
		wineregion_redgrape.setText("红葡萄:"+wineregion.redgrape);
		wineregion_whitegrape.setText("白葡萄:"+wineregion.whitegrape);
		wineregion_sugar.setText(wineregion.sugar);
	}

	/**
	 * Filters the model's replies by URL suffix. A "/wineregion" reply stops both list indicators
	 * and repaints the header, and replies for any other URL are ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith("/wineregion")) {
			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			setWineregion();
		}
		
	}
	
	/**
	 * A ViewPager adapter over a list of PHOTO items. Each page shows one photo's thumbnail, and
	 * tapping it opens B3_ProductPhotoActivity at that index.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<PHOTO> dataList;
		private LayoutInflater inflater;
		private Context context;

		protected ImageLoader imageLoader = ImageLoader.getInstance();

		/**
		 * Keeps the given list reference rather than a copy, so getCount and instantiateItem see
		 * any later changes to that list.
		 */
		ImagePagerAdapter(Context context, ArrayList<PHOTO> dataList) {
			this.dataList = dataList;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		/**
		 * Inflates a photo cell without attaching it, so the layout params come from the pager. It
		 * then adds the cell at index 0 itself and returns the cell as the key that
		 * isViewFromObject matches.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.w0_winery_photo_cell,
					view, false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.comment_photo);
			// Loads the thumb URL with the app's shared display options. The loading-started,
			// failed and complete callbacks take no further action.
			imageLoader.displayImage(dataList.get(position).thumb, imageView,
					EcmobileApp.options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

							switch (failReason.getType()) {
							case IO_ERROR:
								break;
							case DECODING_ERROR:
								break;
							case NETWORK_DENIED:
								break;
							case OUT_OF_MEMORY:
								break;
							case UNKNOWN:
								break;
							}

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			
			// The position is final so that the click handler can pass it to
			// B3_ProductPhotoActivity as the "position" extra. The activity is started from the
			// adapter's stored context.
			imageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					Intent it = new Intent(context, B3_ProductPhotoActivity.class);
					it.putExtra("position", position);
					context.startActivity(it);
				}
				
			});
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

}
