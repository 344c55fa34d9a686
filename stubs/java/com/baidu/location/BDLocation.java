/*
 * Stand-in for the Baidu location SDK's BDLocation (see LocationClient): one fix, of which only
 * the city is known.
 */
package com.baidu.location;

public class BDLocation {

	private final String city;

	BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
