/*
 * Turns the IAM OAuth2 SDK's callback-based account operations into suspend functions, so
 * coroutine code can wait for sign-in, token fetch, sign-out, logout checks, account closure and
 * scope enhancement. Each suspend method gets the SDK instance from ContextManager's context and
 * passes an anonymous callback that resumes the coroutine once. That resume carries either a
 * result or a WfmSsoKitException holding the SDK's error code, with general_error when the SDK
 * gives none. Only login suspends cancellably; the other suspend methods use suspendCoroutine and
 * wait until the SDK calls back. checkAndLogOut, closeAccount and enhanceScope read the SDK's
 * current user with !!, so a user must already be signed in, which isUserSignedIn can confirm.
 */
package com.zoho.shifts.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.zoho.accounts.zohoaccounts.EnhanceTokenCallback
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack
import com.zoho.shifts.manager.ContextManager
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal object IamUtil {

    /**
     * Shows the SDK's account chooser on the given activity and returns once a token is issued.
     * The token itself is dropped, and getToken reads it later.
     */
    suspend fun login(activityContext: AppCompatActivity) {
        suspendCancellableCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context).presentAccountChooser(activityContext,
                object :

                    IAMTokenCallback() {
                    override fun onTokenFetchComplete(iamToken: IAMToken?) {
                        // Resumes only while the caller's job is still active; a cancelled
                        // caller has already resumed with cancellation.
                        if (continuation.context.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    // A null error code is replaced with general_error, so the thrown exception
                    // always carries a code.
                    override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                        if (continuation.context.isActive) {
                            continuation.resumeWithException(
                                WfmSsoKitException(
                                    errorCode ?: IAMErrorCodes.general_error
                                )
                            )
                        }
                    }

                    // Left empty because only completion or failure may resume the coroutine, and
                    // each must resume it just once.
                    override fun onTokenFetchInitiated() {
                    }

                })
        }
    }


    /**
     * Returns the current user's token string, or throws WfmSsoKitException on failure. The
     * suspension is not cancellable, so a cancelled caller still waits for the SDK's answer.
     */
    suspend fun getToken(): String? {
        return suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context)
                .getToken(
                    object : IAMTokenCallback() {
                        override fun onTokenFetchComplete(iamToken: IAMToken?) {
                            continuation.resume(iamToken!!.token)
                        }

                        override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                            continuation.resumeWithException(
                                WfmSsoKitException(
                                    errorCode ?: IAMErrorCodes.general_error
                                )
                            )
                        }

                        override fun onTokenFetchInitiated() {
                        }
                    }
                )
        }
    }


    /**
     * Logs out and removes the current user. The logout listener reports failure without a code,
     * so a failed logout always throws with general_error.
     */
    suspend fun signOut() {
        suspendCoroutine { continuation ->
            val iamSdk =
                IAMOAuth2SDK.getInstance(ContextManager.context)
            iamSdk.logoutAndRemoveCurrentUser(object : IAMOAuth2SDK.OnLogoutListener {

                override fun onLogoutFailed() {
                    continuation.resumeWithException(
                        WfmSsoKitException(
                            errorCode = IAMErrorCodes.general_error
                        )
                    )
                }

                override fun onLogoutSuccess() {
                    continuation.resume(Unit)
                }
            })
        }
    }


    /**
     * Synchronous query with no callback, so it needs no coroutine and can be called from
     * anywhere.
     */
    fun isUserSignedIn(): Boolean {
        return IAMOAuth2SDK.getInstance(
            ContextManager.context
        ).isUserSignedIn
    }


    /**
     * Asks the SDK, citing INVALID_OAUTH_TOKEN as the reason, whether the current user must be
     * logged out. Returns true when the SDK logged the user out and false when it kept the user.
     */
    suspend fun checkAndLogOut(): Boolean {
        return suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(
                ContextManager.context
            ).checkAndLogout(
                IAMOAuth2SDK.getInstance(
                    ContextManager.context
                ).currentUser!!,
                ForceTokenReason.INVALID_OAUTH_TOKEN,
                object : CheckAndLogoutCallBack {
                    // The IAMToken argument is ignored; keeping the user maps only to false.
                    override fun retainUser(error: IAMToken?) {
                        continuation.resume(false)
                    }

                    override fun logoutUser() {
                        continuation.resume(true)
                    }
                }
            )
        }
    }


    /**
     * The given context is cast to FragmentActivity, so any other Context throws
     * ClassCastException before the SDK is called. The SDK instance itself is still built from
     * ContextManager's context.
     */
    suspend fun closeAccount(context: Context) {
        suspendCoroutine { continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context)
                .closeAccount(
                    context = context as FragmentActivity,
                    currentUser = IAMOAuth2SDK.getInstance(
                        ContextManager.context
                    ).currentUser!!,
                    callback = object : IAMTokenCallback() {
                        override fun onTokenFetchComplete(iamToken: IAMToken?) {
                            continuation.resume(Unit)
                        }

                        override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                            continuation.resumeWithException(
                                WfmSsoKitException(
                                    errorCode ?: IAMErrorCodes.general_error
                                )
                            )
                        }

                        override fun onTokenFetchInitiated() {
                        }
                    }
                )
        }
    }


    /**
     * Requests extra scope for the current user through silent verification, built from a null
     * first argument and the given FCM token. The boolean argument is passed as false.
     */
    suspend fun enhanceScope(fcmToken: String) {
        suspendCoroutine {continuation ->
            IAMOAuth2SDK.getInstance(ContextManager.context)
                .enhanceToken(
                    SilentVerificationConfigs(
                        null,
                        fcmToken
                    ),
                    IAMOAuth2SDK.getInstance(ContextManager.context)
                        .currentUser!!,
                    false,
                    object : EnhanceTokenCallback() {
                        override fun onTokenFetchComplete(iamToken: IAMToken?) {
                            continuation.resume(Unit)
                        }

                        // Unlike IAMTokenCallback, this failure callback receives an IAMToken, and
                        // the error code is read from its status.
                        override fun onTokenFetchFailed(iamToken: IAMToken) {
                            val status = iamToken.status
                            // An already-enhanced scope counts as success, so calling this again
                            // for the same user returns normally instead of throwing.
                            if (status == IAMErrorCodes.scope_already_enhanced) {
                                continuation.resume(Unit)
                            } else {
                                continuation.resumeWithException(
                                    WfmSsoKitException(
                                        status ?: IAMErrorCodes.general_error
                                    )
                                )
                            }
                        }

                        override fun onTokenFetchInitiated() {
                        }
                    }
                )
        }
    }
}
