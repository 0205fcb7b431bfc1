package com.velnotec.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices computed from their decimal text.
 */
public class BigDecimalUtil {

	/** a × b, e.g. "12.5" × "3" gives "37.5". */
	public static String multiply(String a, String b) {
		return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
	}

	/** value rounded half up to scale places, e.g. ("29.699999", 2) gives "29.70". */
	public static String round(String value, int scale) {
		return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}
}
