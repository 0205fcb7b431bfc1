/*
 * Finds which of seven hard-coded Chinese cities lies closest to a point. It uses the haversine
 * great-circle distance, in metres, on a sphere of radius 6378137 m, the WGS-84 equatorial radius.
 */
package com.velnotec.util;

import com.velnotec.bean.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * 经纬度距离
 * 
 */
public class LatLongGetDistance {
	/**
	 * Arguments are in degrees with longitude before latitude, the reverse of getNearestCity.
	 */
	public static double Distance(double longt1, double lat1, double longt2,  
			double lat2) {  
			double a, b, R;  
			R = 6378137;
			lat1 = lat1 * Math.PI / 180.0;  
			lat2 = lat2 * Math.PI / 180.0;  
			a = lat1 - lat2;  
			b = (longt1 - longt2) * Math.PI / 180.0;  
			double sa2, sb2;
			sa2 = Math.sin(a / 2.0); 
			sb2 = Math.sin(b / 2.0);  
			// This is the haversine formula, 2R·asin(sqrt(sin²(Δlat/2) + cos lat1·cos
			// lat2·sin²(Δlon/2))). Identical points give 0.
			return 2* R * Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)* Math.cos(lat2) * sb2 * sb2)); 
			} 
	
	public static Location getNearestCity( double lat,double longt ){
		// This is always replaced in the loop, because the first city is taken while distance is
		// still negative.
		Location nearestLocation = new Location();
		List<Location> southCityList = new ArrayList<Location>();
		Location city = new Location();
		city.setName("深圳");
		city.setLatitude(22.677124);
		city.setLongitude(114.124791);
		city.setCityId(0);
		southCityList.add(city);
		
		city = new Location();
		city.setName("西安");
		city.setLatitude(34.359583);
		city.setLongitude(109.039136);
		city.setCityId(1);
		southCityList.add(city);
		
		city = new Location();
		city.setName("南宁");
		city.setLatitude(22.803005);
		city.setLongitude(108.244341);
		city.setCityId(2);
		southCityList.add(city);
		
		city = new Location();
		city.setName("南昌");
		city.setLatitude(28.641334);
		city.setLongitude(115.779310  );
		city.setCityId(3);
		southCityList.add(city);
		
		city = new Location();
		city.setName("郑州");
		city.setLatitude(34.604422);
		city.setLongitude(113.733986 );
		city.setCityId(4);
		southCityList.add(city);
		
		city = new Location();
		city.setName("哈尔滨");
		city.setLatitude(45.750324);
		city.setLongitude(126.854409);
		city.setCityId(5);
		southCityList.add(city);
		
		city = new Location();
		city.setName("合肥");
		city.setLatitude(31.767784);
		city.setLongitude(117.090568 );
		city.setCityId(6);
		southCityList.add(city);
		
		// A value of -1 marks that no city is chosen yet. Later cities win only when strictly
		// closer, so on a tie the earlier one in the list (lower cityId) is kept.
		double distance = -1;
		double tmpDi = 0;
		for ( Location loca: southCityList ) {
			// Reorders the caller's latitude-first arguments into Distance's longitude-first
			// order.
			tmpDi = Distance(longt,lat,loca.getLongitude(), loca.getLatitude());
			// 没有初始化
			if ( (distance > tmpDi) || (distance < 0) ) {
				distance = tmpDi;
				nearestLocation = loca;
			}
		}
		return nearestLocation;
	}
}
