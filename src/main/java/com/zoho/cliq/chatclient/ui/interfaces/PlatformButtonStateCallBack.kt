/*
 * Finds the holder of the reminder dialog, first as the context itself and then as the fragment
 * tagged widget_fragment_tag.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zoho.cliq.chatclient.ui.activity.CreateReminderDialog

interface PlatformButtonStateCallBack {

    fun getReminderDialog(): CreateReminderDialog?

    companion object {

        @JvmStatic
        fun getPlatformButtonStateCallBack(context: Context?): PlatformButtonStateCallBack? {
            // Every failure yields null instead of throwing. This covers a null or
            // non-FragmentActivity context, a missing fragment (the non-null cast throws) and a
            // fragment of another type.
            try {
                return if (context is PlatformButtonStateCallBack)
                    context
                else (context as FragmentActivity).supportFragmentManager
                    .findFragmentByTag("widget_fragment_tag") as PlatformButtonStateCallBack
            } catch (e: Exception) {
                return null
            }
        }

    }
}
