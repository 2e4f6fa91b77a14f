package com.melveto.android;

import static org.junit.Assert.fail;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.melveto.android.api.ApiResult;
import com.melveto.android.api.ServerAddress;
import com.melveto.android.config.AppConfig;
import com.melveto.android.config.UserManager;
import com.melveto.android.track.Tracker;
import com.melveto.server.SuperCardServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Points the app at the stand-in server, as the dev flag in hjdebug.txt and the dev address
 * setting do on a device.
 */
public final class Backend {

    private Backend() {
    }

    public static SuperCardServer start() throws IOException {
        SuperCardServer server = SuperCardServer.getInstance();
        System.setProperty(ServerAddress.KEY_BASE_URL_DEV, server.getBaseUrl());
        File debugFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hjdebug.txt");
        try (FileWriter writer = new FileWriter(debugFile)) {
            writer.write("d");
        }
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        // No newer version, so no update dialog comes between a test and its screen.
        JsonObject current = new JsonObject();
        current.addProperty("versionCode", 259);
        server.publishVersion(current);
        // The app's own tracker would upload and clear the records on its real 30 s timer.
        Tracker.getInstance().destroy();
        return server;
    }

    /**
     * Logs in as a customer of the server's data files, as a launch with a stored refresh token does.
     */
    public static void logInAs(long customerId) throws IOException {
        UserManager.getInstance().logout();
        UserManager.getInstance().setToken(null, start().issueRefreshToken(customerId));
        UserManager.getInstance().refreshToken(() -> UserManager.getInstance().getUserInfo(null), null);
        idleUntil(() -> UserManager.getInstance().isLoggedIn());
    }

    /**
     * Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds, as the app's own thread would.
     */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 2000) {
                fail("timed out");
            }
            pause(5);
        }
    }

    private static void pause(long millis) {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the main looper and the app's background work run for about a second.
     */
    public static void settle() {
        for (int i = 0; i < 100; i++) {
            pause(10);
        }
    }

    /**
     * The final Success or Error of an API LiveData.
     */
    public static <T> ApiResult<T> result(LiveData<ApiResult<T>> liveData) {
        idleUntil(() -> liveData.getValue() != null && !(liveData.getValue() instanceof ApiResult.Loading));
        return liveData.getValue();
    }
}
