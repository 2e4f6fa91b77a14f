/*
 * Checks that the hjdebug.txt flag written by Backend.start selects the dev environment, that the
 * terminal report reaching the server carries an oaid, vc and channel, and that clearing isDev
 * makes H5 pages load over https.
 */
package com.melveto.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.melveto.android.Backend;
import com.melveto.android.api.ServerAddress;
import com.melveto.server.SuperCardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void debugFileSelectsDevAndTheOaidReachesTheServerWithTheTerminalInfo() throws Exception {
        SuperCardServer server = Backend.start();
        // The terminal report arrives asynchronously; the last entry is read because the server
        // instance is shared and may hold reports from earlier starts.
        Backend.idleUntil(() -> !server.getTerminals().isEmpty());

        assertTrue(AppConfig.getInstance().isDev());
        assertFalse(AppConfig.getInstance().isTest());
        JsonObject terminal = server.getTerminals().get(server.getTerminals().size() - 1);
        assertFalse(terminal.get("oaid").getAsString().isEmpty());
        assertEquals(259, terminal.get("vc").getAsInt());
        assertEquals("official", terminal.get("channel").getAsString());

        // Without the flags, as in a release build, pages load over https
        Field dev = AppConfig.class.getDeclaredField("isDev");
        // isDev is restored in finally, so the singleton stays in dev for later tests even when
        // the assertion fails.
        dev.setAccessible(true);
        dev.set(AppConfig.getInstance(), false);
        try {
            assertTrue(ServerAddress.getInstance().getBaseH5Url().startsWith("https://"));
        } finally {
            dev.set(AppConfig.getInstance(), true);
        }
    }
}
