package com.cyvavan.appstore.web.oa;

import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObjectModel;

/*
 * Gives access to a working Hub and its OAObjectModel.
 */
public interface OAModelWebInterface {
	/**
	 * Returns the working Hub; getModel gives the OAObjectModel paired with it.
	 */
	public Hub<?> getHub();
    public OAObjectModel getModel();
}
