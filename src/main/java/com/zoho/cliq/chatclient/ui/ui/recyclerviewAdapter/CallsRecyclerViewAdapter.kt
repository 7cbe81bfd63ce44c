package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show

/**
 * Shows every expanded bot control; botChatWeight is optional in the holder, so it is
 * null-checked.
 */
private fun showExpandedBotView(holder: CallsRecyclerViewAdapter.CallsViewHolder) {
    holder.botChatIcon.show()
    holder.botChatText.show()
    holder.botInfoIcon.show()
    holder.botInfoText.show()
    holder.botIcon.show()
    holder.botPlayButton.show()
    holder.botPlayText.show()
    holder.botChatWeight?.show()
}

/**
 * Hides exactly the set shown above; keep both lists in step.
 */
private fun hideExpandedBotView(holder: CallsRecyclerViewAdapter.CallsViewHolder) {
    holder.botChatIcon.hide()
    holder.botChatText.hide()
    holder.botInfoIcon.hide()
    holder.botInfoText.hide()
    holder.botIcon.hide()
    holder.botPlayButton.hide()
    holder.botPlayText.hide()
    holder.botChatWeight?.hide()
}
