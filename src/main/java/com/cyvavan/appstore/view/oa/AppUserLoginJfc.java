/*
 * A concrete AppUserLoginJfc that adds no behaviour: each constructor passes its hub or model, or
 * nothing, straight to AppUserLoginJfcBase.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.AppUserLoginModel;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.hub.Hub;

public class AppUserLoginJfc extends AppUserLoginJfcBase {

    public AppUserLoginJfc() {
    }
    
    public AppUserLoginJfc(Hub<AppUserLogin> hubAppUserLogin) {
        super(hubAppUserLogin);
    }
    
    public AppUserLoginJfc(AppUserLoginModel modelAppUserLogin) {
        super(modelAppUserLogin);
    }
    

}
