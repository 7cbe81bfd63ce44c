package com.zoho.cliq.chatclient.ui.handlers

import android.database.Cursor
import android.text.Spannable
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.loader.content.CursorLoader
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandOptionsAdapter
import com.zoho.cliq.chatclient.ui.adapter.command.CommandSuggestionAdapter
import com.zoho.cliq.chatclient.ui.anim.ViewHeightAnimation
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.spans.FileBackgroundSpan
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

class ChatSuggestionHandler {

    internal lateinit var suggestionsUiDelegate: SuggestionsUiDelegate

    internal lateinit var chid: String

    private var previoussuggestionparent = 0

    private var forcehide = false
}
