/*
 * Concrete subclass of ServerJfcBase adding no behavior; each constructor hands its Hub or
 * ServerModel straight to the base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.ServerModel;
import com.cyvavan.appstore.model.oa.Server;
import com.cyvavan.hub.Hub;

public class ServerJfc extends ServerJfcBase {
    public ServerJfc() {
    }
    public ServerJfc(Hub<Server> hubServer) {
        super(hubServer);
    }
    public ServerJfc(ServerModel modelServer) {
        super(modelServer);
    }
}
