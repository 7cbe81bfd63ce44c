/*
 * Holds the display data for one drop-down entry: a title, an optional vector or drawable icon, an
 * unread count and a separator flag. It also maps a title string back to a chat filter or a pin
 * action by comparing it with each candidate's name in turn. Neither mapping reads the item's own
 * fields, because the title comes in as an argument.
 */
package com.zoho.cliq.chatclient.ui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.ui.pin.PinAction

data class DropDownItem (
    val title: String,
    val icon: ImageVector? = null,
    @DrawableRes val drawableResID: Int?=null,
    val unreadCount : Int=0,
    val showSeparator: Boolean =false,
){
    /**
     * Matching is exact and case-sensitive, and the first candidate whose filterName equals the
     * title is returned.
     */
    fun getFilterFromTitle(title : String) : ChatFilter
    {
        if(title == ChatFilter.AllChats.filterName)
        {
            return ChatFilter.AllChats
        }
        if(title == ChatFilter.ThreadChats.filterName)
        {
            return ChatFilter.ThreadChats
        }
        if(title == ChatFilter.DMs.filterName)
        {
            return ChatFilter.DMs
        }
        if(title == ChatFilter.Channels.filterName)
        {
            return ChatFilter.Channels
        }
        if(title == ChatFilter.GroupChats.filterName)
        {
            return ChatFilter.GroupChats
        }
        if(title == ChatFilter.Muted.filterName)
        {
            return ChatFilter.Muted
        }
        // Any title that matches no filter name falls back to AllChats, the same result as a real
        // AllChats title.
        return ChatFilter.AllChats
    }
    fun getActionFromTitle(title: String) : PinAction
    {
        if(title==PinAction.AddPins.actionName)
        {
            return PinAction.AddPins
        }
        if(title == PinAction.EditPins.actionName)
        {
            return PinAction.EditPins
        }
        if(title == PinAction.EditFolders.actionName)
        {
            return PinAction.EditFolders
        }
        if(title == PinAction.EditInsideFolder.actionName)
        {
            return PinAction.EditInsideFolder
        }
        // An unmatched title yields AddPins, so callers cannot tell it apart from a genuine
        // AddPins title.
        return PinAction.AddPins
    }
}
