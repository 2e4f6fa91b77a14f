/*
 * Robolectric tests that drive MainActivity's user tab and SettingsActivity through clicks and
 * check what the screens show, which activity each tap starts, and how login, push state and the
 * image cache change. setUp runs before each test to log in customer 10001 through the Backend
 * helper and set three common MMKV flags to true. Both tests depend on that starting state. The
 * second test also relies on push being on when SettingsActivity first opens, because it turns
 * push off.
 */
package com.melveto.android.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.widget.NormalDialog;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import cn.jpush.android.ups.JPushUPSManager;

@RunWith(RobolectricTestRunner.class)
public class UserAndSettingsTest {

    @Before
    public void setUp() throws Exception {
        // The nickname and phone that the first test expects on the user tab belong to this
        // account.
        Backend.logInAs(10001);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("JPUSH_SWITCH_STATUS", true);
    }

    /**
     * Casts the found view to TextView. An id missing from the layout gives a
     * NullPointerException, and a view of another kind gives a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void userTabShowsTheCustomerOpensSettingsAndOffersLoginWhenLoggedOut() {
        // setup() takes the activity through create, start and resume, so the bottom navigation
        // exists before a tab is selected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bv_main)).setSelectedItemId(R.id.nav_user);
        // Selecting a tab can queue work on the main thread, so the queue is drained before the
        // labels are read.
        ShadowLooper.idleMainLooper();
        assertEquals("小金", text(main, R.id.tv_user_nickname));
        assertEquals("13800000001", text(main, R.id.tv_user_phone));
        assertEquals(View.GONE, main.findViewById(R.id.btn_user_login).getVisibility());

        Backend.click(main.findViewById(R.id.tv_user_settings));
        // getNextStartedActivity removes the intent it returns, so a later check sees only starts
        // made after this one.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserManager.getInstance().logout();
        // Draining the looper lets any main-thread reaction to the logout run before the button's
        // visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_user_login).getVisibility());
        Backend.click(main.findViewById(R.id.btn_user_login));
        // Login is started for a result, so it is read from the for-result queue, not the plain
        // one used above.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void settingsClearsTheCacheAsksBeforePushOffKeepsItAndLogsOut() throws Exception {
        // Tearing Glide down drops the instance left by earlier tests, so this test's cache
        // directory and size start fresh.
        Glide.tearDown();
        File cached = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "image.0");
        // A 2048-byte file in Glide's photo cache makes the settings screen report a size other
        // than "0 B".
        Files.write(cached.toPath(), new byte[2048]);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("2.5.9", text(settings, R.id.tv_settings_version));
        assertNotEquals("0 B", text(settings, R.id.tv_settings_cache_size));
        Backend.click(settings.findViewById(R.id.cl_settings_clean_cache));
        // Clearing may finish asynchronously, so the test waits for the label to read "0 B"
        // instead of asserting only once.
        Backend.idleUntil(() -> "0 B".equals(text(settings, R.id.tv_settings_cache_size)));

        Switch push = settings.findViewById(R.id.switch_setting_jupsh);
        Backend.click(push);
        // Tapping the switch while it is on does not turn it off yet. It stays checked while the
        // NormalDialog asks for confirmation.
        assertTrue(push.isChecked());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof NormalDialog);
        Backend.click(ask.findViewById(R.id.btn_dialog_positive));
        assertFalse(push.isChecked());
        assertFalse(JPushUPSManager.isPushOn());
        // A freshly built SettingsActivity also shows the switch off, so the choice outlasts the
        // activity that made it.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.switch_setting_jupsh)).isChecked());

        Backend.click(reopened.findViewById(R.id.tv_settings_log_out));
        // On the log-out dialog, the negative button is the one that logs out, as the assertions
        // that follow show.
        Backend.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_settings_log_out).getVisibility());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.btn_settings_login).getVisibility());
    }
}
