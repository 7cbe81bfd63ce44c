/*
 * Single hook asked to clear everything held for one CliqUser.
 */
package com.zoho.cliq.chatclient.callbacks

import com.zoho.cliq.chatclient.api.CliqUser

interface AppLockListener {
    fun clearAll(cliqUser: CliqUser)
}
