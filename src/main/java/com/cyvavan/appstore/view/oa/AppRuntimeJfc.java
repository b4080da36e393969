package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppRuntimeModel;
import com.cyvavan.appstore.model.oa.AppRuntime;
import com.cyvavan.hub.Hub;

/**
 * Adds nothing to AppRuntimeJfcBase; each constructor passes its argument to the matching base
 * constructor.
 */
public class AppRuntimeJfc extends AppRuntimeJfcBase {
    public AppRuntimeJfc() {
    }
    public AppRuntimeJfc(Hub<AppRuntime> hubAppRuntime) {
        super(hubAppRuntime);
    }
    public AppRuntimeJfc(AppRuntimeModel modelAppRuntime) {
        super(modelAppRuntime);
    }
}
