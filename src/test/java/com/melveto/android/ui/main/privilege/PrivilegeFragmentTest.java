/*
 * Opens MainActivity on the privilege tab and checks its two lists: categories in
 * rv_privilege_category and privileges in rv_privilege_list. The selected category's title turns
 * #ECD5B1, and picking a category loads its privileges. A tap on a privilege depends on who is
 * logged in: customer 10001 gets WebActivity, 10003 gets PrivilegeDialog, and a logged-out user
 * gets LoginActivity.
 */
package com.melveto.android.ui.main.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melveto.android.Backend;
import com.melveto.android.R;
import com.melveto.android.config.PageInfoHolder;
import com.melveto.android.config.UserManager;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.PrivilegeDialog;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivilegeFragmentTest {

    private static TextView row(RecyclerView list, int position, int id) {
        // Throws if the row at that position is not bound yet, so callers first wait for its view
        // holder.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void categoriesSwitchTheirPrivilegesAndTapsDependOnTheCustomer() throws Exception {
        Backend.logInAs(10001);
        // Page info is loaded before the activity opens so the tab has its categories.
        PageInfoHolder.getInstance().initPageInfo();
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("NOTIFICATION_SHOWED", true);
        MMKVHelper.getInstance().getMMKV(MMKVType.COMMON).put("MAIN_WITHDRAWAL_GUIDE_SHOWED", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bv_main)).setSelectedItemId(R.id.nav_privilege);
        RecyclerView titles = activity.findViewById(R.id.rv_privilege_category);
        RecyclerView privileges = activity.findViewById(R.id.rv_privilege_list);
        // The wait goes on until the adapter exists and the fourth category row is bound, since
        // rows appear only after data loads.
        Backend.idleUntil(() -> titles.getAdapter() != null && titles.findViewHolderForAdapterPosition(3) != null);

        assertEquals(Color.parseColor("#ECD5B1"), row(titles, 0, R.id.tv_privilege_category_title).getCurrentTextColor());
        assertEquals("视频月卡", row(privileges, 0, R.id.tv_row_title).getText().toString());

        Backend.click(titles.findViewHolderForAdapterPosition(2).itemView);
        // Category 2 holds two privileges, so the wait lasts until the second one is bound.
        Backend.idleUntil(() -> privileges.getAdapter().getItemCount() == 2 && privileges.findViewHolderForAdapterPosition(1) != null);
        assertEquals(Color.parseColor("#ECD5B1"), row(titles, 2, R.id.tv_privilege_category_title).getCurrentTextColor());
        assertEquals("打车券", row(privileges, 1, R.id.tv_row_title).getText().toString());

        Backend.click(privileges.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Backend.logInAs(10003);
        // The same row is tapped after switching customer on the open screen, so the tap outcome
        // is decided at tap time.
        Backend.click(privileges.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivilegeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        UserManager.getInstance().logout();
        Backend.click(privileges.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
