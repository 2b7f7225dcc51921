/*
 * Shows a swipeable banner of PLAYER entries that advances by itself. bindData stores the list and
 * posts a 30 ms delayed message, and the handler then looks up the child views, sizes the pager
 * and builds one image page per entry. Each page carries its entry as a JSON string tag, and a tap
 * rebuilds the entry to open a product detail, a filtered product list or a web page. A
 * single-thread scheduler wakes every 5 seconds and posts to a second handler, which moves the
 * pager and indicator forward. Leaving the window stops the scheduler, and returning rebinds the
 * stored list, which starts it again.
 */
package com.lanvelix.jiuzhuanghui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.viewpagerindicator.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.activity.B1_ProductListActivity;
import com.lanvelix.jiuzhuanghui.activity.B2_ProductDetailActivity;
import com.lanvelix.jiuzhuanghui.activity.BannerWebActivity;
import com.lanvelix.jiuzhuanghui.adapter.Bee_NewPageAdapter;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.protocol.PLAYER;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementCell extends LinearLayout {

    /**
     * Runs the delayed bind; it is created in the constructor, so it uses the constructing
     * thread's looper.
     */
    private Handler mHandler;
    private Context mContext;


    //Banner相关变量
    private FrameLayout bannerView;
    private List<View> bannerListView;
    private LoopViewPager bannerViewPager;
    private Bee_NewPageAdapter bannerPageAdapter;
    private PageIndicator mIndicator;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<PLAYER> listData;

    //---------------------定时器的属性
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the page the auto-advance last moved to; only the switching handler changes it.
     */
    private int currentItem = 0;

    public AdvertisementCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        this.mHandler = new Handler(){
            public void handleMessage(Message msg) {
                bindDataDelay();
            };
        };
    }

    /**
     * Runs on every bind, so it looks up the views again and replaces the adapter with a fresh
     * empty one; it needs the child views to be inflated already, which is why it runs from the
     * delayed message and not from the constructor.
     */
    private void init(){
        bannerView = (FrameLayout)findViewById(R.id.header_pager);
        bannerViewPager = (LoopViewPager)bannerView.findViewById(R.id.banner_viewpager);

        ViewGroup.LayoutParams params = bannerViewPager.getLayoutParams();
        params.width = getDisplayMetricsWidth();
        // Keeps a 484:200 aspect ratio, e.g. a width of 1080 gives 1080 / 484 * 200 = 446.28, cast
        // to 446.
        params.height = (int) ((params.width * 1.0 / 484.0) * 200);
        bannerViewPager.setLayoutParams(params);

        bannerListView = new ArrayList<View>();
        bannerPageAdapter= new Bee_NewPageAdapter(bannerListView);
        bannerViewPager.setAdapter(bannerPageAdapter);
        bannerViewPager.setCurrentItem(0);

        mIndicator = (PageIndicator)bannerView.findViewById(R.id.indicator);
        mIndicator.setViewPager(bannerViewPager);
    }

    /**
     * 获取屏幕的宽和高中的最小值
     */
    public int getDisplayMetricsWidth() {
        // mContext must be an Activity, or this cast throws ClassCastException; taking the smaller
        // side makes a 1920x1080 landscape screen give 1080.
        int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        int height = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
        return Math.min(width, height);
    }

    //数据实际绑定操作，延迟执行
    private void bindDataDelay(){
        init();
        addBannerView();
    }

    /**
     * Rebuilds all pages from listData, which must not be null because its size is read directly.
     */
    private void addBannerView(){
        bannerListView.clear();
        for( int i = 0; i < listData.size(); ++i ){
            PLAYER player = listData.get(i);
            ImageView viewOne = (ImageView)LayoutInflater.from(mContext).inflate(R.layout.b0_index_banner_cell, null);
            imageLoader.displayImage(player.photo.thumb, viewOne, EcmobileApp.options);
            try {
                // The tag is the only link from a page to its entry; the click listener parses it
                // back instead of capturing the loop variable.
                viewOne.setTag(player.toJson().toString());
            }catch (JSONException jex){
            }
            bannerListView.add(viewOne);


            viewOne.setOnClickListener(new OnClickListener(){
                @Override
                 public void onClick(View v) {
                String playerJSONString = (String)v.getTag();
                try {
                    JSONObject jsonObject = new JSONObject(playerJSONString);
                    PLAYER player = new PLAYER();
                    player.fromJson(jsonObject);
                    // "goods" opens the product detail with action_id as a string, "category"
                    // opens the product list with a filter holding that id, and any other action,
                    // null included, opens the web page with url and description.
                    if ("goods".equals(player.action)) {
                        Intent intent = new Intent(mContext, B2_ProductDetailActivity.class);
                        intent.putExtra("good_id",
                                "" + player.action_id);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                    } else if ("category".equals(player.action)) {
                        Intent intent = new Intent(mContext,
                                B1_ProductListActivity.class);
                        FILTER filter = new FILTER();
                        filter.category_id = String.valueOf(player.action_id);
                        intent.putExtra("filter", filter.toJson().toString());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                    } else {
                        Intent intent = new Intent(mContext,
                                BannerWebActivity.class);
                        intent.putExtra("url", player.url);
                        intent.putExtra("title", player.description);
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                    }
                }catch (JSONException jex){

                }
                }
            });

        }

        // Setting the adapter again makes the pager reload its pages; the indicator is then
        // refreshed and returned to the first page.
        bannerPageAdapter.mListViews = bannerListView;
        bannerViewPager.setAdapter(bannerPageAdapter);
        mIndicator.notifyDataSetChanged();
        mIndicator.setCurrentItem(0);

        // The executor is created on the first bind with more than one item, and runs until the
        // cell leaves the window.
        if( scheduledExecutorService == null && listData != null && listData.size() > 1 ) {
            // 每五秒钟切换一次图片显示
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // The first switch comes 5 seconds after scheduling, and each later one 5 seconds
            // after the previous run ends.
            scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 5, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Back in a window after its executor was shut down: bind again, which restarts it.
        if (listData != null && scheduledExecutorService == null) {
            bindData(listData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scheduledExecutorService != null) {
            // shutdownNow interrupts the running task; the field is cleared so the next bind or
            // attach creates a new executor.
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    public void bindData(ArrayList<PLAYER> listData){
        this.listData = listData;
        //mHandler收到消息，调用bindDataDelay()
        mHandler.removeMessages(0);
        // A bind pending from an earlier call is dropped first, so several calls within 30 ms lead
        // to one rebuild using the last list.
        mHandler.sendEmptyMessageDelayed(0, 30);
    }


//--------------------定时换框的实现

    /**
     * 利用线程池定时执行动画轮播
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread and does nothing while there are no pages.
            if( bannerListView != null && bannerListView.size() > 0 ) {
                // Pager, indicator and page list are touched on the handler's thread only, the
                // one that created the views and rebinds the list.
                handler.obtainMessage().sendToTarget();
                Log.d("Date", new Date().toString());
            }
        }
    }
    //--------使用Handler切换图片---------------------
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (bannerListView.size() > 0) {
                // Wraps around. With 3 pages the index goes 0, 1, 2, 0.
                currentItem = (currentItem + 1) % bannerListView.size();
                bannerViewPager.setCurrentItem(currentItem);
                mIndicator.setCurrentItem(currentItem);
            }
        }
    };
}
