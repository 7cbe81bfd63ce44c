/*
 * Hook called after a user switch, with isLogout false by default.
 */
package com.zoho.apptics.core.user

internal interface UserSwitchedListener {
    suspend fun onUserSwitched(isLogout: Boolean = false)
}
