/*
 * Runs a foreground service that is driven by intent actions. Start and status-update intents post
 * or refresh the ongoing notification and take a partial wake lock. The stop intent releases the
 * lock, removes the notification and ends the service. The wakeLock field is shared by
 * onStartCommand, acquirePartialWakeLock and onDestroy, and it is null whenever no lock is owned.
 * The notification's Stop Stream button sends a package-scoped ACTION_STOP_BROADCAST rather than
 * ACTION_STOP, so whatever receives that broadcast decides how the stream ends.
 */
package com.pelvario.cam.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.livezala.vigitalcam.R;
import com.pelvario.cam.MainActivity;

import unnamed.NotificationAction;
import unnamed.NotificationBuilder;

/**
 * Foreground service holding a partial wake lock while a stream is active.
 */
public final class CameraStreamForegroundService extends Service {

    public static final int $stable = 0;

    private static final String ACTION_START = "com.pelvario.cam.action.START_STREAM";
    private static final String ACTION_STOP = "com.pelvario.cam.action.STOP_STREAM";
    private static final String ACTION_UPDATE_STATUS = "com.pelvario.cam.action.UPDATE_STATUS";
    /**
     * EXTRA_STATUS holds the notification body text; when it is absent, buildNotification falls
     * back to a fixed label.
     */
    private static final String EXTRA_STATUS = "status_text";

    public static final String ACTION_STOP_BROADCAST = "com.pelvario.cam.broadcast.STOP_STREAM";

    private static final String CHANNEL_ID = "pelvario_live_channel";
    /**
     * Every startForeground call reuses this id, so a status update replaces the shown
     * notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 4201;

    /**
     * Set only by acquirePartialWakeLock and cleared on stop and destroy.
     */
    public PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only drive the service with started intents.
        return null;
    }

    @Override
    public void onDestroy() {
        // The isHeld guard skips a lock that has already timed out. Any exception is swallowed so
        // that super.onDestroy is always reached.
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable ignored) {
        }
        wakeLock = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service that the system restarts gets a null intent, and here it then does
        // nothing.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            return START_STICKY;
        }
        switch (action) {
            // The stop path repeats onDestroy's release and then removes the notification.
            // START_NOT_STICKY keeps the system from recreating the service afterwards.
            case ACTION_STOP:
                try {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                } catch (Throwable ignored) {
                }
                wakeLock = null;
                stopForeground(STOP_FOREGROUND_REMOVE);
                stopSelf();
                return START_NOT_STICKY;
            case ACTION_START:
            // Start and update share one path, so repeated updates just rebuild the text. The wake
            // lock is not duplicated because acquirePartialWakeLock returns early while a lock is
            // held.
            case ACTION_UPDATE_STATUS:
                Notification n = buildNotification(intent);
                // From Android 11 onward the service declares the camera and microphone foreground
                // types.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForeground(NOTIFICATION_ID, n,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
                                    | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                } else {
                    startForeground(NOTIFICATION_ID, n);
                }
                acquirePartialWakeLock();
                break;
            default:
                break;
        }
        return START_STICKY;
    }

    /**
     * A held lock is kept. A lock that expired reports isHeld false, and a fresh one replaces it.
     */
    private void acquirePartialWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            return;
        }
        Object svc = getSystemService(Context.POWER_SERVICE);
        PowerManager pm = svc instanceof PowerManager ? (PowerManager) svc : null;
        // Without a PowerManager the service keeps running, but it holds no lock.
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pelvario:stream_wakelock");
        // With reference counting off, a single release frees the lock.
        wl.setReferenceCounted(false);
        // 6 × 60 × 60 × 1000 = 21,600,000 ms, after which the system drops the lock even if no
        // stop arrives.
        wl.acquire(6L * 60L * 60L * 1000L); // safety cap 6h
        wakeLock = wl;
    }

    private Notification buildNotification(Intent intent) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only on the first build; later calls find it and skip this step.
        if (nm.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel ch = new NotificationChannel(
                    CHANNEL_ID,
                    getString(R.string.notification_channel_name),
                    NotificationManager.IMPORTANCE_LOW);
            ch.setDescription(getString(R.string.notification_channel_desc));
            nm.createNotificationChannel(ch);
        }

        String text = intent.getStringExtra(EXTRA_STATUS);
        if (text == null) {
            text = "Live P2P Streaming";
        }

        Intent open = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity that is already on top instead of stacking a new one.
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Distinct request codes, 100 here and 101 below, keep the two PendingIntents separate.
        // FLAG_UPDATE_CURRENT refreshes an existing one.
        PendingIntent openPi = PendingIntent.getActivity(
                this,
                100,
                open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setPackage limits delivery to receivers inside this app.
        Intent stopIntent = new Intent(ACTION_STOP_BROADCAST).setPackage(getPackageName());
        PendingIntent stopPi = PendingIntent.getBroadcast(
                this,
                101,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationBuilder builder = new NotificationBuilder(this, CHANNEL_ID);
        Notification notification = builder.notification;
        notification.icon = android.R.drawable.presence_video_online;
        builder.contentTitle = NotificationBuilder.limitLength("Pelvario Cam — On Air");
        builder.contentText = NotificationBuilder.limitLength(text);
        // An ongoing event cannot be swiped away while the stream runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        builder.contentIntent = openPi;
        builder.actions.add(new NotificationAction(
                android.R.drawable.ic_media_pause,
                "Stop Stream",
                stopPi));
        return builder.build();
    }
}
