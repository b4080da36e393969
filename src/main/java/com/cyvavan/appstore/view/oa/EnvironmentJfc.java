/*
 * Concrete subclass of EnvironmentJfcBase that adds no behavior; each constructor passes its Hub
 * or EnvironmentModel straight through to the matching base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.EnvironmentModel;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.hub.Hub;

public class EnvironmentJfc extends EnvironmentJfcBase {
    public EnvironmentJfc() {
    }
    public EnvironmentJfc(Hub<Environment> hubEnvironment) {
        super(hubEnvironment);
    }
    public EnvironmentJfc(EnvironmentModel modelEnvironment) {
        super(modelEnvironment);
    }
}
