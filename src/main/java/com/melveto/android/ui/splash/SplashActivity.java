/*
 * Launch screen that gates startup on a one-time privacy consent, shows a splash ad while a
 * five-second countdown runs, then routes to MainActivity when an access token is stored or to
 * ImposeLoginActivity otherwise. Until consent is stored in SplashViewModel, neither the SDK
 * initializers nor initData run; accepting runs both, and declining opens an exit confirmation.
 * Navigation goes through dispatchDestination, which is reached from the end of the countdown and
 * from the ad's skip, time-over and load-failure callbacks; once the ad shows, the countdown is
 * cancelled and the ad callbacks take over. currentActIsStop and mDispatchPending hold a
 * countdown-triggered navigation until the activity is started again.
 */
package com.melveto.android.ui.splash;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.joyreach.iadsdk.JrAdManager;
import com.joyreach.iadsdk.ad.JrAdSplash;
import com.joyreach.iadsdk.listener.JrAdListener;
import com.melveto.android.R;
import com.melveto.android.ad.ADHelper;
import com.melveto.android.config.PageInfoHolder;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.initializer.AdInitializer;
import com.melveto.android.initializer.ThirdPartInitializer;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.impose.ImposeLoginActivity;
import com.melveto.android.ui.main.MainActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.ExitConfirmDialog;
import com.melveto.android.ui.widget.SuperCardDialog;
import com.melveto.android.utils.SpanUtils;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.UIUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the splash ad's listener in initData; callbacks that do not affect navigation or
 * layout are left empty.
 */
public class SplashActivity extends BaseActivity implements JrAdListener {

    @BindView(R.id.ll_splash_ad)
    LinearLayout mLlSplashAd;
    @BindView(R.id.ll_splash_ad_container)
    LinearLayout mLlSplashAdContainer;
    @BindView(R.id.tv_splash_slogan)
    TextView mTvSplashSlogan;

    private static final int SPLASH_PLACE_ID = 50017;
    private JrAdSplash mJrAdSplash;

    /**
     * Fallback wait before navigating when no ad has been shown: 5000 ms, ticking every 1000 ms.
     */
    private static final long DEFAULT_COUNT_DOWN_MILLISECONDS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer mCountDownTimer;
    /**
     * True from onStop until the next onStart; read when the countdown finishes.
     */
    private boolean currentActIsStop;
    // 倒计时结束时页面已停止，回到前台时再跳转
    private boolean mDispatchPending;
    private SplashViewModel mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Obtained through ViewModelProvider so the instance survives configuration changes of
        // this activity.
        mViewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        // Consent is persisted, so later launches skip the dialog and go straight to SDK setup and
        // data loading.
        if (mViewModel.isPrivacyPolicyShowed()) {
            initThirdSdk();
            initData();
        } else {
            showPrivacyPolicyDialog();
        }

        // Runs on both branches, so the slogan fades in even while the consent dialog is up.
        initView();

    }

    private void initThirdSdk() {
        // Called from both consent paths, always before initData, with ThirdPartInitializer first
        // and AdInitializer second.
        AppInitializer.getInstance(this).initializeComponent(ThirdPartInitializer.class);
        // 广告
        AppInitializer.getInstance(this).initializeComponent(AdInitializer.class);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    private void initData() {
        mJrAdSplash = JrAdManager.getInstance().createSplash(SPLASH_PLACE_ID);
        mJrAdSplash.setJrAdListener(this);
        // The ad is requested at full width and 85% of the screen height, e.g. a 1080×2000 screen
        // gives 1080×1700, with the product truncated to an int.
        mJrAdSplash.load(this, UIUtils.getScreenWidth(this), (int)(UIUtils.getScreenHeight(this) * 0.85f));

        // Started right after the ad request, so navigation happens after 5 s even if no ad
        // callback arrives.
        startCountDown();

        // Only on a successful refresh is user info fetched; no failure callback is given.
        UserManager.getInstance().refreshToken(() -> {
                    UserManager.getInstance().getUserInfo(null);
                },
                null
        );
        PageInfoHolder.getInstance().initPageInfo();
        ADHelper.getInstance().init();

        // 第一次进入应用时，随机生成UUID
        if (!mViewModel.hasUUID()) {
            mViewModel.setUUID(UUID.randomUUID().toString());
        }

        // 清除认证通知次数
        mViewModel.clearAuthCount();
    }

    private void initView() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(TimeUnit.SECONDS.toMillis(1));
        // fillAfter keeps the slogan at full opacity after the one-second fade ends instead of
        // snapping back to transparent.
        alphaAnimation.setFillAfter(true);
        mTvSplashSlogan.startAnimation(alphaAnimation);
    }

    /**
     * 显示隐私权弹窗
     */
    private void showPrivacyPolicyDialog() {
        // Not cancelable, so it can only close through its buttons.
        SuperCardDialog dialog = new SuperCardDialog.Builder(this)
                .setTitle(getString(R.string.dialog_privacy_policy_title))
                .setCancelable(false)
                .setNegative(getString(R.string.dialog_privacy_policy_negative), superCardDialog -> {
                    // The consent dialog stays open underneath; if the user backs out of the exit
                    // prompt, they return to it.
                    showExitConfirmDialog();
                })
                .setPositive(getString(R.string.dialog_privacy_policy_positive), superCardDialog -> {
                    // Stored before SDK setup so the dialog is not shown again on later launches.
                    mViewModel.setPrivacyPolicyShowed(true);
                    superCardDialog.dismiss();
                    initThirdSdk();
                    initData();
                })
                .build();
        // The message view is made visible and filled with styled text when the dialog shows.
        dialog.setOnShowListener(d -> {
            dialog.getMessageTextView().setVisibility(View.VISIBLE);
            // Builds five 13sp segments: plain prefix, privacy-policy link, plain "and",
            // terms-of-service link and plain suffix; the two links open WebActivity.
            SpanUtils.with(dialog.getMessageTextView())
                    .append(getString(R.string.dialog_privacy_policy_prefix))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorText))
                    .setFontSize(13, true)
                    .append(getString(R.string.link_text_privacy_policy))
                    .setForegroundColor(Color.parseColor("#C28B4B"))
                    .setFontSize(13, true)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebActivity.start(SplashActivity.this, SourcePosition.MAIN, "https://cdn.app.example/docs/privacy.html");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Keeps the link styling from super but removes the underline.
                            ds.setUnderlineText(false);
                        }
                    })
                    .append(getString(R.string.dialog_privacy_policy_and))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorText))
                    .setFontSize(13, true)
                    .append(getString(R.string.link_text_term_of_service))
                    .setForegroundColor(Color.parseColor("#C28B4B"))
                    .setFontSize(13, true)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebActivity.start(SplashActivity.this, SourcePosition.MAIN, "https://cdn.app.example/docs/service.html");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    })
                    .append(getString(R.string.dialog_privacy_policy_suffix))
                    .setForegroundColor(ContextCompat.getColor(this, R.color.colorText))
                    .setFontSize(13, true)
                    .create();


        });

        dialog.setOnDismissListener(d -> {
            dialog.cancel();
        });

        dialog.show();
    }

    private void showExitConfirmDialog() {
        // The negative button dismisses only this prompt and leaves consent undecided; the
        // positive button finishes the splash activity, closing the app from this screen.
        ExitConfirmDialog dialog = new ExitConfirmDialog.Builder(this)
                .setMessage(getString(R.string.dialog_exit_app_message))
                .setCancelable(false)
                .setNegative(getString(R.string.dialog_exit_app_positive), new ExitConfirmDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClicked(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositive(getString(R.string.dialog_exit_app_negative), new ExitConfirmDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClicked(DialogInterface dialog) {
                        SplashActivity.this.finish();
                    }
                })
                .build();
        dialog.show();
    }


    private void startCountDown() {
        // onTick is empty; only onFinish matters.
        mCountDownTimer = new CountDownTimer(DEFAULT_COUNT_DOWN_MILLISECONDS, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // If the activity is stopped when the timer ends, it navigates when started again.
                if (!currentActIsStop) {
                    dispatchDestination();
                } else {
                    // Picked up in onStart, which navigates once the activity is visible again.
                    mDispatchPending = true;
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Safe to call repeatedly; it runs from onShowSuccess and again from onDestroy.
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentActIsStop = false;
        // Handles a countdown that finished while the activity was stopped.
        if (mDispatchPending) {
            dispatchDestination();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentActIsStop = true;
    }

    private void dispatchDestination() {
        // Any non-empty stored access token is treated as logged in; no expiry check happens here.
        if (!StringUtils.isNullOrEmpty(UserManager.getInstance().getAccessToken())) {
            MainActivity.start(this);
        } else {
            ImposeLoginActivity.start(this);
        }
        // Finishing removes the splash from the back stack, so Back from the destination does not
        // return here.
        finish();
    }

    /**
     * Back presses are ignored, since super is not called, so the splash cannot be left this way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClicked(int placeId) {

    }

    @Override
    public void onClosed(int placeId, String message) {

    }

    @Override
    public void onLoadFailed(int placeId, int errorCode) {
        // A failed ad load navigates at once instead of waiting for the countdown.
        dispatchDestination();
    }

    @Override
    public void onLoadSuccess(int placeId) {
        // The ad area is revealed before the ad view is attached; if getSplashView returns null,
        // the area stays visible but empty.
        mLlSplashAd.setVisibility(View.VISIBLE);
        View view = mJrAdSplash.getSplashView(this);
        if (view != null) {
            mLlSplashAdContainer.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onShowFailed(int placeId, int errorCode) {

    }

    @Override
    public void onShowSuccess(int placeId) {
        // Once the ad is on screen, the timer is cancelled so it cannot cut the ad short; skip or
        // time-over then navigate.
        stopCountDown();
    }

    @Override
    public void onSplashSkipped(int placeId) {
        dispatchDestination();
    }

    @Override
    public void onSplashTimeOver(int placeId) {
        dispatchDestination();
    }

    @Override
    public void onRewardVideoReward(int placeId, String message) {

    }

    @Override
    public void onRewardVideoSkipped(int placeId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onFinish from navigating after destruction; the ad is
        // released only if initData created it.
        stopCountDown();
        if (mJrAdSplash != null)
            mJrAdSplash.onDestroy();
    }
}
