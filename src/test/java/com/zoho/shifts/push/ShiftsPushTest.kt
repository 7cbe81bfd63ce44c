/*
 * Feeds a push message straight into the app's Firebase messaging service and follows the
 * notification it posts. The notification's text must be the message's msg. Delivering its content
 * intent to the running activity must open the no-show list with routeIndex 1. The data travels
 * under two keys: msg with the text, and addInfo with a JSON string holding the organisation id
 * and the event.
 */
package com.zoho.shifts.push

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.toRoute
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.zoho.shifts.MainActivity
import com.zoho.shifts.MyFirebaseMessagingService
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShiftsPushTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aMissedClockInPushIsShownAndItsTapOpensNoShows() {
        signIn(compose)
        // entity_id is put as JSONObject.NULL, so the key is present with a JSON null value.
        val addInfo = JSONObject().put("org_id", StandIns.shifts.orgId).put("created_at", "2026-12-14T09:00:00Z")
            .put("entity_id", JSONObject.NULL).put("event", "missed_clock_in_alert_manager")
        val push = RemoteMessage.Builder("shifts@fcm.googleapis.com")
            .addData("msg", "Alex Morgan has not clocked in").addData("addInfo", addInfo.toString()).build()
        // Robolectric builds and creates the service directly, so onMessageReceived runs
        // synchronously on the test thread.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push)

        val manager = shadowOf(compose.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // single() fails unless exactly one notification was posted.
        val posted = manager.allNotifications.single()
        assertEquals("Alex Morgan has not clocked in", shadowOf(posted).contentText)

        // Tapping it hands its intent to the running (single-task) activity
        val opened = shadowOf(posted.contentIntent).savedIntent
        // onNewIntent is delivered on the main thread; runOnMainSync blocks until it has run.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, opened)
        }
        compose.waitUntil(60_000) { atRoute<WhosWorkginAndNoShowRoute>() && compose.shows("No show") }
        // The destination's routeIndex argument must be 1; matching on the route type alone would
        // accept any index.
        assertEquals(1, NavControllerDelegate.navController!!.currentBackStackEntry!!.toRoute<WhosWorkginAndNoShowRoute>().routeIndex)
    }
}
