/*
 * Checks searching and filtering over ModelDelegate's hubs. The objects added stay in those hubs
 * for the rest of the JVM, so names carry a nanoTime suffix and the checks look only at objects
 * this test made.
 */
package com.cyvavan.appstore.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.search.EnvironmentSearchModel;
import com.cyvavan.util.OADateTime;

public class SearchAndFilterTest {

    @Test
    public void environmentSearchSelectsByName() {
        String name = "Env" + System.nanoTime();
        Environment prod = new Environment();
        prod.setName(name + " Prod");
        Environment test = new Environment();
        test.setName(name + " Test");
        ModelDelegate.getEnvironments().add(prod);
        ModelDelegate.getEnvironments().add(test);

        EnvironmentSearchModel model = new EnvironmentSearchModel();
        model.setSearchFromHub(ModelDelegate.getEnvironments());
        // Both names share the prefix, and the " Prod" suffix makes only one of them match.
        model.getEnvironmentSearch().setName(name + " Prod");
        model.performSearch();

        assertEquals(1, model.getHub().size());
        // The hit must be the same instance that was added, not a copy.
        assertSame(prod, model.getHub().getAt(0));
    }

    @Test
    public void connectedLoginsKeepOnlyLoginsNotDisconnected() {
        AppUser user = new AppUser();
        AppUserLogin connected = new AppUserLogin();
        AppUserLogin gone = new AppUserLogin();
        gone.setDisconnected(new OADateTime());
        user.getAppUserLogins().add(connected);
        user.getAppUserLogins().add(gone);
        ModelDelegate.getAppUsers().add(user);

        // A login with no disconnected time counts as connected.
        assertTrue(ModelDelegate.getConnectedAppUserLogins().contains(connected));
        assertFalse(ModelDelegate.getConnectedAppUserLogins().contains(gone));

        // Marking it disconnected afterward drops it on the next call, so the connected list
        // follows later changes.
        connected.setDisconnected(new OADateTime());
        assertFalse(ModelDelegate.getConnectedAppUserLogins().contains(connected));
    }
}
