package com.velnotec.util;

import java.util.regex.Pattern;

/**
 * Checks of what a user typed as a mobile number or an e-mail address.
 */
public class CheckMobileAndEmail {
	/** Mainland mobile numbers: 11 digits starting 13 to 19. */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/** The same rule as PasswordActivity.isEmail. */
	private static final Pattern EMAIL = Pattern.compile(
			"^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
