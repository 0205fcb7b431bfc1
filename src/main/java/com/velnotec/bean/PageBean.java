/*
 * Generic over the row type T, with a total row count and a has_nextPage flag; these read 0 and
 * false when absent.
 */
package com.velnotec.bean;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageBean<T> {

	private List<T> list;
	private int totalRows;
	private boolean has_nextPage;

	public List<T> getList() {
		return list;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public boolean isHas_nextPage() {
		return has_nextPage;
	}
}
