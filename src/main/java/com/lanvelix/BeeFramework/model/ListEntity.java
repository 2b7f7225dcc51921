/*
 * Anything that can hand out its items as a list of any type.
 */
package com.lanvelix.BeeFramework.model;

import java.util.List;

public interface ListEntity {
	List<?> getList();
}
