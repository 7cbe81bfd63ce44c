package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.ui.handlers.SuggestionsState
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.ui.views.RoundedRelativeLayout

/**
 * The context and views of the chat screen that ChatSuggestionHandler shows suggestions in.
 */
interface SuggestionsUiDelegate {
    val context: Context

    val messageEditText: ChatEditText

    val suggestionsRecyclerView: RecyclerView

    val messageDropDownParentView: RoundedRelativeLayout

    val chatBottomPopupParentHeight: Int

    fun hideSchedulePopup()

    val urlUnfurlPopUp: FrameLayout

    val messageDropDownLoading: RelativeLayout

    val messageDropDownBottomLine: View

    /** Shows the suggestion list in the given state. */
    fun updateView(state: SuggestionsState)
}
