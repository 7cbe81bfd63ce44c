package com.zoho.cliq.chatclient.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.google.firebase.messaging.RemoteMessage
import com.zoho.shifts.MainActivity
import com.zoho.shifts.MyFirebaseMessagingService
import com.zoho.shifts.StandIns
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A chat push, handed by the app's messaging service to the chat SDK's NotificationHandler, shown as the chat's notification. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatpush"])
class ChatPushNotificationTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val device = deviceThen(compose)

    /**
     * Unlike the shared waitFor, each pass advances the main looper's clock by 100 ms and does not
     * sleep, so work posted with a delay comes due as the checks go by.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    @Test
    fun aChatPushWhileTheAppIsInTheBackgroundIsShownAsTheChatsNotification() {
        val me = signInToChat(compose).zuid
        val manager = shadowOf(compose.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        compose.moveAppToBackground()

        // As the push service delivers it: the chat and message type in rfid, the message in addInfo, the account in uid
        val rfid = JSONObject().put("mtype", "12").put("chid", "CT_k2_2001")
        val addInfo = JSONObject().put("sender", "2001").put("dname", "Alex Morgan").put("title", "Alex Morgan").put("ctype", "1")
            .put("msgid", "1").put("msguid", "k2-1").put("t", System.currentTimeMillis().toString()).put("lt", "-1")
            .put("rmsg", "Can you take my shift?").put("wmsid", me)
        val push = RemoteMessage.Builder("cliq@fcm.googleapis.com").addData("uid", me).addData("rfid", rfid.toString())
            .addData("addInfo", addInfo.toString()).addData("badge", "1").build()
        // Each push gets a freshly created service, and onMessageReceived is called on the test
        // thread.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)

        // Kotlin's infix and binds tighter than ==, so this keeps notifications whose flags lack
        // the group summary bit: the chat's own notification, not a summary.
        val chat = { manager.allNotifications.firstOrNull { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 } }
        waitFor("the chat's notification") { chat() != null }
        assertEquals("Alex Morgan", shadowOf(chat()).contentTitle.toString())
        assertEquals("Can you take my shift?", shadowOf(chat()).contentText.toString())
    }
}

/** Contact request pushes from two people shown at once: each request's notification opens its own requester. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.contactrequestpush"])
class ContactRequestPushTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val device = deviceThen(compose)

    @Test
    fun eachRequestNotificationOpensItsOwnRequester() {
        val me = signInToChat(compose).zuid
        val manager = shadowOf(compose.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        compose.moveAppToBackground()

        val requesters = mapOf("Alex Morgan" to "2001", "Sam Lee" to "2002")
        for ((name, sender) in requesters) {
            // Unlike the chat push, addInfo carries opr "invite" and no chat or message ids, and
            // rfid holds only mtype.
            val addInfo = JSONObject().put("sender", sender).put("dname", name).put("opr", "invite")
                .put("rmsg", "$name wants to add you").put("wmsid", me)
            val push = RemoteMessage.Builder("cliq@fcm.googleapis.com").addData("uid", me)
                .addData("rfid", JSONObject().put("mtype", "102").toString()).addData("addInfo", addInfo.toString()).addData("badge", "1").build()
            Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        }

        // Keyed by title, so a notification from any other source is not counted.
        val requests = { manager.allNotifications.filter { shadowOf(it).contentTitle?.toString() in requesters.keys } }
        waitFor("both requests' notifications") { requests().size == 2 }
        // Maps each title to the zuid extra of the intent its notification opens, e.g. "Sam Lee"
        // to "2002"; if Sam's notification opened "2001" the maps would differ. The size check
        // above rules out two notifications with one title collapsing into one entry here.
        assertEquals(requesters, requests().associate { shadowOf(it).contentTitle.toString() to shadowOf(it.contentIntent).savedIntent.getStringExtra("zuid") })
    }
}
