/*
 * Converts an order between the server's JSON and its fields: twenty strings, the int service_id,
 * a nested ORDER_INFO and a list of ORDER_GOODS. Amounts and times arrive as ready-formatted text
 * and are kept that way, with no number parsing. fromJson fills the scalars, builds order_info and
 * then appends the goods, and toJson writes the same keys back. The goods list has no @Column, so
 * the table mapping holds only the scalars and order_info.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order with its address, sums, invoice and goods. order_status: "1" unpaid, "3" shipped,
 * "4" received; service_id > 0 once an after-sales request exists. order_info is the part handed to
 * the pay screens.
 */
@Table(name = "ORDER_DETAIL")
public class ORDER_DETAIL extends Model {
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "order_sn")
	public String order_sn;
	/**
	 * Kept as text, so status checks have to compare strings rather than numbers.
	 */
	@Column(name = "order_status")
	public String order_status;
	@Column(name = "order_status_name")
	public String order_status_name;
	@Column(name = "consignee")
	public String consignee;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "country_name")
	public String country_name;
	@Column(name = "province_name")
	public String province_name;
	@Column(name = "city_name")
	public String city_name;
	@Column(name = "district_name")
	public String district_name;
	@Column(name = "address")
	public String address;
	@Column(name = "formated_bonus")
	public String formated_bonus;
	@Column(name = "formated_shipping_fee")
	public String formated_shipping_fee;
	@Column(name = "formated_total_fee")
	public String formated_total_fee;
	@Column(name = "formated_add_time")
	public String formated_add_time;
	@Column(name = "pay_name")
	public String pay_name;
	@Column(name = "inv_type")
	public String inv_type;
	@Column(name = "inv_title")
	public String inv_title;
	@Column(name = "inv_content")
	public String inv_content;
	@Column(name = "postscript")
	public String postscript;
	/**
	 * optInt gives 0 for a missing key, which under the > 0 rule reads as no after-sales request.
	 */
	@Column(name = "service_id")
	public int service_id;
	@Column(name = "order_info")
	public ORDER_INFO order_info;
	/**
	 * Grows on each fromJson call and is never cleared here.
	 */
	public ArrayList<ORDER_GOODS> goods_list = new ArrayList<ORDER_GOODS>();

	/**
	 * A null object leaves every field as it was.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Every string is read with optString, so after parsing none of them is null; missing
			// keys give "".
			order_id = jsonObject.optString("order_id");
			order_sn = jsonObject.optString("order_sn");
			order_status = jsonObject.optString("order_status");
			order_status_name = jsonObject.optString("order_status_name");
			consignee = jsonObject.optString("consignee");
			mobile = jsonObject.optString("mobile");
			country_name = jsonObject.optString("country_name");
			province_name = jsonObject.optString("province_name");
			city_name = jsonObject.optString("city_name");
			district_name = jsonObject.optString("district_name");
			address = jsonObject.optString("address");
			formated_bonus = jsonObject.optString("formated_bonus");
			formated_shipping_fee = jsonObject.optString("formated_shipping_fee");
			formated_total_fee = jsonObject.optString("formated_total_fee");
			formated_add_time = jsonObject.optString("formated_add_time");
			pay_name = jsonObject.optString("pay_name");
			inv_type = jsonObject.optString("inv_type");
			inv_title = jsonObject.optString("inv_title");
			inv_content = jsonObject.optString("inv_content");
			postscript = jsonObject.optString("postscript");
			service_id = jsonObject.optInt("service_id");
			// A new ORDER_INFO is built and assigned even when "order_info" is absent, so after
			// fromJson with a non-null object the field is non-null and toJson writes it.
			ORDER_INFO tmporder_info = new ORDER_INFO();
			tmporder_info.fromJson(jsonObject.optJSONObject("order_info"));
			order_info = tmporder_info;
			// Goods are appended, so each reply should go into a fresh ORDER_DETAIL. A non-object
			// element throws JSONException, keeping the items read before it.
			JSONArray goods_list_array = jsonObject.optJSONArray("goods_list");
			if (goods_list_array != null) {
				for (int i = 0; i < goods_list_array.length(); i++) {
					ORDER_GOODS tmp = new ORDER_GOODS();
					tmp.fromJson(goods_list_array.getJSONObject(i));
					goods_list.add(tmp);
				}
			}
		}
	}

	/**
	 * Keys mirror fromJson, so the output can be parsed back; any string still null is dropped by
	 * put.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_status", order_status);
		localItemObject.put("order_status_name", order_status_name);
		localItemObject.put("consignee", consignee);
		localItemObject.put("mobile", mobile);
		localItemObject.put("country_name", country_name);
		localItemObject.put("province_name", province_name);
		localItemObject.put("city_name", city_name);
		localItemObject.put("district_name", district_name);
		localItemObject.put("address", address);
		localItemObject.put("formated_bonus", formated_bonus);
		localItemObject.put("formated_shipping_fee", formated_shipping_fee);
		localItemObject.put("formated_total_fee", formated_total_fee);
		localItemObject.put("formated_add_time", formated_add_time);
		localItemObject.put("pay_name", pay_name);
		localItemObject.put("inv_type", inv_type);
		localItemObject.put("inv_title", inv_title);
		localItemObject.put("inv_content", inv_content);
		localItemObject.put("postscript", postscript);
		localItemObject.put("service_id", service_id);
		if (order_info != null) {
			localItemObject.put("order_info", order_info.toJson());
		}
		itemJSONArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			itemJSONArray.put(goods_list.get(i).toJson());
		}
		// goods_list is always written, as [] when there are no goods.
		localItemObject.put("goods_list", itemJSONArray);
		return localItemObject;
	}
}
