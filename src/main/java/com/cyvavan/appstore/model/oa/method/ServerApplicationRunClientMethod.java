/*
 * Carries no data or logic of its own: an OAObject subclass whose @OAClass annotation sets
 * useDataSource to false and localOnly to true, with an empty constructor and an empty reset().
 */
package com.cyvavan.appstore.model.oa.method;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.object.OAObject;

import java.util.logging.Logger;

@OAClass(
    useDataSource = false, 
    localOnly = true
)
public class ServerApplicationRunClientMethod extends OAObject {
    private static final long serialVersionUID = 1L;

    private static Logger LOG = Logger.getLogger(ServerApplicationRunClientMethod.class.getName());
    
    public ServerApplicationRunClientMethod() {
    }

    public void reset() {
    }

}
