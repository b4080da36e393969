/*
 * Concrete view class whose three constructors hand a Hub of AppStoreServer, an
 * AppStoreServerModel or nothing straight to AppStoreServerJfcBase, adding no behavior.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppStoreServerModel;
import com.cyvavan.appstore.model.oa.AppStoreServer;
import com.cyvavan.hub.Hub;

public class AppStoreServerJfc extends AppStoreServerJfcBase {

    public AppStoreServerJfc() {
    }

    public AppStoreServerJfc(Hub<AppStoreServer> hubAppStoreServer) {
        super(hubAppStoreServer);
    }

    public AppStoreServerJfc(AppStoreServerModel modelAppStoreServer) {
        super(modelAppStoreServer);
    }
    
}
