/*
 * Hosts the app's five main tabs in a pager driven by a bottom navigation bar, and layers several
 * prompts on top: a clipboard search prompt, a notification prompt, a withdrawal guide and an app
 * update flow. Tab changes from the bar, from the shared MainPageIndex value or from an activity
 * result all go through onChangeCurrentFragment, which keeps the pager, the bar and MainPageIndex
 * in step. Dialogs report through onShow and onDismiss into the view model's dialog-showing flag,
 * which the clipboard and startup prompts check before adding another. The update flow runs from a
 * version check to a download, then an install-permission request when needed, and finally the APK
 * install.
 */
package com.melveto.android.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.joyreach.iadsdk.JrAdManager;
import com.melveto.android.R;
import com.melveto.android.ad.ADHelper;
import com.melveto.android.ad.ADListener;
import com.melveto.android.ad.constant.ADContact;
import com.melveto.android.api.model.AdvertDetailDto;
import com.melveto.android.api.model.AdvertDto;
import com.melveto.android.api.model.AppVersion;
import com.melveto.android.api.response.NewestAppVersionResponse;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.track.Tracker;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.main.adapter.MainFragmentPagerAdapter;
import com.melveto.android.ui.main.home.HomeFragment;
import com.melveto.android.ui.main.member.MemberFragment;
import com.melveto.android.ui.main.privilege.PrivilegeFragment;
import com.melveto.android.ui.main.task.TaskFragment;
import com.melveto.android.ui.main.user.UserFragment;
import com.melveto.android.ui.main.widget.ClipboardDialog;
import com.melveto.android.ui.main.widget.FxViewPager;
import com.melveto.android.ui.main.widget.UpdateDialog;
import com.melveto.android.ui.main.widget.WithdrawalGuideDialog;
import com.melveto.android.ui.search.result.SearchResultActivity;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.DialogManager;
import com.melveto.android.utils.FileUtils;
import com.melveto.android.utils.IntentUtils;
import com.melveto.android.utils.KeyboardUtils;
import com.melveto.android.utils.LinkDispatcher;
import com.melveto.android.utils.NotificationHelper;
import com.melveto.android.utils.RegexUtils;
import com.melveto.android.utils.ServerTimer;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.UMengUtils;
import com.taobao.sophix.SophixManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, ADListener {

    /**
     * Kept in pager order: 0 home, 1 task, 2 privilege, 3 member, 4 user; onChangeCurrentFragment
     * and onBackPressed use the same indices.
     */
    private List<Fragment> mMainFragmentList;
    /**
     * These two fragments are held separately so onBackPressed can let them consume the back key
     * first.
     */
    private TaskFragment mTaskFragment;
    private MemberFragment mMemberFragment;
    /**
     * Starts at 0, the pager's first page, so the initial MainPageIndex value of 0 is ignored by
     * onChangeCurrentFragment.
     */
    private int mCurrentFragmentIndex;

    private MainFragmentPagerAdapter mMainFragmentPagerAdapter;

    @BindView(R.id.bv_main)
    BottomNavigationView mBvMain;

    @BindView(R.id.vp_main)
    FxViewPager mVpMain;

    private MainViewModel mViewModel;

    private static final String DIALOG_TAG_WITHDRAWAL_GUIDE = "WITHDRAWAL_GUIDE";

    /**
     * Server time of the last back press that showed the exit hint; 0 until the first one.
     */
    private long mLastBackPressTime;
    /**
     * Last clipboard text offered, so the same text is not offered again on every resume.
     */
    private String mLastKeywords = null;
    /**
     * Created on first use and then reused; later resumes only update its text.
     */
    private ClipboardDialog mClipboardDialog;

    /**
     * Kept across the install-permission round trip so onActivityResult can install the APK that
     * was downloaded earlier.
     */
    private String mNewApkFilePath;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The view model must exist before initView, which reads its dialog-showing flag and its
        // persisted flags.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        initView();
        initData();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While a tracked dialog or ad is up, the clipboard check is skipped and mLastKeywords is
        // left unchanged, so the same text can still be offered on a later resume.
        if (mViewModel.isDialogShowing()) {
            return;
        }

        String keywords = KeyboardUtils.getClipBoard(this);
        // Blank text, the text already offered, digit-only text and email addresses are not
        // offered as search keywords; for example, copying "12345", or copying the same phrase
        // twice, gives no prompt.
        if (StringUtils.isNullOrEmpty(keywords.trim())
                || keywords.equals(mLastKeywords)
                || TextUtils.isDigitsOnly(keywords)
                || RegexUtils.isEmail(keywords)) {
            return;
        }
        // Recorded before the prompt is queued, so closing the prompt without searching still
        // suppresses it for this text.
        mLastKeywords = keywords;

        if (mClipboardDialog == null) {
            mClipboardDialog = new ClipboardDialog(this);
            // Searching saves the keyword to history, opens the results for it and then closes the
            // prompt.
            mClipboardDialog.setOnSearchClickListener((k) -> {
                mViewModel.addSearchHistory(k);
                SearchResultActivity.start(this, k);
                mClipboardDialog.dismiss();
            });
            mClipboardDialog.setOnDismissListener(d -> onDismiss());
            mClipboardDialog.setOnShowListener(d -> onShow());
        }
        mClipboardDialog.setClipboardText(mLastKeywords);
        DialogManager.getInstance().addToQueue(mClipboardDialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry extras are passed to LinkDispatcher as push links; a bare
        // relaunch does nothing more.
        if (intent != null && intent.getExtras() != null) {
            LinkDispatcher.dispatchPush(this, SourcePosition.MAIN,
                    28, 1, 0, intent.getExtras());
        }
    }

    private void initView() {
        mBvMain.setOnNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons' own colours.
        mBvMain.setItemIconTintList(null);
        // Lets any code switch tabs by setting MainPageIndex; each change is routed through
        // onChangeCurrentFragment.
        MainPageIndex.getInstance().observe(this, (index) -> onChangeCurrentFragment(index));

        // Hides the member tab for CEO-level users; the item stays in the menu, so the indices of
        // the other tabs do not shift.
        UserManager.getInstance().getLevelTypeLiveData().observe(this, (levelType) ->
                mBvMain.getMenu().findItem(R.id.nav_member).setVisible(levelType != UserManager.LEVEL_TYPE_CEO));

        // Queued only when notifications are off, no dialog is up and the prompt has not been
        // answered before; either of its buttons records the answer.
        if (!NotificationHelper.isNotificationEnable(this) &&
                !mViewModel.isDialogShowing() &&
                !mViewModel.isNotificationShowed()) {
            DialogManager.getInstance().addToQueue(generateNotificationDialog());
        }

        // Shown directly, not through the queue, and at most once: the flag is saved right away,
        // before the user dismisses the guide. It has no show listener here, so onShow is called
        // by hand to mark a dialog as up.
        if (!mViewModel.isDialogShowing() && !mViewModel.isWithdrawalGuideShowed()) {
            WithdrawalGuideDialog withdrawalGuideDialog = new WithdrawalGuideDialog();
            withdrawalGuideDialog.show(getSupportFragmentManager(), DIALOG_TAG_WITHDRAWAL_GUIDE);
            withdrawalGuideDialog.setOnDismissListener(d -> onDismiss());
            mViewModel.setWithdrawalGuideShowed(true);
            onShow();
        }
    }

    private void initData() {
        mMainFragmentList = new ArrayList<>();
        mMainFragmentList.add(HomeFragment.newInstance());
        mMainFragmentList.add(mTaskFragment = TaskFragment.newInstance());
        mMainFragmentList.add(PrivilegeFragment.newInstance());
        mMainFragmentList.add(mMemberFragment = MemberFragment.newInstance());
        mMainFragmentList.add(UserFragment.newInstance());

        // Only the visible page is resumed; the other pages are held at most in the started state.
        mMainFragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mMainFragmentPagerAdapter.setFragmentList(mMainFragmentList);
        mVpMain.setAdapter(mMainFragmentPagerAdapter);

        // Publishes the starting tab to observers; onChangeCurrentFragment ignores it because the
        // index is already 0.
        MainPageIndex.getInstance().setValue(0);
        checkUpdate();
    }

    private SuperCardDialog generateNotificationDialog() {
        // The dialog cannot be cancelled, so the user must pick a button; both buttons mark the
        // prompt as answered, so initView never queues it again.
        SuperCardDialog dialog = new SuperCardDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.dialog_notification_content))
                .setNegative(getString(R.string.dialog_notification_negative), superCardDialog -> {
                    mViewModel.setNotificationShowed(true);
                    superCardDialog.dismiss();
                })
                .setPositive(getString(R.string.dialog_notification_positive), superCardDialog -> {
                    NotificationHelper.openNotificationSetting(this);
                    mViewModel.setNotificationShowed(true);
                    superCardDialog.dismiss();
                })
                .build();
        dialog.setOnShowListener(d -> onShow());
        dialog.setOnDismissListener((d) -> onDismiss());
        return dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This request and result code pair sends the user back to the home tab.
        if (requestCode == 32768 && resultCode == 2) {
            onChangeCurrentFragment(0);
        }

        // result of the install-unknown-apps permission request
        if (requestCode == 32767) {
            // When permission is granted, the APK path saved by the download step is installed; a
            // missing path or a failed install shows the failure toast.
            if (resultCode == Activity.RESULT_OK) {
                if (StringUtils.isNullOrEmpty(mNewApkFilePath) ||
                        !IntentUtils.installApk(this, mNewApkFilePath)) {
                    showShortToast(R.string.main_update_failed);
                }
            } else {
                showShortToast(R.string.main_update_request_permission_denied);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The task and member tabs get the back key first; if either consumes it, nothing else
        // happens.
        if (mCurrentFragmentIndex == 1 && mTaskFragment.onBackPressed()) {
            return;
        }
        if (mCurrentFragmentIndex == 3 && mMemberFragment.onBackPressed()) {
            return;
        }
        // If an exit ad is shown, this press is spent on the ad.
        if (ADHelper.getInstance().show(this, ADContact.EXIT)) {
            return;
        }

        // Exits only on a second press within 2 seconds of the hint, measured in server time. For
        // example, a hint at 10000 ms and a next press at 11500 ms give 1500 < 2000, so the
        // activity finishes; a press at 12500 ms shows the hint again and restarts the window.
        if (ServerTimer.getInstance().getServerTime() - mLastBackPressTime >=
                TimeUnit.SECONDS.toMillis(2)) {
            showShortToast(R.string.press_again_exit);
            mLastBackPressTime = ServerTimer.getInstance().getServerTime();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each tab switches the page and resets the status bar: task, privilege and user use a
        // white bar with dark icons fitted to the system windows, home uses a transparent bar, and
        // member hides the status bar.
        switch (item.getItemId()) {
            case R.id.nav_coin_market:
                onChangeCurrentFragment(1);
                ImmersionBar.with(this)
                        .reset()
                        .statusBarColorInt(Color.WHITE)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .init();
                break;
            case R.id.nav_home:
                onChangeCurrentFragment(0);
                ImmersionBar.with(this)
                        .reset()
                        .statusBarDarkFont(true)
                        .transparentStatusBar()
                        .init();
                break;
            case R.id.nav_member:
                onChangeCurrentFragment(3);
                ImmersionBar.with(this)
                        .reset()
                        .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                        .init();
                break;
            case R.id.nav_privilege:
                onChangeCurrentFragment(2);
                ImmersionBar.with(this)
                        .reset()
                        .statusBarColorInt(Color.WHITE)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .init();
                break;
            case R.id.nav_user:
                onChangeCurrentFragment(4);
                ImmersionBar.with(this)
                        .reset()
                        .statusBarColorInt(Color.WHITE)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .init();
                break;

        }
        return true;
    }


    private void onChangeCurrentFragment(int index) {
        // The early return also stops recursion: setSelectedItemId below fires
        // onNavigationItemSelected, which calls back here with the same index.
        if (index == mCurrentFragmentIndex) {
            return;
        }

        // Stored before setSelectedItemId, so the re-entrant call returns early while the listener
        // still applies the new tab's status bar style.
        mCurrentFragmentIndex = index;
        mVpMain.setCurrentItem(mCurrentFragmentIndex, true);
        // Relies on the menu order matching the fragment order, so a menu item's index equals its
        // page index.
        mBvMain.setSelectedItemId(mBvMain.getMenu().getItem(index).getItemId());
        MainPageIndex.getInstance().setValue(mCurrentFragmentIndex);

        UMengUtils.sendNavigationEvent(this, index);
    }

    private void checkUpdate() {
        // Only a successful response is acted on; loading and error results are ignored.
        mViewModel.getNewestAppVersion().observe(this, result -> {
            switch (result.getStatus()) {
                case SUCCESS:
                    NewestAppVersionResponse response = result.getData();
                    if (response.getAppVersion() != null) {
                        // A newer version opens the update dialog; the same version with a
                        // positive hotfix code asks Sophix for a patch instead. For example, 260
                        // prompts, 259 with hotfix 2 loads a patch, and 258 does nothing.
                        AppVersion appVersion = response.getAppVersion();
                        // 259 is this build's version code
                        if (appVersion.getVersionCode() > 259) {
                            showUpdateDialog(appVersion);
                        } else if (appVersion.getVersionCode() == 259
                                && appVersion.getHotfixCode() > 0) {
                            SophixManager.getInstance().queryAndLoadNewPatch();
                        }
                    }
                    break;
                default:
                    break;
            }
        });
    }

    private void showUpdateDialog(AppVersion appVersion) {
        // The dialog is cancellable only for update type 1; for any other type setCancelable gets
        // false.
        UpdateDialog dialog = new UpdateDialog.Builder(this)
                .setTitle(appVersion.getTitle())
                .setMessage(appVersion.getDescription())
                .setCancelable(appVersion.getUpdateType() == 1)
                .setOnCancelClickListener((d) -> d.dismiss())
                .setOnUpdateClickListener((d) -> {
                    d.dismiss();
                    // Download type 1 downloads the APK inside the app, type 2 opens the update
                    // URL, and any other type only closes the dialog.
                    switch (appVersion.getDownloadType()) {
                        case 1:
                            download(appVersion.getDownloadUrl());
                            break;
                        case 2:
                            IntentUtils.handleUrl(this, appVersion.getUpdateUrl());
                            break;
                        default:
                            break;
                    }
                })
                .build();
        dialog.setOnShowListener((d) -> onShow());
        dialog.setOnDismissListener((d) -> onDismiss());
        DialogManager.getInstance().addToQueue(dialog);
    }

    private void download(String downloadUrl) {
        // The APK is saved in the Downloads subfolder of the app's private file directory.
        mViewModel.download(downloadUrl, FileUtils.getPrivateFileDir(this)
                + File.separator + Environment.DIRECTORY_DOWNLOADS)
                .observe(this, result -> {
                    switch (result.getStatus()) {
                        case PROCESSING:
                            showDownloadNotification(result.getProgress());
                            break;
                        case SUCCESS:
                            // Stored first so that onActivityResult can finish the install if
                            // permission must be requested.
                            mNewApkFilePath = result.getFilePath();
                            // From Android 8.0 on, installing needs the install-unknown-apps
                            // permission; without it the user is asked first, otherwise the
                            // install starts at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    && !getPackageManager().canRequestPackageInstalls()) {
                                showRequestInstallPackageDialog();
                            } else {
                                if (StringUtils.isNullOrEmpty(mNewApkFilePath)
                                        || !IntentUtils.installApk(this, mNewApkFilePath)) {
                                    showShortToast(R.string.main_update_failed);
                                }
                            }
                            break;
                        case FAILURE:
                            showShortToast(R.string.main_update_download_failed);
                            break;
                        default:
                            break;
                    }
                });
    }

    private void showDownloadNotification(int progress) {
        // A new helper is built on every tick, but show and cancel use the same fixed id, so each
        // tick replaces the one notification; alerting only once keeps the updates silent.
        NotificationHelper notificationHelper = new NotificationHelper.Builder(this)
                .setChannelName(getString(R.string.main_notification_channel_update))
                .setContentTitle(getString(R.string.update_downloading))
                .setContentText(String.format(Locale.getDefault(), "%d%%", progress))
                .setProgress(progress)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .build();
        // At 100, or at a negative progress, the notification is removed instead of updated.
        if (progress == 100 || progress < 0) {
            notificationHelper.cancel(5425);
        } else {
            notificationHelper.show(5425);
        }
    }

    private void showRequestInstallPackageDialog() {
        SuperCardDialog dialog = new SuperCardDialog.Builder(this)
                .setTitle(getString(R.string.main_notification_channel_update))
                .setMessage(getString(R.string.main_update_request_permission))
                .setCancelable(false)
                .setPositive(getString(R.string.ok), (d) -> {
                    d.dismiss();
                    // Opens the permission screen with request code 32767, whose result
                    // onActivityResult handles.
                    IntentUtils.requestInstallPackage(this, 32767);
                })
                .build();
        dialog.setOnShowListener((d) -> onShow());
        dialog.setOnDismissListener((d) -> onDismiss());
        DialogManager.getInstance().addToQueue(dialog);
    }

    @Override
    public void onShow() {
        // Dialogs and ads, through ADListener, share this one boolean rather than a count, so any
        // dismiss clears it.
        mViewModel.setDialogShowing(true);
    }

    @Override
    public void onDismiss() {
        mViewModel.setDialogShowing(false);
    }

    @Override
    public void onClick(AdvertDto advert, AdvertDetailDto advertDetail) {
        // Ad clicks are routed through LinkDispatcher together with the advert's id and its
        // details.
        LinkDispatcher.dispatchAd(this, SourcePosition.MAIN, 27, 1,
                advert.getAdvertId(), advert, advertDetail);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the shared singletons that this activity used.
        DialogManager.getInstance().destroy();
        ADHelper.getInstance().destroy();
        Tracker.getInstance().destroy();

        JrAdManager.getInstance().onDestroy();
    }
}
