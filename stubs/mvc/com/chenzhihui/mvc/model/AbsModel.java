// Stand-in for the com.chenzhihui.mvc framework's AbsModel, not the vendor's code; models are put
// into Bundles with putSerializable, so it is Serializable.
package com.chenzhihui.mvc.model;

import java.io.Serializable;

public class AbsModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
