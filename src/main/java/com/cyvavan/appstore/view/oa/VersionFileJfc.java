/*
 * Concrete subclass of VersionFileJfcBase that adds no behavior; each constructor forwards its Hub
 * or VersionFileModel unchanged to the matching base constructor.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.appstore.model.VersionFileModel;
import com.cyvavan.appstore.model.oa.VersionFile;
import com.cyvavan.hub.Hub;

public class VersionFileJfc extends VersionFileJfcBase {
    public VersionFileJfc() {
    }
    public VersionFileJfc(Hub<VersionFile> hubVersionFile) {
        super(hubVersionFile);
    }
    public VersionFileJfc(VersionFileModel modelVersionFile) {
        super(modelVersionFile);
    }
}
