/*
 * Shows the winery home screen: a pull-to-refresh list whose header holds a banner pager of wine
 * regions and shortcut slots for features, levels and types, followed by a paged list of wineries.
 * onCreateView builds the views once and asks WineryMainModel for data. The model reports back
 * through OnMessageResponse, which reads the model's lists (wineregion, feature, level, type,
 * wineryList) and fills the header and list adapter from them. Pull-down and pull-up on the list
 * call the model again, and those results come back through the same callback.
 */
package com.lanvelix.jiuzhuanghui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.fragment.BeeBaseFragment;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.MyListView;
import com.lanvelix.BeeFramework.view.RoundedWebImageView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.D3_WineryNewActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_AllWineryActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineRegionDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WineryFilterActivity;
import com.lanvelix.jiuzhuanghui.activity.W0_WinerySearchActivity;
import com.lanvelix.jiuzhuanghui.adapter.Bee_PageAdapter;
import com.lanvelix.jiuzhuanghui.adapter.W0_AllWineryAdapter;
import com.lanvelix.jiuzhuanghui.model.WineryMainModel;
import com.lanvelix.jiuzhuanghui.protocol.PAGINATED;
import com.lanvelix.jiuzhuanghui.protocol.WINE_REGION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class W0_WineryFragment extends BeeBaseFragment implements XListView.IXListViewListener,BusinessResponse {
	public static String FRAGMENT_TAG = W0_WineryFragment.class.getSimpleName();
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Root view kept across onCreateView calls, so the layout is inflated and the first request is
	 * sent once per fragment instance, not each time the view is recreated.
	 */
	View mainView;
	private ImageView back;
	private TextView title;
	private TextView top_right_filter; //筛选
	private ImageView top_view_search;

	/**
	 * List that carries the header and the winery rows; the pull-refresh and load-more callbacks
	 * come from it.
	 */
	private MyListView winery_listview; 
	private View headView; //listview的头部
	/**
	 * Source of all data shown here; OnMessageResponse reads its public lists after each response.
	 */
	private WineryMainModel wineryMainModel;
	/**
	 * Stays null until the first /wineryMain response, which creates it; later responses either
	 * update it in place or replace it.
	 */
	private W0_AllWineryAdapter allWineryAdapter;

	private ViewPager bannerViewPager; 
	/**
	 * Banner page views; the same list object is handed to bannerPageAdapter and is refilled on
	 * every response.
	 */
	private ArrayList<View> bannerListView; 

	private Bee_PageAdapter bannerPageAdapter; 
	private PageIndicator mIndicator;
	private TextView winery_filter_feature_1;
	private TextView winery_filter_feature_2;
	private TextView winery_filter_level_1;
	private TextView winery_filter_level_2;
	private TextView winery_filter_type_1;
	private TextView winery_filter_type_2;
	private TextView winery_filter_type_3;
	private TextView winery_filter_type_4;
	private TextView winery_filter_type_more;
	private RoundedWebImageView winery_filter_type_1_img;
	private RoundedWebImageView winery_filter_type_2_img;
	private RoundedWebImageView winery_filter_type_3_img;
	private RoundedWebImageView winery_filter_type_4_img;
	private RoundedWebImageView winery_filter_type_5_img;
	private LinearLayout winery_filter_type_1_view;
	private LinearLayout winery_filter_type_2_view;
	private LinearLayout winery_filter_type_3_view;
	private LinearLayout winery_filter_type_4_view;
	private LinearLayout winery_filter_type_more_view;

	/**
	 * Shared image loader; displayImage loads banner and type images asynchronously using
	 * EcmobileApp.options.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/* 初始化界面 */
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  
	{  
		// Only the first call builds the layout, wires the listeners and starts the request; later
		// calls reuse mainView as it is.
		if (null == mainView) {
			mainView = inflater.inflate(R.layout.w0_winery, null);
			back = (ImageView)mainView.findViewById(R.id.top_view_back); //左侧返回按钮
			back.setVisibility(View.GONE);//不显示返回按钮
			title = (TextView)mainView.findViewById(R.id.top_view_text);
			String wineryStr = getString(R.string.winery);
			title.setText(wineryStr);
			
			top_right_filter = (TextView)mainView.findViewById(R.id.top_right_filter); //筛选按钮
			top_right_filter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), W0_WineryFilterActivity.class);
					// The filter screen is opened with isBack set to false; the search button
					// below and the "more" type slot pass the same extra.
					intent.putExtra("isBack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			});
			top_view_search = (ImageView)mainView.findViewById(R.id.top_view_search); //搜索按钮
			top_view_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), W0_WinerySearchActivity.class);
					intent.putExtra("isBack", false);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				}
			});
			 

			//listview的头部
			headView = inflater.inflate(R.layout.w0_winery_head, null);
			bannerViewPager = (ViewPager)headView.findViewById(R.id.banner_viewpager);
			// The banner adapter starts over an empty page list, so the pager shows nothing until
			// the first response fills bannerListView.
			bannerListView = new ArrayList<View>();
			bannerPageAdapter = new Bee_PageAdapter(bannerListView);
			bannerViewPager.setAdapter(bannerPageAdapter);  
			// Page 0 is selected even though no pages exist yet.
			bannerViewPager.setCurrentItem(0);
			winery_filter_feature_1 = (TextView)headView.findViewById(R.id.winery_filter_feature_1);
			winery_filter_feature_2 = (TextView)headView.findViewById(R.id.winery_filter_feature_2);
			winery_filter_level_1 = (TextView)headView.findViewById(R.id.winery_filter_level_1);
			winery_filter_level_2 = (TextView)headView.findViewById(R.id.winery_filter_level_2);
			winery_filter_type_1 = (TextView)headView.findViewById(R.id.winery_filter_type_1);
			winery_filter_type_2 = (TextView)headView.findViewById(R.id.winery_filter_type_2);
			winery_filter_type_3 = (TextView)headView.findViewById(R.id.winery_filter_type_3);
			winery_filter_type_4 = (TextView)headView.findViewById(R.id.winery_filter_type_4);
			winery_filter_type_more = (TextView)headView.findViewById(R.id.winery_filter_type_more);
			winery_filter_type_1_img= (RoundedWebImageView)headView.findViewById(R.id.winery_filter_type_1_img);
			winery_filter_type_2_img= (RoundedWebImageView)headView.findViewById(R.id.winery_filter_type_2_img);
			winery_filter_type_3_img= (RoundedWebImageView)headView.findViewById(R.id.winery_filter_type_3_img);
			winery_filter_type_4_img= (RoundedWebImageView)headView.findViewById(R.id.winery_filter_type_4_img);
			winery_filter_type_5_img=(RoundedWebImageView)headView.findViewById(R.id.winery_filter_type_5_img);
			winery_filter_type_1_view= (LinearLayout)headView.findViewById(R.id.winery_filter_type_1_view);
			winery_filter_type_2_view= (LinearLayout)headView.findViewById(R.id.winery_filter_type_2_view);
			winery_filter_type_3_view= (LinearLayout)headView.findViewById(R.id.winery_filter_type_3_view);
			winery_filter_type_4_view= (LinearLayout)headView.findViewById(R.id.winery_filter_type_4_view);
			winery_filter_type_more_view= (LinearLayout)headView.findViewById(R.id.winery_filter_type_more_view);

			// The header from w0_winery_head is attached to the list below, so the banner and the
			// filter slots scroll with the rows.
			winery_listview = (MyListView)mainView.findViewById(R.id.winery_listview);
			// The header is attached before any adapter is set, so it is already in place when
			// OnMessageResponse later sets the winery adapter.
			winery_listview.addHeaderView(headView); // 给listview添加头部
			winery_listview.setPullRefreshEnable(true);
			winery_listview.setPullLoadEnable(true);
			winery_listview.setRefreshTime();
			// The listener id 1 is passed back to onRefresh and onLoadMore, which ignore it.
			winery_listview.setXListViewListener(this, 1);
			// No rows until data arrives; the adapter is created in OnMessageResponse.
			winery_listview.setAdapter(null);

			//model
			wineryMainModel = new WineryMainModel(getActivity());
			// The listener is registered before the request is sent, so the response is delivered
			// to OnMessageResponse.
			wineryMainModel.addResponseListener(this);
			wineryMainModel.getWineryMain();
		} 

		//把view从它父容器中移除
		ViewGroup parent = (ViewGroup) mainView.getParent(); //先得到它的父容器
		// The cached view may still be attached to the container of an earlier view creation.
		// Removing it first keeps the framework from failing when it adds the view to the new
		// container, because a view can have only one parent.
		if (parent != null) {
			parent.removeView(mainView); 
		}

		return mainView;
	}

	/**
	 * Handles only responses whose URL ends in /wineryMain and ignores all others. It ends the
	 * refresh and load-more animations, rebuilds the banner pages, fills the feature, level and
	 * type slots, and then updates or replaces the list adapter. JSONException from the model's
	 * parsing is passed on to the caller.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {
		if (url.endsWith("/wineryMain")) { //酒庄首页请求
			// Both indicators are stopped whichever request produced this response, so neither
			// spinner is left running.
			winery_listview.stopRefresh();
			winery_listview.stopLoadMore();
			winery_listview.setRefreshTime();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A paginated.more of 0 means the server has no further pages, so pull-up loading is
			// turned off. Any other value turns it back on, for example after a refresh.
			if(paginated.more == 0){
				winery_listview.setPullLoadEnable(false); //关闭ListView的滚动翻页
			}else{
				winery_listview.setPullLoadEnable(true);
			} 

			try {  
				// 添加图片  
				bannerListView.clear();  
				for (int i = 0; i < wineryMainModel.wineregion.size(); i ++) {  
					FrameLayout cellFrameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.w0_winery_banner_cell,  null);  
					//图片
					ImageView winery_img = (ImageView)cellFrameLayout.findViewById(R.id.winery_img);
					//名字
					TextView winery_name = (TextView)cellFrameLayout.findViewById(R.id.winery_name);
					WINE_REGION wine_region = wineryMainModel.wineregion.get(i);
					imageLoader.displayImage(wine_region.img, winery_img, EcmobileApp.options);
					winery_name.setText(wine_region.name);
					// The region id is kept in the tag, so one listener shape works for every
					// page. The click handler casts the tag to Integer, so the id must be stored
					// as an int.
					cellFrameLayout.setTag(wine_region.wineregion_id); //葡萄酒产区id存到tag里面
					cellFrameLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), W0_WineRegionDetailActivity.class);
							intent.putExtra("wineregion_id", ((Integer)v.getTag()).intValue());
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
						}
					});
					bannerListView.add(cellFrameLayout);
				}  
				// The list is handed to the adapter again and the adapter is reset on the pager,
				// so the pager rebuilds its pages from the new contents.
				bannerPageAdapter.mListViews = bannerListView;
				bannerViewPager.setAdapter(bannerPageAdapter); 
				mIndicator = (PageIndicator) headView.findViewById(R.id.indicator);//显示页卡的页码 
				
				final ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
				float sum = 0f;
				float density = getActivity().getResources().getDisplayMetrics().density;
				// The indicator width is 12 px plus 12 dp per page; only the per-page part is
				// scaled by density. For example, 3 pages at density 2.0 give 12 + 12 * 3 * 2 = 84
				// px.
				sum = 12 + 12 * bannerListView.size() * density;
				params.width = (int) sum;   
				mIndicator.setLayoutParams(params);
				 
				mIndicator.setViewPager(bannerViewPager);  
			}catch (Exception e) {
				e.printStackTrace();
			}

			//特性
			if(wineryMainModel.feature.size() > 0){
				winery_filter_feature_1.setVisibility(View.VISIBLE);
				winery_filter_feature_1.setText(wineryMainModel.feature.get(0).name);
				winery_filter_feature_1.setTag(wineryMainModel.feature.get(0).id);
				winery_filter_feature_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						// Opens the winery list filtered by the feature id read back from the
						// view's tag.
						intent.putExtra("feature", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_feature_1.setVisibility(View.INVISIBLE);
			}
			if(wineryMainModel.feature.size() > 1){
				winery_filter_feature_2.setVisibility(View.VISIBLE);
				winery_filter_feature_2.setText(wineryMainModel.feature.get(1).name);
				winery_filter_feature_2.setTag(wineryMainModel.feature.get(1).id);
				winery_filter_feature_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("feature", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_feature_2.setVisibility(View.INVISIBLE);
			}

			//等级
			if(wineryMainModel.level.size() > 0){
				winery_filter_level_1.setVisibility(View.VISIBLE);
				winery_filter_level_1.setText(wineryMainModel.level.get(0).name);
				winery_filter_level_1.setTag(wineryMainModel.level.get(0).id);
				winery_filter_level_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("level", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_level_1.setVisibility(View.INVISIBLE);
			}
			// The second level slot appears only when at least two levels exist. It ignores the
			// second level's name and id, shows a fixed label and opens D3_WineryNewActivity with
			// no extras.
			if(wineryMainModel.level.size() > 1){
				winery_filter_level_2.setVisibility(View.VISIBLE);
				winery_filter_level_2.setText("新生酒庄");
				winery_filter_level_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), D3_WineryNewActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_level_2.setVisibility(View.INVISIBLE);
			}

			//种类
			if(wineryMainModel.type.size() > 0){
				imageLoader.displayImage(wineryMainModel.type.get(0).img, winery_filter_type_1_img, EcmobileApp.options);
				winery_filter_type_1.setText(wineryMainModel.type.get(0).name);
				winery_filter_type_1_view.setVisibility(View.VISIBLE);
				winery_filter_type_1_view.setTag(wineryMainModel.type.get(0).id);
				winery_filter_type_1_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("type", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_type_1_view.setVisibility(View.INVISIBLE);
			}
			if(wineryMainModel.type.size() > 1){
				imageLoader.displayImage(wineryMainModel.type.get(1).img, winery_filter_type_2_img, EcmobileApp.options);
				winery_filter_type_2.setText(wineryMainModel.type.get(1).name);
				winery_filter_type_2_view.setVisibility(View.VISIBLE);
				winery_filter_type_2_view.setTag(wineryMainModel.type.get(1).id);
				winery_filter_type_2_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("type", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				// With fewer than two types, the later slots and the "more" label are hidden here
				// as well, not only in their own checks below.
				winery_filter_type_2_view.setVisibility(View.INVISIBLE);
				winery_filter_type_3_view.setVisibility(View.INVISIBLE);
				winery_filter_type_4_view.setVisibility(View.INVISIBLE);
				winery_filter_type_more.setVisibility(View.INVISIBLE);
			}
			if(wineryMainModel.type.size() > 2){
				imageLoader.displayImage(wineryMainModel.type.get(2).img, winery_filter_type_3_img, EcmobileApp.options);
				winery_filter_type_3.setText(wineryMainModel.type.get(2).name);
				winery_filter_type_3_view.setVisibility(View.VISIBLE);
				winery_filter_type_3_view.setTag(wineryMainModel.type.get(2).id);
				winery_filter_type_3_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("type", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_type_3_view.setVisibility(View.INVISIBLE);
				winery_filter_type_4_view.setVisibility(View.INVISIBLE);
				winery_filter_type_more.setVisibility(View.INVISIBLE);
			}
			if(wineryMainModel.type.size() > 3){
				imageLoader.displayImage(wineryMainModel.type.get(3).img, winery_filter_type_4_img, EcmobileApp.options);
				winery_filter_type_4.setText(wineryMainModel.type.get(3).name);
				winery_filter_type_4_view.setVisibility(View.VISIBLE);
				winery_filter_type_4_view.setTag(wineryMainModel.type.get(3).id);
				winery_filter_type_4_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_AllWineryActivity.class);
						intent.putExtra("type", ((Integer)v.getTag()).intValue());
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_type_4_view.setVisibility(View.INVISIBLE);
				winery_filter_type_more.setVisibility(View.INVISIBLE);
			}
			// A fifth type only supplies the image for the "more" slot; its name and id are not
			// used. Tapping the slot opens the full filter screen instead of a single type.
			if(wineryMainModel.type.size() > 4){
				imageLoader.displayImage(wineryMainModel.type.get(4).img, winery_filter_type_5_img, EcmobileApp.options);
				winery_filter_type_more_view.setVisibility(View.VISIBLE);
				winery_filter_type_more.setVisibility(View.VISIBLE);
				winery_filter_type_more_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), W0_WineryFilterActivity.class);
						intent.putExtra("isBack", false);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				});
			}else{
				winery_filter_type_more_view.setVisibility(View.INVISIBLE);
			}
			
			// The first response creates the adapter. After that, a list longer than PAGE_COUNT is
			// taken as pages being appended by load-more, so the same adapter is given the grown
			// list and notified, which keeps the current scroll position. A list of PAGE_COUNT or
			// fewer items is taken as a fresh first page, as after a refresh, and gets a new
			// adapter.
			if(allWineryAdapter == null){
				allWineryAdapter = new W0_AllWineryAdapter(getActivity(), wineryMainModel.wineryList);
				winery_listview.setAdapter(allWineryAdapter);
			}else if(wineryMainModel.wineryList.size() > WineryMainModel.PAGE_COUNT){
				allWineryAdapter.list = wineryMainModel.wineryList;
				allWineryAdapter.notifyDataSetChanged();
			}else{
				allWineryAdapter = new W0_AllWineryAdapter(getActivity(), wineryMainModel.wineryList);
				winery_listview.setAdapter(allWineryAdapter);
			} 
		}
	}

	/**
	 * Pull-down refresh sends the first-page request again; the result goes through
	 * OnMessageResponse like the initial load.
	 */
	@Override
	public void onRefresh(int id) {
		//下拉刷新	
		wineryMainModel.getWineryMain();
	}

	/**
	 * Pull-up asks the model for the next page; when it arrives, OnMessageResponse usually sees a
	 * list longer than PAGE_COUNT and updates the existing adapter.
	 */
	@Override
	public void onLoadMore(int id) {
		//上拉更多
		wineryMainModel.getWineryMainMore();
	}
}
