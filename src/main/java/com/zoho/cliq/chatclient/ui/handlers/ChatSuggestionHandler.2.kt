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

    /**
     * Until this is set, presence lookups and paging requests do nothing.
     */
    private var suggestionsViewModel: ComposerSuggestionViewModel? = null

    companion object {
        const val LOADING = 4
    }

    private val commandsAdapter: CommandsAdapter =
        CommandsAdapter(
            currentuser,
            null
        )

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var selectedsuggestions: ArrayList<Suggestions>? = ArrayList()
    private var mentionposition = 0
    private var emojiposition = 0
    private var mentionquery = ""
    private var previoussuggestionparent = 0
    private var selectionquery = false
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
    private var emojiquery: String? = ""
    private var authenticationConsent = -2
    private var listScrollState = 0
    /**
     * Starts at -1. Being a StateFlow, an unchanged position isn't emitted again, so still
     * scrolling triggers no fetch.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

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

    init {
        commandsAdapter.setClickListener(object : CommandsAdapter.OnItemClickListener {
            override fun onClick(commandId: Long) {
                val name = Command(currentuser, commandId).name
                // The command span covers the whole "/name" text so the composer text carries the
                // command id.
                val spannableStringBuilder = SpannableStringBuilder("/$name")
                spannableStringBuilder.setSpan(
                    CommandSpan(commandId.toString()),
                    0,
                    spannableStringBuilder.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                suggestionsUiDelegate.messageEditText.setText(spannableStringBuilder)
                suggestionsUiDelegate.messageEditText.append(" ")
                // Place the caret after the appended space.
                suggestionsUiDelegate.messageEditText.setSelection(suggestionsUiDelegate.messageEditText.length())
            }
        })

        smileySuggestionAdapter.setEmojiSkinToneColor(ExpressionsUtil.getEmojiSkinToneId(currentuser))
        smileySuggestionAdapter.setSelection { expressionSelection ->
            try {
                suggestionsUiDelegate.messageEditText.clearFocus()
                // Remove the typed emoji query before inserting, so the expression replaces the
                // query. A null query removes nothing.
                suggestionsUiDelegate.messageEditText.text?.replace(
                    emojiposition,
                    (emojiquery?.length ?: 0) + emojiposition,
                    ""
                )
                if (expressionSelection is ExpressionSelection.Emoji)
                    (suggestionsUiDelegate.messageEditText as AppCompatEditText).insertUnicode(
                        expressionSelection.unicode
                    )
                else if (expressionSelection is ExpressionSelection.Zomoji) {
                    (suggestionsUiDelegate.messageEditText as AppCompatEditText).insertZomoji(
                        expressionSelection.skinToneAppliedCode
                    )
                } else if (expressionSelection is ExpressionSelection.CustomEmoji) {
                    (suggestionsUiDelegate.messageEditText as AppCompatEditText).insertAnimojiOrCustomEmoji(
                        expressionSelection.code
                    )
                } else if (expressionSelection is ExpressionSelection.AnimatedZomoji) {
                    (suggestionsUiDelegate.messageEditText as AppCompatEditText).insertAnimojiOrCustomEmoji(
                        expressionSelection.code
                    )
                }
                ChatServiceUtil.requestEditTextFocus(suggestionsUiDelegate.messageEditText as EditText?)
                this.hidePopup()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }


        suggestionsUiDelegate.suggestionsRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                listScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val llm = recyclerView.layoutManager
                if (recyclerView.adapter is UserSuggestionAdapter && llm is LinearLayoutManager) {
                    // tryEmit on a StateFlow always succeeds, so positions are never dropped here.
                    firstVisibleItemStream.tryEmit(llm.findFirstVisibleItemPosition())

                    val totalItemCount =
                        (recyclerView.layoutManager?.itemCount ?: 0)
                    val lastVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Paging is requested once the last item is visible. With no items both sides
                    // are -1, so this also fires.
                    if (totalItemCount - 1 == lastVisibleItem) {
                        suggestionsViewModel?.onPageReachedEnd()
                    }

                }
            }
        })

        suggestionsUiDelegate.suggestionsRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {
                // Posted so the attached child has been measured and its height is usable as the
                // row height.
                view.post {
                    var finalheight: Int = 0
                    // A grid holding anything but smileys gets a third of the device height.
                    // Smileys are sized by rows of three: 7 items at a 40px row height need
                    // ceil(7/3) = 3 rows, or 120px. Other lists use item count times row height.
                    if (suggestionsUiDelegate.suggestionsRecyclerView.layoutManager is GridLayoutManager && suggestionsUiDelegate.suggestionsRecyclerView.adapter !is SmileySuggestionAdapter) {
                        finalheight = DeviceConfig.getDeviceHeight() / 3
                    } else finalheight =
                        ((view.height) * (if (suggestionsUiDelegate.suggestionsRecyclerView.adapter is SmileySuggestionAdapter) Math.ceil(
                            ((suggestionsUiDelegate.suggestionsRecyclerView.adapter?.itemCount
                                ?: 0) / 3.0)
                        )
                            .toInt() else (suggestionsUiDelegate.suggestionsRecyclerView.adapter?.itemCount
                            ?: 0)))
                    val totalheight =
                        (suggestionsUiDelegate.messageEditText.height + suggestionsUiDelegate.chatBottomPopupParentHeight)

                    // Reserve keyboard height while the keyboard or the list is showing. Otherwise
                    // reserve the navigation bar plus 24dp.
                    val bottomheight =
                        (if (chatSuggestionInterface.isKeyBoardVisible || suggestionsUiDelegate.suggestionsRecyclerView.visibility == View.VISIBLE) ViewUtil.getkeyBoardHeight(
                            currentuser,
                            getActivity(chatSuggestionInterface)
                        ) else (AndroidFullScreenAdjust.getNavigationBarSize().y + ViewUtil.dpToPx(
                            24
                        )))
                    val topheight =
                        DeviceConfig.getToolbarHeight() + DeviceConfig.getStatusBarHeight() + ViewUtil.dpToPx(20)
                    val sugesstionTotalHeight =
                        totalheight + bottomheight + topheight
                    // Keep the popup, composer, keyboard area and toolbar/status bar within the
                    // device height. With a 2000px device, 1500px of other parts and a 600px list,
                    // the list is cut to 500px.
                    if (sugesstionTotalHeight + finalheight > DeviceConfig.getDeviceHeight()) {
                        finalheight =
                            DeviceConfig.getDeviceHeight() - sugesstionTotalHeight
                    }
                    // If clamping leaves no room, the popup also takes the toolbar/status bar
                    // allowance. -100px plus a 250px top height gives 150px.
                    if(finalheight <= 0) {
                        finalheight = finalheight + topheight
                    }
                    // Animate only when the height changes and the list isn't GONE. This stops
                    // every child attach from restarting the animation with the same height.
                    if (previoussuggestionparent != finalheight && suggestionsUiDelegate.suggestionsRecyclerView.visibility != View.GONE) {
                        handleAnimation(
                            finalheight

                        )
                        Log.d(
                            "animate log",
                            "finalheight: $finalheight" + "previoussuggestionparent : " + previoussuggestionparent
                        )
                        previoussuggestionparent = finalheight
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {

            }

        })

        userSuggestionAdapter.setClickListener(object : UserSuggestionAdapter.OnItemClickListener {
            override fun onClick(dName: String?, userid: String?, type: Int) {
                // Drop any mention span over the trigger character and the typed query, so an old
                // span can't overlap the new mention.
                val spannableStringBuilder = suggestionsUiDelegate.messageEditText.text!!
                for (mentionSpan in spannableStringBuilder.getSpans(
                    mentionposition, mentionposition + mentionquery
                        .length + 1, MentionSpan::class.java
                )) {
                    suggestionsUiDelegate.messageEditText.text!!
                        .removeSpan(mentionSpan)
                }
                // Stays true only while the composer text is rewritten for the selected mention.
                selectionquery = true
                // Type 8 is written with "#" and the capsicum colour; every other type uses "@"
                // and the app colour.
                if (type != 8) {
                    val iB = SpannableStringBuilder(suggestionsUiDelegate.messageEditText.text)
                    val peName = SpannableString("@" + dName + " ")
                    val color = Color.parseColor(getAppColor(currentuser))
                    val mentionSpan =
                        MentionSpan(color, userid, dName, type)
                    // The span leaves out the trailing space and is exclusive at both ends, so
                    // text typed after the mention isn't absorbed into it.
                    peName.setSpan(
                        mentionSpan, 0, peName.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    try {
                        // Replace the trigger character plus the query: "@jo" starting at 10
                        // replaces 10..13. On failure the text is set back without the
                        // replacement.
                        iB.replace(
                            mentionposition,
                            mentionposition + mentionquery.length + 1,
                            peName
                        )
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                    }
                    suggestionsUiDelegate.messageEditText.setText(iB)
                    // Put the caret after the prefix, the name and the space: position 10 with
                    // "Ann" gives 15.
                    suggestionsUiDelegate.messageEditText.setSelection(mentionposition + (dName?.length ?: 0) + 2)
                } else {
                    val iB = SpannableStringBuilder(suggestionsUiDelegate.messageEditText.text)
                    val peName = SpannableString("#" + dName + " ")
                    val color =
                        suggestionsUiDelegate.messageEditText.context.attributeColor(R.attr.cliq_capsicum)
                    val mentionSpan =
                        MentionSpan(color, userid, dName, type)
                    peName.setSpan(
                        mentionSpan, 0, peName.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    try {
                        iB.replace(
                            mentionposition,
                            mentionposition + mentionquery.length + 1,
                            peName
                        )
                    } catch (e: Exception) {
                        CliqSdk.setNonFatalException(e)
                    }
                    suggestionsUiDelegate.messageEditText.setText(iB)
                    suggestionsUiDelegate.messageEditText.setSelection(mentionposition + (dName?.length ?: 0) + 2)
                }
                ChatServiceUtil.requestEditTextFocus(suggestionsUiDelegate.messageEditText as EditText?)
                // Only the file upload preview screen is told about a selected mention.
                if (chatSuggestionInterface is FileUploadPreviewActivity) {
                    chatSuggestionInterface.mentionsSelected()
                }
                hidePopup()
                selectionquery = false
            }
        })


        // Presence fetches follow scrolling only when org presence is on. Positions are debounced
        // by 350ms, and collectLatest cancels a fetch still running when a newer position arrives.
        // Collection ends with the activity's lifecycle scope.
        if(ClientSyncManager.getInstance(currentuser).clientSyncConfiguration.orgPresenceEnabled) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                firstVisibleItemStream
                    .debounce(350)
                    .collectLatest {
                        checkAndInitiatePresenceFetch()
                    }
            }
        }
    }

}
