/*
 * Creates the app's chat client and wires up its UI layer, notification icons and callbacks, with
 * IAM token handling delegated to ChatIAMTokenCallBack. initialize must run before logOutUser,
 * because cliqClient stays null until then and logOutUser would return at once. The client is only
 * assigned inside this object.
 */
package com.zoho.shifts.screen.messages

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.SignOutUtils
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack
import com.zoho.cliq.chatclient.ui.CliqChat
import com.zoho.shifts.MainActivity
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.util.EnvConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ChatManager {
  var cliqClient: CliqClient? = null
      private set

  /**
   * Each call builds a new client that replaces the previous one, and CliqChat.init is repeated.
   */
  fun initialize(context: Application) {
    cliqClient =
        CliqClient.Builder(
                context,
                "com.zoho.shifts",
                "ZohoShifts",
                101,
                EnvConfig.useCliqLocalZoho)
            .build()
    // Theme color as #RRGGBB, alpha dropped
    val cliqTheme =
        String.format("#%06X", ContextCompat.getColor(context, R.color.theme) and 0xffffff)
    // The UI SDK opens MainActivity for chat listings and MessageDetail for a single chat.
    CliqChat.init(
        cliqTheme,
        object : CliqUiSdkCallBack {
          override fun getChatListingActivity(): Class<*> {
            return MainActivity::class.java
          }

          override fun getChatActivity(): Class<*> {
            return MessageDetail::class.java
          }

          // Same color for every user; for example, a theme color of 0xFF1A73E8 becomes "#1A73E8".
          override fun getAppThemeColor(cliqUser: CliqUser?): String {
            return cliqTheme
          }

          // A null context gives a null intent.
          override fun getNotificationIntent(context: Context?): Intent? =
              context?.let { PushNotificationUtil.getMainActivityIntentForNotification(it) }
        })

    cliqClient?.apply {
      setNotificationIcon(
          R.drawable.ic_notification,
          R.drawable.ic_launcher_foreground,
          R.color.theme)
      setCallBack(ChatSdkCallBack())

      // IAM ----------------
      setIAMTokenCallBack(ChatIAMTokenCallBack)
    }
  }

  /**
   * Suspends until sign-out finishes, then resumes with Unit; with no client or no signed-in user
   * it resumes at once. onLoading progress is ignored.
   */
  suspend fun logOutUser() {
    return suspendCoroutine { continuation ->
      if (cliqClient == null || cliqClient!!.getSignedInUser() == null) {
        continuation.resume(Unit)
      } else {
        cliqClient!!.logOutUserAsync(
            ContextManager.context,
            cliqClient!!.getSignedInUser(),
            object : SignOutUtils.CallBack {
              override fun onLoading() {}

              override fun onComplete() {
                continuation.resume(Unit)
              }
            })
      }
    }
  }
}
