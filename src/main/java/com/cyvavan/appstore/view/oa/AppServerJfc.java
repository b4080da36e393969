package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppServerModel;
import com.cyvavan.appstore.model.oa.AppServer;
import com.cyvavan.hub.Hub;

/**
 * Adds nothing to AppServerJfcBase; each constructor passes its argument to the matching base
 * constructor.
 */
public class AppServerJfc extends AppServerJfcBase {
    public AppServerJfc() {
    }
    public AppServerJfc(Hub<AppServer> hubAppServer) {
        super(hubAppServer);
    }
    public AppServerJfc(AppServerModel modelAppServer) {
        super(modelAppServer);
    }
}
