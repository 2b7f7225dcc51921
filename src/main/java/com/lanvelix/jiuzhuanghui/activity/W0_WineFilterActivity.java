/*
 * Lets the user narrow a wine list through three single-choice groups, all feeding one FILTER that
 * arrives and leaves as JSON in the "filter" extra. onCreate seeds the filter from the incoming
 * extra, wires each group's check listener to update one filter field, then asks WineFilterModel
 * for the options. OnMessageResponse builds the radio buttons from that reply and checks those
 * matching the seeded filter. Submitting either returns the filter to the caller or opens
 * B1_ProductListActivity with it, depending on isBack.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.flowradiogroup.FlowRadioGroup;
import com.external.maxwin.view.XListView;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.model.WineFilterModel;
import com.lanvelix.jiuzhuanghui.protocol.CATEGORY;
import com.lanvelix.jiuzhuanghui.protocol.FILTER;
import com.lanvelix.jiuzhuanghui.protocol.PRICE_RANGE;

import org.json.JSONException;
import org.json.JSONObject;

public class W0_WineFilterActivity extends BaseActivity implements XListView.IXListViewListener, BusinessResponse
{

	private WineFilterModel wineFilterModel;
	/**
	 * true hands the filter back with setResult, false starts the product list; it defaults to
	 * true when the extra is absent.
	 */
	private boolean isBack = true;

	private TextView title;
	private ImageView back;
	private TextView cleanButton;
	private TextView submitButton;
	private FlowRadioGroup levelFlowLayout;
	private FlowRadioGroup featureFlowLayout;
	private FlowRadioGroup typeFlowLayout;

	/**
	 * Shared by the three check listeners, the submit handler and OnMessageResponse; each group
	 * writes one field: type, price_range or onekey.
	 */
	private FILTER filter = new FILTER();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w0_wine_filter);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("酒庄酒");

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		isBack = getIntent().getBooleanExtra("isBack", true);

		try
		{
			String filterJSONString = getIntent().getStringExtra("filter");
			// A null or empty brand_id or category_id becomes "0", and with no extra both are set
			// to "0". If the JSON fails to parse, the empty catch below leaves the filter as built
			// so far and skips this defaulting.
			if (filterJSONString != null)
			{
				JSONObject filterJSONObject = new JSONObject(filterJSONString);
				filter.fromJson(filterJSONObject);

				if (filter.brand_id == null || filter.brand_id.length() == 0)
				{
					filter.brand_id = "0";
				}
				if (filter.category_id == null || filter.category_id.length() == 0)
				{
					filter.category_id = "0";
				}
			}
			else
			{
				filter.brand_id = "0";
				filter.category_id = "0";
			}
		}
		catch (JSONException e1)
		{
		}

		levelFlowLayout = (FlowRadioGroup) findViewById(R.id.levelFlowLayout);
		levelFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkedId)
			{
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				// Tags are set in OnMessageResponse to the category id; a button without a tag
				// maps type to 0.
				if (radioButton.getTag() != null)
				{
					filter.type = (Integer) radioButton.getTag();
				}
				else
				{
					filter.type = 0;
				}
			}
		});

		featureFlowLayout = (FlowRadioGroup) findViewById(R.id.featureFlowLayout);
		featureFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkedId)
			{
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				if (radioButton.getTag() != null)
				{
					// Price tags hold the whole PRICE_RANGE object, so the filter keeps the chosen
					// range's min and max; an untagged button clears it to null.
					filter.price_range = (PRICE_RANGE) radioButton.getTag();
				}
				else
				{
					filter.price_range = null;
				}
			}
		});

		typeFlowLayout = (FlowRadioGroup) findViewById(R.id.typeFlowLayout);
		typeFlowLayout.setOnCheckedChangeListener(new FlowRadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(FlowRadioGroup group, int checkedId)
			{
				RadioButton radioButton = (RadioButton) findViewById(checkedId);
				if (radioButton.getTag() != null)
				{
					filter.onekey = (Integer) radioButton.getTag();
				}
				else
				{
					filter.onekey = 0;
				}
			}
		});

		wineFilterModel = new WineFilterModel(this);
		wineFilterModel.addResponseListener(this);
		// The request goes out after the listeners are attached, so buttons checked later in
		// OnMessageResponse update the filter through them.
		wineFilterModel.getWineFilter();

		submitButton = (TextView) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isBack)
				{
					Intent intent = new Intent();
					try
					{
						// The filter is serialized under the same extra name that onCreate reads.
						intent.putExtra("filter", filter.toJson().toString());
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}

					W0_WineFilterActivity.this.setResult(Activity.RESULT_OK, intent);
					W0_WineFilterActivity.this.finish();
				}
				else
				{
					Intent it = new Intent(W0_WineFilterActivity.this, B1_ProductListActivity.class);
					try
					{
						it.putExtra("filter", filter.toJson().toString());
					}
					catch (JSONException e)
					{
					}
					W0_WineFilterActivity.this.startActivity(it);
					W0_WineFilterActivity.this.finish();
				}
			}
		});

		cleanButton = (TextView) findViewById(R.id.cleanButton);
		cleanButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Clearing uses the same setChecked(0) call that OnMessageResponse falls back to
				// when no button matches the filter.
				levelFlowLayout.setChecked(0);
				featureFlowLayout.setChecked(0);
				typeFlowLayout.setChecked(0);
			}
		});
	}

	/**
	 * Required by XListView.IXListViewListener; this screen does nothing on refresh or load more.
	 */
	@Override
	public void onRefresh(int id)
	{

	}

	@Override
	public void onLoadMore(int id)
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		if (url.endsWith("/wineFilter"))
		{
			// The preset wineregionRadioButton serves as a size template: its width, height and
			// right and top margins are copied onto every generated button.
			RadioButton radioButton = (RadioButton) findViewById(R.id.wineregionRadioButton);
			FlowRadioGroup.LayoutParams lps = (FlowRadioGroup.LayoutParams) radioButton.getLayoutParams();

			int mWidth = lps.width;
			int mHeidht = lps.height;

			int leftMargin = lps.leftMargin;
			int mMarginRight = lps.rightMargin;
			int mMarginTop = lps.topMargin;
			int bottomMargin = lps.bottomMargin;

			for (CATEGORY category : wineFilterModel.wineFilterResponse.type)
			{
				// Inflating with a null parent drops the layout's own parameters, hence the
				// explicit LayoutParams set below.
				RadioButton levelRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_wine_filter_radiobutton, null);
				levelRadioButton.setText(category.name);

				FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
				lp.rightMargin = mMarginRight;
				lp.topMargin = mMarginTop;

				levelRadioButton.setLayoutParams(lp);
				// The tag carries the category id back to the level listener, which copies it into
				// filter.type.
				levelRadioButton.setTag(category.id);

				levelFlowLayout.addView(levelRadioButton);

				// Checking the button that matches the seeded filter fires the listener, which
				// writes the same id back, so a passed-in filter survives the rebuild; filter.type
				// 3 checks the button for category 3.
				if (filter.type == category.id)
				{
					levelFlowLayout.check(levelRadioButton.getId());
				}
			}
			// -1 means no button in the group got checked, because no option matched the incoming
			// filter.
			if (levelFlowLayout.getCheckedRadioButtonId() == -1)
			{
				levelFlowLayout.setChecked(0);
			}

			for (PRICE_RANGE priceRange : wineFilterModel.wineFilterResponse.price)
			{
				RadioButton featureRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_wine_filter_radiobutton, null);
				// The label is built as min-max, for example 100-300 for a range from 100 to 300.
				featureRadioButton.setText(priceRange.price_min + "-" + priceRange.price_max);

				FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
				lp.rightMargin = mMarginRight;
				lp.topMargin = mMarginTop;

				featureRadioButton.setLayoutParams(lp);
				featureRadioButton.setTag(priceRange);

				featureFlowLayout.addView(featureRadioButton);

				// Ranges are matched by equal min and max, so a range parsed from the incoming
				// JSON matches the equal range from the reply.
				if (filter.price_range != null && filter.price_range.price_min == priceRange.price_min
						&& filter.price_range.price_max == priceRange.price_max)
				{
					featureFlowLayout.check(featureRadioButton.getId());
				}
			}
			if (featureFlowLayout.getCheckedRadioButtonId() == -1)
			{
				featureFlowLayout.setChecked(0);
			}

			// The onekey group follows the same pattern, feeding filter.onekey through its tag.
			for (CATEGORY category : wineFilterModel.wineFilterResponse.onekey)
			{
				RadioButton typeRadioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.w0_wine_filter_radiobutton, null);
				typeRadioButton.setText(category.name);

				FlowRadioGroup.LayoutParams lp = new FlowRadioGroup.LayoutParams(mWidth, mHeidht);
				lp.rightMargin = mMarginRight;
				lp.topMargin = mMarginTop;

				typeRadioButton.setLayoutParams(lp);
				typeRadioButton.setTag(category.id);

				typeFlowLayout.addView(typeRadioButton);

				if (filter.onekey == category.id)
				{
					typeFlowLayout.check(typeRadioButton.getId());
				}
			}
			if (typeFlowLayout.getCheckedRadioButtonId() == -1)
			{
				typeFlowLayout.setChecked(0);
			}
		}
	}
}
