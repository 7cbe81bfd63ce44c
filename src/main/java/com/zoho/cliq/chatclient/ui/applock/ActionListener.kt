/*
 * Keeps app-lock settings in one process-wide object whose fields any caller can read or replace,
 * with no synchronization.
 */
package com.zoho.cliq.chatclient.ui.applock

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object ActionListener {

    @JvmField
    var listener: AppLockListener? = null

    @JvmField
    var appIconResource: Int = -1

    @JvmField
    var maxAttempts = 6
    var ignoreActivitiesList: List<Class<*>>? = null

    /**
     * JvmStatic lets Java call ActionListener.setListener directly; passing null clears the
     * listener.
     */
    @JvmStatic
    fun setListener(appLockListener: AppLockListener?) {
        listener = appLockListener
    }
}
