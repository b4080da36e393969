/*
 * Concrete subclass of ClientAppJfcBase that adds no behavior; each constructor forwards its Hub
 * or ClientAppModel unchanged to the matching base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.ClientAppModel;
import com.cyvavan.appstore.model.oa.ClientApp;
import com.cyvavan.hub.Hub;

public class ClientAppJfc extends ClientAppJfcBase {
    public ClientAppJfc() {
    }
    public ClientAppJfc(Hub<ClientApp> hubClientApp) {
        super(hubClientApp);
    }
    public ClientAppJfc(ClientAppModel modelClientApp) {
        super(modelClientApp);
    }
}
