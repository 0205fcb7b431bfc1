/*
 * Orders GPSLocation objects by the natural ordering of their getLength() values, for use in
 * sorting.
 */
package com.velnotec.bean;

import java.util.Comparator;

public class GPSComparator implements Comparator<Object>{
	public int compare(Object lhs, Object rhs){
		GPSLocation gl1 = (GPSLocation) lhs;
		GPSLocation gl2 = (GPSLocation) rhs;
		return gl1.getLength().compareTo(gl2.getLength());
	}
}
