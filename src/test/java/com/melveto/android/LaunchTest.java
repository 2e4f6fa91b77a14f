/*
 * Drives SplashActivity from the manifest's launcher intent through three start paths: the consent
 * dialog on a first launch, the ad fallback while the splash is stopped, and a stored refresh
 * token restoring the session. Each test first calls Backend.start, sets PRIVACY_POLICY_SHOWED in
 * the COMMON MMKV store and logs out, so it does not depend on the state an earlier test left.
 * Robolectric records started activities without opening them, so each test reads the route with
 * getNextStartedActivity, which also removes the intent it returns.
 */
package com.melveto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.joyreach.iadsdk.ad.JrAdSplash;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.impose.ImposeLoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.splash.SplashActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.ExitConfirmDialog;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;
import com.melveto.server.SuperCardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Checks that the manifest's launcher really is SplashActivity, builds it with that intent
     * through setup() (create, start, resume, visible), and idles the main looper so work posted
     * during setup, such as the consent dialog, has run before the caller looks.
     */
    private static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Clicks a dialog button by id; ExitConfirmDialog is passed here too, since it is a
     * SuperCardDialog.
     */
    private static void click(SuperCardDialog dialog, int buttonId) {
        Backend.click(dialog.findViewById(buttonId));
    }

    @Test
    public void firstLaunchAsksForConsentThenGoesToTheForcedLogin() throws Exception {
        Backend.start();
        // false forces the consent dialog, and logging out makes the accepted path end at
        // ImposeLoginActivity.
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("PRIVACY_POLICY_SHOWED", false);
        UserManager.getInstance().logout();
        SplashActivity activity = launch();

        SuperCardDialog privacy = (SuperCardDialog) ShadowDialog.getLatestDialog();
        TextView message = privacy.getMessageTextView();
        // The message must hold exactly two link spans; each is clicked directly and must start
        // WebActivity, and because getNextStartedActivity pops the intent, each pass checks its
        // own link.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Declining opens ExitConfirmDialog; its negative button closes only itself and leaves
        // consent showing, while declining again and confirming with the positive button finishes
        // the splash.
        click(privacy, R.id.btn_dialog_negative);
        ExitConfirmDialog exit = (ExitConfirmDialog) ShadowDialog.getLatestDialog();
        click(exit, R.id.btn_dialog_negative);
        assertFalse(exit.isShowing());
        assertTrue(privacy.isShowing());
        click(privacy, R.id.btn_dialog_negative);
        click((SuperCardDialog) ShadowDialog.getLatestDialog(), R.id.btn_dialog_positive);
        assertTrue(activity.isFinishing());

        // Nothing was accepted, so a second launch shows consent again; accepting and giving the
        // looper one second routes a logged-out user to ImposeLoginActivity.
        activity = launch();
        click((SuperCardDialog) ShadowDialog.getLatestDialog(), R.id.btn_dialog_positive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ImposeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashLeftUntilTheFallbackEndsMovesOnWhenTheUserReturns() throws Exception {
        Backend.start();
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("PRIVACY_POLICY_SHOWED", true);
        UserManager.getInstance().logout();
        // Built with create() alone so the ad's listener can be cleared by reflection before the
        // rest of the lifecycle runs.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        // No answer from the ad, so only the 5 s fallback moves on
        Field ad = SplashActivity.class.getDeclaredField("mJrAdSplash");
        ad.setAccessible(true);
        ((JrAdSplash) ad.get(controller.get())).setJrAdListener(null);

        // The splash is stopped before its timer ends; six seconds of looper time pass the
        // fallback, yet nothing starts while stopped, and only after restart() is
        // ImposeLoginActivity started.
        controller.start().resume().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart();
        assertEquals(ImposeLoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchWithStoredRefreshTokenRestoresTheSessionWithoutConsent() throws Exception {
        // The refresh token is issued for customer 10001, whose data the nickname check at the end
        // matches; with PRIVACY_POLICY_SHOWED true no dialog must appear.
        SuperCardServer server = Backend.start();
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("PRIVACY_POLICY_SHOWED", true);
        UserManager.getInstance().logout();
        UserManager.getInstance().setToken(null, server.issueRefreshToken(10001));
        // Frames wait for the clock as on a device; else the slogan's fade-in moves the clock past
        // the 500 ms "no ad" answer during setup() and the splash routes before the token reply
        ShadowChoreographer.setPaused(true);

        SplashActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        // The session comes back asynchronously from the refresh token; the extra second lets the
        // splash route, now logged in, to MainActivity.
        Backend.idleUntil(() -> UserManager.getInstance().isLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小金", UserManager.getInstance().getNickname());
    }
}
