/*
 * Shows the award list for one winery. onCreate puts the passed name in the header and asks
 * RewardModel for the rewards of the passed id. OnMessageResponse binds them to the ListView once
 * the "/reward" response arrives.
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

/**
 * 酒庄奖项
 */
public class W0_WineryRewardActivity extends BaseActivity implements BusinessResponse {
    private ImageView back;
    private TextView wine_name;
    private RewardModel rewardModel;
    private ListView listView;
    private W0_WineryRewardAdapter rewardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w0_winery_reward);

        Intent intent = getIntent();
        // Defaults to 0 when no id extra is present, and that 0 is still sent in the request.
        final int id = intent.getIntExtra("id", 0);
        String name = intent.getStringExtra("name");

        wine_name = (TextView) findViewById(R.id.wine_name);
        wine_name.setText(name);

        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.reward_list);

        rewardModel = new RewardModel(this);
        rewardModel.addResponseListener(this);
        rewardModel.getWineryRewardList(id);

    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/reward")) {
            // With an empty reward list no adapter is set, so the list stays blank. A non-empty
            // list gets a new adapter each time a response arrives.
            if (!rewardModel.rewards.isEmpty()) {
                rewardAdapter = new W0_WineryRewardAdapter(this, rewardModel.rewards);
                listView.setAdapter(rewardAdapter);
            }
        }
    }
}
