/*
 * Handles platform function output: success with applet extras, consent, form errors, and a
 * response to show as a form. The companion looks up a handler, first as the context itself and
 * then among its activity's fragments.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context
import androidx.fragment.app.FragmentActivity
import java.util.Hashtable

interface PlatformResponseHandler {
    fun handleSuccessResponse(output: Hashtable<*, *>, appletExtras: HashMap<*, *>)
    fun handleConsentResponse(responseTable: Hashtable<*, *>)
    fun handleFormErrorResponse(output: Hashtable<*, *>)
    fun handleResponseAsAForm(output: Hashtable<*, *>, messageSource: Hashtable<*, *>)

    companion object {

        @JvmStatic
        fun getPlatformResponseHandler(context: Context?): PlatformResponseHandler? {
            // Unlike the button lookup, no match here returns null without throwing. lastOrNull
            // takes the last matching fragment in the manager's list, and the as? cast yields null
            // when none match. A null or non-FragmentActivity context still throws, and the catch
            // turns that into null.
            try {
                return if (context is PlatformResponseHandler)
                    context
                else (context as FragmentActivity).supportFragmentManager.fragments
                    .lastOrNull { it is PlatformResponseHandler } as? PlatformResponseHandler
            } catch (e: Exception) {
                return null
            }
        }

    }
}
