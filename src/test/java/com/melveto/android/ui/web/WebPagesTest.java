/*
 * Robolectric tests for the app's web pages: WebActivity opened with a url extra, and the member
 * and task tabs of MainActivity. Each test finds the system WebView nested inside the screen's X5
 * view and reads the last URL from its shadow. It then calls the shadow's WebChromeClient or
 * JavaScript bridge directly, the way a page would. File-chooser callbacks are checked for the
 * value they return: null when the pick is cancelled and the picked Uri on success. setUp logs in
 * customer 10001 and sets two MMKV flags before each test.
 */
package com.melveto.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * A page's file input that takes images.
     */
    private static final WebChromeClient.FileChooserParams IMAGE_CHOOSER = new WebChromeClient.FileChooserParams() {
        @Override
        public int getMode() {
            // MODE_OPEN asks for a single existing file. getAcceptTypes limits the pick to images.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        Backend.logInAs(10001);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
    }

    /**
     * The system web view inside the X5 web view that shows this id.
     */
    private static ShadowWebView web(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Descends through first children only. This relies on each level being a ViewGroup whose
        // first child leads to the WebView. Otherwise the cast throws, and a missing child ends in
        // a NullPointerException.
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view);
    }

    /**
     * Returns the controller rather than the activity so a caller can apply configuration changes
     * later. The looper is drained so the selected tab's page has loaded.
     */
    private static ActivityController<MainActivity> mainOn(int item) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bv_main)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void webActivityLoadsItsUrlShowsThePageTitleAndAnswersFileInputsAsCancelled() {
        Intent intent = new Intent().putExtra("url", "https://cdn.company.example/docs/service.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowWebView web = web(activity, R.id.x5_web_view);
        // The "url" extra is loaded exactly as given.
        assertEquals("https://cdn.company.example/docs/service.html", web.getLastLoadedUrl());

        web.getWebChromeClient().onReceivedTitle(null, "用户协议");
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_sp_toolbar_title)).getText().toString());

        // A one-slot array lets the lambda add to the count. Each call adds 1 only when the
        // callback receives null.
        int[] cancelled = {0};
        for (int i = 0; i < 2; i++) {
            // No activity result is delivered in this test, so the null must be handed back during
            // the call itself. Two calls give a count of 2, which shows that a repeated input is
            // also answered at once.
            assertTrue(web.getWebChromeClient().onShowFileChooser(null, value -> cancelled[0] += value == null ? 1 : 0, IMAGE_CHOOSER));
        }
        assertEquals(2, cancelled[0]);
    }

    @Test
    public void memberTabFillsItsUrlUploadsFilesColoursTheBarAndGoesFullScreenInLandscape() throws Exception {
        ActivityController<MainActivity> controller = mainOn(R.id.nav_member);
        MainActivity activity = controller.get();
        ShadowWebView web = web(activity, R.id.x5WebView);
        // The member URL has channelId=29, channel=official, the UUID from UserManager and
        // position=2.
        assertEquals("https://cdn.member.example/29/#/?channelId=29&channel=official&uuid="
                + UserManager.getInstance().getUUID() + "&position=2", web.getLastLoadedUrl());

        Uri[][] picked = new Uri[1][];
        web.getWebChromeClient().onShowFileChooser(null, value -> picked[0] = value, IMAGE_CHOOSER);
        // The member tab handles file inputs by starting an ACTION_CHOOSER intent for a result,
        // unlike WebActivity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/a.png");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
        // Cancelled picks answer null, for a page's single-file input as for its multi-file one
        web.getWebChromeClient().onShowFileChooser(null, value -> picked[0] = value, IMAGE_CHOOSER);
        // A cancelled result with no data intent must set the callback's value to null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
        // The slot is pre-filled with the file, so the null assertion below proves the callback
        // overwrote it.
        Uri[] single = {file};
        // openFileChooser with a single-Uri callback is not part of WebChromeClient's public API,
        // so it is found by reflection. getMethod finds it only if the client declares it public.
        Method open = web.getWebChromeClient().getClass().getMethod("openFileChooser", ValueCallback.class, String.class, String.class);
        open.setAccessible(true);
        open.invoke(web.getWebChromeClient(), (ValueCallback<Uri>) value -> single[0] = value, "image/*", "");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(single[0]);

        // The bridge is registered under the name "superCard". Its changeStatusBarColor method
        // takes a colour string.
        Object bridge = web.getJavascriptInterface("superCard");
        Method change = bridge.getClass().getMethod("changeStatusBarColor", String.class);
        change.setAccessible(true);
        change.invoke(bridge, "#FF0000");
        ShadowLooper.idleMainLooper();
        // "#FF0000" parses to opaque red, which equals Color.RED. The looper was drained first, in
        // case the colour change is posted to the main thread.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());

        // The current configuration is copied and only its orientation changed.
        // configurationChange then delivers it to the running activity.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void taskTabLoadsTheTaskPageAndBackGoesBackInsideIt() {
        // The nav_coin_market item shows the task page, which is page index 1 of the main
        // ViewPager.
        MainActivity activity = mainOn(R.id.nav_coin_market).get();
        ShadowWebView web = web(activity, R.id.x5_web_view);
        assertTrue(web.getLastLoadedUrl().startsWith("http://h5.coupons-test.example/task/#/?channel=official"));

        // Making the shadow report history turns the back press into a step back inside the page.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        // Going back inside the page consumes the back press. The activity does not finish, and
        // the pager stays on index 1.
        assertFalse(activity.isFinishing());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
    }
}
