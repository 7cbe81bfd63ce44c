/*
 * Reports whether the user accepted or denied a permission request.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface PermissionCallBack {
    fun onAcceptPermission()
    fun onDenyPermission()
}
