/*
 * Concrete application-version view that adds nothing to ApplicationVersionJfcBase, and each
 * constructor only passes its hub or model argument on to the matching base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.ApplicationVersionModel;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.hub.Hub;

public class ApplicationVersionJfc extends ApplicationVersionJfcBase {

    public ApplicationVersionJfc() {
    }

    public ApplicationVersionJfc(Hub<ApplicationVersion> hubApplicationVersion) {
        super(hubApplicationVersion);
    }

    public ApplicationVersionJfc(ApplicationVersionModel modelApplicationVersion) {
        super(modelApplicationVersion);
    }
    
}
