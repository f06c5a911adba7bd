// Stand-in for the Baidu location SDK's BDLocationListener, not the vendor's code;
// what LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
