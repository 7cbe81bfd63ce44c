/*
 * Signs in to MainActivity against StandIns' servers, writes feedback, attaches one file and sends
 * it, then checks what the shifts server stored. The document picker is answered through
 * Robolectric's shadow of the activity. The test reads back the intent the activity started and
 * delivers a result that carries a file URI. Each wait polls the UI and the server's state for up
 * to 60 seconds.
 */
package com.zoho.shifts.FeedBack

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.FeedBackRoute
import com.zoho.shifts.model.MoreRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun writtenFeedbackReachesSupport() {
        val text = "The month view could show week numbers"
        signIn(compose)
        compose.openTab("More")
        compose.tap("Send feedback")
        // Waits for both the route and a text field, since the screen can be at the route before
        // its input is composed.
        compose.waitUntil(60_000) { atRoute<FeedBackRoute>() && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        // A file picked in the document picker goes along as an attachment
        val file = File(compose.activity.cacheDir, "week.txt").apply { writeText("week numbers") }
        compose.tap("Add")
        compose.waitForIdle()
        // Reads the intent that Add started for a result; it must be a document picker.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Delivers the picker's result as the system would, on the UI thread.
        compose.runOnUiThread { shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        compose.waitUntil(60_000) { compose.shows("week.txt") }
        compose.tap(hasText("Send feedback") and hasClickAction())
        // Waits for the toast, the return to More, and a stored entry with this message and
        // exactly one attachment, week.txt. The server object is locked while its feedback list is
        // read.
        compose.waitUntil(60_000) { compose.shows("Thanks for your feedback") && atRoute<MoreRoute>() &&
            synchronized(StandIns.shifts) { StandIns.shifts.feedback.any { it.getString("message") == text && it.getJSONArray("attachments").toString() == "[\"week.txt\"]" } } }
        // The toast (app-wide state) goes before the next test, whose "Sign in" it would cover
        compose.waitUntil(60_000) { !compose.shows("Thanks for your feedback") }
    }
}
