/*
 * Callbacks a reaction screen uses to have its host preview an emoji, list reactions or open a
 * user's info sheet.
 */
package com.zoho.cliq.chatclient.ui.view_reaction

import java.util.ArrayList
import java.util.Hashtable

interface ViewReactionsCommunicator {
  fun showEmojiPreview(emoji:String)
  fun showReactionList(reactions: ArrayList<Hashtable<String, Any>>?, zuid: String, displayName: String?, isSameUser: Boolean)
  fun showUserInfoBottomSheet(currentUserZuid: String,  userDetailsZuid: String, name: String)
}
