/*
 * Drives LoginActivity under Robolectric against the local test server. Typing a valid phone
 * enables the code button. Asking for a code starts a countdown that survives recreation, and a
 * correct code with the terms box ticked logs in and finishes with RESULT_OK. Other paths cover a
 * wrong code, a down server and an unticked box. ImposeLoginActivity is checked too: it sends the
 * user to LoginActivity and opens MainActivity only when the result is RESULT_OK.
 */
package com.melveto.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.impose.ImposeLoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.server.SuperCardServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000003";
    private SuperCardServer mServer;
    private ActivityController<LoginActivity> mController;

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        // Logging out before the activity is built means each test starts signed out, whatever an
        // earlier test left in UserManager.
        UserManager.getInstance().logout();
        // setup() runs create, start and resume, so the views can be read and clicked at once.
        mController = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    private <T extends View> T view(int id) {
        return mController.get().findViewById(id);
    }

    private void type(int id, String text) {
        this.<TextView>view(id).setText(text);
    }

    @Test
    public void smsCodeLoginFinishesWithOk() {
        TextView getCode = view(R.id.tv_login_verification_code);
        type(R.id.et_login_phone, "123");
        // A three-digit number leaves the code button disabled, while the full PHONE enables it.
        assertFalse(getCode.isEnabled());
        type(R.id.et_login_phone, PHONE);
        assertTrue(getCode.isEnabled());

        Backend.click(getCode);
        Backend.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both 60 and 59 are accepted, since a second may pass between the send and this check.
        assertTrue(getCode.getText().toString().matches("(60|59)秒后重新获取"));
        assertFalse(getCode.isEnabled());
        mController.recreate();
        // recreate builds a new activity, so the label is looked up again; the countdown text
        // carries over to it.
        assertTrue(this.<TextView>view(R.id.tv_login_verification_code).getText().toString().matches("(60|59)秒后重新获取"));

        // The code is the one the server issued for PHONE, so the login request can only succeed
        // with it.
        type(R.id.et_login_verification_code, mServer.getIssuedCode(2, PHONE));
        Backend.click(view(R.id.cbx_login_tos));
        Backend.click(view(R.id.btn_login));
        // The activity finishes only after the login reply arrives, so the test idles until
        // isFinishing.
        Backend.idleUntil(() -> mController.get().isFinishing());

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(mController.get()).getResultCode());
        // The server maps PHONE to customer 10003, which UserManager now holds.
        assertEquals(10003, UserManager.getInstance().getCustomerId());

        // Coming back during the countdown leaves one timer, which ends with the screen
        mController.pause().resume();
        TextView label = view(R.id.tv_login_verification_code);
        String shown = label.getText().toString();
        mController.pause().stop().destroy();
        // Three seconds of main-looper time would change a running countdown's text, so an
        // unchanged label shows that the timer ended with the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void wrongCodeAndADownServerShowTheirMessagesAndAnUntickedBoxOnlyTheTip() throws Exception {
        type(R.id.et_login_phone, PHONE);
        type(R.id.et_login_verification_code, "999999x");
        View login = view(R.id.btn_login);
        Backend.click(login);
        // With the box unticked, the press only shows the tip under the box, and no toast appears.
        assertEquals(View.VISIBLE, view(R.id.tv_login_tips_for_cbx).getVisibility());
        assertNull(ShadowToast.getLatestToast());

        Backend.click(view(R.id.cbx_login_tos));
        Backend.click(login);
        Backend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // After the failed login the button takes clicks again and nobody is logged in.
        assertTrue(login.isClickable());
        assertFalse(UserManager.getInstance().isLoggedIn());

        mServer.setDown(true);
        try {
            Backend.click(login);
            Backend.idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is restored in finally so a failed wait does not leave it down.
            mServer.setDown(false);
        }
    }

    @Test
    public void forcedLoginOpensMainOnlyAfterLoggingIn() {
        ImposeLoginActivity impose = Robolectric.buildActivity(ImposeLoginActivity.class).setup().get();
        // ImposeLoginActivity starts LoginActivity as soon as it is set up.
        Intent login = shadowOf(impose).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Delivering RESULT_OK makes it start MainActivity and finish.
        shadowOf(impose).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(impose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(impose.isFinishing());

        ImposeLoginActivity left = Robolectric.buildActivity(ImposeLoginActivity.class).setup().get();
        // A cancelled login finishes it without starting any activity.
        shadowOf(left).receiveResult(shadowOf(left).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(left).getNextStartedActivity());
        assertTrue(left.isFinishing());
    }
}
