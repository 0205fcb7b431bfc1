package com.velnotec.city;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese text into its pinyin initials, for sorting and indexing city names by letter.
 * <p>
 * The first-level characters of GB2312 (codes B0A1 to D7F9) are ordered by pinyin, so a
 * character's initial follows from the range its code falls in. The first character of each
 * initial's range is listed in {@link #BOUNDARY_CHARS}. Second-level characters are ordered by
 * radical instead; those that begin city names are listed in {@link #EXTRA}, together with the
 * characters whose reading in a city name differs from the one GB2312 files them under.
 */
public class CharacterParser {

	/** The first GB2312 character of each initial, in code order; I, U and V begin no syllable. */
	private static final String BOUNDARY_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String BOUNDARY_LETTERS = "abcdefghjklmnopqrstwxyz";
	/** The last first-level character (座). */
	private static final int LEVEL1_END = 0xD7F9;

	private static final String[][] EXTRA_PAIRS = {
			{ "亳", "b" }, { "儋", "d" }, { "圳", "z" }, { "婺", "w" }, { "岱", "d" }, { "嵊", "s" },
			{ "暨", "j" }, { "泗", "s" }, { "泸", "l" }, { "溧", "l" }, { "滕", "t" }, { "漯", "l" },
			{ "濮", "p" }, { "瓯", "o" }, { "禺", "y" }, { "缙", "j" }, { "莞", "g" }, { "衢", "q" },
			{ "诏", "z" }, { "邳", "p" }, { "鄞", "y" },
			// read otherwise in city names: 重庆 (chong), 番禺 (pan)
			{ "重", "c" }, { "番", "p" } };
	private static final Map<Character, String> EXTRA = new HashMap<Character, String>();

	private static CharacterParser instance;

	private final int[] boundaries;

	static {
		for (String[] pair : EXTRA_PAIRS) {
			EXTRA.put(pair[0].charAt(0), pair[1]);
		}
	}

	private CharacterParser() {
		boundaries = new int[BOUNDARY_CHARS.length()];
		for (int i = 0; i < boundaries.length; i++) {
			boundaries[i] = gbCode(BOUNDARY_CHARS.charAt(i));
		}
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * Returns the pinyin initials of text, one lower-case letter per Chinese character it knows.
	 * Latin letters are kept (lower-cased); any other character is kept as it is.
	 */
	public String getSelling(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x80) {
				sb.append(Character.toLowerCase(c));
				continue;
			}
			String initial = EXTRA.get(c);
			if (initial == null) {
				initial = initialOf(gbCode(c));
			}
			sb.append(initial != null ? initial : String.valueOf(c));
		}
		return sb.toString();
	}

	private String initialOf(int code) {
		// Only first-level characters; the low byte of a GB2312 character is A1 to FE.
		if (boundaries[0] <= 0 || code < boundaries[0] || code > LEVEL1_END || (code & 0xFF) < 0xA1) {
			return null;
		}
		for (int i = boundaries.length - 1; i >= 0; i--) {
			if (code >= boundaries[i]) {
				return String.valueOf(BOUNDARY_LETTERS.charAt(i));
			}
		}
		return null;
	}

	/** The character's two-byte GBK (a superset of GB2312) code, or -1 when it has none. */
	private static int gbCode(char c) {
		try {
			byte[] bytes = String.valueOf(c).getBytes("GBK");
			if (bytes.length != 2) {
				return -1;
			}
			return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
		} catch (UnsupportedEncodingException e) {
			return -1;
		}
	}
}
