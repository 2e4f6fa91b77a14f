/*
 * Walks the app's screens from the manifest launcher: the activity each intent names is built,
 * given a second of looper time and drawn to a PNG, and the intent that activity starts becomes
 * the next step. The server address property and the hjdebug.txt flag are set first, the same way
 * Backend.start sets them. The walk stops after five screens or at a screen that starts nothing.
 */
package com.melveto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melveto.android.api.ServerAddress;
import com.melveto.server.SuperCardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the stand-in server, the dev flag pointing the app at it, then
 * the manifest's launcher activity and each screen it opens, saving a picture of each under
 * target/screens/. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SuperCardServer server = SuperCardServer.getInstance();
        System.setProperty(ServerAddress.KEY_BASE_URL_DEV, server.getBaseUrl());
        // Unlike Backend.start, no version is published and the tracker is left running, so the
        // app starts as it would without test setup.
        try (FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "hjdebug.txt"))) {
            writer.write("d");
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A relative path resolved against the working directory; under Maven that is the module
        // folder, so pictures land in its target/screens.
        File screens = new File("target/screens");
        screens.mkdirs();
        // i numbers the pictures and caps the walk at five activities, so the first file is named
        // like 1-SplashActivity.png.
        for (int i = 1; intent != null && i <= 5; i++) {
            // asSubclass throws ClassCastException if the intent names a class that is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // One second of looper time lets delayed posts, such as the splash's timer, run before
            // the picture is taken.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));
            File picture = new File(screens, i + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Shown: " + type.getName() + " -> " + picture);
            // Reading the next started intent also removes it; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * The activity's window, with the dialog on top of it where one is showing.
     */
    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view with zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // getLatestDialog is global, so the isShowing check skips a dialog that has already been
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Dims the page under the dialog with black at alpha 0x99, that is 153 of 255.
            canvas.drawColor(0x99000000);
            // Centres the dialog on the page: a 720 px wide window and a 600 px wide dialog give
            // an x offset of 60.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }
}
