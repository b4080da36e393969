package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppRuntimeErrorModel;
import com.cyvavan.appstore.model.oa.AppRuntimeError;
import com.cyvavan.hub.Hub;

/**
 * Adds nothing to AppRuntimeErrorJfcBase; each constructor passes its argument to the matching base
 * constructor.
 */
public class AppRuntimeErrorJfc extends AppRuntimeErrorJfcBase {
    public AppRuntimeErrorJfc() {
    }
    public AppRuntimeErrorJfc(Hub<AppRuntimeError> hubAppRuntimeError) {
        super(hubAppRuntimeError);
    }
    public AppRuntimeErrorJfc(AppRuntimeErrorModel modelAppRuntimeError) {
        super(modelAppRuntimeError);
    }
}
