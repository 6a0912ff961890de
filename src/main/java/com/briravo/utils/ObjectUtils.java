/*
 * Static helpers that convert any object to an int or a String, with a caller-supplied fallback.
 * Null, blank text and the literal text "null" all count as missing.
 */
package com.briravo.utils;

/**
 * 
 * 通用对象操作类
 * 
 */
public class ObjectUtils {

	private ObjectUtils() {
	}

	/**
	 * 转换成int型
	 * 
	 * @param obj
	 * @param defaultValue
	 */
	public static final int convertToInt(Object obj, int defaultValue) {
		if (checkNull(obj)) {
			return defaultValue;
		}

		try {
			return Integer.valueOf(obj.toString());
		} catch (Exception e) {
			try {
				// Handles decimal text: "3.9" fails Integer.valueOf, then parses as 3.9 and the
				// cast truncates it toward zero to 3.
				return (int) Double.parseDouble(obj.toString());
			} catch (Exception e1) {
				return defaultValue;
			}
		}

	}

	/**
	 * 转换成String型
	 * 
	 * @param obj
	 */
	public static final String convertToStr(Object obj, String defaultValue) {
		if (checkNull(obj)) {
			return defaultValue;
		}

		try {
			return String.valueOf(obj.toString());
		} catch (Exception e) {
			return defaultValue;
		}

	}

	/**
	 * 检查对象是否为空
	 * 
	 * @param obj
	 * @return true/false
	 */
	public static boolean checkNull(Object obj) {

		// Compares trimmed text, so "  null " counts as missing but "NULL" does not.
		return obj == null
				|| "".equals(obj.toString().trim())
				|| "null".equals(obj.toString().trim());
	}

}
