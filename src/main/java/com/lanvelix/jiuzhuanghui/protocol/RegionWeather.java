/*
 * Describes one weather entry linked to a wine region by wineregion_id and wineregion_name. It
 * covers place, conditions, temperature, wind, humidity or rainfall, accumulated temperature,
 * sunshine duration, warning, image address, date and sort order, and maps them between a JSON
 * object and a RegionWeather row. HOME_DATA builds a list of these from its weatherList array and
 * writes them back through toJson. For all fourteen fields, the field name, column name and JSON
 * key are the same.
 */
package com.lanvelix.jiuzhuanghui.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "RegionWeather")
public class RegionWeather extends Model {

    /**
     * Only weather_id, wineregion_id and sort_order are ints. Every other field, temperature
     * included, keeps the text read from JSON and is never parsed into a number.
     */
    @Column(name = "weather_id")
    public int weather_id;
    @Column(name = "place")
    public String place;
    @Column(name = "weather")
    public String weather;
    @Column(name = "temperature")
    public String temperature;
    @Column(name = "wind")
    public String wind;
    @Column(name = "humidity_rainfall")
    public String humidity_rainfall;
    @Column(name = "accumulatedtemperature")
    public String accumulatedtemperature;
    @Column(name = "sunshineduration")
    public String sunshineduration;
    @Column(name = "warning")
    public String warning;
    @Column(name = "img_url")
    public String img_url;
    @Column(name = "date")
    public String date;
    @Column(name = "wineregion_name")
    public String wineregion_name;
    @Column(name = "wineregion_id")
    public int wineregion_id;
    @Column(name = "sort_order")
    public int sort_order;

    /**
     * Keys are read in alphabetical order rather than declaration order. Each key is optional: a
     * missing string becomes empty and a missing int becomes 0, so no key makes this throw.
     */
    public void fromJson(JSONObject virtualItemObject) throws JSONException {
        if (virtualItemObject == null) {
            return;
        }

        accumulatedtemperature = virtualItemObject.optString("accumulatedtemperature");
        date = virtualItemObject.optString("date");
        humidity_rainfall = virtualItemObject.optString("humidity_rainfall");
        img_url = virtualItemObject.optString("img_url");
        place = virtualItemObject.optString("place");
        sort_order = virtualItemObject.optInt("sort_order");
        sunshineduration = virtualItemObject.optString("sunshineduration");
        temperature = virtualItemObject.optString("temperature");
        warning = virtualItemObject.optString("warning");
        weather = virtualItemObject.optString("weather");
        weather_id = virtualItemObject.optInt("weather_id");
        wind = virtualItemObject.optString("wind");
        wineregion_id = virtualItemObject.optInt("wineregion_id");
        wineregion_name = virtualItemObject.optString("wineregion_name");
    }

    /**
     * Writes the same fourteen keys that fromJson reads. For example, parsing {"sort_order":2} and
     * writing it back gives sort_order 2, weather_id and wineregion_id 0, and the eleven string
     * keys as empty strings. Only a field that is still null, as before any fromJson call, is left
     * out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("accumulatedtemperature", accumulatedtemperature);
        localItemObject.put("date", date);
        localItemObject.put("humidity_rainfall", humidity_rainfall);
        localItemObject.put("img_url", img_url);
        localItemObject.put("place", place);
        localItemObject.put("sort_order", sort_order);
        localItemObject.put("sunshineduration", sunshineduration);
        localItemObject.put("temperature", temperature);
        localItemObject.put("warning", warning);
        localItemObject.put("weather", weather);
        localItemObject.put("weather_id", weather_id);
        localItemObject.put("wind", wind);
        localItemObject.put("wineregion_id", wineregion_id);
        localItemObject.put("wineregion_name", wineregion_name);
        return localItemObject;
    }
}
