/*
 * Concrete subclass of SingleAppJfcBase that adds no behavior; each constructor forwards its Hub
 * or SingleAppModel unchanged to the base.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.SingleAppModel;
import com.cyvavan.appstore.model.oa.SingleApp;
import com.cyvavan.hub.Hub;

public class SingleAppJfc extends SingleAppJfcBase {
    public SingleAppJfc() {
    }
    public SingleAppJfc(Hub<SingleApp> hubSingleApp) {
        super(hubSingleApp);
    }
    public SingleAppJfc(SingleAppModel modelSingleApp) {
        super(modelSingleApp);
    }
}
