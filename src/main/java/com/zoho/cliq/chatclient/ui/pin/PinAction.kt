/*
 * Defines a closed set of pin-screen actions as singletons, each holding an actionName. Some names
 * are localized strings, others fixed keys.
 */
package com.zoho.cliq.chatclient.ui.pin

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.R

sealed class PinAction(val actionName: String) {

    /**
     * getString runs once, when the object is first initialized, so the app context must exist by
     * then and the stored name keeps that locale.
     */
    object EditPins : PinAction(CliqSdk.getAppContext().getString(R.string.edit_pins))

    object CreateNewFolder : PinAction("create_new_folder")

    object AddPinsToFolder : PinAction("add_pins_to_folder")

    object AddPins : PinAction(CliqSdk.getAppContext().getString(R.string.add_chats))

    object   MovePins :PinAction("move_pins")

    object EditFolders : PinAction(CliqSdk.getAppContext().getString(R.string.manage_folders))

    object EditInsideFolder : PinAction(CliqSdk.getAppContext().getString(R.string.edit_folder))

}
