package com.velnotec.city;

/**
 * A city of the city list with the letter it is sorted and indexed under (A-Z, or "#").
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
