/*
 * Tracks which chat messages are selected in multi-select mode and decides whether delete, forward
 * and message actions can be offered for the whole selection. Each call to checkOptionsForMessage
 * toggles one message: its per-option checks add or remove the message UID in restriction lists,
 * and the message map is added to or removed from the selection. The canEnable methods then read
 * those lists, the selection size and the chat type, so they reflect the selection only after the
 * toggle calls have run. getActionsList filters the stored message-action rows by the kinds of
 * content selected, and onClearMultiSelection resets all shared state together.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.constants.MessageActionConstants
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.MessageActionQueries
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class MultiSelectHelper(
    private val cliqUser: CliqUser,
    private val clientSyncConfigurations: ClientSyncConfigurations,
    private val chatData: Chat,
    private val isUserInActive: Boolean

    ) {

    /**
     * UIDs of selected messages that block delete; a single entry disables delete for the whole
     * selection.
     */
    private val restrictedDeleteMessageUID = arrayListOf<String>()
    /**
     * UIDs of selected messages that block forwarding; canEnableForward needs this list to be
     * empty.
     */
    private val restrictedForwardMessageUID = arrayListOf<String>()
    /**
     * UIDs of selected messages that block message actions; canEnableActions needs this list to be
     * empty.
     */
    private val restrictedActionsMessageUID = arrayListOf<String>()
    /**
     * UIDs of messages the user can delete only through the permission to delete others' messages;
     * in other chats any entry disables delete, while channels and threads ignore this list.
     */
    private val selectedSenderMessageUID = arrayListOf<String>()

    /**
     * Selected message maps keyed by MSGUID; the linked map keeps selection order, which
     * getMessageActionUIDs returns.
     */
    private val messageMapList = linkedMapOf<String, HashMap<*, *>>()
    val numberOfMessagesSelected : Int
        get() = messageMapList.size

    /**
     * Set to true when a selected message can only be deleted as someone else's message. Nothing
     * in this class sets it back to false except clearing the selection.
     */
    private var doDeleteWithReason = false


    /**
     * Delete is off for inactive users whatever the client sync setting says.
     */
    private fun isDeleteMessageEnabled(): Boolean {
        if (isUserInActive) {
            return false
        }
        return clientSyncConfigurations.isDeleteMessagesEnabled
    }

    /**
     * Forwarding needs both the user-level permission and the restriction entry for this chat's
     * chid to allow it.
     */
    fun isForwardEnabled(): Boolean {
        val restrictions = ChatRestrictionHandler.getChatSpecificRestrictions(chatData.chid)
        return UserPermissionUtils.isForwardMessageEnabled(cliqUser) && restrictions.forwardEnabled
    }

    /**
     * True only when at least one message action row exists and the user is active; the cursor is
     * closed on both paths.
     */
    fun isActionsEnabled(): Boolean {
        val cursor = MessageActionQueries.getMsgActionASCByName(cliqUser)
        if (cursor != null && cursor.moveToNext()) {
            cursor.close()
            if (isUserInActive) {
                return false
            }
            return true
        }
        cursor?.close()
        return false
    }

    fun shouldDeleteMessageWithReason(): Boolean {
        return doDeleteWithReason
    }

    /**
     * Checks run from the global setting, to per-message restrictions, to the count limit, to the
     * chat type. Example: 26 selected messages with no restrictions still give false, because 26
     * exceeds DELETE_MESSAGE_LIMIT of 25.
     */
    fun canEnableDelete(): Boolean {
        if (!isDeleteMessageEnabled()) {
            return false
        }

        if (!restrictedDeleteMessageUID.isEmpty()) {
            return false
        }

        if (numberOfMessagesSelected > DELETE_MESSAGE_LIMIT) {
            return false
        }

        // Channels and threads allow deleting others' messages in the selection, so the sender
        // list is not consulted for them.
        if (chatData is ChannelChat || chatData is ThreadChat) {
            return true
        }

        return selectedSenderMessageUID.isEmpty()
    }

    fun canEnableForward(): Boolean {
        if (!isForwardEnabled()) {
            return false
        }

        return restrictedForwardMessageUID.isEmpty()
    }

    /**
     * Also false when no stored action accepts the current mix of content, as worked out by
     * getActionsList.
     */
    fun canEnableActions(): Boolean {
        return restrictedActionsMessageUID.isEmpty() && getActionsList(cliqUser).isNotEmpty()
    }

    fun isSenderSelected(): Boolean {
        return selectedSenderMessageUID.isNotEmpty()
    }


    /**
     * Toggles the UID in the restricted-actions list, so a second call for the same message undoes
     * the first; when actions are off globally nothing is recorded at all.
     */
    private fun checkOptionActionForMessage(messageUID: String?, messageMap: HashMap<*, *>) {
        if (!isActionsEnabled() || messageUID == null) {
            return
        }

        val isModerated = ZCUtil.getInteger(messageMap["IS_MODERATED"]) == 1

        // Inactive users and moderated messages restrict actions without looking at the message
        // type.
        if (isUserInActive || isModerated) {
            if (restrictedActionsMessageUID.contains(messageUID)) {
                restrictedActionsMessageUID.remove(messageUID)
            } else {
                restrictedActionsMessageUID.add(messageUID)
            }
            return
        }

        val messageType = ZCUtil.getInteger(messageMap["TYPE"])
        val meta = ZCUtil.getString(messageMap["META"])

        if (!ChatServiceUtil.canShowMessageAction(cliqUser, messageType, meta)) {
            if (restrictedActionsMessageUID.contains(messageUID)) {
                restrictedActionsMessageUID.remove(messageUID)
            } else {
                restrictedActionsMessageUID.add(messageUID)
            }
        }
    }

    /**
     * Like the other checks this toggles membership, so a repeat call for the same message removes
     * what the first call added. A message the user may delete directly gets no entry.
     */
    private fun checkOptionDeleteForMessage(messageUID: String?,messageMap: HashMap<*, *>, isSenderSelected: Boolean) {
        if (messageUID == null) {
            return
        }
        if (isUserInActive || !isDeleteMessageEnabled()) {
            if (restrictedDeleteMessageUID.contains(messageUID)) {
                restrictedDeleteMessageUID.remove(messageUID)
            } else {
                restrictedDeleteMessageUID.add(messageUID)
            }
            return
        }

        val messageId = ZCUtil.getString(messageMap["_id"])
        val canDelete = ChatServiceUtil.canAllowDelete(cliqUser, messageId)

        if (!canDelete) {
            // When the user cannot delete the message directly but may delete others' messages in
            // this chat, the UID goes to the sender list and the delete-with-reason flag is set
            // instead of restricting delete.
            if (isSenderSelected && ChatServiceUtil.canAllowDeleteOtherMessages(cliqUser, messageId, chatData)) {
                doDeleteWithReason = true
                if (selectedSenderMessageUID.contains(messageUID)) {
                    selectedSenderMessageUID.remove(messageUID)
                } else {
                    selectedSenderMessageUID.add(messageUID)
                }
            } else {
                if (restrictedDeleteMessageUID.contains(messageUID)) {
                    restrictedDeleteMessageUID.remove(messageUID)
                } else {
                    restrictedDeleteMessageUID.add(messageUID)
                }
            }
        }
    }

    /**
     * Restricts forwarding when it is disabled for this chat or user, or when the message disables
     * file forwarding to external users, is a native event widget, or has view type 171; otherwise
     * it returns without recording anything.
     */
    private fun checkOptionForwardForMessage(messageUID: String?, messageMap: HashMap<*, *>) {
        if (messageUID == null) {
            return
        }

        if (!isForwardEnabled()) {
            if (restrictedForwardMessageUID.contains(messageUID)) {
                restrictedForwardMessageUID.remove(messageUID)
            } else {
                restrictedForwardMessageUID.add(messageUID)
            }
            return
        }
        val isNativeWidget = ZCUtil.getBoolean(messageMap["is_event_native_widget"])
        var disableFileForwarding = false
        // The external-user file flag is only considered for maps carrying a view type
        val viewType = if (messageMap.containsKey("message_item_view_type")) {
            disableFileForwarding = ZCUtil.getBoolean(messageMap["disable_files_external_user"])
            ZCUtil.getInteger(messageMap["message_item_view_type"]) == 171
        } else {
            false
        }

        // Any one of the three flags is enough to restrict the message.
        if (!disableFileForwarding && !isNativeWidget && !viewType) {
            return
        }
        if (restrictedForwardMessageUID.contains(messageUID)) {
            restrictedForwardMessageUID.remove(messageUID)
        } else {
            restrictedForwardMessageUID.add(messageUID)
        }
    }

    /**
     * Entry point for selecting or deselecting one message; a missing MSGUID or a null
     * isSenderSelected leaves all state unchanged. The option checks run before the map toggle and
     * each toggles on its own, so the lists stay in step with the selection only if the same
     * checks give the same result on deselect.
     */
    fun checkOptionsForMessage(messageMap: HashMap<*, *>, isSenderSelected: Boolean?) {
        val messageUID = ZCUtil.getString(messageMap["MSGUID"])
        if(messageUID==null || isSenderSelected==null){
            return
        }
        checkOptionForwardForMessage(messageUID, messageMap)
        checkOptionDeleteForMessage(messageUID, messageMap,isSenderSelected)
        checkOptionActionForMessage(messageUID, messageMap)
        if (messageMapList.containsKey(messageUID)) {
            messageMapList.remove(messageUID)
        } else {
            messageMapList[messageUID] = messageMap
        }
    }

    /**
     * First classifies the selection into text, link and attachment content, then keeps each
     * stored action whose allowed types cover every kind present.
     */
    fun getActionsList(cliqUser: CliqUser): ArrayList<MessageActionConstants> {
        val selectionCount = numberOfMessagesSelected

        var hasText = false
        var hasLink = false
        var hasAttachment = false

        messageMapList.forEach { (_, map) ->
            val type = ZCUtil.getInteger(map["TYPE"])
            // A plain message counts as a link when its parsed META is a Hashtable holding
            // linkdetails, otherwise as text; types outside these sets add no kind.
            if (type == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                val metaObj = HttpDataWraper.getObject(ZCUtil.getString(map["META"]))
                if (metaObj != null && metaObj is Hashtable<*, *> && metaObj.containsKey("linkdetails")) {
                    hasLink = true
                } else {
                    hasText = true
                }
            } else if (type in setOf(ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal, ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal, ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal, ZohoChatContract.MSGTYPE.ATTOTHER.ordinal)) {
                hasAttachment = true
            }
        }

        val actionsList = arrayListOf<MessageActionConstants>()

        var cursor: Cursor? = null
        try {
            cursor = MessageActionQueries.getMsgActionASCByName(cliqUser)
            while (cursor != null && cursor.moveToNext()) {
                // Skips actions whose MAX_SELECTION is below the selection size, for example 3
                // selected messages against a MAX_SELECTION of 2.
                if (selectionCount > cursor.getInt(cursor.getColumnIndex("MAX_SELECTION"))) {
                    continue
                }

                val idIndex = cursor.getColumnIndex("ID")
                val nameIndex = cursor.getColumnIndex("NAME")
                val hintIndex = cursor.getColumnIndex("HINT")
                val allowedTypesIndex = cursor.getColumnIndex("ALLOWEDTYPES")
                val extensionIndex = cursor.getColumnIndex("EXTENSION")
                val storeAppIdIndex = cursor.getColumnIndex("STORE_APP_ID")

                // Missing columns yield empty strings instead of failing the row.
                val id = if (idIndex >= 0) cursor.getString(idIndex) else ""
                val name = if (nameIndex >= 0) cursor.getString(nameIndex) else ""
                val hintName = if (hintIndex >= 0) cursor.getString(hintIndex) else ""
                val allowedTypes = if (allowedTypesIndex >= 0) cursor.getString(allowedTypesIndex) else ""
                val extension = if (extensionIndex >= 0) cursor.getString(extensionIndex) else ""
                val storeAppId = if (storeAppIdIndex >= 0) cursor.getString(storeAppIdIndex) else ""

                // Without allowed types the action accepts every kind of message
                var isTextTypeAvailable = true
                var isLinkTypeAvailable = true
                var isAttachmentTypeAvailable = true

                // A non-blank ALLOWEDTYPES value is parsed as a list, and only the kinds it names,
                // matched case-insensitively, stay enabled.
                if (allowedTypes != null && allowedTypes.trim { it <= ' ' }.isNotEmpty()) {
                    val list = HttpDataWraper.getObject(allowedTypes) as ArrayList<*>
                    isTextTypeAvailable = false
                    isLinkTypeAvailable = false
                    isAttachmentTypeAvailable = false
                    list.forEach { item ->
                        val type = item as String
                        when {
                            type.equals("text", ignoreCase = true) -> isTextTypeAvailable = true
                            type.equals("link", ignoreCase = true) -> isLinkTypeAvailable = true
                            type.equals("attachment", ignoreCase = true) -> isAttachmentTypeAvailable = true
                        }
                    }
                }

                when {
                    // The first matching branch is the full set of kinds present, so an action is
                    // added only if it accepts all of them. Example: one text and one image
                    // selected reach the text-and-attachment branch, so an action allowing only
                    // text is left out. With no kind present no branch matches and the list stays
                    // empty.
                    hasText && hasLink && hasAttachment -> {
                        if (isTextTypeAvailable && isLinkTypeAvailable && isAttachmentTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasText && hasLink -> {
                        if (isTextTypeAvailable && isLinkTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasText && hasAttachment -> {
                        if (isTextTypeAvailable && isAttachmentTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasLink && hasAttachment -> {
                        if (isLinkTypeAvailable && isAttachmentTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasText -> {
                        if (isTextTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasLink -> {
                        if (isLinkTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                    hasAttachment -> {
                        if (isAttachmentTypeAvailable) {
                            actionsList.add(MessageActionConstants(id, name, hintName, extension, storeAppId))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading rows is logged, and the actions collected so far are still
            // returned.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                // Closing is guarded on its own so a failure here is only logged.
                cursor!!.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        return actionsList
    }

    /**
     * Returns a copy of the selected UIDs in the order they were selected.
     */
    fun getMessageActionUIDs(): List<String> {
        val messageUIDList = arrayListOf<String>()
        messageMapList.forEach { (msgUID, _) ->
            messageUIDList.add(msgUID)
        }
        return messageUIDList.toList()
    }

    /**
     * Resets every list, the selection and the delete-with-reason flag together so the next
     * selection starts empty.
     */
    fun onClearMultiSelection() {
        restrictedDeleteMessageUID.clear()
        restrictedForwardMessageUID.clear()
        restrictedActionsMessageUID.clear()
        selectedSenderMessageUID.clear()
        messageMapList.clear()
        doDeleteWithReason = false
    }

    /**
     * Unlike the toggling checks this removes the UID from every list whether or not it is there,
     * so an unselected UID changes nothing; doDeleteWithReason is left as it is.
     */
    fun removeSelectedMessageUID(messageUID: String) {
        if (messageMapList.containsKey(messageUID)) {
            messageMapList.remove(messageUID)
        }
        if (restrictedDeleteMessageUID.contains(messageUID)) {
            restrictedDeleteMessageUID.remove(messageUID)
        }
        if (restrictedForwardMessageUID.contains(messageUID)) {
            restrictedForwardMessageUID.remove(messageUID)
        }
        if (restrictedActionsMessageUID.contains(messageUID)) {
            restrictedActionsMessageUID.remove(messageUID)
        }
        if (selectedSenderMessageUID.contains(messageUID)) {
            selectedSenderMessageUID.remove(messageUID)
        }
    }


    companion object {
        /**
         * Upper bound on the number of selected messages for which delete can be enabled.
         */
        private const val DELETE_MESSAGE_LIMIT = 25
        const val MESSAGE_SELECTION_LIMIT = 25

    }
}
