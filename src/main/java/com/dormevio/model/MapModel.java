/*
 * Plain data holder with two independent string fields, each read and written through its own
 * getter and setter, with no checks.
 */
package com.dormevio.model;

public class MapModel {
	private String mapa;
	private String mapb;

	public String getMapa() {
		return mapa;
	}

	public void setMapa(String mapa) {
		this.mapa = mapa;
	}

	public String getMapb() {
		return mapb;
	}

	public void setMapb(String mapb) {
		this.mapb = mapb;
	}
}
