/*
 * Contract for a type that exposes both a Hub and an OAObjectModel through getters.
 */
package com.cyvavan.appstore.view.oa;

import com.cyvavan.hub.Hub;
import com.cyvavan.object.OAObjectModel;

public interface OAModelJfcInterface {

    Hub<?> getHub();

    OAObjectModel getModel();

}
