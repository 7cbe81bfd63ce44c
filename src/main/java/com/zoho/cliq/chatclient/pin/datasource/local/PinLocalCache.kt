/*
 * Singleton holding a pin folder ID and a dialog flag, shared app-wide.
 */
package com.zoho.cliq.chatclient.pin.datasource.local

object PinLocalCache {
    var folderID : String? = null
    var showDialogState : Boolean = false
}
