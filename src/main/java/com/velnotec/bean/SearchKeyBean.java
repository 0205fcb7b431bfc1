/*
 * Holds one search key as a text and a Type enum. Like SearchHintBean, its equals and hashCode use
 * only the text, so keys differing only in type count as duplicates. The no-argument constructor
 * leaves both fields null, so toString then gives "null#null".
 */
package com.velnotec.bean;

public class SearchKeyBean {
	public String getTxt() {

		return txt;
	}

	public SearchKeyBean() {
	}
	public SearchKeyBean(String txt, Type type) {
		this.txt = txt;
		this.type = type;
	}
	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}
	public String toString() {
		// Type's own toString prints its number, so LOCAL with text "abc" gives "1#abc" rather
		// than "LOCAL#abc".
		return type + "#" + txt;

	}

	public boolean equals(Object obj) {
		boolean ret = false;

		if (obj != null) {
			if (this == obj) {
				ret = true;
			} else if (obj instanceof SearchKeyBean) {
				SearchKeyBean other = (SearchKeyBean) obj;
				// Only the text decides equality, so the type plays no part in matching keys.
				ret = other.getTxt().equals(getTxt());
			}
		}

		return ret;
	}

	public int hashCode() {
		// Uses the text alone to match equals; a null text hashes to 0.
		return txt == null ? 0 : txt.hashCode();
	}

	public enum Type {
		REMOTR(0), LOCAL(1), CLEAR(2);
		private Type(int type) {
			this.type = type;
		}
		public String toString() {
			// Returns the stored int as a string instead of the constant's name, so printing
			// REMOTR yields "0".
			return String.valueOf(type);
		}
		private int type;
	}

	private String txt;

	private Type type;
}
