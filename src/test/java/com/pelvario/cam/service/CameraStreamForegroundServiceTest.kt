/*
 * Drives the streaming foreground service through start, status update and stop commands under
 * Robolectric. It checks the ongoing notification the service posts and the wake lock it holds.
 * All commands go to one service instance, so the notification and the lock carry over from step
 * to step.
 */
package com.pelvario.cam.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import com.pelvario.cam.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class CameraStreamForegroundServiceTest {
    /**
     * Actions share one prefix, and the status text extra is added only when given, so the stop
     * intent carries none.
     */
    private fun intent(action: String, status: String? = null) =
        Intent("com.pelvario.cam.action.$action").apply { if (status != null) putExtra("status_text", status) }

    @Test
    fun startAndUpdatePostTheOngoingNotificationAndStopReleasesTheWakeLock() {
        val controller = Robolectric.buildService(CameraStreamForegroundService::class.java).create()
        val service = controller.get()
        controller.withIntent(intent("START_STREAM", "Connecting to Office...")).startCommand(0, 1)
        val shadow = shadowOf(service)
        var n = shadow.lastForegroundNotification
        assertEquals(CameraStreamForegroundService.NOTIFICATION_ID, shadow.lastForegroundNotificationId)
        assertEquals("Pelvario Cam — On Air", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Connecting to Office...", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification is flagged ongoing, so the user can't swipe it away.
        assertTrue(n.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Camera streaming", service.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(n.channelId).name)
        assertEquals("Stop Stream", n.actions.single().title)
        // The single action fires a broadcast with the stop action, while tapping the notification
        // opens MainActivity.
        assertEquals("com.pelvario.cam.broadcast.STOP_STREAM", shadowOf(n.actions.single().actionIntent).savedIntent.action)
        assertEquals(MainActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)

        controller.withIntent(intent("UPDATE_STATUS", "Live on Office")).startCommand(0, 2)
        n = shadow.lastForegroundNotification
        assertEquals("Live on Office", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The update reuses the lock taken at start, and the lock is acquired only once, so status
        // changes don't stack acquisitions.
        assertSame(wakeLock, ShadowPowerManager.getLatestWakeLock())
        assertEquals(1, shadowOf(wakeLock).timesHeld)
        // The wake lock lapses after six hours.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6).minusSeconds(1))
        assertTrue(wakeLock.isHeld)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(wakeLock.isHeld)
        // An update after the lapse takes a new lock, so the lock is held again.
        controller.withIntent(intent("UPDATE_STATUS", "Live on Office")).startCommand(0, 3)
        val renewed = ShadowPowerManager.getLatestWakeLock()
        assertTrue(renewed.isHeld)

        // Stopping releases the renewed lock, leaves the foreground and stops the service itself.
        controller.withIntent(intent("STOP_STREAM")).startCommand(0, 4)
        assertFalse(renewed.isHeld)
        assertTrue(shadow.isForegroundStopped)
        assertTrue(shadow.isStoppedBySelf)
    }
}
