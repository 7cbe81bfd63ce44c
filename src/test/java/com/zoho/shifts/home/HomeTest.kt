/*
 * Signs in and waits for Home to show the user's next shift, by its role and site, together with
 * the open shifts section.
 */
package com.zoho.shifts.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeShowsTheUsersNextShiftAndTheOpenShiftsToPickUp() {
        // All three texts must show at the same time, polled for up to 60 s after signIn returns.
        signIn(compose)
        // The user's shifts are the store's cashier ones at the Downtown site
        compose.waitUntil(60_000) { compose.shows("Cashier") && compose.shows("Downtown") && compose.shows("Open shifts") }
    }
}
