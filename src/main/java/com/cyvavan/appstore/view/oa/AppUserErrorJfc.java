package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppUserErrorModel;
import com.cyvavan.appstore.model.oa.AppUserError;
import com.cyvavan.hub.Hub;

/**
 * Adds nothing to AppUserErrorJfcBase; each constructor passes its argument to the matching base
 * constructor.
 */
public class AppUserErrorJfc extends AppUserErrorJfcBase {
    public AppUserErrorJfc() {
    }
    public AppUserErrorJfc(Hub<AppUserError> hubAppUserError) {
        super(hubAppUserError);
    }
    public AppUserErrorJfc(AppUserErrorModel modelAppUserError) {
        super(modelAppUserError);
    }
}
