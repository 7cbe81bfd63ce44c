// Stand-in for the sign-in SDK (com.zoho.accounts.zohoaccounts.IAMOAuth2SDK): signs in this machine's user at once, state kept in SharedPreferences.
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason
import com.zoho.accounts.zohoaccounts.pojo.SilentVerificationConfigs
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack
import java.util.UUID

class IAMOAuth2SDK private constructor(context: Context) {

    interface OnLogoutListener {
        fun onLogoutSuccess()
        fun onLogoutFailed()
    }

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("iam_standin", Context.MODE_PRIVATE)

    fun init(clientId: String, appName: String, accountsBaseUrl: String, redirectScheme: String, scopes: String, showLogs: Boolean) {
        prefs.edit()
            .putString("client_id", clientId)
            .putString("accounts_url", accountsBaseUrl)
            .putString("scopes", scopes)
            .apply()
    }

    @get:JvmName("userSignedIn")
    val isUserSignedIn: Boolean
        get() = prefs.getString("zuid", null) != null

    fun isUserSignedIn(): Boolean = isUserSignedIn

    val currentUser: UserData?
        get() {
            val zuid = prefs.getString("zuid", null) ?: return null
            return UserData(
                zuid,
                prefs.getString("name", null),
                prefs.getString("email", null),
                DCLData(prefs.getString("base_domain", null))
            )
        }

    fun getUser(zuid: String?): UserData? = currentUser?.takeIf { it.zuid == zuid }

    fun getZohoUser(zuid: String?): ZohoUser? = getUser(zuid)?.let { ZohoUser(it) }

    /** Signs in the user running this machine and hands back a fresh token. */
    fun presentAccountChooser(activity: Activity, callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        val name = System.getProperty("user.name") ?: "user"
        prefs.edit()
            .putString("zuid", Integer.toUnsignedString(name.hashCode()))
            .putString("name", name)
            .putString("email", "$name@localhost")
            .putString("base_domain", "localhost")
            .apply()
        callback.onTokenFetchComplete(issueToken())
    }

    /** The current token, or a new one when it has run out or was dropped. */
    fun getToken(callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        if (!isUserSignedIn) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user)
            return
        }
        val token = prefs.getString("token", null)
        val left = prefs.getLong("token_expiry", 0L) - System.currentTimeMillis()
        callback.onTokenFetchComplete(if (token != null && left > 0) IAMToken(token, left, null) else issueToken())
    }

    fun getTokenForWMS(user: UserData?, callback: IAMTokenCallback) {
        if (user == null || user.zuid != currentUser?.zuid) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user)
        } else {
            getToken(callback)
        }
    }

    fun invalidateTokenCache() {
        prefs.edit().remove("token").remove("token_expiry").apply()
    }

    /** The stand-in can always issue a new token, so the user is kept with one. */
    fun checkAndLogout(user: UserData, reason: ForceTokenReason, callback: CheckAndLogoutCallBack) {
        if (user.zuid != currentUser?.zuid) {
            callback.logoutUser()
        } else {
            callback.retainUser(issueToken())
        }
    }

    fun enhanceToken(configs: SilentVerificationConfigs, user: UserData, forceEnhance: Boolean, callback: EnhanceTokenCallback) {
        callback.onTokenFetchInitiated()
        if (user.zuid != currentUser?.zuid) {
            callback.onTokenFetchFailed(IAMToken(null, 0L, IAMErrorCodes.no_user))
        } else {
            callback.onTokenFetchFailed(IAMToken(prefs.getString("token", null), 0L, IAMErrorCodes.scope_already_enhanced))
        }
    }

    fun logoutAndRemoveCurrentUser(listener: OnLogoutListener) {
        if (!isUserSignedIn) {
            listener.onLogoutFailed()
            return
        }
        signOut()
        listener.onLogoutSuccess()
    }

    /** Closes the account: the user is signed out and forgotten. */
    fun closeAccount(context: FragmentActivity, currentUser: UserData, callback: IAMTokenCallback) {
        callback.onTokenFetchInitiated()
        if (currentUser.zuid != this.currentUser?.zuid) {
            callback.onTokenFetchFailed(IAMErrorCodes.no_user)
            return
        }
        signOut()
        callback.onTokenFetchComplete(null)
    }

    /** Sign-in finishes inside presentAccountChooser, so a redirect has nothing left to carry. */
    fun handleRedirection(activity: Activity) {
        activity.finish()
    }

    /** Every user of the stand-in is on the one local data centre: URLs stay as they are. */
    fun transformURL(url: String?): String? = url

    private fun issueToken(): IAMToken {
        val token = UUID.randomUUID().toString().replace("-", "")
        prefs.edit()
            .putString("token", token)
            .putLong("token_expiry", System.currentTimeMillis() + TOKEN_LIFETIME)
            .apply()
        return IAMToken(token, TOKEN_LIFETIME, null)
    }

    private fun signOut() {
        prefs.edit().remove("zuid").remove("name").remove("email").remove("base_domain")
            .remove("token").remove("token_expiry").apply()
    }

    companion object {
        private const val TOKEN_LIFETIME = 60 * 60 * 1000L

        /** All state is in the preferences, so any instance sees the same sign-in. */
        @JvmStatic
        fun getInstance(context: Context): IAMOAuth2SDK = IAMOAuth2SDK(context)
    }
}
