/*
 * Stand-in for the Alipay demo's result parser: reads the resultStatus part of a pay result string
 * of the form resultStatus={...};memo={...};result={...} (parts in any order).
 */
package com.external.alipay;

public class Result {

	private static final String[] KEYS = { "resultStatus", "memo", "result" };

	public String resultStatus;

	public Result(String rawResult) {
		resultStatus = getValue(rawResult, "resultStatus");
	}

	/** The text between "key={" and the "}" that ends the part, or null when the key is absent. */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start;
		if (raw.startsWith(prefix)) {
			start = prefix.length();
		} else {
			start = raw.indexOf(";" + prefix);
			if (start < 0) {
				return null;
			}
			start += 1 + prefix.length();
		}
		int end = raw.length();
		for (String other : KEYS) {
			int next = raw.indexOf(";" + other + "={", start);
			if (next >= 0 && next < end) {
				end = next;
			}
		}
		int close = raw.lastIndexOf('}', end - 1);
		return close >= start ? raw.substring(start, close) : raw.substring(start, end);
	}
}
