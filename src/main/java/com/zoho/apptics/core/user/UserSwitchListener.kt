/*
 * Hook called before the current user changes, given the outgoing user's row id.
 */
package com.zoho.apptics.core.user

internal interface UserSwitchListener {
    suspend fun onBeforeUserSwitch(previousUserRowId: Int)
}
