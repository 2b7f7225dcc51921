/*
 * Shows a list of REWARD entries in b7_product_reward_cell rows, each either a year line with its
 * marker icon or a plain name line. getView reuses a recycled row through the ViewHolder kept in
 * its tag and picks which views to show from the entry's type.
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

public class B7_ProductRewardAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public, so callers can reach the list directly. The adapter reads it on every call, so
	 * notifyDataSetChanged is needed after changes.
	 */
	public List<REWARD> list;
	private LayoutInflater inflater;

	public B7_ProductRewardAdapter(Context context, List<REWARD> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Positions are list indexes, and getItemId returns the index as the id.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.b7_product_reward_cell,null);
			holder.year = (TextView) convertView.findViewById(R.id.reward_item_year);
			holder.name = (TextView) convertView.findViewById(R.id.reward_item_name);
			holder.isYear = (ImageView) convertView.findViewById(R.id.isYear);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		REWARD reward = list.get(position);
        // Type 1 shows the text in the year view with the marker icon, and any other type shows it
        // in the name view. Each branch sets all three visibilities because a recycled row may
        // still have the other arrangement.
        if ( reward.type == 1 ) {
            holder.isYear.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.GONE);
            holder.year.setVisibility(View.VISIBLE);
            holder.year.setText(reward.text);
        } else {
            holder.isYear.setVisibility(View.GONE);
            holder.year.setVisibility(View.GONE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(reward.text);
        }
		return convertView;
	}

	/**
	 * Holds the three child views, looked up once per inflated row.
	 */
	class ViewHolder {
		private TextView year;
		private TextView name;
		private ImageView isYear;
	}

}
