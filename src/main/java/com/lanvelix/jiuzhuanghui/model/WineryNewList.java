/*
 * Holds a WINERY list for the framework's ListEntity contract. getList and getWineryArrayList both
 * return the same live list object.
 */
package com.lanvelix.jiuzhuanghui.model;

import com.lanvelix.BeeFramework.model.ListEntity;
import com.lanvelix.jiuzhuanghui.protocol.WINERY;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WineryNewList extends Entity implements ListEntity {
	
	
	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}
	
	public List<WINERY> wineryList = new ArrayList<WINERY>();
	
	public List<WINERY> getWineryArrayList() {
		return wineryList;
	}
	
	
	/**
	 * Builds a list without reading inputStream, so the result has no wineries and pageSize is 0.
	 */
	public static WineryNewList parse(InputStream inputStream) {
		WineryNewList wineryNewList = new WineryNewList();
	
		return wineryNewList;
	}

	@Override
	public List<?> getList() {
		return wineryList;
	}
	
	
}
