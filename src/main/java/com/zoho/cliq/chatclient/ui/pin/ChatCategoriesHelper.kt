package com.zoho.cliq.chatclient.ui.pin

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.ui.DropDownItem

/**
 * The chat-list category chips' labels and the pin-folder chips' menus. Each menu item's title is
 * its PinAction's name, so DropDownItem.getActionFromTitle maps a picked item back to its action.
 */
object ChatCategoriesHelper {

    /** The menu of the "default" folder (my pins). */
    val myPinsOptionsList: List<DropDownItem>
        get() = listOf(
            DropDownItem(PinAction.AddPins.actionName, Icons.Outlined.Add),
            DropDownItem(PinAction.EditPins.actionName, Icons.Outlined.Edit),
            DropDownItem(PinAction.EditFolders.actionName, Icons.Outlined.Folder)
        )

    /** A folder's menu; editing inside the folder is offered only when it holds chats. */
    fun getPinOptionsList(isChatCountExists: Boolean): List<DropDownItem> =
        listOfNotNull(
            DropDownItem(PinAction.AddPins.actionName, Icons.Outlined.Add),
            if (isChatCountExists) DropDownItem(PinAction.EditInsideFolder.actionName, Icons.Outlined.Edit) else null,
            DropDownItem(PinAction.EditFolders.actionName, Icons.Outlined.Folder)
        )

    fun getTitleWithCount(
        folderTitle: String,
        folderUnreadCount: Int,
        color: Color,
        colorAccessories: Color
    ): AnnotatedString {
        val builder = AnnotatedString.Builder()
        builder.withStyle(SpanStyle(color = color, fontSize = 16.sp)) {
            // Long titles are cut to 27 characters plus "..." so the label stays at 30. For example, a
            // 40-character title shows its first 27 characters followed by "...".
            if (folderTitle.length > 30) {
                append(folderTitle.take(27) + "...")
            } else {
                append(folderTitle)
            }
        }

        // The count is added only when it is positive, so 5 shows as " (5)" in the smaller accessory
        // style, and 0 or less adds nothing.
        if (folderUnreadCount > 0) {
            builder.withStyle(
                SpanStyle(color = colorAccessories, fontSize = 14.sp)
            ) {
                append(" ($folderUnreadCount)")
            }
        }
        return builder.toAnnotatedString()
    }
}
