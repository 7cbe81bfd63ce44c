package com.zoho.cliq.chatclient.ui

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.google.firebase.messaging.RemoteMessage
import com.zoho.shifts.MainActivity
import com.zoho.shifts.MyFirebaseMessagingService
import com.zoho.shifts.StandIns
import org.json.JSONObject
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Whether the device's active network reaches the internet. */
fun setOnline(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Android starts androidx.startup's provider (which initialises WorkManager) with the process; Robolectric only when it is first resolved. */
fun startAppInitializers() {
    val app = RuntimeEnvironment.getApplication()
    // Android names the app's process after its package when the manifest names none, as WorkManager checks before it
    // runs work in this process; Robolectric may leave either name unset.
    app.applicationInfo.processName = app.packageName
    ShadowApplication.setProcessName(app.packageName)
    app.contentResolver.acquireContentProviderClient("com.zoho.shifts.androidx-startup")!!.close()
}

/**
 * [activity] (the app's activity rule) started on the device [StandIns.prepareDevice] makes first, as Android starts the
 * app's providers (the process lifecycle's among them) before its activity.
 */
fun deviceThen(activity: TestRule): TestRule = RuleChain.outerRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            StandIns.prepareDevice()
            base.evaluate()
        }
    }
}.around(activity)

/** Puts the app in the background: its activity stopped (the process is reported stopped a moment later). */
fun AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>.moveAppToBackground() {
    activityRule.scenario.moveToState(Lifecycle.State.CREATED)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** Waits up to a minute for [condition], running the main looper's due work between checks (its clock stays put). */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/**
 * Hands the app's messaging service a chat push of [text] from [sender] ([name]) in the one-to-one chat [chid] for
 * the user [me], as the push service delivers it, and returns the chat's notification.
 */
fun pushChatMessage(me: String, chid: String, sender: String, name: String, text: String): Notification {
    val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    val rfid = JSONObject().put("mtype", "12").put("chid", chid)
    val addInfo = JSONObject().put("sender", sender).put("dname", name).put("title", name).put("ctype", "1")
        .put("msgid", "1").put("msguid", "$chid-1").put("t", System.currentTimeMillis().toString()).put("lt", "-1")
        .put("rmsg", text).put("wmsid", me)
    val push = RemoteMessage.Builder("cliq@fcm.googleapis.com").addData("uid", me).addData("rfid", rfid.toString())
        .addData("addInfo", addInfo.toString()).addData("badge", "1").build()
    Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
    val chat = { manager.allNotifications.firstOrNull { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 && shadowOf(it).contentText?.toString() == text } }
    waitFor("the chat's notification") { chat() != null }
    return chat()!!
}

/** Types [text] into the notification's reply action, which Android then sends with the typed text. */
fun replyFromNotification(notification: Notification, text: String) {
    val reply = notification.actions.first { !it.remoteInputs.isNullOrEmpty() }
    val typed = Intent()
    RemoteInput.addResultsToIntent(reply.remoteInputs, typed, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, text) })
    reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed)
}
