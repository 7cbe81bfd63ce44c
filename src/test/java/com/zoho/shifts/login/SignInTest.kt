/*
 * Signs in and checks that the user data the app keeps selected the same organisation id as
 * StandIns.shifts.orgId.
 */
package com.zoho.shifts.login

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun signInTakesTheDefaultOrganisationAndOpensHome() {
        signIn(compose)
        // The !! fails the test if sign-in left no user data in AppDataManager.
        assertEquals(StandIns.shifts.orgId, AppDataManager.userData!!.user.current_org.org_id)
    }
}
