package com.velnotec.util;

import java.math.BigDecimal;

/**
 * Money arithmetic without binary rounding errors.
 */
public class ArithUtils {

	/** v1 - v2 in decimal: 10.0 - 9.9 gives 0.1, not 0.09999999999999964. */
	public static double sub(double v1, double v2) {
		return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
	}
}
