package com.zoho.cliq.chatclient

import android.app.Activity
import android.app.Application
import android.content.Context
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqIAMTokenListener
import com.zoho.cliq.chatclient.api.callbacks.CliqWMSTokenListener
import com.zoho.cliq.chatclient.api.callbacks.IAMTokenCallBack
import com.zoho.cliq.chatclient.ktx.getOauthToken
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The client as ChatManager.initialize builds it, with an IAM token callback that hands the SDK the
 * sign-in SDK's user and token as the app's ChatIAMTokenCallBack does (that one is in the app's part).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CliqClientTest {
    private class SignInTokenCallBack(private val context: Context) : IAMTokenCallBack {
        private val iam get() = IAMOAuth2SDK.getInstance(context)

        override fun getIAMCurrentUser(): String? = iam.currentUser?.zuid

        override fun getUserInfoFromIAM(userId: String): CliqUser? =
            iam.getUser(userId)?.let { user ->
                CliqUser(userId).apply {
                    updateBaseDomainName(user.dclData.baseDomain!!)
                    updateDName(user.displayName)
                    updateEmail(user.email)
                }
            }

        override fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener) {
            iam.getToken(object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {}
                override fun onTokenFetchComplete(iamToken: IAMToken?) =
                    listener.onComplete(iamToken?.token, false, iamToken?.status.toString(), null, null, null, null, iamToken?.expiresIn)
                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) = listener.onError(errorCode.toString())
            })
        }

        override fun getTokenForWMS(cliqUser: CliqUser, parentNetworkId: String, callBack: CliqWMSTokenListener) {
            throw UnsupportedOperationException("no transport in this test")
        }
    }

    @Test
    fun theBuiltClientGetsTheSignedInUsersTokenFromTheSignInSdk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = activity.application
        var signIn: IAMToken? = null
        IAMOAuth2SDK.getInstance(app).presentAccountChooser(activity, object : IAMTokenCallback() {
            override fun onTokenFetchInitiated() {}
            override fun onTokenFetchComplete(iamToken: IAMToken?) { signIn = iamToken }
            override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {}
        })
        val zuid = IAMOAuth2SDK.getInstance(app).currentUser!!.zuid

        val client = CliqClient.Builder(app, "com.zoho.shifts", "ZohoShifts", 101, false).build()
        client.setIAMTokenCallBack(SignInTokenCallBack(app))

        val user = CliqUser(zuid)
        assertTrue(CliqSdk.getIAMTokenCallBack().isSignedUser(user))
        assertNotNull(signIn?.token)
        assertEquals(signIn?.token, runBlocking { user.getOauthToken() })
    }

    /** A sign-in SDK that has not answered the token request yet. */
    private class UnansweredTokenCallBack : IAMTokenCallBack {
        override fun getIAMCurrentUser(): String? = null
        override fun getUserInfoFromIAM(userId: String): CliqUser? = null
        override fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener) {}
        override fun getTokenForWMS(cliqUser: CliqUser, parentNetworkId: String, callBack: CliqWMSTokenListener) {}
    }

    @Test
    fun aCallerCancelledWhileWaitingForTheTokenGoesNoFurther() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get().application
        CliqClient.Builder(app, "com.zoho.shifts", "ZohoShifts", 101, false).build().setIAMTokenCallBack(UnansweredTokenCallBack())

        var wentOn = false
        runBlocking {
            val caller = launch { CliqUser("1001").getOauthToken(); wentOn = true }
            yield()
            caller.cancelAndJoin()
        }
        assertFalse(wentOn)
    }
}
