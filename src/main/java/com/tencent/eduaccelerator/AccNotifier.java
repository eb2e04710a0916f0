/*
 * Keeps one ongoing status notification that shows how long acceleration has been running,
 * refreshed once a second. init must run first: it stores the context, gets the
 * NotificationManager and, on API 26+, creates the low-importance channel that showNotification
 * posts to. startTimer sends message 1 to a main-looper handler. Each message runs
 * updateNotification, which computes the elapsed time, reposts the notification and schedules the
 * next message one second later. The loop continues until stopTimer removes pending messages and
 * cancels the notification.
 */
package com.tencent.eduaccelerator;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.tencent.ep.module.mbase.CurrentActivityHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.protocol.AccelManager;

public class AccNotifier {

    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        static AccNotifier INSTANCE = new AccNotifier();
    }

    public static AccNotifier getInstance() {
        return AccNotifier.SingletonHolder.INSTANCE;
    }

    protected Context context;
    protected NotificationManager notificationManager;
    /**
     * Id used for every notify and cancel here, so each post replaces the previous notification
     * instead of adding another.
     */
    private static final int NOTI_ID = 10001;
    private int refreshIntervalSec = 60;
    private float speedFactor = 1f;
    private boolean started = false;
    private boolean stopping = false;

    /**
     * Must be called before startTimer or showNotification, because both use context and
     * notificationManager, which stay null until this runs.
     */
    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel("fix_nt_channel", "加速状态通知", NotificationManager.IMPORTANCE_LOW);
        }
    }

    /**
     * Called from init only when SDK_INT >= 26, because NotificationChannel does not exist below
     * that level; the id created here is the one the builder uses.
     */
    @TargetApi(26)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Compared against SystemClock.elapsedRealtime, so it must be on that clock; values below 1
     * mean it has not been fetched yet.
     */
    private long startTime = 0;

    /**
     * Resets startTime so the first tick fetches it again, then starts the loop at once. Calling
     * this again while the loop is running does not double the rate, because each tick first
     * removes pending messages.
     */
    public void startTimer() {
        startTime = 0;
        timerHandler.sendEmptyMessage(1);
        started = true;
        CurrentActivityHolder.reportAction(1300040);
    }

    public boolean isStarted() {
        return started;
    }

    private void updateNotification() {
        // Drops any pending tick so the one scheduled at the end is the only one left in the
        // queue.
        timerHandler.removeMessages(1);
        String message = context.getResources().getString(R.string.edu_acc_noti_title);
        String action = context.getResources().getString(R.string.acc_nt_btn);
        Intent fixIntent = new Intent(context, EduAccMainActivity.class);
        //打开notification所对应的应用activity
        fixIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fixIntent.putExtra("come_from", 2);

        // Fetched lazily on the first tick after startTimer and cached for later ticks.
        if (startTime < 1) {
            startTime = AccelManager.getInstance().getStartTime();
        }
        long delta = SystemClock.elapsedRealtime() - startTime;
        // The elapsed milliseconds are treated as a time since the epoch and formatted in GMT so
        // no zone offset is added, e.g. 3,725,000 ms shows as 01:02:05. HH is the hour of the day,
        // so 25 hours (90,000,000 ms) shows as 01:00:00.
        Date date = new Date(delta);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        // "acc_ing" makes iconForChannel pick the normal logo.
        showNotification("acc_ing", message,
                String.format(context.getResources().getString(R.string.edu_acc_noti_desc), formatter.format(date)),
                action, NOTI_ID, fixIntent);
        // Schedules the next tick, which keeps the loop going at one-second steps.
        timerHandler.sendEmptyMessageDelayed(1, 1000 );
    }

    /**
     * Bound to the main looper, so ticks run on the UI thread whatever thread startTimer was
     * called from; only what == 1 is handled.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateNotification();
            }
        }
    };

    /**
     * Pending ticks are removed before the cancel, so a tick already in the queue cannot post the
     * notification again afterwards.
     */
    public void stopTimer() {
        timerHandler.removeMessages(1);
        stopping = false;
        cancelNotification(NOTI_ID);
        started = false;
    }

    /**
     * Tapping the body and tapping the single action button both fire the same PendingIntent built
     * from textIntent. channelId only chooses the icon: on API 26+ the builder always uses
     * "fix_nt_channel", and the notification is always posted under NOTI_ID.
     */
    public void showNotification(String channelId, String message, String desc, String action,
                                  int notificationId, Intent textIntent) {
        NotificationCompat.Builder noticeBuilder = null;
        if (Build.VERSION.SDK_INT >= 26) {
            noticeBuilder = new NotificationCompat.Builder(context, "fix_nt_channel");
        } else {
            noticeBuilder = new NotificationCompat.Builder(context);
        }
        noticeBuilder.setContentTitle(message);
        noticeBuilder.setContentText(desc);

        int icon = iconForChannel(channelId);
        noticeBuilder.setSmallIcon(icon);
        Bitmap bmp = null;
        // Any decoding exception is swallowed; a null bitmap just means no large icon is set.
        try {
            bmp = BitmapFactory.decodeResource(context.getResources(), largeIconFor(icon));
        } catch (Exception e) {
        }

        if (bmp != null) {
            noticeBuilder.setLargeIcon(bmp);
        }
        PendingIntent fixPendingIntent = PendingIntent.getActivity(context, 0, textIntent, 0);
        noticeBuilder.setContentIntent(fixPendingIntent);

        noticeBuilder.addAction(new NotificationCompat.Action(icon, action, fixPendingIntent));

        // Ongoing, so the user cannot swipe it away; it goes only through cancelNotification.
        noticeBuilder.setOngoing(true);

        Notification notification = noticeBuilder.build();
        notificationManager.notify(NOTI_ID, notification);
    }

    /**
     * Maps "acc_ing" to the normal logo and "acc_download" to the download logo. Any other value,
     * including null (equals is called on the literal), falls back to the normal logo.
     */
    public static int iconForChannel(String channelId) {
        Integer resId = null;
        if ("acc_ing".equals(channelId)) {
            resId = R.drawable.notificationbar_icon_logo_normal;
        } else if ("acc_download".equals(channelId)) {
            resId = R.drawable.notificationbar_icon_logo_download;
        }
        if (resId == null) {
            resId = R.drawable.notificationbar_icon_logo_normal;
        }
        return resId;
    }

    /**
     * Maps a small icon to its large version. An unrecognised icon gets the normal small logo, not
     * a large one.
     */
    public static int largeIconFor(int icon) {
        int resId = R.drawable.notificationbar_icon_logo_normal;
        if (icon == R.drawable.notificationbar_icon_logo_download) {
            resId = R.drawable.notificationbar_icon_logo_download_large;
        } else if (icon == R.drawable.notificationbar_icon_logo_normal) {
            resId = R.drawable.notificationbar_icon_logo_normal_large;
        }
        return resId;
    }

    /**
     * Exceptions from cancel are printed and swallowed, so stopTimer still clears the started
     * flag.
     */
    public void cancelNotification(int id) {
        try {
            notificationManager.cancel(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
