/*
 * Builds an after-sales request form for one order. onCreate binds the views, asks OrderModel for
 * the order info to show a summary, and creates a ServiceModel for submitting. Picked images come
 * back from SelectAlbumActivity into updateImages. That list is shared with UpdatePhotoAdapter,
 * and removals come back through deleteImageHandler. OnMessageResponse fills the summary on
 * "/order/info", and on "/order/service" it shows a success toast and closes the screen.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.androidquery.callback.AjaxStatus;
import com.external.flowradiogroup.FlowRadioGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.BeeFramework.view.ToastView;
import com.lanvelix.jiuzhuanghui.EcmobileApp;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.UpdatePhotoAdapter;
import com.lanvelix.jiuzhuanghui.model.OrderModel;
import com.lanvelix.jiuzhuanghui.model.ServiceModel;
import com.lanvelix.jiuzhuanghui.protocol.UpdateImage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E3_OrderServiceActivity extends BaseActivity implements
		BusinessResponse {
	private ImageView back;
	private TextView top_view_text;
	private FrameLayout submit;

	private TextView order_sn;
	private TextView order_status;

	private LinearLayout order_body;

	private TextView order_goods_total;

	private FlowRadioGroup typeFlowLayout;
	private EditText contextEditText;

	private ImageView addImage;
	private HorizontalVariableListView servicePhotoList;
	private UpdatePhotoAdapter photoListAdapter;
	/**
	 * The adapter holds this same list. After any add or remove, notifyDataSetChanged is needed so
	 * the photo strip redraws.
	 */
	private ArrayList<UpdateImage> updateImages = new ArrayList<UpdateImage>();

	private OrderModel orderModel;
	private ServiceModel serviceModel;

	private String order_id = "0";
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e3_order_service);

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText("申请售后");

		submit = (FrameLayout) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag of the checked radio button is sent as the service type.
				RadioButton radioButton = (RadioButton) findViewById(typeFlowLayout
						.getCheckedRadioButtonId());
				String context = contextEditText.getText().toString().trim();
				// The description is trimmed, so text made only of spaces is rejected with a toast
				// and no request is sent.
				if (TextUtils.isEmpty(context)) {
					ToastView toast = new ToastView(E3_OrderServiceActivity.this, "请描述详细问题");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The images are sent as the current updateImages list. A successful result
					// arrives in the "/order/service" branch.
					serviceModel.addService(radioButton.getTag().toString(),
							order_id,"0",context,updateImages);					
				}
			}
		});

		order_sn = (TextView) findViewById(R.id.trade_item_sno);
		order_status = (TextView) findViewById(R.id.trade_item_status);

		order_body = (LinearLayout) findViewById(R.id.trade_item_body);

		order_goods_total = (TextView) findViewById(R.id.trade_total_fee);

		typeFlowLayout = (FlowRadioGroup) findViewById(R.id.typeFlowLayout);
		typeFlowLayout.setChecked(0);

		contextEditText = (EditText) findViewById(R.id.context);

		addImage = (ImageView) findViewById(R.id.addImage);
		addImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						SelectAlbumActivity.class);
				// Request code 98 must match the check in onActivityResult, or the picked images
				// are ignored.
				startActivityForResult(intent, 98);
			}
		});

		// The adapter sends messages with what 1 and the list position in arg1. The handler
		// removes that image from the shared list and refreshes the strip.
		deleteImageHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					int position = msg.arg1;
					updateImages.remove(position);
					photoListAdapter.notifyDataSetChanged();
				}
			};
		};

		servicePhotoList = (HorizontalVariableListView) findViewById(R.id.comment_photo_list);

		photoListAdapter = new UpdatePhotoAdapter(E3_OrderServiceActivity.this,
				updateImages);
		// The handler was assigned just above, so the adapter receives a live handler and not
		// null.
		photoListAdapter.parentHandler = deleteImageHandler;
		servicePhotoList.setAdapter(photoListAdapter);

		// The same fallback as the order detail screen: a string extra, then the int extra with
		// default 0, which gives "0".
		String order_id = getIntent().getStringExtra("order_id");
		if (TextUtils.isEmpty(order_id)) {
			order_id = getIntent().getIntExtra("order_id", 0) + "";
		}
		if (!TextUtils.isEmpty(order_id)) {
			this.order_id = order_id;
			orderModel = new OrderModel(this);
			orderModel.addResponseListener(this);
			orderModel.getOrderInfo(this.order_id);
		}
		
		serviceModel = new ServiceModel(this);
		serviceModel.addResponseListener(this);

	}

	public Handler deleteImageHandler;

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/order/info")) {
			order_sn.setText(orderModel.orderinfo.order_sn);
			order_status.setText(orderModel.orderinfo.order_status_name);

			int goodsNum = 0;
			// The order info is requested only from onCreate in this class, so the rows are built
			// once and nothing is cleared first.
			for (int i = 0; i < orderModel.orderinfo.goods_list.size(); i++) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.e2_order_info_body_item, null);
				TextView goods_name = (TextView) view
						.findViewById(R.id.body_goods_name);
				TextView goods_num = (TextView) view
						.findViewById(R.id.body_goods_num);
				TextView goods_total = (TextView) view
						.findViewById(R.id.body_goods_total);
				ImageView goods_img = (ImageView) view
						.findViewById(R.id.body_goods_img);

				goods_name.setText(orderModel.orderinfo.goods_list.get(i).name);
				goods_num.setText("X "
						+ orderModel.orderinfo.goods_list.get(i).goods_number);
				goods_total
						.setText("￥"
								+ orderModel.orderinfo.goods_list.get(i).subtotal);

				imageLoader.displayImage(
						orderModel.orderinfo.goods_list.get(i).img.thumb,
						goods_img, EcmobileApp.options);
				order_body.addView(view);
				
				// goods_number must be integer text. A non-numeric value throws out of the loop,
				// and the total line below stays unset.
				goodsNum += Integer
						.parseInt(orderModel.orderinfo.goods_list.get(i).goods_number);
			}
			
			// The order's total, shipping included: "共3件商品，合计￥57.50（含运费￥12.00）".
			order_goods_total.setText("共"+goodsNum+"件商品"+"，合计"+orderModel.orderinfo.formated_total_fee+"（含运费"+orderModel.orderinfo.formated_shipping_fee+"）");
		}else if(url.endsWith("/order/service")){
			ToastView toast = new ToastView(E3_OrderServiceActivity.this, "提交成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Closes the form after a successful submit and returns to the screen that opened it.
			finish();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 98 that carries data is handled. Each returned path
		// becomes an UpdateImage appended after any images already chosen. When no list is
		// returned, nothing is added, but the adapter is still refreshed.
		if (resultCode == RESULT_OK && requestCode == 98 && null != data) {
			ArrayList<String> imagesUrls = data.getStringArrayListExtra("imagesUrls");
			if (imagesUrls != null) {
				for (String imageUrl : imagesUrls) {
					UpdateImage goodsImage = new UpdateImage();
					goodsImage.image_url = imageUrl;
					updateImages.add(goodsImage);
				}
			}
			photoListAdapter.notifyDataSetChanged();
		}
	}

}
