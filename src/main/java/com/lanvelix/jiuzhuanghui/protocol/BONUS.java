package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one bonus, or coupon, record: its type, amounts, limits and validity dates. It is read
 * from JSON and written back with the same keys. Money and date values stay strings exactly as
 * received. Only type_id is parsed as a number.
 */
@Table(name = "BONUS")
public class BONUS {

	@Column(name = "type_id")
	public int type_id;
	@Column(name = "type_name")
	public String type_name;
	@Column(name = "type_money")
	public String type_money;

	@Column(name = "bonus_id")
	public String bonus_id;
	@Column(name = "bonus_money_formated")
	public String bonus_money_formated;
	@Column(name = "bonus_limit")
	public String bonus_limit;
	@Column(name = "bonus_date")
	public String bonus_date;
	
	@Column(name = "min_goods_amount")
	public String min_goods_amount;
	@Column(name = "use_start_date")
	public String use_start_date;
	@Column(name = "use_end_date")
	public String use_end_date;
	
	
	/**
	 * A null object changes nothing. A missing or non-numeric type_id becomes 0, and any missing
	 * string key becomes "". So after parsing, no string field is null.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if(null != jsonObject){
			type_id = jsonObject.optInt("type_id");
			type_name = jsonObject.optString("type_name");
			type_money = jsonObject.optString("type_money");

			bonus_id = jsonObject.optString("bonus_id");
			bonus_money_formated = jsonObject.optString("bonus_money_formated");
			bonus_limit = jsonObject.optString("bonus_limit");
			bonus_date = jsonObject.optString("bonus_date");
			min_goods_amount = jsonObject.optString("min_goods_amount");
			use_start_date = jsonObject.optString("use_start_date");
			use_end_date = jsonObject.optString("use_end_date");
		}
	}

	/**
	 * Writes the ten fields under the keys fromJson reads. A bonus parsed and then written keeps
	 * its values, with absent ones carried over as "" or 0.
	 */
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		
		localItemObject.put("type_id", type_id);
		localItemObject.put("type_name", type_name);
		localItemObject.put("type_money", type_money);

		localItemObject.put("bonus_id", bonus_id);
		localItemObject.put("bonus_money_formated", bonus_money_formated);
		localItemObject.put("bonus_limit", bonus_limit);
		localItemObject.put("bonus_date", bonus_date);
		localItemObject.put("min_goods_amount", min_goods_amount);
		localItemObject.put("use_start_date", use_start_date);
		localItemObject.put("use_end_date", use_end_date);
	
		return localItemObject;
		
	}	
}
