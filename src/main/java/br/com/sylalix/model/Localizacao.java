/*
 * Jackson bean for a latitude and longitude pair. Both fields are primitives, so a field absent
 * from the JSON stays 0, which is also the unknown-position value.
 */
package br.com.sylalix.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Device position sent on the session sync; 0,0 when unknown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Localizacao {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
