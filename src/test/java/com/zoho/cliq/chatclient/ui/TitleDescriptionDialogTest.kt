/*
 * Checks that each DialogFragmentWithTitleDescription keeps the listener it was made with. Two
 * instances are built from the same details, each with its own listener, but only the first is
 * shown, on a plain FragmentActivity. Clicking that dialog's positive button must record only the
 * first listener's name. StandIns.start runs once for the class, and the compose rule's
 * MainActivity is what the sign-in helper is given.
 */
package com.zoho.cliq.chatclient.ui

import android.graphics.Color
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.fragment.app.FragmentActivity
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A title-and-description dialog's buttons answer to the listener it was made with. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.titledialog"])
class TitleDescriptionDialogTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Two dialogs made in turn: the first one's Unpin reaches the first caller, not the second. */
    @Test
    fun theFirstOfTwoDialogsAnswersItsOwnCaller() {
        val user = signInToChat(compose)
        val clicks = mutableListOf<String>()
        // Each listener adds its own name on a positive click, so the clicks list tells which
        // caller the dialog reached; a negative click records nothing.
        fun listener(name: String) = object : DialogFragmentWithTitleDescription.OnDialogClick {
            override fun onPositiveButtonClick() { clicks.add(name) }
            override fun onNegativeButtonClick() {}
        }
        val details = DialogDetails("Unpin", "Unpin this message?", "Unpin", "Cancel", Color.RED)
        val first = DialogFragmentWithTitleDescription.getNewInstance(user, details, false, listener("first"))
        // The second instance is never shown. A click reaching it would make clicks read
        // ["second"] and fail the assertion.
        DialogFragmentWithTitleDescription.getNewInstance(user, details, false, listener("second"))

        // Shown over a chat-themed screen, as its callers are.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.CliqAppTheme) }.setup().get()
        first.showNow(host.supportFragmentManager, null)
        // showNow commits the fragment at once, so requireView already has the inflated dialog
        // here.
        first.requireView().findViewById<View>(R.id.dialog_positive_button).performClick()
        assertEquals(listOf("first"), clicks)
    }
}
