/*
 * Checks that HandlerPrice.handPrice pads a price to two decimals and turns zero amounts and a
 * blank string into "0".
 */
package com.velnotec;

import static org.junit.Assert.assertEquals;

import com.velnotec.util.HandlerPrice;

import org.junit.Test;

public class HandlerPriceTest {

	@Test
	public void pricesShowTwoDecimalsAndZeroAsZero() {
		assertEquals("3.50", HandlerPrice.handPrice("3.5"));
		assertEquals("0", HandlerPrice.handPrice("0.00"));
		assertEquals("0", HandlerPrice.handPrice(" "));
	}
}
