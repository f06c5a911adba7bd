/*
 * Declares an indicator that is bound to a ViewFlow and told of its scrolls and switches.
 */
package com.dormevio.custom.view;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	void setViewFlow(ViewFlow view);
	void onScrolled(int h, int v, int oldh, int oldv);
}
