/*
 * Stores a subscribed bot whose STORE_APP_ID is "e7" in the signed-in user's local database. It
 * then passes RedirectionHandler a form-view link under extension e7, with a plain Activity as the
 * context. Robolectric records every activity that screen is asked to start, and the test fails if
 * any of them targets the SDK's chat activity.
 */
package com.zoho.cliq.chatclient.ui

import android.app.Activity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.ui.util.RedirectionHandler
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A link to an extension's form view opens the form only. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.formlink"])
class FormLinkTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aFormLinkUnderAnExtensionOpensNoBotChat() {
        val user = signInToChat(compose)
        // The extension's bot is subscribed, so its chat would open on a link to the extension itself.
        CursorUtility.executeSQLWithParams(user, "INSERT INTO bot (ID, NAME, CHID, SUBSCRIBED, STORE_APP_ID) VALUES (?, ?, ?, ?, ?)",
            arrayListOf<Any>("b7", "Helper", "ch7", 1, "e7"))
        // A bare Activity, so the only started intents Robolectric records are those from the
        // redirection.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        RedirectionHandler.handleRedirection(screen, user, "https://cliq.zoho.com/company/1/extensions/e7/forms/f7/view")
        compose.waitWhileRunning { true }
        // nextStartedActivity removes and returns each recorded intent in turn and returns null
        // when none are left, which ends the sequence.
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        // The list of started intents is the failure message, so a failure shows what was opened.
        assertTrue(started.toString(), started.none { it.component?.className == CliqSdk.getChatActivity()?.name })
    }
}
