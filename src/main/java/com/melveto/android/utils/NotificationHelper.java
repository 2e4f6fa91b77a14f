/*
 * Wraps a NotificationCompat.Builder around settings gathered by a nested Builder, which starts
 * from defaults such as the launcher icon, DEFAULT_ALL and the reminder category. Builder.build()
 * copies the settings into a helper and configures the compat builder once. After that, show(id)
 * posts the notification under that id and cancel(id) removes it. On Android 8.0 and later, show
 * creates the channel before each notify. Two static helpers report whether notifications are
 * enabled and open the system notification settings.
 */
package com.melveto.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.melveto.android.R;
import com.melveto.android.log.Logger;

public class NotificationHelper {
    private static final String TAG = "NotificationUtils";

    /**
     * Copied from the Builder in the constructor; mBuilder is created only by build(), so show
     * needs build() to have run first.
     */
    private String mChannelId;
    private String mChannelName;
    private int mSmallIcon;
    private String mContentTitle;
    private String mContentText;
    private int mProgress;
    private PendingIntent mContentIntent;
    private boolean mAutoCancel;
    private boolean mOnlyAlertOnce;
    private int mDefaults;
    private String mCategory;
    private int mPriority;

    private Context mContext;
    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    private static final String CHANNEL_NAME = "default channel";

    //Android 8.0需要设置channel
    private static final String CHANNEL_ID = "com.melveto.android";

    /**
     * -1 means no progress bar; any other value is drawn against a maximum of 100, so 40 shows a
     * bar 40 percent full.
     */
    private static final int DEFAULT_PROGRESS = -1;
    private static final int MAX_PROGRESS = 100;

    public static final class Builder {
        private Context context;
        private String channelId;
        private String channelName;
        private int smallIcon = R.mipmap.ic_launcher;
        private String contentTitle;
        private String contentText;
        private int progress = DEFAULT_PROGRESS;
        private PendingIntent contentIntent;
        private boolean autoCancel;
        private boolean onlyAlertOnce;
        private int defaults = NotificationCompat.DEFAULT_ALL;
        private String category = NotificationCompat.CATEGORY_REMINDER;
        private int priority = NotificationCompat.PRIORITY_DEFAULT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.onlyAlertOnce = onlyAlertOnce;
            return this;
        }

        public Builder setDefaults(int defaults) {
            this.defaults = defaults;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * The helper comes back already configured, so a caller can chain show(id) straight away.
         */
        public NotificationHelper build() {
            NotificationHelper notificationHelper = new NotificationHelper(this);
            notificationHelper.build();
            return notificationHelper;
        }
    }

    private NotificationHelper(Builder builder) {
        mContext = builder.context;
        // mManager can be null if the service lookup fails; show and cancel then do nothing.
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mChannelId = builder.channelId;
        // Null or empty channel id and name fall back to the defaults, so mChannelId is non-empty
        // from here on.
        if(mChannelId == null || mChannelId.isEmpty()){
            mChannelId = CHANNEL_ID;
        }
        mChannelName = builder.channelName;
        if(mChannelName == null || mChannelName.isEmpty()){
            mChannelName = CHANNEL_NAME;
        }
        mSmallIcon = builder.smallIcon;
        mContentTitle = builder.contentTitle;
        mContentText = builder.contentText;
        mProgress = builder.progress;
        mContentIntent = builder.contentIntent;
        mAutoCancel = builder.autoCancel;
        mOnlyAlertOnce = builder.onlyAlertOnce;
        mDefaults = builder.defaults;
        mCategory = builder.category;
        mPriority = builder.priority;
    }

    public void build() {
        if(StringUtils.isNullOrEmpty(mChannelId)){
            Logger.e(TAG, "channel id can not be null or empty.");
            return;
        }

        // A fresh compat builder is made on every call, so calling build() again redoes the setup
        // from the stored fields.
        mBuilder = new NotificationCompat.Builder(mContext, mChannelId);

        // With icon 0, setup stops here: title, text, progress, intent and flags are not applied,
        // but mBuilder already exists.
        if(mSmallIcon == 0){
            Logger.e(TAG, "must set small icon for a notification");
            return;
        }
        mBuilder.setSmallIcon(mSmallIcon);

        if(!StringUtils.isNullOrEmpty(mContentTitle)) {
            mBuilder.setContentTitle(mContentTitle);
        }

        if(!StringUtils.isNullOrEmpty(mContentText)){
            mBuilder.setContentText(mContentText);
        }

        if(mProgress != DEFAULT_PROGRESS){
            // The last argument false makes the bar determinate, filled mProgress out of
            // MAX_PROGRESS.
            mBuilder.setProgress(MAX_PROGRESS, mProgress, false);
        }

        if(mContentIntent != null){
            mBuilder.setContentIntent(mContentIntent);
        }

        // autoCancel removes the notification when tapped; onlyAlertOnce keeps reposts under the
        // same id, such as progress updates, from sounding again.
        mBuilder.setAutoCancel(mAutoCancel)
                .setOnlyAlertOnce(mOnlyAlertOnce);

        mBuilder.setDefaults(mDefaults);

        if(!StringUtils.isNullOrEmpty(mCategory)) {
            mBuilder.setCategory(mCategory);
        }

        mBuilder.setPriority(mPriority);
    }

    public void show(int id) {
        if(mManager != null){
            // On 8.0 and later a notification is posted only to an existing channel, so the
            // channel is created here with default importance before each notify.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                mManager.createNotificationChannel(notificationChannel);
            }

            // Posting again with the same id replaces the earlier notification, which is how
            // progress is updated.
            mManager.notify(id, mBuilder.build());
        }
    }

    public void cancel(int id) {
        if(mManager != null){
            mManager.cancel(id);
        }
    }

    public static boolean isNotificationEnable(Context context) {
        // Any exception from the compat check is logged and reported as disabled.
        boolean isEnabled = false;
        try {
            isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return isEnabled;
    }

    public static boolean openNotificationSetting(Context context) {
        Intent intent = new Intent();

        //Android 8.0以上直接跳转应用通知设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.melveto.android");
        }
        //Android 5.0 - Android 7.1跳转应用通知设置
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", "com.melveto.android");
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        //Android 5.0以下只能跳转到应用详情
        else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "com.melveto.android", null));
        }

        // NEW_TASK lets a non-activity context start the settings screen; false is returned if the
        // launch throws, for example when no activity handles the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }
}
