/*
 * Lists a winery's rewards, where each entry is either a year header or a reward line, using one
 * cell layout for both. Type 1 entries show a marker icon and the year text. Other entries show
 * the reward name, plus a buy label when the entry links to a wine. Holders live in view tags so
 * recycled rows are reused.
 */
package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.protocol.REWARD;

import java.util.List;

public class W0_WineryRewardAdapter extends BaseAdapter{
	public List<REWARD> list;
	private Context context;
	private LayoutInflater inflater;
	public W0_WineryRewardAdapter(Context context,List<REWARD> list) {
		this.context = context;
		// The caller's list is shared, not copied; getCount and getView read it on every call.
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched for its views; a recycled row returns its holder
		// from the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.w0_winery_reward_cell, null);
			holder.year = (TextView) convertView.findViewById(R.id.reward_item_year);
			holder.name = (TextView) convertView.findViewById(R.id.reward_item_name);
			holder.buy = (TextView) convertView.findViewById(R.id.reward_item_buy);
			holder.isYear = (ImageView) convertView.findViewById(R.id.isYear);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final REWARD reward = list.get(position);
		// Each branch sets the visibility of all four views, so a recycled row that changes kind
		// shows nothing left over from its previous entry.
		if(reward.type == 1){
			holder.isYear.setVisibility(View.VISIBLE);	
			holder.name.setVisibility(View.GONE);
			holder.buy.setVisibility(View.GONE);
			holder.year.setVisibility(View.VISIBLE);
			holder.year.setText(reward.text);
		}else{
			holder.isYear.setVisibility(View.GONE);	
			holder.year.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(reward.text);
			// Only a positive wine_id shows the buy label; 0 or a negative id hides it.
			if(reward.wine_id > 0){
				holder.buy.setVisibility(View.VISIBLE);
			}else{
				holder.buy.setVisibility(View.GONE);
			}	
		}
		
		return convertView;
	}

	class ViewHolder{
		private ImageView isYear;
		private TextView year;
		private TextView name;
		private TextView buy;
	}
}
