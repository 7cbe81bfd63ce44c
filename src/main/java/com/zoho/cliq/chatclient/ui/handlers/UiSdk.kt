/*
 * Keeps process-wide host-app callbacks and builds layout inflaters themed for a Cliq user. Each
 * callback lives in a static field written by its setter and read by its getter, so the last
 * setter call wins and every caller sees the same value. Inflation clones a LayoutInflater onto a
 * ContextThemeWrapper whose theme comes from ThemeUtil.getTheme for a user. Views then get that
 * theme without the activity's own theme changing. Only the chat-screen callback is released by a
 * lifecycle; the others stay until replaced.
 */
package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.ViewLifeCycleOwner
import com.zoho.cliq.chatclient.ui.interfaces.ChatListingStateCallback
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.DeepLinkCallBack
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

object UiSdk {

    /**
     * Each field starts null, so its getter returns null until the matching setter has run.
     */
    private var appSpanCallBack: AppSpanClickCallBack? = null
    private var deepLinkCallBack: DeepLinkCallBack? = null
    private var chatScreenStateCallBack: ChatScreenStateCallBack? = null
    private var chatListingStateCallback : ChatListingStateCallback? = null


    @JvmStatic
    fun setAppSpanCallBack(spanCallBack : AppSpanClickCallBack){
        this.appSpanCallBack = spanCallBack
    }

    @JvmStatic
    fun getAppSpanCallBack() : AppSpanClickCallBack? {
        return this.appSpanCallBack
    }

    @JvmStatic
    fun getAppThemeColor(cliqUser: CliqUser?) : String {
        return CliqSdk.getAppThemeColor(cliqUser)
    }

    @JvmStatic
    fun wrapContextTheme(activity: Activity?,  theme: Int) : Context {
        // The activity is passed as the base context as-is, even when it is null.
        return ContextThemeWrapper(activity,
            theme)
    }

    @JvmStatic
    fun inflateWithTheme(context: Activity?, layoutResId: Int): View {
        // Inflates with no parent, so layout_* attributes on the layout's root element are not
        // applied.
        return LayoutInflater.from(context)
            .cloneInContext(wrapContextTheme(context, ThemeUtil.getTheme(CliqSdk.getSignedInUser())))
            .inflate(layoutResId, null)
    }

    @JvmStatic
    fun getThemeInflater(context: Activity?): LayoutInflater {
        return LayoutInflater.from(context)
            .cloneInContext(wrapContextTheme(context, ThemeUtil.getTheme(CliqSdk.getSignedInUser())))
    }

    /**
     * Same as the one-argument overload, but the theme is chosen for the given user instead of the
     * signed-in one.
     */
    @JvmStatic
    fun getThemeInflater(context: Activity?, cliqUser:CliqUser): LayoutInflater {
        return LayoutInflater.from(context)
            .cloneInContext(wrapContextTheme(context, ThemeUtil.getTheme(cliqUser)))
    }

    @JvmStatic
    fun inflateWithTheme(
        context: Activity?, inflater: LayoutInflater,
        parent: ViewGroup?, layoutResId: Int, shouldAddToParentNow: Boolean
    ): View {
        // Takes the theme from CommonUtil.getCurrentUser, unlike the other overloads, which use
        // CliqSdk.getSignedInUser. shouldAddToParentNow is passed as attachToRoot.
        return inflater.cloneInContext(wrapContextTheme(context, ThemeUtil.getTheme(CommonUtil.getCurrentUser())))
            .inflate(layoutResId, parent, shouldAddToParentNow)
    }

    @JvmStatic
    fun inflateWithTheme(context: Activity?, inflater: LayoutInflater, layoutResId: Int): View {
        // Clones the caller's inflater rather than one taken from the activity, so factories
        // already set on it carry over to the themed copy.
        return inflater.cloneInContext(wrapContextTheme(context, ThemeUtil.getTheme(CliqSdk.getSignedInUser())))
            .inflate(layoutResId, null)
    }
    @JvmStatic
    fun getDeepLinkCallBack(): DeepLinkCallBack? {
        return deepLinkCallBack
    }

    @JvmStatic
    fun setDeepLinkCallBack(callBack: DeepLinkCallBack) {
        this.deepLinkCallBack = callBack
    }

    /**
     * A later call replaces the callback. An earlier lifecycle's observer clears the field on
     * destroy only if the field still holds that lifecycle's callback.
     */
    @JvmStatic
    fun setChatScreenCallBack(lifecycle : Lifecycle,handler: ChatScreenStateCallBack){
        this.chatScreenStateCallBack = handler
        // Drops the callback once the observed lifecycle owner is destroyed
        lifecycle.addObserver(ViewLifeCycleOwner{
            // Example: screen A registers, then screen B does. When A is destroyed, the field
            // holds B's handler, so nothing is cleared.
            if (this.chatScreenStateCallBack === handler) {
                this.chatScreenStateCallBack = null
            }
        })
    }

    @JvmStatic
    fun setChatListingStateCallback(callback : ChatListingStateCallback){
        this.chatListingStateCallback = callback
    }

    @JvmStatic
    fun getChatListingStateCallback() : ChatListingStateCallback? {
        return this.chatListingStateCallback
    }

    @JvmStatic
    fun getChatScreenCallBack() : ChatScreenStateCallBack? {
        return chatScreenStateCallBack
    }
}
