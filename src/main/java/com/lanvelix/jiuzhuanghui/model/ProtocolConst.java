package com.lanvelix.jiuzhuanghui.model;

import com.lanvelix.BeeFramework.BeeFrameworkApp;

/**
 * Paths and folders shared by the models and screens.
 */
public class ProtocolConst {
	// The folder E1_AccountManageActivity writes its avatar pictures into.
	public static final String FILEPATH = BeeFrameworkApp.context().getExternalFilesDir(null) + "/jiuzhuanghui/cache";

	public static final String CONFIG = "/config";
	public static final String HOME_DATA = "/home/data";
	public static final String ORDER_LIST = "/order/list";
	public static final String ORDER_EXPRESS = "/order/express";
	public static final String SEARCH = "/search";
	public static final String GOODS = "/goods";
	public static final String ADDRESS_LIST = "/address/list";
	public static final String WINERY_REWARD = "/winery/reward";
	public static final String WINEREGION_REWARD = "/wineregion/reward";
}
