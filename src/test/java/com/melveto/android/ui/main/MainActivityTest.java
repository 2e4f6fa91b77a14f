/*
 * Tests MainActivity with customer 10001 logged in and both first-run flags set in the COMMON MMKV
 * store, so no first-run dialog covers the screen unless a test clears the flags. open builds the
 * activity and drains the main looper so that posted start-up work has run before the checks. The
 * tests cover bottom navigation and its ViewPager, the back-press sequence with an exit advert,
 * the notification prompt followed by the withdrawal guide, a clipboard search offer that also
 * writes search history, and a push intent that opens a web page.
 */
package com.melveto.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.ad.ADHelper;
import com.melveto.android.ui.main.home.HomeFragment;
import com.melveto.android.ui.main.member.MemberFragment;
import com.melveto.android.ui.main.privilege.PrivilegeFragment;
import com.melveto.android.ui.main.task.TaskFragment;
import com.melveto.android.ui.main.user.UserFragment;
import com.melveto.android.ui.search.result.SearchResultActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MMKVHelper.MMKVProvider mMMKV = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON);

    @Before
    public void setUp() throws Exception {
        Backend.logInAs(10001);
        mMMKV.put("NOTIFICATION_SHOWED", true);
        mMMKV.put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
    }

    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup alone leaves posted work queued; idling runs it so dialogs and tab contents exist.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void bottomItemsShowTheirFragmentsAndLevelOneHidesMember() throws Exception {
        MainActivity activity = open().get();
        BottomNavigationView bottom = activity.findViewById(R.id.bv_main);
        List<Class<?>> tabs = Arrays.asList(HomeFragment.class, TaskFragment.class, PrivilegeFragment.class, MemberFragment.class, UserFragment.class);
        // The order jumps around, so each selection moves the pager to a different page, both to
        // neighbours and to far tabs.
        for (int index : new int[]{4, 2, 1, 3, 0}) {
            bottom.setSelectedItemId(bottom.getMenu().getItem(index).getItemId());
            ShadowLooper.idleMainLooper();
            assertEquals(index, ((ViewPager) activity.findViewById(R.id.vp_main)).getCurrentItem());
            Fragment shown = null;
            // The pager can keep several tab fragments attached at once, so only the resumed
            // fragment of one of the five tab classes counts as shown.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed() && tabs.contains(fragment.getClass())) {
                    shown = fragment;
                }
            }
            assertEquals(tabs.get(index), shown.getClass());
        }
        assertTrue(bottom.getMenu().findItem(R.id.nav_member).isVisible());

        // Switching to customer 10002 on the open activity hides the member item, so the menu
        // follows the logged-in customer without a reopen.
        Backend.logInAs(10002);
        assertFalse(bottom.getMenu().findItem(R.id.nav_member).isVisible());
    }

    @Test
    public void backShowsTheExitAdvertOnceThenAsksThenLeaves() {
        // The advert is loaded and settled before the activity opens, so the first back press has
        // one to show.
        ADHelper.getInstance().init();
        Backend.settle();
        MainActivity activity = open().get();

        activity.onBackPressed();
        Dialog advert = ShadowDialog.getLatestDialog();
        assertTrue(advert.isShowing());
        // The advert view is the first child of the dialog's content. Tapping it closes the dialog
        // and starts WebActivity.
        Backend.click(((ViewGroup) advert.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(advert.isShowing());
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The advert shows only once, so the second press just shows the toast and keeps the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstOpenShowsTheNotificationPromptThenTheWithdrawalGuideEvenAfterLeavingAndReturning() {
        // Notifications are turned off and the prompt flag is cleared, so opening shows the
        // notification prompt first.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        mMMKV.put("NOTIFICATION_SHOWED", false);
        mMMKV.put("MAIN_WITHDRAWAL_GUIDE_SHOWED", false);
        ActivityController<MainActivity> controller = open();

        SuperCardDialog prompt = (SuperCardDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_notification_content), prompt.getMessageTextView().getText().toString());
        // A full leave and return must not build a second prompt: the same dialog stays the
        // latest.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        // Declining the prompt is what brings up the withdrawal guide.
        Backend.click(prompt.findViewById(R.id.btn_dialog_negative));

        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, guide);
        assertTrue(guide.isShowing());
        assertEquals("提现指引", ((TextView) guide.findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void clipboardTextIsOfferedForSearchAndStoredInHistory() {
        ActivityController<MainActivity> controller = open();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "蓝牙耳机"));
        // The clipboard is read on resume, so a pause and resume after setting it triggers the
        // offer.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙耳机", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming starts SearchResultActivity with the text as keywords and puts the text first
        // in SEARCH_HISTORY.
        Backend.click(dialog.findViewById(R.id.btn_dialog_positive));

        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("蓝牙耳机", search.getStringExtra("keywords"));
        // The null default is cast to List to pick the list overload of get.
        assertEquals("蓝牙耳机", mMMKV.get("SEARCH_HISTORY", (List<String>) null).get(0));
    }

    @Test
    public void pushWithLinkTypeTwoOpensTheWebPage() {
        ActivityController<MainActivity> controller = open();
        // newIntent hands the extras to the running activity. LINK_TYPE 2 with NEED_LOGIN 0 sends
        // LINK_CONTENT to WebActivity as its url extra.
        controller.newIntent(new Intent().putExtra(LinkDispatcher.NEED_LOGIN, 0)
                .putExtra(LinkDispatcher.LINK_TYPE, 2)
                .putExtra(LinkDispatcher.LINK_CONTENT, "https://cdn.company.example/activity/push.html"));

        Intent web = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://cdn.company.example/activity/push.html", web.getStringExtra("url"));
    }
}
