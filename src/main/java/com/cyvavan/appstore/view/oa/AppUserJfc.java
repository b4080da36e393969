package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppUserModel;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.hub.Hub;

/**
 * Adds nothing to AppUserJfcBase; each constructor passes its argument to the matching base
 * constructor.
 */
public class AppUserJfc extends AppUserJfcBase {
    public AppUserJfc() {
    }
    public AppUserJfc(Hub<AppUser> hubAppUser) {
        super(hubAppUser);
    }
    public AppUserJfc(AppUserModel modelAppUser) {
        super(modelAppUser);
    }
}
