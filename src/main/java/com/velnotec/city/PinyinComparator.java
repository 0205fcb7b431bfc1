package com.velnotec.city;

import java.util.Comparator;

/**
 * Orders cities by their sort letter, A to Z, with "#" (no letter) after Z. Cities under the same
 * letter keep their order, so each letter's cities stay together for the letter index.
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		boolean other1 = "#".equals(l1);
		boolean other2 = "#".equals(l2);
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return l1.compareTo(l2);
	}
}
