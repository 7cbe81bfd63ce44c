/*
 * Runs the chat-history query through the view model and stores the cursor in the caller's
 * ObjectRef, which the caller reads after this suspend call returns; each row also gets the CHAT
 * search type ordinal as column gstype.
 */
package com.zoho.cliq.chatclient.ui.forward

import android.database.Cursor
import com.zoho.cliq.chatclient.chats.SearchType
import kotlin.jvm.internal.Ref

internal suspend fun ForwardActivity.refreshHistoryQueryInto(
    chatListCursor: Ref.ObjectRef<Cursor?>, charSequence: String?, search: String?, whereList: String?, limit: Int,
    isIncludeBotChannel: Boolean, shouldShowPinnedChats: Boolean, chatsInPinFolder: ArrayList<String>?,
) {
    chatListCursor.element = viewModel.refreshHistoryQueryAsync(
        viewModel.cliqUser,
        listOf("*", SearchType.CHAT.ordinal.toString() + " as gstype"),
        charSequence,
        search,
        whereList,
        if (limit == -1) 60 else limit,
        isIncludeBotChannel,
        true,
        true,
        false,
        true,
        shouldShowPinnedChats,
        chatsInPinFolder,
    )
}
