/*
 * Holds a single ServerApplicationRunClientMethod, created on first request, and offers it through
 * getMethod or as the only, active entry of a hub. Both paths share the same instance, so values
 * set through the hub are the ones getMethod returns.
 */
package com.cyvavan.appstore.model.method;

import com.cyvavan.appstore.model.oa.method.ServerApplicationRunClientMethod;
import com.cyvavan.hub.Hub;

import java.util.logging.Logger;

public class ServerApplicationRunClientMethodModel {
    private static Logger LOG = Logger.getLogger(ServerApplicationRunClientMethodModel.class.getName());

    protected Hub<ServerApplicationRunClientMethod> hub;

    protected ServerApplicationRunClientMethod serverApplicationRunClientMethod;  // current

    public ServerApplicationRunClientMethod getServerApplicationRunClientMethod() {
        if (serverApplicationRunClientMethod == null) {
            serverApplicationRunClientMethod = new ServerApplicationRunClientMethod();
        }
        return serverApplicationRunClientMethod;
    }
    
    public ServerApplicationRunClientMethod getMethod() {
        return getServerApplicationRunClientMethod();
    }
    

    public Hub<ServerApplicationRunClientMethod> getHub() {
        // Built once; the getter called here creates the object first if needed, so the hub and
        // the field always hold the same instance.
        if (hub == null) {
            hub = new Hub<>(ServerApplicationRunClientMethod.class);
            hub.add(getServerApplicationRunClientMethod());
            hub.setPos(0);
        }
        return hub;
    }
}
