/*
 * Shows one product. onCreate registers the screen with GoodDetailModel and requests the goods for
 * the "good_id" extra. Each reply whose url ends with /goods makes setGoods fill the views from
 * goodDetailModel.goods. The reward and related-wine sections are hidden when their list is empty;
 * otherwise each gets a new adapter in its MyGridView.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.B2_ProductDetailWinesAdapter;
import com.lanvelix.jiuzhuanghui.adapter.B7_ProductRewardAdapter;
import com.lanvelix.jiuzhuanghui.model.GoodDetailModel;
import com.lanvelix.jiuzhuanghui.protocol.GOODS;
import com.lanvelix.jiuzhuanghui.protocol.PHOTO;
import com.lanvelix.jiuzhuanghui.ui.widget.MyGridView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail for the "good_id" extra, from /goods: picture, name, price, the wine's rewards
 * and related wines. The picture opens the photo pager.
 */
public class B2_ProductDetailActivity extends BaseActivity implements BusinessResponse {

	private TextView title;
	private ImageView back;
	private ImageView goods_img;
	private TextView goods_name;
	private TextView goods_price;
	private LinearLayout goods_reward_view;
	private MyGridView goods_reward_list;
	private LinearLayout goods_wines_view;
	private MyGridView goods_wines_list;

	private GoodDetailModel goodDetailModel;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2_product_detail);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("商品详情");
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		goods_img = (ImageView) findViewById(R.id.goods_img);
		goods_name = (TextView) findViewById(R.id.goods_name);
		goods_price = (TextView) findViewById(R.id.goods_price);
		goods_reward_view = (LinearLayout) findViewById(R.id.goods_reward_view);
		goods_reward_list = (MyGridView) findViewById(R.id.goods_reward_list);
		goods_wines_view = (LinearLayout) findViewById(R.id.goods_wines_view);
		goods_wines_list = (MyGridView) findViewById(R.id.goods_wines_list);

		goodDetailModel = new GoodDetailModel(this);
		goodDetailModel.addResponseListener(this);
		goodDetailModel.getGoodDetail(getIntent().getStringExtra("good_id"));
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/goods")) {
			// The screen reads the goods the model has stored instead of parsing jo itself.
			setGoods();
		}
	}

	private void setGoods() {
		// Each later /goods reply repaints every view and replaces the picture's click handler and
		// both adapters.
		GOODS goods = goodDetailModel.goods;
		goods_name.setText(goods.goods_name);
		// A positive promotion price is shown in its formatted form, otherwise the shop price.
		if (goods.promote_price > 0) {
			// The number promote_price decides; the text formated_promote_price is what is shown.
			goods_price.setText(goods.formated_promote_price);
		} else {
			goods_price.setText(goods.shop_price);
		}
		imageLoader.displayImage(goods.img.thumb, goods_img, EcmobileApp.options);

		// The pager gets the full pictures, or the main picture when the goods has no others.
		final ArrayList<String> photos = new ArrayList<String>();
		// Pictures keep their server order, so the pager's first page is the first entry of
		// goods.pictures.
		for (PHOTO photo : goods.pictures) {
			photos.add(photo.url);
		}
		if (photos.isEmpty()) {
			// Fallback so the pager never gets an empty list: a goods with no pictures gives a
			// one-item list holding img.url.
			photos.add(goods.img.url);
		}
		// photos is built before the listener and is final, so a tap opens the set from the latest
		// reply.
		goods_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(B2_ProductDetailActivity.this, B3_ProductPhotoActivity.class);
				intent.putStringArrayListExtra("photos", photos);
				// Position 0 opens the pager on the first photo.
				intent.putExtra("position", 0);
				startActivity(intent);
			}
		});

		// rewards and wineList are used without a null check, so the model must hold them as
		// lists, empty when absent.
		if (goods.rewards.isEmpty()) {
			goods_reward_view.setVisibility(View.GONE);
		} else {
			goods_reward_view.setVisibility(View.VISIBLE);
			goods_reward_list.setAdapter(new B7_ProductRewardAdapter(this, goods.rewards));
		}

		if (goods.wineList.isEmpty()) {
			goods_wines_view.setVisibility(View.GONE);
		} else {
			goods_wines_view.setVisibility(View.VISIBLE);
			goods_wines_list.setAdapter(new B2_ProductDetailWinesAdapter(this, goods.wineList));
		}
	}
}
