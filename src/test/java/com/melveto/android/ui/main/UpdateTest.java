/*
 * Runs MainActivity's update check against the local server. A published version shows
 * UpdateDialog, and confirming it downloads the package into Download under the files directory. A
 * second dialog then asks to install: confirming it requests the unknown-sources setting and, once
 * that is allowed, starts the installer on the downloaded file. Publishing a hotfix payload
 * instead makes a new MainActivity ask SophixManager for a patch once.
 */
package com.melveto.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.ui.main.widget.UpdateDialog;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;
import com.melveto.server.SuperCardServer;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void newerVersionDownloadsAndInstallsAfterThePermissionAndAHotfixAsksSophix() throws Exception {
        SuperCardServer server = Backend.start();
        // Both first-run flags are set so the only dialog that comes up is the update one.
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
        // Passing null publishes the server's default version, whose title here reads 2.6.0.
        server.publishVersion(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 2.6.0", ((TextView) update.findViewById(R.id.tv_dialog_title)).getText().toString());
        Backend.click(update.findViewById(R.id.btn_dialog_positive));
        File apk = new File(activity.getFilesDir(), "Download/supercard-2.6.0.apk");
        // The download finishes before the next dialog replaces the update dialog, so the test
        // waits for that change.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != update);
        // 256 × 1024 = 262144 bytes, the whole file the server sends.
        assertEquals(256 * 1024, apk.length());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        assertEquals("应用更新", notifications.getNotificationChannels().get(0).getName().toString());
        // No notification is left under this id once the download is done.
        assertNull(notifications.getNotification(5425));

        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive));
        ShadowActivity.IntentForResult permission = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.intent.getAction());
        // Install permission is granted before the result arrives, so the activity goes on to the
        // installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(permission.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("supercard-2.6.0.apk"));

        JsonObject hotfix = new JsonObject();
        hotfix.addProperty("versionCode", 259);
        hotfix.addProperty("hotfixCode", 1);
        server.publishVersion(hotfix);
        // The count is read first so exactly one more query is expected from the new activity.
        int queries = SophixManager.getInstance().getQueryCount();
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.idleUntil(() -> SophixManager.getInstance().getQueryCount() == queries + 1);
    }
}
