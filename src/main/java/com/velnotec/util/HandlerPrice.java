/*
 * Formats prices as text: two decimals, with null, blank or zero giving "0", and Floats in plain
 * string form.
 */
package com.velnotec.util;

/**
 * 价格处理
 * 
 */
public class HandlerPrice {

	public static String handPrice(String price) {
		if ( price == null || "".equals(price.trim()) ) {
			return "0";
		}
		if ( Double.parseDouble(price) == 0 ) {
			return "0";
		}
		return String.format("%.2f", Double.parseDouble(price));
		
	}
	
	public static String handFPrice(Float price) {
		return price + "";
	}
}
