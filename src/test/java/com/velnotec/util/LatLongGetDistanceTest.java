package com.velnotec.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LatLongGetDistanceTest {

	@Test
	public void nearestCityTakesLatitudeFirst() {
		assertEquals("深圳", LatLongGetDistance.getNearestCity(22.54, 114.06).getName());
		assertEquals(0, LatLongGetDistance.getNearestCity(22.54, 114.06).getCityId());
		assertEquals("西安", LatLongGetDistance.getNearestCity(34.26, 108.94).getName());
		assertEquals("哈尔滨", LatLongGetDistance.getNearestCity(45.80, 126.53).getName());
		// Guangzhou is nearer to Shenzhen than to Nanning or Nanchang.
		assertEquals("深圳", LatLongGetDistance.getNearestCity(23.13, 113.26).getName());
	}

	@Test
	public void distanceIsInMetresWithLongitudeFirst() {
		assertEquals(111319, LatLongGetDistance.Distance(0, 0, 1, 0), 1);
		assertEquals(111319, LatLongGetDistance.Distance(114, 22, 114, 23), 1);
	}
}
