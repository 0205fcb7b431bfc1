/*
 * Holds one search hint as a text and an int type. equals and hashCode both look only at the text,
 * so two hints with the same text and different types are equal and land in the same hash slot.
 */
package com.velnotec.bean;

public class SearchHintBean {
	public boolean equals(Object obj) {
		boolean ret = false;

		if (obj != null) {
			if (this == obj) {
				ret = true;
			} else if (obj instanceof SearchHintBean) {
				SearchHintBean other = (SearchHintBean) obj;
				// Compares text only and ignores type. For example, hints ("abc", 0) and ("abc",
				// 1) are equal.
				ret = other.getTxt().equals(getTxt());
			}
		}

		return ret;
	}

	public int hashCode() {
		// Hashes the text alone to stay consistent with equals; a null text hashes to 0.
		return txt == null ? 0 : txt.hashCode();
	}


	public SearchHintBean(String txt, int type) {
		super();
		this.txt = txt;
		this.type = type;
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public String toString() {
		// Joins type and text with '#'. For example, type 1 and text "abc" give "1#abc".
		return type + "#" + txt;

	}

	/**
	 * The three values the int type field may hold; the constructor and setType accept any int
	 * without checking it.
	 */
	public static final int TYPE_REMOTR = 0;
	public static final int TYPE_LOCAL = 1;
	public static final int TYPE_CLEAR = 2;
	private String txt;
	private int type;

}
