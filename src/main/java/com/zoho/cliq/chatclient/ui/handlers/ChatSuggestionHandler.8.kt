package com.zoho.cliq.chatclient.ui.handlers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandSuggestionAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.ui.spans.CommandOptionsSpan
import com.zoho.cliq.chatclient.ui.spans.SuggestionEllipsizeSpan
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap
import com.zoho.cliq.chatclient.utils.chat.GetCommandSuggestUtil
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Part 8 of 9 of the ChatSuggestionHandler class. It covers
// rendering the unfurl link popup, parsing the command typed in the message box,
// starting suggestion fetches, and handling suggestion results and clicks.
// Members used here but declared in other parts of the class:
//   fun getSelectedsuggestions(): ArrayList<Suggestions>
//   private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>)
//   private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>, isgrid: Boolean)
//   fun hidePopup()
//   fun showPopup(type: Int)
//   private fun parseSuggestions(resp: ArrayList<*>): ArrayList<Suggestions>
//   fun getCommand(msg: String): Command
//   fun getSuggestions(): ArrayList<Suggestions>
//   class CommandsCurrentObj
class ChatSuggestionHandler(
    val suggestionsUiDelegate: SuggestionsUiDelegate,
    val currentuser: CliqUser,
    val chatSuggestionInterface: ChatSuggestionInterface,
    val chid: String?
) {

}
