package com.lanvelix.jiuzhuanghui.model;

/**
 * Base of the list entities parsed from a stream (WineryNewList).
 */
public abstract class Entity extends Base {
}
