package com.lanvelix.jiuzhuanghui.model;

import android.content.Context;

import com.lanvelix.BeeFramework.model.BaseModel;

/**
 * Cart model of the coupon screens; they only register as listeners on it.
 */
public class ShoppingCartModel extends BaseModel {

	public ShoppingCartModel(Context context) {
		super(context);
	}
}
