package com.lanvelix.jiuzhuanghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvelix.jiuzhuanghui.R;
import com.lanvelix.jiuzhuanghui.protocol.SEARCHKEYWORDS;

import java.util.List;

/**
 * Search-history rows of the wine search. The row's text view has the id keywordTextView and
 * carries the keyword as its tag, so a tap goes to the screen's own keyword handler, the same one
 * the keyword tags use. The context must be that screen.
 */
public class W0_WineSearchAdapter extends BaseAdapter{
	private Context mContext;
	private List<SEARCHKEYWORDS> listData;

	public W0_WineSearchAdapter(Context mContext, List<SEARCHKEYWORDS> listData) {
		this.mContext = mContext;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.w0_search_history_item, null);
			convertView.findViewById(R.id.keywordTextView).setOnClickListener((View.OnClickListener) mContext);
		}
		TextView keywordTextView = (TextView) convertView.findViewById(R.id.keywordTextView);
		SEARCHKEYWORDS keyword = listData.get(position);
		keywordTextView.setText(keyword.name);
		keywordTextView.setTag(keyword.name);
		return convertView;
	}
}
