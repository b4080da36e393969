/*
 * Concrete subclass of ServerApplicationJfcBase that adds no behavior; each constructor forwards
 * its Hub of ServerApplication or its ServerApplicationModel unchanged to the matching base
 * constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.ServerApplicationModel;
import com.cyvavan.appstore.model.oa.ServerApplication;
import com.cyvavan.hub.Hub;

public class ServerApplicationJfc extends ServerApplicationJfcBase {
    public ServerApplicationJfc() {
    }
    public ServerApplicationJfc(Hub<ServerApplication> hubServerApplication) {
        super(hubServerApplication);
    }
    public ServerApplicationJfc(ServerApplicationModel modelServerApplication) {
        super(modelServerApplication);
    }
}
