// Stand-in for the AMap location SDK's location fix; the stand-in never makes one.
package com.amap.api.location;

public class AMapLocation {

	public double getLatitude() {
		return 0;
	}

	public double getLongitude() {
		return 0;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}
}
