package com.zoho.accounts.zohoaccounts

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-in as the app calls it (util/IamUtil: presentAccountChooser, then getToken for each request). */
@RunWith(RobolectricTestRunner::class)
class SignInTokenTest {
    private class Result : IAMTokenCallback() {
        var token: IAMToken? = null
        var error: IAMErrorCodes? = null
        override fun onTokenFetchInitiated() {}
        override fun onTokenFetchComplete(iamToken: IAMToken?) { token = iamToken }
        override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) { error = errorCode }
    }

    @Test
    fun signInGivesATokenForThisMachinesUserThatLaterCallersGetUntilSignOut() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val iam = IAMOAuth2SDK.getInstance(activity)
        assertEquals(IAMErrorCodes.no_user, Result().also { iam.getToken(it) }.error)

        val signIn = Result().also { iam.presentAccountChooser(activity, it) }
        assertNotNull(signIn.token?.token)
        assertTrue(IAMOAuth2SDK.getInstance(activity.applicationContext).isUserSignedIn)
        assertEquals(System.getProperty("user.name"), iam.currentUser?.displayName)
        assertEquals(signIn.token?.token, Result().also { IAMOAuth2SDK.getInstance(activity).getToken(it) }.token?.token)

        var loggedOut = false
        iam.logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {
            override fun onLogoutSuccess() { loggedOut = true }
            override fun onLogoutFailed() {}
        })
        assertTrue(loggedOut)
        assertFalse(iam.isUserSignedIn())
    }
}
