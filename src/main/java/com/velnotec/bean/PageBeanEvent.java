package com.velnotec.bean;

import java.util.List;
import java.util.Map;

/**
 * One page of events, grouped by date.
 */
public class PageBeanEvent<T> {

	private Map<String, List<T>> list;
	private boolean has_nextPage;

	public Map<String, List<T>> getList() {
		return list;
	}

	public boolean isHas_nextPage() {
		return has_nextPage;
	}
}
