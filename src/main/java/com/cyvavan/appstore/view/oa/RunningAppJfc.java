/*
 * Concrete subclass of RunningAppJfcBase that adds no behavior; each constructor forwards its Hub
 * or RunningAppModel unchanged to the base.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.RunningAppModel;
import com.cyvavan.appstore.model.oa.RunningApp;
import com.cyvavan.hub.Hub;

public class RunningAppJfc extends RunningAppJfcBase {
    public RunningAppJfc() {
    }
    public RunningAppJfc(Hub<RunningApp> hubRunningApp) {
        super(hubRunningApp);
    }
    public RunningAppJfc(RunningAppModel modelRunningApp) {
        super(modelRunningApp);
    }
}
