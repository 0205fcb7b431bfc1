package com.velnotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class MoneyAndDateTest {

	@Test
	public void pricesAreComputedInDecimal() {
		assertEquals(0.1, ArithUtils.sub(10.0, 9.9), 0);
		assertEquals(1.1, ArithUtils.sub(3.3, 2.2), 0);
		assertEquals("37.5", BigDecimalUtil.multiply("12.5", "3"));
		assertEquals("0.3", BigDecimalUtil.multiply("0.1", "3"));
		assertEquals("29.70", BigDecimalUtil.round(3 * 9.9f + "", 2));
		assertEquals("2.35", BigDecimalUtil.round("2.345", 2));
	}

	@Test
	public void orderDatesShowTheDayOnly() {
		assertEquals("2016-05-03", DateUtil.formatTime("2016-05-03 23:59:10"));
		assertEquals("", DateUtil.formatTime(""));
		assertEquals("", DateUtil.formatTime(null));
	}

	@Test
	public void orderCountdownRunsFromTheLastUpdate() {
		String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
		int left = Utils.getRemainingTime(yesterday, 15);
		assertTrue(String.valueOf(left), Math.abs(14 * 86400 - left) <= 5);
		assertEquals(0, Utils.getRemainingTime(yesterday, 1));
		assertEquals(0, Utils.getRemainingTime("not a date", 15));

		assertEquals("1天2小时3分4秒", Utils.getLasttime(93784));
		assertEquals("5分0秒", Utils.getLasttime(300));
		assertEquals("0秒", Utils.getLasttime(-3));
	}
}
