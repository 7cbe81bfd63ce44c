/*
 * Receives Firebase push messages and turns them into notifications, but only while a user is
 * signed in through the IAM OAuth2 SDK. Each message is routed by
 * NotificationHandler.isCliqNotification: matching payloads go to NotificationHandler, and the
 * rest become a simple notification built from the "msg" extra. That notification opens the main
 * activity with the original extras attached under "PushNotification". Any exception raised while
 * handling is caught and dropped, so a failing message shows nothing.
 */
package com.zoho.shifts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.cliq.chatclient.ui.notification.NotificationHandler

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {

    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            if (IAMOAuth2SDK.getInstance(this).isUserSignedIn()) {
                val isCliqMessage = NotificationHandler.isCliqNotification(message.data)
                if (isCliqMessage) {
                   handleCliqMessage(message)
                } else {
                    // Converting the message to an Intent turns its data into a Bundle of extras;
                    // the same Bundle is later attached to the launch intent.
                    val notification: Bundle? = message.toIntent().extras
                    handleShiftsMessage(notification)
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun handleCliqMessage(msg: RemoteMessage) {
        val notificationHandler = NotificationHandler()
        notificationHandler.handlePushReceived(this, msg.data, msg.priority, msg.originalPriority)
    }

    private fun handleShiftsMessage(notification: Bundle?) {
        // FLAG_IMMUTABLE keeps the wrapped intent fixed once created; the request code is read
        // from uniqueId.
        val intent = PendingIntent.getActivity(
            this,
            uniqueId, getLaunchIntent(notification),
            PendingIntent.FLAG_IMMUTABLE
        )
        val msg = notification?.getString("msg")
        // A null or empty "msg" posts nothing, so payloads without that key are ignored.
        if (!msg.isNullOrEmpty()) {
            // The channel id given here must match the id of the channel created below.
            val notify = NotificationCompat.Builder(this, "channel_01")
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.theme))
                .setAutoCancel(true)
                .setContentIntent(intent)
                .build()

            val manager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "channel_01",
                "General",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so this runs on every message.
            manager.createNotificationChannel(channel)
            manager.notify(uniqueId, notify)
        }

    }

    private val uniqueId: Int
        get() {
            // Recomputed on each read: toInt keeps the low 32 bits of the millisecond clock, so
            // 4294967301 ms becomes 5, and results can be negative.
            return System.currentTimeMillis().toInt()
        }

    // Returns null when the main activity class cannot be resolved
    private fun getLaunchIntent(notification: Bundle?): Intent? {
        try {
            val intent = PushNotificationUtil.getMainActivityIntentForNotification(this)
            if (notification != null) {
                // Extras are nested under one key instead of being merged into the intent, and
                // only when a Bundle is present.
                intent.putExtra("PushNotification", notification)
            }
            return intent
        } catch (e: ClassNotFoundException) {
            return null
        }
    }
}
