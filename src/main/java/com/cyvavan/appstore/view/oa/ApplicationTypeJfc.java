/*
 * A concrete ApplicationTypeJfc that defines no behaviour of its own: its three constructors hand
 * their ApplicationType hub or model, or nothing, directly to ApplicationTypeJfcBase.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.ApplicationTypeModel;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.hub.Hub;

public class ApplicationTypeJfc extends ApplicationTypeJfcBase {

    public ApplicationTypeJfc() {
    }
    
    public ApplicationTypeJfc(Hub<ApplicationType> hubApplicationType) {
        super(hubApplicationType);
    }
    
    public ApplicationTypeJfc(ApplicationTypeModel modelApplicationType) {
        super(modelApplicationType);
    }
    
    
}
