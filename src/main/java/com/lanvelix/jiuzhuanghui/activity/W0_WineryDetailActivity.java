/*
 * Shows one winery's detail screen: it reads a winery id from the launching intent, asks
 * WineryModel to load that winery, and fills the screen once the model calls back with the
 * "/winery" response. The response handler fills the text fields and toggles the optional
 * sections. It also builds one tappable cell per listed wine, feeds the photo list to a ViewPager
 * with a position counter, and turns planted-area data into a percentage pie chart. Taps on the
 * share icon, the top wine, the wine cells, the reward section and the wine region open sharing or
 * other activities, and all of them read from the same loaded model.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.ConfigModel;
import com.lanvelix.jiuzhuanghui.model.WineryModel;
import com.lanvelix.jiuzhuanghui.protocol.GOODS;
import com.lanvelix.jiuzhuanghui.protocol.PHOTO;
import com.lanvelix.jiuzhuanghui.protocol.WINERY_PIECHART_AREA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for model responses, pager page changes, chart selection and
 * the reward and region clicks, so those callbacks all work on the fields below.
 */
public class W0_WineryDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		BusinessResponse, ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener ,OnChartValueSelectedListener{
	private TextView title;
	private ImageView back;
	private ImageView top_view_share;
	/**
	 * Holds the requested winery_id and, after the response, the loaded winery whose fields every
	 * handler below reads.
	 */
	private WineryModel wineryModel;
	private ViewPager viewPager;
	private TextView winery_name, winery_name_en, winery_info, winery_topwine_buy,winery_topwine_text,winery_wineregion_text,winery_address_text,winery_wine_type,winery_wine_series,winery_buildingtime_text,winery_totalarea_text,winery_owner_text,winery_maker_text,winery_adviser_text;
	
	private LinearLayout winery_reward_view,winery_topwine_view,winery_wineregion_view,winery_wine_list;
	private TextView winery_reward_text;
	
	private ImageView winery_owner_video_img;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The pair shows the pager position as two parts, e.g. "2" beside "/5" for the second of five
	 * photos.
	 */
	private TextView tv_imgSize,tv_imgPos;
	private PieChart mChart;
	/**
	 * Loaded once in onCreate and applied to the pie slice value text when chart data is built.
	 */
	private Typeface tf;
	private TextView winery_vineyard_buildingtime,winery_vineyard_area,winery_vineyard_seed,winery_vineyard_sheif,winery_vineyard_age,winery_cellar_area,winery_cellar_th,winery_cellar_fermentationvessel,
			winery_cellar_winetank,winery_cellar_oakbarrel,winery_cellar_method,winery_cellar_equip,winery_cellar_feature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w0_winery_detail);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(this.getString(R.string.winery));
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		top_view_share = (ImageView) findViewById(R.id.top_view_share);
		top_view_share.setVisibility(View.VISIBLE);
		top_view_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays empty when no config is loaded, so the shared title URL, link and site URL
				// are empty and the text is just the winery name.
				String winery_url = "";
				if (ConfigModel.getInstance() != null && ConfigModel.getInstance().config != null) {
					// The share link is the configured winery URL prefix with the numeric id
					// appended directly after it.
					winery_url = ConfigModel.getInstance().config.winery_url + wineryModel.winery_id;
				}
				OnekeyShare oks = new OnekeyShare();
				oks.disableSSOWhenAuthorize();
				oks.setTitle(wineryModel.winery.name);
				oks.setTitleUrl(winery_url);
				oks.setText(wineryModel.winery.name + winery_url);
				oks.setImageUrl(wineryModel.winery.thumb_url);
				oks.setUrl(winery_url);
				oks.setComment(wineryModel.winery.name);
				oks.setSite("酒庄惠");
				oks.setSiteUrl(winery_url);
				oks.setCallback(new PlatformActionListener() {
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						ToastView toast = new ToastView(W0_WineryDetailActivity.this, "分享失败");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
						ToastView toast = new ToastView(W0_WineryDetailActivity.this, "分享成功");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						ToastView toast = new ToastView(W0_WineryDetailActivity.this, "分享取消");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
				oks.show(W0_WineryDetailActivity.this);
				// Applied right after the share sheet is shown so that it slides up from the
				// bottom.
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
		});

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		winery_name = (TextView) findViewById(R.id.winery_name);
		winery_name_en = (TextView) findViewById(R.id.winery_name_en);
		winery_info = (TextView) findViewById(R.id.winery_info);
		winery_owner_video_img = (ImageView) findViewById(R.id.winery_owner_video_img);
		
		winery_reward_view = (LinearLayout) findViewById(R.id.winery_reward_view);
		winery_reward_text = (TextView) findViewById(R.id.winery_reward_text);
		winery_topwine_view = (LinearLayout) findViewById(R.id.winery_topwine_view);
		winery_topwine_text = (TextView) findViewById(R.id.winery_topwine_text);
		winery_topwine_buy = (TextView) findViewById(R.id.winery_topwine_buy);
		winery_wineregion_view = (LinearLayout) findViewById(R.id.winery_wineregion_view);
		winery_wineregion_text = (TextView) findViewById(R.id.winery_wineregion_text);
		winery_address_text = (TextView) findViewById(R.id.winery_address_text);
		winery_wine_type = (TextView) findViewById(R.id.winery_wine_type);
		winery_wine_series = (TextView) findViewById(R.id.winery_wine_series);
		winery_wine_list = (LinearLayout) findViewById(R.id.w0_winery_detail_wine_list);
		winery_buildingtime_text = (TextView) findViewById(R.id.winery_buildingtime_text);
		winery_totalarea_text = (TextView) findViewById(R.id.winery_totalarea_text);
		winery_owner_text = (TextView) findViewById(R.id.winery_owner_text);
		winery_maker_text = (TextView) findViewById(R.id.winery_maker_text);
		winery_adviser_text = (TextView) findViewById(R.id.winery_adviser_text);
		winery_vineyard_buildingtime= (TextView) findViewById(R.id.winery_vineyard_buildingtime);
		winery_vineyard_area= (TextView) findViewById(R.id.winery_vineyard_area);
		winery_vineyard_seed= (TextView) findViewById(R.id.winery_vineyard_seed);
		winery_vineyard_sheif= (TextView) findViewById(R.id.winery_vineyard_sheif);
		winery_vineyard_age= (TextView) findViewById(R.id.winery_vineyard_age);
		winery_cellar_area= (TextView) findViewById(R.id.winery_cellar_area);
		winery_cellar_th= (TextView) findViewById(R.id.winery_cellar_th);
		winery_cellar_fermentationvessel= (TextView) findViewById(R.id.winery_cellar_fermentationvessel);
		winery_cellar_winetank= (TextView) findViewById(R.id.winery_cellar_winetank);
		winery_cellar_oakbarrel= (TextView) findViewById(R.id.winery_cellar_oakbarrel);
		winery_cellar_method= (TextView) findViewById(R.id.winery_cellar_method);
		winery_cellar_equip= (TextView) findViewById(R.id.winery_cellar_equip);
		winery_cellar_feature= (TextView) findViewById(R.id.winery_cellar_feature);
		

		viewPager.addOnPageChangeListener(this);
		tv_imgSize = (TextView) findViewById(R.id.tv_imgSize);
		tv_imgPos = (TextView) findViewById(R.id.tv_imgPos);
		try {
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
		
			mField.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		mChart = (PieChart) findViewById(R.id.piechart);
		// With percent values on, each slice shows its share of the total area rather than the raw
		// figure, which is why PercentFormatter is set on the data later.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		mChart.setExtraOffsets(5, 10, 5, 5);

		mChart.setDragDecelerationFrictionCoef(0.95f);

		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");


		mChart.setCenterTextTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf"));
		mChart.setCenterText("葡萄品种");

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.RED);
		mChart.setTransparentCircleAlpha(110);

		mChart.setHoleRadius(58f);
		mChart.setTransparentCircleRadius(50f);

		mChart.setDrawCenterText(true);

		// Slices start 30 degrees from the chart's zero angle, and touch rotation can turn them
		// from there.
		mChart.setRotationAngle(30);
		// enable rotation of the chart by touch
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);

		mChart.setDrawSliceText(false);

		mChart.setOnChartValueSelectedListener(this);
		// Slices grow in over 1400 ms, eased in and out along the Y axis.
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
		l.setXEntrySpace(0f);
		l.setYEntrySpace(0f);
		l.setYOffset(3f);
		
		// The listener is registered before the request so the response reaches OnMessageResponse.
		wineryModel = new WineryModel(this);
		wineryModel.addResponseListener(this);
		// A missing extra gives 0, so any id that is not positive closes the screen without making
		// a request.
		wineryModel.winery_id = getIntent().getIntExtra("winery_id", 0);
		if (wineryModel.winery_id > 0) {
			wineryModel.getWinery(wineryModel.winery_id);
		} else {
			finish();
		}
	}


	@Override
	public void onRefresh(int id) {
		// Reloads the same winery id that onCreate read from the intent.
		wineryModel.getWinery(wineryModel.winery_id);
	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only responses whose URL ends in "/winery" update the screen; any other response is
		// ignored.
		if (url.endsWith("/winery")) {
			this.title.setText(wineryModel.winery.name);
			winery_name.setText(wineryModel.winery.name);
			winery_name_en.setText(wineryModel.winery.name_en);
			winery_info.setText(wineryModel.winery.info);
			// The owner video image is shown only when it has a URL; otherwise it is removed from
			// the layout.
			if (!TextUtils.isEmpty(wineryModel.winery.video_img_url)) {
				imageLoader.displayImage(wineryModel.winery.video_img_url, winery_owner_video_img,
						EcmobileApp.options);
				winery_owner_video_img.setVisibility(View.VISIBLE);
		        winery_owner_video_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
			           
					}
				});
			} else {
				winery_owner_video_img.setVisibility(View.GONE);
			}
			
			// The reward section is hidden when there is no reward text, and it only gets the
			// click listener when it is shown.
			if(TextUtils.isEmpty(wineryModel.winery.reward)){
				winery_reward_view.setVisibility(View.GONE);
			}else{
				winery_reward_view.setVisibility(View.VISIBLE);
				winery_reward_text.setText(wineryModel.winery.reward);
				winery_reward_view.setOnClickListener(this);
			}
			if(!TextUtils.isEmpty(wineryModel.winery.topwine_name)){
				winery_topwine_view.setVisibility(View.VISIBLE);
				winery_topwine_text.setText("最佳年份酒：" + wineryModel.winery.topwine_name);
				// The buy link appears only when the top wine has a positive goods id, since that
				// id is what the product screen is opened with.
				if(wineryModel.winery.topwine_id>0){
					winery_topwine_buy.setVisibility(View.VISIBLE);
					winery_topwine_buy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(W0_WineryDetailActivity.this, B2_ProductDetailActivity.class);
							// The product screen receives the id as a String under "good_id",
							// built by concatenation, e.g. 57 becomes "57".
							it.putExtra("good_id", "" + wineryModel.winery.topwine_id);
							startActivity(it);
						
						}
					});
				}else{
					winery_topwine_buy.setVisibility(View.GONE);
				}
			}else{
				winery_topwine_view.setVisibility(View.GONE);
			}
			
			// The region row depends on a positive wineregion_id, not on the name text, because
			// onClick passes that id on.
			if(wineryModel.winery.wineregion_id>0){
				winery_wineregion_view.setVisibility(View.VISIBLE);
				winery_wineregion_text.setText(wineryModel.winery.wineregion_name);
				winery_wineregion_view.setOnClickListener(this);
			}else{
				winery_wineregion_view.setVisibility(View.GONE);
			}
			winery_address_text.setText(wineryModel.winery.address);
			winery_wine_type.setText(wineryModel.winery.type);
			winery_wine_series.setText(wineryModel.winery.series);
			
			
			// An empty wine list hides the container; otherwise one inflated cell per goods item
			// is appended in list order.
			if(wineryModel.winery.wineList.isEmpty()){
				winery_wine_list.setVisibility(View.GONE);
			}else{
				for (GOODS goods : wineryModel.winery.wineList) {
					LinearLayout winery_detail_wine_cell = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.w0_winery_detail_wine_cell, null);
					ImageView winery_img = (ImageView) winery_detail_wine_cell.findViewById(R.id.winery_img);
					TextView winery_name = (TextView) winery_detail_wine_cell.findViewById(R.id.winery_name);
					TextView winery_price = (TextView) winery_detail_wine_cell.findViewById(R.id.winery_price);
					LinearLayout winery_parent =(LinearLayout) winery_detail_wine_cell.findViewById(R.id.winery_parent);
					
					imageLoader.displayImage(goods.img.thumb, winery_img, EcmobileApp.options);
					winery_name.setText(goods.goods_name);
					// A positive promotion price wins and its formatted text is shown; otherwise
					// the shop price text is shown.
					if (goods.promote_price > 0) {
						winery_price.setText(goods.formated_promote_price);
					} else {
						winery_price.setText(goods.shop_price);
					}
					winery_parent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(W0_WineryDetailActivity.this, B2_ProductDetailActivity.class);
							// Each listener captures its own loop item, so a tap opens the product
							// for that cell.
							it.putExtra("good_id", "" + goods.id);
							startActivity(it);
						}
					});
					winery_wine_list.addView(winery_detail_wine_cell);
				}
			}
			
			
			winery_buildingtime_text.setText(wineryModel.winery.buildingtime);
			winery_totalarea_text.setText(wineryModel.winery.totalarea);
			winery_owner_text.setText(wineryModel.winery.owner);
			winery_maker_text.setText(wineryModel.winery.maker);
			winery_adviser_text.setText(wineryModel.winery.adviser);
			winery_vineyard_buildingtime.setText(wineryModel.winery.vineyard_buildingtime);
			winery_vineyard_area.setText(wineryModel.winery.vineyard_area);
			winery_vineyard_seed.setText("葡萄苗型：" + wineryModel.winery.vineyard_seed);
			winery_vineyard_sheif.setText(wineryModel.winery.vineyard_sheif);
			winery_vineyard_age.setText(wineryModel.winery.vineyard_age);
			winery_cellar_area.setText(wineryModel.winery.cellar_area);
			winery_cellar_th.setText(wineryModel.winery.cellar_th);
			winery_cellar_fermentationvessel.setText(wineryModel.winery.cellar_fermentationvessel);
			winery_cellar_winetank.setText(wineryModel.winery.cellar_winetank);
			winery_cellar_oakbarrel.setText(wineryModel.winery.cellar_oakbarrel);
			winery_cellar_method.setText(wineryModel.winery.cellar_method);
			winery_cellar_equip.setText(wineryModel.winery.cellar_equip);
			winery_cellar_feature.setText(wineryModel.winery.cellar_feature);
			
			// The adapter gets the loaded picture list, and the counter starts at "1" of the list
			// size, or "0" and "/0" when there are no pictures.
			viewPager.setAdapter(new ImagePagerAdapter(this,wineryModel.winery.pictures));
			viewPager.setCurrentItem(0);
			if(wineryModel.winery.pictures.isEmpty()){
				this.tv_imgPos.setText("0");
				this.tv_imgSize.setText("/0");
			}else{
				this.tv_imgPos.setText("1");
				this.tv_imgSize.setText("/" + wineryModel.winery.pictures.size());
			}

		   // The chart is hidden when there is no planted-area data, and shown only after new data
		   // is set.
		   if(wineryModel.winery.area.isEmpty()){
			   this.mChart.setVisibility(View.GONE);
		   }else{
			ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		    ArrayList<String> xVals = new ArrayList<String>();
				for (int i = 0; i < wineryModel.winery.area.size(); i++) {
					WINERY_PIECHART_AREA area = wineryModel.winery.area.get(i);
					// Each entry's value is the area and its index i ties it to the label at the
					// same index in xVals.
					yVals1.add(new Entry(area.area, i));
					// The legend label joins the type and area, e.g. type "A" with area 20 gives
					// "A 20亩".
					xVals.add(area.types + " " +area.area + "亩");
				}

				// create pie data set
				PieDataSet dataSet = new PieDataSet(yVals1, "葡萄品种");
				dataSet.setSliceSpace(2f);
				dataSet.setSelectionShift(5f);

				// add a lot of colors

				ArrayList<Integer> colors = new ArrayList<Integer>();

				// Five palettes plus holo blue are chained into one list so that more slices get
				// distinct colors before the list runs out.
				for (int c : ColorTemplate.VORDIPLOM_COLORS)
					colors.add(c);

				for (int c : ColorTemplate.JOYFUL_COLORS)
					colors.add(c);

				for (int c : ColorTemplate.COLORFUL_COLORS)
					colors.add(c);

				for (int c : ColorTemplate.LIBERTY_COLORS)
					colors.add(c);

				for (int c : ColorTemplate.PASTEL_COLORS)
					colors.add(c);

				colors.add(ColorTemplate.getHoloBlue());

				dataSet.setColors(colors);
				

				
				// With percent values, areas of 30 and 10 display as 75% and 25%.
				PieData data = new PieData(xVals, dataSet);
				data.setValueFormatter(new PercentFormatter());
				data.setValueTextSize(11f);
				data.setValueTextColor(Color.RED);
				data.setValueTypeface(tf);
				mChart.setData(data);

				// undo all highlights
				mChart.highlightValues(null);

				// Forces a redraw so the new data appears.
				mChart.invalidate();
				mChart.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onClick(View v) {
		// Only the reward and region views register this activity as their listener, so the view
		// id picks the target screen.
		switch (v.getId()) {
		case R.id.winery_reward_view:
			Intent intent = new Intent(this, W0_WineryRewardActivity.class);
			// The reward screen gets the id stored on the loaded winery, not the id read from the
			// intent, together with the winery name.
			intent.putExtra("id", wineryModel.winery.winery_id);
			intent.putExtra("name", wineryModel.winery.name);
			startActivity(intent);
			break;
		case R.id.winery_wineregion_view:
			Intent intent_wineregion = new Intent(this, W0_WineRegionDetailActivity.class);
			// The region screen receives the int wineregion_id, which was checked to be positive
			// before this listener was set.
			intent_wineregion.putExtra("wineregion_id", wineryModel.winery.wineregion_id);
			startActivity(intent_wineregion);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}

	}

	/**
	 * Pages the winery photos, one inflated cell per PHOTO, and uses each page's root view itself
	 * as the page key.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private ArrayList<PHOTO>  dataList;
		private LayoutInflater inflater;
		private Context context;
		protected ImageLoader imageLoader = ImageLoader.getInstance();

		ImagePagerAdapter(Context context, ArrayList<PHOTO>  dataList) {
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
			// The page count follows the list passed in, so an empty picture list gives a pager
			// with no pages.
			return dataList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated without attaching, then added explicitly, so the same view can be returned
			// as the key for this position.
			View imageLayout = inflater.inflate(R.layout.w0_winery_photo_cell, view, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.comment_photo);
			// Each page loads the photo's thumb URL with the app-wide display options.
			imageLoader.displayImage(dataList.get(position).thumb, imageView, EcmobileApp.options);
			((ViewPager) view).addView(imageLayout, 0);
			// Returning the view itself as the key is what lets isViewFromObject compare by
			// equality and destroyItem remove it directly.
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
			// No adapter state is saved, so nothing is passed back to restoreState.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager index is zero-based, so index 2 shows "3" next to the "/size" text.
		tv_imgPos.setText("" + (arg0 + 1));
		
	}

  

}
