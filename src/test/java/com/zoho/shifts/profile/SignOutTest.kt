/*
 * Signs in, then logs out through Profile's Logout and its Yes confirmation. It checks that the
 * login route shows Sign in, that the accounts SDK reports no signed-in user, and that
 * AppDataManager holds no user data.
 */
package com.zoho.shifts.profile

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SignOutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun loggingOutFromTheProfileReturnsToSignIn() {
        signIn(compose)
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.tap("Logout")
        compose.tap("Yes")
        compose.waitUntil(60_000) { compose.shows("Sign in") && atRoute<LoginRoute>() }
        // Confirms the sign-out reached the accounts SDK and did not merely navigate to the login
        // route.
        assertFalse(IAMOAuth2SDK.getInstance(compose.activity).isUserSignedIn())
        // The app's cached user must be cleared as well, so nothing from the old session stays in
        // AppDataManager.userData.
        assertNull(AppDataManager.userData)
    }
}
