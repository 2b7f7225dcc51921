/*
 * Holds one shared cache expiry length, 1000 * 60 * 60 = 3,600,000 milliseconds.
 */
package com.lanvelix.jiuzhuanghui.base;

public class Constants {

    public final static long CACHE_EXPIRE_OND_DAY = 1000 * 60 * 60; // 缓存九州汇过期时间

}
