/*
 * Ties each reminder option to a menu item id and maps a selected menu id back to its option.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.reminder.domain

import com.zoho.cliq.chatclient.ui.R

enum class ReminderType(val menuId: Int) {

    THIS_CONVERSATION(R.id.menu_this_conversation),
    REMIND_OTHERS(R.id.menu_remind_others),
    REMIND_ME(R.id.menu_remind_me);

    companion object {

        /**
         * Any id with no matching entry falls back to THIS_CONVERSATION.
         */
        fun fromMenuId(menuId: Int): ReminderType = entries.find { it.menuId == menuId } ?: THIS_CONVERSATION
    }
}
