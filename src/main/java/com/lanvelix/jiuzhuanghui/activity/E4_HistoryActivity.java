/*
 * Shows the user's orders in a five-page swiper, one E4_OrderListFragment per status name (all,
 * await_pay, shipped, await_comment, service), with a row of five tab buttons whose indicator
 * strips mark the current page. The starting status comes from the launching intent's "flag"
 * extra, which selectTab turns into NowType (1 to 5) before the pager jumps to page NowType-1.
 * After that the pager drives the highlight: each scroll callback maps the page index back to a
 * status name and calls selectTab, while a tab click only moves the pager. NowType and flag are
 * the state these paths keep in step.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.EcmobileManager;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.base.BaseFragment;
import com.lanvelix.jiuzhuanghui.fragment.E4_OrderListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Activity
 *
 */
public class E4_HistoryActivity extends FragmentActivity {
	private TextView title;
	
 
	private ImageView back;
	private ViewPager pager;
	/**
	 * Status name of the selected tab; starts as the intent extra and is overwritten by each
	 * selectTab call.
	 */
	private String flag;
 
 
	/**
	 * 1-based tab number; pages are addressed as NowType-1, so NowType 4 selects page 3, the
	 * await_comment list.
	 */
	private int NowType=1;//当前的类别

	//tab
	private LinearLayout btn_status1;
	private LinearLayout btn_status2;
	private LinearLayout btn_status3;
	private LinearLayout btn_status4;
	private LinearLayout btn_status5;

	/**
	 * Indicator strips under each tab: the selected one is coloured appThemeColor, the other four
	 * white.
	 */
	private View v_status_1,v_status_2,v_status_3,v_status_4,v_status_5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e4_orderlist);
		flag=this.getIntent().getStringExtra("flag");

		//填内容
		title = (TextView) this.findViewById(R.id.top_view_text);
		title.setText(this.getResources().getString(R.string.myorder));
		//后退
		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
 		
		
		pager = (ViewPager) findViewById(R.id.pager);
		// The adapter builds all five fragments in its constructor, so the page count is fixed at
		// five.
		pager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
				if(position==0){
					selectTab("all");
				}else if(position==1){
					selectTab("await_pay");
				}else if(position==2){
					selectTab("shipped");
				}else if(position==3){
					selectTab("await_comment");
				}else if(position==4){
					selectTab("service");
				}
		        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		    }
		});

		// initTabView must run before selectTab, which colours the v_status views it looks up, and
		// selectTab must run before setCurrentItem so NowType reflects the intent's flag: with
		// flag "shipped", NowType becomes 3 and the pager opens on page 2.
		initTabView();
		selectTab(flag);

		pager.setCurrentItem(NowType-1);
		
	}

	private void initTabView()
	{
		btn_status1 = (LinearLayout)this.findViewById(R.id.btn_status1);
		btn_status2 = (LinearLayout)this.findViewById(R.id.btn_status2);
		btn_status3 = (LinearLayout)this.findViewById(R.id.btn_status3);
		btn_status4 = (LinearLayout)this.findViewById(R.id.btn_status4);
		btn_status5 = (LinearLayout)this.findViewById(R.id.btn_status5);

		v_status_1=this.findViewById(R.id.v_status_1);
		v_status_2=this.findViewById(R.id.v_status_2);
		v_status_3=this.findViewById(R.id.v_status_3);
		v_status_4=this.findViewById(R.id.v_status_4);
		v_status_5=this.findViewById(R.id.v_status_5);
		
		btn_status1.setOnClickListener(TabBtnOnClick);
		btn_status2.setOnClickListener(TabBtnOnClick);
		btn_status3.setOnClickListener(TabBtnOnClick);
		btn_status4.setOnClickListener(TabBtnOnClick);
		btn_status5.setOnClickListener(TabBtnOnClick);	
	 
	}	

	/**
	 * Stores tabName, sets NowType to its 1-based position and colours only the matching strip; a
	 * name outside the five known ones keeps the new flag but leaves NowType and every colour
	 * unchanged.
	 */
	private void selectTab(String tabName)
	{
		flag=tabName;
		if(flag.equals("all"))
		{
			NowType=1;
			v_status_1.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
			v_status_2.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_3.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_4.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_5.setBackgroundColor(getResources().getColor(R.color.white));
		}
		else if(flag.equals("await_pay"))
		{
			NowType=2;
			v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_2.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
			v_status_3.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_4.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_5.setBackgroundColor(getResources().getColor(R.color.white));

		}
		else if(flag.equals("shipped"))
		{
			NowType=3;
			v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_2.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_3.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
			v_status_4.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_5.setBackgroundColor(getResources().getColor(R.color.white));
		}
		else if(flag.equals("await_comment"))
		{
			NowType=4;
			v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_2.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_3.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_4.setBackgroundColor(getResources().getColor(R.color.appThemeColor));
			v_status_5.setBackgroundColor(getResources().getColor(R.color.white));

		}else if(flag.equals("service"))
		{
			NowType=5;
			v_status_1.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_2.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_3.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_4.setBackgroundColor(getResources().getColor(R.color.white));
			v_status_5.setBackgroundColor(getResources().getColor(R.color.appThemeColor));

		}
		
	}

 

	/**
	 * Holds the five order lists in a fixed order that must match selectTab and TabBtnOnClick:
	 * index 0 all, 1 await_pay, 2 shipped, 3 await_comment, 4 service. getItem hands back these
	 * instances instead of creating new ones.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		private List<BaseFragment> mFragmentBuffer = new ArrayList<BaseFragment>();

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
			{
				E4_OrderListFragment allOrder = new E4_OrderListFragment();
				allOrder.flag="all";
				mFragmentBuffer.add(allOrder);

				E4_OrderListFragment await_payOrder = new E4_OrderListFragment();
				await_payOrder.flag="await_pay";
				mFragmentBuffer.add(await_payOrder);

				E4_OrderListFragment await_shipOrder = new E4_OrderListFragment();
				await_shipOrder.flag="shipped";
				mFragmentBuffer.add(await_shipOrder);

				E4_OrderListFragment shippedOrder = new E4_OrderListFragment();
				shippedOrder.flag="await_comment";
				mFragmentBuffer.add(shippedOrder);

				E4_OrderListFragment finishedOrder = new E4_OrderListFragment();
				finishedOrder.flag="service";
				mFragmentBuffer.add(finishedOrder);
				
			}

		}

		@Override
		public BaseFragment getItem(int position) {
			BaseFragment fragment = null;
			
			if(position < mFragmentBuffer.size())
			{
				BaseFragment value = mFragmentBuffer.get(position);
				if(value != null && value instanceof E4_OrderListFragment)
				{
					fragment = value;

					switch(position)
					{
						case 0:
							((E4_OrderListFragment)fragment).flag="all";//再次更新flag
							break;
						case 1:
							((E4_OrderListFragment)fragment).flag="await_pay";
							break;
						case 2:
							((E4_OrderListFragment)fragment).flag="shipped";
							break;
						case 3:
							((E4_OrderListFragment)fragment).flag="await_comment";
							break;
						case 4:
							((E4_OrderListFragment)fragment).flag="service";
							break;
						default:
							break;
					}
				}
			}
			
			return fragment;

		}

		@Override
		public int getCount() {
			// Five, since the list is filled only in the constructor.
			return mFragmentBuffer.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		
	    @Override
	    public int getItemPosition(Object object)
	    {
	       return super.getItemPosition(object);
	    }
		
	}
	
	
	/**
	 * 按钮触发的事件
	 */
	private View.OnClickListener TabBtnOnClick = new View.OnClickListener() {
		// Maps the clicked button to NowType and moves the pager; the highlight is then updated by
		// the pager's scroll callback, not here. An unknown id keeps NowType and re-selects the
		// current page. The listener is a field initialised when the activity object is
		// constructed, so it exists before initTabView attaches it.
		public void onClick(View v) {
			switch (v.getId()) {
 				case R.id.btn_status1:
					NowType=1;	
				  	break;
				case R.id.btn_status2:
					NowType=2;
					break;
				case R.id.btn_status3:
					NowType=3;
					break;
				case R.id.btn_status4:
					NowType=4;
					break;
				case R.id.btn_status5:
					NowType=5;
					break;
                default:
                    break;
			}//end switch

 			pager.setCurrentItem(NowType-1);
		}
	};//end TabBtnOnClick

 
 	
	@Override
	public void onResume() {
		super.onResume();		
			// Analytics session reporting runs only when an analytics key is available; onPause
			// checks the same key so start and end calls stay paired.
			if (EcmobileManager.getUmengKey(E4_HistoryActivity.this) != null) {
				MobclickAgent.onResume(this, EcmobileManager.getUmengKey(E4_HistoryActivity.this), "");
			}
	}

	@Override
	public void onPause() {
		super.onPause();	
			if (EcmobileManager.getUmengKey(E4_HistoryActivity.this) != null) {
			     MobclickAgent.onPause(this);
			}
	}
	/**
	 * 点击返回按钮的处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes with the same slide animation as the top back arrow; repeat
		// events from a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
  			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);			
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	} 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}//end onActivityResult
	
	
}
