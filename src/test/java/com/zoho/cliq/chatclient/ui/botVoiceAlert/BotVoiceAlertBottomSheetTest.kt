/*
 * Checks that BotVoiceAlertBottomSheet, made with its no-argument constructor and only a
 * current_user argument, removes itself instead of crashing. It is shown on MainActivity's
 * fragment manager from the UI thread, and then its tag must find no fragment.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.os.bundleOf
import com.zoho.cliq.chatclient.ui.signInToChat
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.botvoicealertsheet"])
class BotVoiceAlertBottomSheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** A sheet the system makes again without getInstance (as after process death) closes instead of crashing. */
    @Test
    fun aSheetMadeWithoutGetInstanceCloses() {
        val user = signInToChat(compose)
        val fragments = compose.activity.supportFragmentManager
        compose.runOnUiThread {
            // The bundle carries only the user's zuid, without anything getInstance would add.
            BotVoiceAlertBottomSheet().apply { arguments = bundleOf("current_user" to user.zuid) }
                .show(fragments, BotVoiceAlertBottomSheet.TAG)
        }
        // Runs the pending show commit and whatever the sheet posts while starting, so a dismiss
        // has happened before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragments.findFragmentByTag(BotVoiceAlertBottomSheet.TAG))
    }
}
