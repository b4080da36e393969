/*
 * Runs DataGenerator.main with System.out captured and checks that it fills ModelDelegate's hubs
 * with sample data whose parent and child links point both ways. Counts use "at least", because
 * other tests in the same JVM may add to these hubs.
 */
package com.cyvavan.appstore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.cyvavan.appstore.delegate.ModelDelegate;
import com.cyvavan.appstore.model.oa.AppUser;
import com.cyvavan.appstore.model.oa.AppUserLogin;
import com.cyvavan.appstore.model.oa.ApplicationType;
import com.cyvavan.appstore.model.oa.ApplicationVersion;
import com.cyvavan.appstore.model.oa.Environment;
import com.cyvavan.appstore.model.oa.Server;

public class DataGeneratorTest {

    @Test
    public void mainFillsModelDelegateHubsLinkedBothWays() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush pushes each println into bytes before the text is checked.
        System.setOut(new PrintStream(bytes, true));
        try {
            DataGenerator.main(new String[0]);
        }
        finally {
            // Restored in finally, so a failure inside main does not leave later output
            // redirected.
            System.setOut(out);
        }
        // The final message shows main ran to its end.
        assertTrue(bytes.toString().contains("createSamples is done"));

        assertTrue(ModelDelegate.getApplicationTypes().size() >= 5);
        assertTrue(ModelDelegate.getAppUsers().size() >= 5);
        assertTrue(ModelDelegate.getEnvironments().size() >= 5);
        assertEquals(1, ModelDelegate.getCreateOneAppRuntimeHub().size());
        assertEquals(1, ModelDelegate.getCreateOneAppServerHub().size());

        // Every child checked adds one, and requiring more than zero keeps the three loops from
        // passing on empty lists.
        int links = 0;
        for (ApplicationType at : ModelDelegate.getApplicationTypes()) {
            for (ApplicationVersion av : at.getApplicationVersions()) {
                // Each child's back reference must be the same parent instance that lists it.
                assertSame(at, av.getApplicationType());
                links++;
            }
        }
        for (AppUser user : ModelDelegate.getAppUsers()) {
            for (AppUserLogin login : user.getAppUserLogins()) {
                assertSame(user, login.getAppUser());
                links++;
            }
        }
        for (Environment env : ModelDelegate.getEnvironments()) {
            for (Server server : env.getServers()) {
                assertSame(env, server.getEnvironment());
                links++;
            }
        }
        assertTrue(links > 0);
    }
}
