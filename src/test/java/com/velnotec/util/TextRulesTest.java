package com.velnotec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextRulesTest {

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.getMD5Str(""));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getMD5Str("abc"));
		assertEquals(32, MD5Util.getMD5Str("深圳").length());
	}

	@Test
	public void phoneShowsOnlyFirstThreeAndLastFour() {
		assertEquals("138****5678", ReplacePhoneUtil.replace("13812345678"));
		assertEquals("12345", ReplacePhoneUtil.replace("12345"));
		assertEquals(null, ReplacePhoneUtil.replace(null));
	}

	@Test
	public void mobileAndEmailChecks() {
		assertTrue(CheckMobileAndEmail.isMobileNO("13812345678"));
		assertTrue(CheckMobileAndEmail.isMobileNO("19912345678"));
		assertFalse(CheckMobileAndEmail.isMobileNO("12812345678"));
		assertFalse(CheckMobileAndEmail.isMobileNO("1381234567"));
		assertFalse(CheckMobileAndEmail.isMobileNO("138123456789"));
		assertFalse(CheckMobileAndEmail.isMobileNO(" 13812345678"));
		assertFalse(CheckMobileAndEmail.isMobileNO(null));

		assertTrue(CheckMobileAndEmail.isEmail("li.ming@shop.example"));
		assertFalse(CheckMobileAndEmail.isEmail("li.ming@shop"));
		assertFalse(CheckMobileAndEmail.isEmail("13812345678"));
	}
}
