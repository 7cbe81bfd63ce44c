package com.zoho.cliq.chatclient.ui.handlers

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.insertAnimojiOrCustomEmoji
import com.zoho.cliq.chatclient.ui.ktx.insertUnicode
import com.zoho.cliq.chatclient.ui.ktx.insertZomoji
import com.zoho.cliq.chatclient.ui.util.AndroidFullScreenAdjust
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.viewmodel.ComposerSuggestionViewModel
import com.zoho.cliq.chatclient.ui.views.CommandSpan
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * Drives the composer's suggestion popup for commands, mentions and smileys. It swaps adapters on
 * one shared RecyclerView and writes selections back into the message field.
 */
class ChatSuggestionHandler(
    val currentuser: CliqUser,
    val chid: String?,
    activity: FragmentActivity,
    val chatSuggestionInterface: ChatSuggestionInterface,
    val suggestionsUiDelegate: SuggestionsUiDelegate,
    private val forceDarkTheme: Boolean
) {

    companion object {
        const val LOADING = 4
    }

    private val commandsAdapter: CommandsAdapter =
        CommandsAdapter(
            currentuser,
            null
        )
    private var selectedsuggestions: ArrayList<Suggestions>? = ArrayList()
    private var mentionposition = 0
    private var emojiposition = 0
    private var mentionquery = ""
    private var previoussuggestionparent = 0
    private val smileySuggestionAdapter by lazy<SmileySuggestionAdapter> {
        SmileySuggestionAdapter(
            currentuser,
            forceDarkTheme
        )
    }

    /**
     * The presence callback yields null while no suggestions view model is set.
     */
    private val userSuggestionAdapter: UserSuggestionAdapter =
        UserSuggestionAdapter(currentuser, { zuid ->
            suggestionsViewModel?.getUserPresence(zuid)
        }, forceDarkTheme)

    private val smileySuggestionViewModel by activity.viewModels<SmileySuggestionViewModel>()
    private var authenticationConsent = -2

    private val smileySuggestionObserver = Observer<Result<CustomExpressionsData>> { result ->
        if (suggestionsUiDelegate.suggestionsRecyclerView.adapter !is SmileySuggestionAdapter) {
            // The adapter is swapped before data is applied, so the first result already lands in
            // the smiley list.
            setCommandsAdapter(smileySuggestionAdapter, true)
            suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
        }
        if (result.isSuccessFul()) {
            val data = result.data!!
            smileySuggestionAdapter.setEmojiSkinToneColor(data.skinToneColor)
            // Jump to the top only when the search key changes, ignoring case. Loading more for
            // the same key keeps the scroll position.
            if (!smileySuggestionAdapter.searchKey.equals(smileySuggestionViewModel.searchKey, true)) {
                suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
            }
            smileySuggestionAdapter.searchKey = smileySuggestionViewModel.searchKey
            smileySuggestionAdapter.changeDataSet(
                data.customExpressionsList,
                data.hasMoreToLoad
            )
            smileySuggestionAdapter.notifyDataSetChanged()
        }
        // Visibility follows whether data has items, not success. A failed result without data
        // hides the popup.
        if (result.data?.customExpressionsList?.isNotEmpty() == true) {
            showPopup(5)
        } else{
            hideVisible(5)
        }
    }

    private var suggestionsDataObserver =
        Observer<Result<ChatSuggestionData<List<MentionSuggestion>>>> {
            if (suggestionsUiDelegate.suggestionsRecyclerView.adapter !is UserSuggestionAdapter) {
                setCommandsAdapter(userSuggestionAdapter)
            }
            // Missing data turns both flags off.
            userSuggestionAdapter.setSpecialMentionEnabled(it.data?.specialMentionEnabled == true)
            userSuggestionAdapter.showLoaderAtBottom(it.data?.showLoaderAtBottom == true)
            userSuggestionAdapter.changeData(it.data?.participantsData)
            // Presence is fetched as soon as a non-empty list arrives, not only after scrolling.
            if (!it.data?.participantsData.isNullOrEmpty()) {
                checkAndInitiatePresenceFetch()
            }
            if (!userSuggestionAdapter.searchQuery.isNullOrEmpty() || !it.data?.searchStr.isNullOrEmpty()) {
                // a different search text starts the list from the top again
                if (it.data?.searchStr?.equals(userSuggestionAdapter.searchQuery) != true) {
                    suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
                }
            }
            // An empty search string is stored as null, so the next comparison treats "" and null
            // alike.
            userSuggestionAdapter.searchQuery =
                if (!it.data?.searchStr.isNullOrEmpty()) it.data?.searchStr else null
            // Other statuses leave the popup as it is.
            when (it.status) {
                Result.Status.SUCCESS -> showPopup(1)
                Result.Status.EMPTY_STATE -> hideVisible(1)
                Result.Status.LOADING -> showPopup(LOADING)
                else -> {}
            }
        }
}
