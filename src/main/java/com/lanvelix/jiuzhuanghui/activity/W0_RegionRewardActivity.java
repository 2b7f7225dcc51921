/*
 * Lists the rewards of one region. onCreate reads the region id and name from the launching
 * Intent, shows the name, and asks RewardModel for the list after registering this activity as its
 * listener. OnMessageResponse then installs an adapter over the model's rewards once the reward
 * reply arrives.
 */
package com.lanvelix.jiuzhuanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.lanvelix.BeeFramework.activity.BaseActivity;
import com.lanvelix.BeeFramework.model.BusinessResponse;
import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.adapter.W0_WineryRewardAdapter;
import com.lanvelix.jiuzhuanghui.model.RewardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class W0_RegionRewardActivity extends BaseActivity implements BusinessResponse
{
	private ImageView back;
	private ListView listView;
	private TextView wine_name;
	private W0_WineryRewardAdapter rewardAdapter;
	private RewardModel rewardModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.w0_winery_reward);
		Intent intent = getIntent();
		// A missing id extra defaults to 0, which is still sent to getRegionRewardList.
		int id = intent.getIntExtra("id", 0);
		String name = intent.getStringExtra("name");
		wine_name = (TextView)findViewById(R.id.wine_name);
		wine_name.setText(name);

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.reward_list);
		rewardModel = new RewardModel(this);
		// The listener is registered before the request is sent so that the reply is delivered to
		// OnMessageResponse.
		rewardModel.addResponseListener(this);
		rewardModel.getRegionRewardList(id);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
	{
		// Only replies whose URL ends in /reward are handled; when the list is empty no adapter is
		// set and the list view stays empty.
		if (url.endsWith("/reward"))
		{
			if(!rewardModel.rewards.isEmpty()){
				rewardAdapter = new W0_WineryRewardAdapter(this, rewardModel.rewards);
				listView.setAdapter(rewardAdapter);
			}
		}
	}
}
