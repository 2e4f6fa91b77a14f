/*
 * Runs the third-party account flows through the app's activities: WeChat login from
 * LoginActivity, then on AccountManageActivity binding a phone, binding the row backed by
 * AlibcLogin, and logout. Robolectric records started activities without opening them, so each
 * test builds the next activity itself from the recorded intent or class.
 */
package com.melveto.android.thirdpart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.Constants;
import com.melveto.android.ui.bind.BindPhoneActivity;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.settings.account.AccountManageActivity;
import com.melveto.android.wxapi.WXEntryActivity;
import com.melveto.server.SuperCardServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartLoginTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wechatButtonLogsInACustomerBoundToWechat() throws Exception {
        Backend.start();
        UserManager.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Before the terms box is ticked, the WeChat button only brings up the tip.
        Backend.click(login.findViewById(R.id.tv_login_wechat));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_tips_for_cbx).getVisibility());

        Backend.click(login.findViewById(R.id.cbx_login_tos));
        Backend.click(login.findViewById(R.id.tv_login_wechat));
        // The intent is read from the application's shadow and names the app's own
        // WXEntryActivity; building it delivers the response to WXLogin, after which LoginActivity
        // finishes with RESULT_OK.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        Backend.idleUntil(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(UserManager.getInstance().isBindWX());
    }

    @Test
    public void accountRowsBindPhoneThenTaobaoAndLogoutEndsTheTaobaoSession() throws Exception {
        SuperCardServer server = Backend.start();
        // Customer 10004 has nothing bound, so every account row starts as unbound.
        Backend.logInAs(10004);
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        assertEquals("未绑定", text(account, R.id.tv_account_manage_phone));
        assertEquals("未绑定", text(account, R.id.tv_account_manage_wechat));
        assertEquals("未绑定", text(account, R.id.tv_account_manage_alipay));
        // The WeChat row is refused with a toast until a phone is bound.
        Backend.click(account.findViewById(R.id.cl_account_manage_wechat));
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());

        Backend.click(account.findViewById(R.id.cl_account_manage_phone));
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // Built separately, since Robolectric only records the intent the account screen started.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((TextView) bind.findViewById(R.id.et_bind_phone)).setText("13700000004");
        Backend.click(bind.findViewById(R.id.tv_bind_phone_code));
        Backend.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        View getCode = bind.findViewById(R.id.tv_bind_phone_code);
        assertFalse(getCode.isEnabled());
        // The code button stays disabled for SMS_SEND_INTERVAL milliseconds; advancing the looper
        // by exactly that much enables it again.
        ShadowLooper.idleMainLooper(Constants.SMS_SEND_INTERVAL, TimeUnit.MILLISECONDS);
        assertTrue(getCode.isEnabled());
        ((TextView) bind.findViewById(R.id.et_bind_phone_code)).setText(server.getIssuedCode(3, "13700000004"));
        Backend.click(bind.findViewById(R.id.btn_bind_phone));
        Backend.idleUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13700000004", text(account, R.id.tv_account_manage_phone));

        // Tapping this row binds through AlibcLogin and finishes the account screen; the row text
        // and the session state are checked afterwards.
        Backend.click(account.findViewById(R.id.cl_account_manage_alipay));
        Backend.idleUntil(account::isFinishing);
        assertEquals("已绑定", text(account, R.id.tv_account_manage_alipay));
        assertTrue(AlibcLogin.getInstance().isLogin());

        // Logout must also end the AlibcLogin session once the looper runs.
        UserManager.getInstance().logout();
        ShadowLooper.idleMainLooper();
        assertFalse(AlibcLogin.getInstance().isLogin());
    }
}
