/*
 * Mirrors one wine region's facts between a flat JSON object and this ActiveAndroid row. Two
 * fields are ints and the other thirty-five are strings. fromJson reads every field and toJson
 * writes every field, each under a key spelled exactly like its column name. No value is parsed,
 * converted or checked on the way through, so figures such as sunshine or soil_ph stay as the text
 * the server sent.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wine region with its climate, soil and vineyard facts. The *_img fields and
 * vineyard_area_percentage are picture URLs.
 */
@Table(name = "WINE_REGION")
public class WINE_REGION extends Model {
	/**
	 * These are the only numeric columns. optInt leaves them at 0 when the key is missing or not a
	 * number, and toJson always writes them, so a 0 here can mean either a real zero or an absent
	 * value.
	 */
	@Column(name = "wineregion_id")
	public int wineregion_id;
	@Column(name = "winery_num")
	public int winery_num;
	@Column(name = "name")
	public String name;
	/**
	 * This is kept as a plain string, not as a nested PHOTO object as in ORDER_GOODS or PLAYER, so
	 * it is copied as is in both directions.
	 */
	@Column(name = "img")
	public String img;
	@Column(name = "info")
	public String info;
	@Column(name = "reward")
	public String reward;
	@Column(name = "committee")
	public String committee;
	/**
	 * committee_url is stored separately from committee; nothing here checks that the two are set
	 * together.
	 */
	@Column(name = "committee_url")
	public String committee_url;
	@Column(name = "people")
	public String people;
	@Column(name = "cate")
	public String cate;
	/**
	 * From here down, every figure, such as sunshine, the accumulatedtemperature_ values and
	 * precipitation, is a string, so callers receive the server's text with whatever formatting it
	 * carries.
	 */
	@Column(name = "sunshine")
	public String sunshine;
	@Column(name = "sunshine_rate")
	public String sunshine_rate;
	@Column(name = "sunshine_info")
	public String sunshine_info;
	@Column(name = "accumulatedtemperature_year")
	public String accumulatedtemperature_year;
	@Column(name = "accumulatedtemperature_4_9")
	public String accumulatedtemperature_4_9;
	@Column(name = "accumulatedtemperature_info")
	public String accumulatedtemperature_info;
	@Column(name = "frostfreeperiod_average")
	public String frostfreeperiod_average;
	@Column(name = "frostfreeperiod_info")
	public String frostfreeperiod_info;
	@Column(name = "ydrothermiccoefficient_7_9")
	public String ydrothermiccoefficient_7_9;
	@Column(name = "ydrothermiccoefficient_info")
	public String ydrothermiccoefficient_info;
	/**
	 * temperature_img and precipitation_img sit beside their matching _info text but are read and
	 * written separately, so either can be set without the other.
	 */
	@Column(name = "temperature_img")
	public String temperature_img;
	@Column(name = "temperature_info")
	public String temperature_info;
	@Column(name = "precipitation")
	public String precipitation;
	@Column(name = "evaporation")
	public String evaporation;
	@Column(name = "dryness")
	public String dryness;
	@Column(name = "precipitation_img")
	public String precipitation_img;
	@Column(name = "precipitation_info")
	public String precipitation_info;
	/**
	 * The soil_ group is five separate strings, and none of them is derived from another.
	 */
	@Column(name = "soil_type")
	public String soil_type;
	@Column(name = "soil_thickness")
	public String soil_thickness;
	@Column(name = "soil_ph")
	public String soil_ph;
	@Column(name = "soil_mineral")
	public String soil_mineral;
	@Column(name = "soil_info")
	public String soil_info;
	@Column(name = "vineyard_area")
	public String vineyard_area;
	@Column(name = "vineyard_area_percentage")
	public String vineyard_area_percentage;
	@Column(name = "redgrape")
	public String redgrape;
	@Column(name = "whitegrape")
	public String whitegrape;
	@Column(name = "sugar")
	public String sugar;

	/**
	 * A null object leaves every field untouched. Otherwise all thirty-seven fields are
	 * overwritten, and a missing text key becomes an empty string, so a partial reply blanks the
	 * fields it omits rather than keeping earlier values.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			wineregion_id = jsonObject.optInt("wineregion_id");
			winery_num = jsonObject.optInt("winery_num");
			name = jsonObject.optString("name");
			img = jsonObject.optString("img");
			info = jsonObject.optString("info");
			reward = jsonObject.optString("reward");
			committee = jsonObject.optString("committee");
			committee_url = jsonObject.optString("committee_url");
			people = jsonObject.optString("people");
			cate = jsonObject.optString("cate");
			sunshine = jsonObject.optString("sunshine");
			sunshine_rate = jsonObject.optString("sunshine_rate");
			sunshine_info = jsonObject.optString("sunshine_info");
			accumulatedtemperature_year = jsonObject.optString("accumulatedtemperature_year");
			accumulatedtemperature_4_9 = jsonObject.optString("accumulatedtemperature_4_9");
			accumulatedtemperature_info = jsonObject.optString("accumulatedtemperature_info");
			frostfreeperiod_average = jsonObject.optString("frostfreeperiod_average");
			frostfreeperiod_info = jsonObject.optString("frostfreeperiod_info");
			ydrothermiccoefficient_7_9 = jsonObject.optString("ydrothermiccoefficient_7_9");
			ydrothermiccoefficient_info = jsonObject.optString("ydrothermiccoefficient_info");
			temperature_img = jsonObject.optString("temperature_img");
			temperature_info = jsonObject.optString("temperature_info");
			precipitation = jsonObject.optString("precipitation");
			evaporation = jsonObject.optString("evaporation");
			dryness = jsonObject.optString("dryness");
			precipitation_img = jsonObject.optString("precipitation_img");
			precipitation_info = jsonObject.optString("precipitation_info");
			soil_type = jsonObject.optString("soil_type");
			soil_thickness = jsonObject.optString("soil_thickness");
			soil_ph = jsonObject.optString("soil_ph");
			soil_mineral = jsonObject.optString("soil_mineral");
			soil_info = jsonObject.optString("soil_info");
			vineyard_area = jsonObject.optString("vineyard_area");
			vineyard_area_percentage = jsonObject.optString("vineyard_area_percentage");
			redgrape = jsonObject.optString("redgrape");
			whitegrape = jsonObject.optString("whitegrape");
			sugar = jsonObject.optString("sugar");
		}
	}

	/**
	 * JSONObject.put drops a key whose value is null. A region built by hand with null strings
	 * therefore yields fewer keys than one filled by fromJson from a non-null object, where
	 * optString never returns null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		// Adding a field takes three matching edits with the same key: a @Column field, an
		// optString or optInt line in fromJson, and a put here. Without all three, the value is
		// lost on one side of the round trip.
		localItemObject.put("wineregion_id", wineregion_id);
		localItemObject.put("winery_num", winery_num);
		localItemObject.put("name", name);
		localItemObject.put("img", img);
		localItemObject.put("info", info);
		localItemObject.put("reward", reward);
		localItemObject.put("committee", committee);
		localItemObject.put("committee_url", committee_url);
		localItemObject.put("people", people);
		localItemObject.put("cate", cate);
		localItemObject.put("sunshine", sunshine);
		localItemObject.put("sunshine_rate", sunshine_rate);
		localItemObject.put("sunshine_info", sunshine_info);
		localItemObject.put("accumulatedtemperature_year", accumulatedtemperature_year);
		localItemObject.put("accumulatedtemperature_4_9", accumulatedtemperature_4_9);
		localItemObject.put("accumulatedtemperature_info", accumulatedtemperature_info);
		localItemObject.put("frostfreeperiod_average", frostfreeperiod_average);
		localItemObject.put("frostfreeperiod_info", frostfreeperiod_info);
		localItemObject.put("ydrothermiccoefficient_7_9", ydrothermiccoefficient_7_9);
		localItemObject.put("ydrothermiccoefficient_info", ydrothermiccoefficient_info);
		localItemObject.put("temperature_img", temperature_img);
		localItemObject.put("temperature_info", temperature_info);
		localItemObject.put("precipitation", precipitation);
		localItemObject.put("evaporation", evaporation);
		localItemObject.put("dryness", dryness);
		localItemObject.put("precipitation_img", precipitation_img);
		localItemObject.put("precipitation_info", precipitation_info);
		localItemObject.put("soil_type", soil_type);
		localItemObject.put("soil_thickness", soil_thickness);
		localItemObject.put("soil_ph", soil_ph);
		localItemObject.put("soil_mineral", soil_mineral);
		localItemObject.put("soil_info", soil_info);
		localItemObject.put("vineyard_area", vineyard_area);
		localItemObject.put("vineyard_area_percentage", vineyard_area_percentage);
		localItemObject.put("redgrape", redgrape);
		localItemObject.put("whitegrape", whitegrape);
		localItemObject.put("sugar", sugar);
		return localItemObject;
	}
}
