package com.zoho.shifts.notificationSettings

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.NotificationsRoute
import com.zoho.shifts.model.ProfileRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class NotificationSettingsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun scheduleUpdatesByEmail() = synchronized(StandIns.shifts) { StandIns.shifts.notificationSettings.getBoolean("schedule_updates_email") }

    /** Opens the notification settings from the profile and switches the schedule updates' email. */
    private fun switchScheduleUpdatesEmail() {
        signIn(compose)
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.tap("Notifications")
        compose.waitUntil(60_000) { atRoute<NotificationsRoute>() && compose.loaded() && compose.shows("Save") }
        // The first "Notification email" row is the schedule updates' email
        compose.tap("Notification email")
    }

    @Test
    fun aSwitchedScheduleUpdateEmailIsSaved() {
        val before = scheduleUpdatesByEmail()
        switchScheduleUpdatesEmail()
        compose.tap(hasText("Save"))
        // (a Compose query in the condition also lets the main looper run the save)
        compose.waitUntil(60_000) { compose.shows("Notification settings updated") && atRoute<ProfileRoute>() && scheduleUpdatesByEmail() != before }
        // The toast (app-wide state) goes before the next test, whose "Sign in" it would cover
        compose.waitUntil(60_000) { !compose.shows("Notification settings updated") }
    }

    @Test
    fun backWithUnsavedChangesAsksFirstAndExitSavesNothing() {
        val before = scheduleUpdatesByEmail()
        switchScheduleUpdatesEmail()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitUntil(60_000) { compose.shows("Discard changes") }
        compose.tap("Exit")
        compose.waitUntil(60_000) { compose.shows("Notifications") && atRoute<ProfileRoute>() }
        assertEquals(before, scheduleUpdatesByEmail())
    }
}
