/*
 * Exercises UserManager's login, token and session paths against the SuperCardServer that
 * Backend.start brings up: SMS login, defaults for a new phone, a wrong code, a missing token,
 * refresh of an expired access token, refresh from a stored token after a restart, and logout on
 * an unknown refresh token. The UserManager singleton is shared by all tests, so setUp logs out
 * before each one. Calls return LiveData or report to an ApiSubscriber, and Backend.result or
 * Backend.idleUntil runs the main looper until the answer arrives.
 */
package com.melveto.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.melveto.android.Backend;
import com.melveto.android.api.ApiResult;
import com.melveto.android.api.ApiStatus;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.Ticket;
import com.melveto.android.api.response.LoginResponse;
import com.melveto.android.api.response.SendCodeResponse;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;
import com.melveto.server.SuperCardServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private SuperCardServer mServer;
    /**
     * Held for the whole class; the restart test builds its own instance through the private
     * constructor instead.
     */
    private final UserManager mUserManager = UserManager.getInstance();

    @Before
    public void setUp() throws Exception {
        mServer = Backend.start();
        mUserManager.logout();
    }

    /**
     * Requests a login code, reads back the code the server issued for that phone and logs in with
     * it; both steps must succeed, so a failing login stops the calling test here.
     */
    private LoginResponse logIn(String phone) {
        ApiResult<SendCodeResponse> sent = Backend.result(mUserManager.requestCode(UserManager.CODE_TYPE_LOGIN, phone));
        assertEquals(ApiStatus.SUCCESS, sent.getStatus());
        ApiResult<LoginResponse> login = Backend.result(mUserManager.login(phone, mServer.getIssuedCode(2, phone)));
        assertEquals(ApiStatus.SUCCESS, login.getStatus());
        return login.getData();
    }

    @Test
    public void smsCodeLogsInAndHoldsTheCustomer() {
        // This phone maps to customer 10001 in the server's data, and the returned refresh token
        // must be the one persisted under REFRESH_TOKEN.
        LoginResponse customer = logIn("13800000001");

        assertEquals(10001, customer.getCustomerId());
        assertEquals(603, mUserManager.getUserStatus());
        assertEquals("小金", mUserManager.getNickname());
        assertTrue(mUserManager.isBindWX());
        assertFalse(mUserManager.getAccessToken().isEmpty());
        assertEquals(customer.getRefreshToken(), MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).get("REFRESH_TOKEN", ""));
    }

    @Test
    public void newPhoneGetsAnUnpaidCustomer() {
        // A phone unknown to the server yields a customer at every default the UserManager
        // constants name.
        logIn("13912345678");

        assertEquals(UserManager.STATUS_UNPAID, mUserManager.getUserStatus());
        assertEquals(UserManager.LEVEL_TYPE_NORMAL, mUserManager.getLevelType());
        assertEquals(UserManager.CARD_TYPE_NORMAL, mUserManager.getCardType());
        assertEquals(UserManager.DEFAULT_CARD_NUMBER, mUserManager.getCardNum());
    }

    @Test
    public void wrongCodeGivesTheServersMessageAndKeepsTheCodeUnused() {
        Backend.result(mUserManager.requestCode(UserManager.CODE_TYPE_LOGIN, "13800000003"));

        // The code 000000x cannot match the issued one; the server's 1002 and its message pass
        // through unchanged and no session starts.
        ApiResult<LoginResponse> login = Backend.result(mUserManager.login("13800000003", "000000x"));

        assertEquals(ApiStatus.ERROR, login.getStatus());
        assertEquals(1002, login.getCode());
        assertEquals("验证码错误或已失效", login.getMsg());
        assertFalse(mUserManager.isLoggedIn());
    }

    @Test
    public void userInfoWithoutTokenGives104() {
        AtomicReference<ApiException> error = new AtomicReference<>();
        // With no access token the error arrives before getUserInfo returns, so no looper idling
        // is needed.
        mUserManager.getUserInfo(subscriber(error));

        assertEquals(104, error.get().getCode());
        assertEquals("请先登录", error.get().getMessage());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheRequestRepeated() {
        LoginResponse customer = logIn("13800000002");
        // Replaces only the access token; the request must fail, refresh with the stored refresh
        // token and be retried, giving customer 10002 and two new tokens.
        mUserManager.setToken("expired", customer.getRefreshToken());
        AtomicReference<LoginResponse> info = new AtomicReference<>();

        mUserManager.getUserInfo(new ApiSubscriber<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                info.set(response);
            }

            @Override
            protected void onError(ApiException e) {
            }
        });
        Backend.idleUntil(() -> info.get() != null);

        assertEquals(10002, info.get().getCustomerId());
        assertNotEquals("expired", mUserManager.getAccessToken());
        assertNotEquals(customer.getRefreshToken(), mUserManager.getRefreshToken());
    }

    @Test
    public void storedRefreshTokenGivesNewTokensAfterRestart() throws Exception {
        String stored = mServer.issueRefreshToken(10001);
        // The token is only written to storage; the UserManager built through the private
        // constructor must read it from there, as on a cold start.
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("REFRESH_TOKEN", stored);
        Constructor<UserManager> constructor = UserManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        UserManager restarted = constructor.newInstance();
        AtomicReference<Boolean> refreshed = new AtomicReference<>(false);

        // The first argument runs after a successful refresh; the second, the subscriber that
        // receives errors, is left null here.
        restarted.refreshToken(() -> refreshed.set(true), null);
        Backend.idleUntil(refreshed::get);

        assertFalse(restarted.getAccessToken().isEmpty());
        assertNotEquals(stored, restarted.getRefreshToken());
    }

    @Test
    public void unknownRefreshTokenLogsOutWith105() {
        logIn("13800000001");
        mUserManager.setToken(mUserManager.getAccessToken(), "unknown");
        AtomicReference<ApiException> error = new AtomicReference<>();
        LiveData<List<Ticket>> tickets = mUserManager.getTicketLiveData();
        tickets.observeForever(list -> { });

        // An unknown refresh token ends in 105, and the checks below expect a full logout: tickets
        // cleared, not logged in and REFRESH_TOKEN removed from storage.
        mUserManager.refreshToken(null, subscriber(error));
        Backend.idleUntil(() -> error.get() != null);

        assertEquals(105, error.get().getCode());
        assertNull(tickets.getValue());
        assertFalse(mUserManager.isLoggedIn());
        assertFalse(MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).containsKey("REFRESH_TOKEN"));
    }

    /**
     * Records only errors; a success leaves the reference empty.
     */
    private static ApiSubscriber<LoginResponse> subscriber(AtomicReference<ApiException> error) {
        return new ApiSubscriber<LoginResponse>() {
            @Override
            protected void onError(ApiException e) {
                error.set(e);
            }
        };
    }
}
