// Stand-in for the Baidu location SDK's LocationClientOption, not the vendor's code;
// the options are only kept, nothing reads them.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType;
	private int priority;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
