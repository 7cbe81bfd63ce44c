/*
 * Two test classes edit the signed-in user's profile through Profile, View profile and the edit
 * screen behind the top-right icon, then check what the shifts server stored. The first re-picks
 * the country and fills city, last name and mobile, then follows the new name back to Profile. The
 * second adds one emergency contact. Each class has its own instrumentedPackages, and so its own
 * sandbox, and each reads StandIns.shifts under its lock.
 */
package com.zoho.shifts.profile

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EditMyProfileRoute
import com.zoho.shifts.model.MyProfileDetailRoute
import com.zoho.shifts.model.ProfileRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): its own stand-in server (the name it changes reaches no other test), and
// FileProvider's path cache, which keeps the first app's folders, starts fresh for the photo editor on this screen.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.editprofile"])
class EditMyProfileTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserOpensTheirProfileAndEditsTheirCityNameAndMobile() {
        signIn(compose)
        // The first name is read before the edit, so the final check can expect it unchanged
        // beside the new last name.
        val me = synchronized(StandIns.shifts) { StandIns.shifts.employees[StandIns.shifts.me]!!.getString("first_name") }
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitUntil(60_000) { compose.shows("View profile") && atRoute<ProfileRoute>() }
        compose.tap("View profile")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<MyProfileDetailRoute>() }
        compose.tapTopRightIcon()
        // Text fields are matched by their set-text action plus their shown text. This matcher is
        // reused both for the wait and for typing.
        val city = hasSetTextAction() and hasText("City")
        compose.waitUntil(60_000) { compose.onAllNodes(city).fetchSemanticsNodes().isNotEmpty() && atRoute<EditMyProfileRoute>() }
        // The first open shows the user's country by name (US, the organisation's) and its picker lists the countries
        compose.waitUntil(60_000) { compose.loaded() }
        assertTrue("the country's name", compose.shows("United States"))
        compose.tap("Country")
        // The country picker is found as the node with a scroll-to-index action, so the wait ends
        // once that list has opened.
        val countries = hasScrollToIndexAction()
        compose.waitUntil(10_000) { compose.onAllNodes(countries).fetchSemanticsNodes().isNotEmpty() }
        // Scrolling first makes the list compose the United States row before it is tapped.
        compose.onNode(countries).performScrollToNode(hasText("United States"))
        // Limiting the tap to descendants of the list skips the United States text the form itself
        // shows, checked just above.
        compose.tap(hasText("United States") and hasAnyAncestor(countries))
        // The three typed values are checked at different places. City is checked on the server,
        // mobile with its dialing code on the detail screen, and last name on Profile.
        compose.onNode(city).performScrollTo().performTextInput("Riverton")
        compose.onNode(hasSetTextAction() and hasText("Last name")).performScrollTo().performTextInput("Rivers")
        compose.onNode(hasSetTextAction() and hasText("Mobile")).performScrollTo().performTextInput("4155550142")
        compose.tap("Save")
        // Saving returns to the detail route; the wait that follows checks the formatted mobile
        // there.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<MyProfileDetailRoute>() }
        // The number with the dialing code of the user's country (the organisation's, US)
        compose.waitUntil(10_000) { compose.shows("+1 4155550142") }
        // Read after the detail screen has reloaded, so the saved city is already on the server.
        assertEquals("Riverton", synchronized(StandIns.shifts) { StandIns.shifts.employees[StandIns.shifts.me]!!.optString("city") })
        // The new name is the signed-in user's from now on: Profile shows it
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // $me is the first name read before the edit; Profile must show it followed by the new
        // last name.
        compose.waitUntil(60_000) { compose.shows("$me Rivers") && atRoute<ProfileRoute>() }
    }
}

@RunWith(RobolectricTestRunner::class)
// Its own sandbox, as EditMyProfileTest's: the photo editor on Edit profile leaves FileProvider's path cache to the first app.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.editprofilecontacts"])
class EditMyProfileEmergencyContactTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserAddsAnEmergencyContactThatTheServerKeeps() {
        signIn(compose)
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitUntil(60_000) { compose.shows("View profile") && atRoute<ProfileRoute>() }
        compose.tap("View profile")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<MyProfileDetailRoute>() }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.loaded() && atRoute<EditMyProfileRoute>() }
        // The new contact's Name and Phone fields appear after this tap and are found by their
        // labels.
        compose.tap("Add emergency contact")
        compose.onNode(hasSetTextAction() and hasText("Name")).performScrollTo().performTextInput("Jo Park")
        compose.onNode(hasSetTextAction() and hasText("Phone")).performScrollTo().performTextInput("4155550199")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<MyProfileDetailRoute>() }
        // optJSONArray gives null when the employee has no contacts. The length fallback of 0 then
        // maps to an empty list, so the assertion reports the difference instead of throwing on
        // null.
        val contacts = synchronized(StandIns.shifts) { StandIns.shifts.employees[StandIns.shifts.me]!!.optJSONArray("emergency_contacts") }
        // Exactly one contact with this name and phone must exist; a missing, extra or duplicate
        // contact fails the equality.
        assertEquals(listOf("Jo Park" to "4155550199"), (0 until (contacts?.length() ?: 0)).map { contacts!!.getJSONObject(it).let { c -> c.getString("name") to c.getString("phone") } })
    }
}
