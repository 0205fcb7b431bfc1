package com.velnotec.util;

/**
 * Hides the middle of a phone number for display: "13812345678" shows as "138****5678".
 */
public class ReplacePhoneUtil {

	public static String replace(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
