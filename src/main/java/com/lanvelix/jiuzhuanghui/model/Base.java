/*
 * Shared string constants for model classes: JSON node names, a page-size key name and the UTF-8
 * charset name.
 */
package com.lanvelix.jiuzhuanghui.model;

import java.io.Serializable;

public abstract class Base implements Serializable {
	public final static String NODE_ROOT = "oschina";
	public final static String NODE_CATALOG = "catalog";
	
    public final static String UTF8 = "UTF-8";
	public final static String NODE_PAGE_SIZE = "pageSize";
}
