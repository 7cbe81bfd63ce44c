/*
 * Answers the chat SDK's user and token requests by calling the IAM OAuth2 SDK, which is fetched
 * through ContextManager.context on each call. IAM user data is copied into CliqUser objects, and
 * IAM token callbacks are translated into the chat listeners' arguments. After a 401, IAM decides
 * whether the user is logged out or retained.
 */
package com.zoho.shifts.screen.messages

import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.zoho.accounts.zohoaccounts.UserData
import com.zoho.accounts.zohoaccounts.constants.ForceTokenReason
import com.zoho.accounts.zohoaccounts.utils.CheckAndLogoutCallBack
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqIAMTokenListener
import com.zoho.cliq.chatclient.api.callbacks.CliqWMSTokenListener
import com.zoho.cliq.chatclient.api.callbacks.IAMTokenCallBack
import com.zoho.cliq.chatclient.api.callbacks.UnAuthLogOutCallBack
import com.zoho.shifts.manager.ContextManager

object ChatIAMTokenCallBack : IAMTokenCallBack {
  /**
   * Supplies both the current zuid and the SSO flag reported in getToken.
   */
  private fun getCurrentUserFromIAM(): UserData? =
      IAMOAuth2SDK.getInstance(ContextManager.context).currentUser

  override fun getIAMCurrentUser(): String? = getCurrentUserFromIAM()?.zuid

  /**
   * Gives null when IAM knows no user with this id or when any step throws.
   */
  override fun getUserInfoFromIAM(userId: String): CliqUser? {
    return try {
      val iamUser =
          IAMOAuth2SDK.getInstance(ContextManager.context).getZohoUser(userId)
      if (iamUser == null) return null
      val userData = iamUser.userData
      CliqUser(userId).apply {
        // A null base domain throws here, so the method then returns null.
        updateBaseDomainName(userData.dclData.baseDomain!!)
        updateDName(userData.displayName)
        updateEmail(userData.email)
      }
    } catch (_: Exception) {
      null
    }
  }

  /**
   * cliqUser and parentZUid are unused; IAM's getToken receives only the callback.
   */
  override fun getToken(cliqUser: CliqUser?, parentZUid: String, listener: CliqIAMTokenListener) {
    IAMOAuth2SDK.getInstance(ContextManager.context)
        .getToken(
            object : IAMTokenCallback() {
              override fun onTokenFetchComplete(iamToken: IAMToken?) {
                // With a null token every value passes as null except two: the status string
                // becomes the text "null", and the SSO flag defaults to false.
                listener.onComplete(
                    iamToken?.token,
                    getCurrentUserFromIAM()?.isSSOAccount ?: false,
                    iamToken?.status.toString(),
                    iamToken?.status?.name,
                    iamToken?.status?.description,
                    iamToken?.status?.trace?.message,
                    iamToken?.status?.trace?.cause?.message,
                    iamToken?.expiresIn)
              }

              override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes?) {
                // A null error code also arrives as the string "null".
                listener.onError(iamErrorCodes.toString())
              }

              override fun onTokenFetchInitiated() {}
            })
  }

  override fun invalidateTokenCache() {
    IAMOAuth2SDK.getInstance(ContextManager.context).invalidateTokenCache()
  }

  /**
   * Only a 401 with a non-null cliqUser known to IAM goes further; every other case returns
   * without calling unAuthLogOutCallBack.
   */
  override fun checkAndLogOut(
      cliqUser: CliqUser?,
      responsecode: Int,
      error: String?,
      unAuthLogOutCallBack: UnAuthLogOutCallBack
  ) {
    if (responsecode == 401 && cliqUser != null) {
      val userData =
          IAMOAuth2SDK.getInstance(ContextManager.context).getUser(cliqUser.zuid) ?: return
      IAMOAuth2SDK.getInstance(ContextManager.context)
          .checkAndLogout(
              userData,
              ForceTokenReason.INVALID_OAUTH_TOKEN,
              object : CheckAndLogoutCallBack {
                override fun logoutUser() {
                  unAuthLogOutCallBack.logoutUser()
                }

                override fun retainUser(iamToken: IAMToken) {
                  if (iamToken.status != null) {
                    unAuthLogOutCallBack.retainUser(iamToken.status.description.toString())
                  } else {
                    // A retained token without a status sends "-" as the reason.
                    unAuthLogOutCallBack.retainUser("-")
                  }
                }
              })
    }
  }

  /**
   * The token is requested for the IAM user with id parentNetworkId.
   */
  override fun getTokenForWMS(
      cliqUser: CliqUser,
      parentNetworkId: String,
      callBack: CliqWMSTokenListener
  ) {
    IAMOAuth2SDK.getInstance(ContextManager.context)
        .getTokenForWMS(
            IAMOAuth2SDK.getInstance(ContextManager.context).getUser(parentNetworkId),
            object : IAMTokenCallback() {
              override fun onTokenFetchFailed(iamErrorCodes: IAMErrorCodes) {
                // The IAM error description becomes the exception message; the second argument
                // stays null.
                callBack.onTokenFetchFailed(Exception(iamErrorCodes.description), null)
              }

              override fun onTokenFetchInitiated() {}
              override fun onTokenFetchComplete(iamToken: IAMToken) {
                callBack.onTokenFetchComplete(
                    iamToken.token,
                    iamToken.status?.toString(),
                    iamToken.status == IAMErrorCodes.no_user,
                    iamToken.expiresIn,
                    null)
              }
            })
  }
}
