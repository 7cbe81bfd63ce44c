/*
 * Runs the suggestion dropdown above the message box. As the text changes, handleChatSuggestions
 * looks back from the cursor for an @ or # mention query, a ':' smiley query, a leading '/'
 * command or a link, and loads the matching adapter into one shared RecyclerView. Mention and
 * smiley data come from observed view models; command lists, command suggestions and link previews
 * come from a cursor query and background tasks, which answer through handleSuggestion and
 * handleUnfurlPopup. showPopup and hidePopup animate the height of one shared parent view, and
 * hideVisible closes it only when the adapter on screen belongs to the query that has ended.
 * Picking an item rewrites the edit text and adds spans that getParsedCommand and later handling
 * read back. Until onChatDataChanged sets a suggestions view model, every mention, paging and
 * presence call on it goes through a null-safe call and does nothing.
 */
package com.zoho.cliq.chatclient.ui.handlers

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.expressions.models.CustomExpressionsData
import com.zoho.cliq.chatclient.ui.adapter.UserSuggestionAdapter
import com.zoho.cliq.chatclient.ui.chat.adapter.CommandsAdapter
import com.zoho.cliq.chatclient.ui.interfaces.ChatSuggestionInterface
import com.zoho.cliq.chatclient.ui.interfaces.SuggestionsUiDelegate
import com.zoho.cliq.chatclient.ui.viewmodel.ComposerSuggestionViewModel
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.Command
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.ExpressionsUtil
import com.zoho.cliq.chatclient.expressions.models.ExpressionSelection
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.expressions.adapter.SmileySuggestionAdapter
import com.zoho.cliq.chatclient.ui.expressions.viewmodel.SmileySuggestionViewModel
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.insertAnimojiOrCustomEmoji
import com.zoho.cliq.chatclient.ui.ktx.insertUnicode
import com.zoho.cliq.chatclient.ui.ktx.insertZomoji
import com.zoho.cliq.chatclient.ui.util.AndroidFullScreenAdjust
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.CommandSpan
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import android.app.Activity
import android.database.Cursor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.ui.viewmodel.ChannelChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.GroupChatSuggestionViewModel
import com.zoho.cliq.chatclient.ui.viewmodel.ThreadChatSuggestionViewModel
import android.text.Editable
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.cliq.chatclient.ui.expressions.model.UiAction
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.BaseChatAPI
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.animation.Animation
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.ui.adapter.command.CommandOptionsAdapter
import com.zoho.cliq.chatclient.ui.anim.ViewHeightAnimation
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.spans.CommandOptionsSpan
import com.zoho.cliq.chatclient.ui.spans.SuggestionEllipsizeSpan
import com.zoho.cliq.chatclient.ui.util.CommandUiUtil
import com.zoho.cliq.chatclient.utils.chat.CommandsUtil
import com.zoho.cliq.chatclient.utils.chat.CustomMap
import com.zoho.cliq.chatclient.utils.core.CommandUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import androidx.loader.content.CursorLoader
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.adapter.command.CommandSuggestionAdapter
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.spans.FileBackgroundSpan
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.image.CliqGlideUrl
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessageHandler
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.PathTraversal
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import java.util.Locale
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import com.zoho.cliq.chatclient.ui.spans.ChatLinkMovementMethod
import com.zoho.cliq.chatclient.utils.chat.GetCommandSuggestUtil
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetLinkPreviewTask
import com.zoho.cliq.chatclient.utils.TimeUtil
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt

/**
 * Owns the state behind the composer's suggestion popup: query positions, the adapter on screen,
 * the popup height and the link preview consent. Its callers feed it text changes and chat
 * changes, and background tasks feed it results; every view it changes is reached through
 * suggestionsUiDelegate, and chatSuggestionInterface supplies keyboard state, chat cache data and
 * the host Activity or Fragment.
 */
class ChatSuggestionHandler constructor(
    activity: AppCompatActivity,
    internal val currentuser : CliqUser,
    internal val chid : String,
    smileyLayout: AppCompatImageButton,
    chatcomposesuggestionitem :RecyclerView,
    rootProvider: ViewModelStoreOwner,
    smileyLayoutBackground: LinearLayout,
    internal val chatSuggestionInterface: ChatSuggestionInterface,
    internal val suggestionsUiDelegate : SuggestionsUiDelegate
) {
    /**
     * Popup kinds passed to showPopup and hideVisible. The code mostly passes the literal values:
     * showPopup handles 1, 2, 3 and 5 as list popups, 4 (LOADING) as the loader and 6 as the link
     * preview, and hideVisible acts only on 1, 3 and 5.
     */
    companion object {
        const val USER_MENTION = 1
        const val CHANNEL_MENTION = 2
        const val COMMANDS = 3
        const val LOADING = 4
        const val SMILEY = 5
        const val UNFURLURL = 6
        const val REPLY = 7
        const val DELAY = 100L
    }
    /**
     * Passed to both suggestion adapters as a constant false, so their colours follow the current
     * theme.
     */
    private val forceDarkTheme = false
    /**
     * Created on the first mention query that finds it null, and disposed in clear().
     */
    private var userStatusChangeDisposable: Disposable? = null
    /**
     * Tracks whether the smiley observer has been attached, so handleChatSuggestions removes it
     * only once after a smiley query ends.
     */
    private var observing = false
    /**
     * Chosen in onChatDataChanged by chat kind; null until then, so every ?. call on it is
     * skipped.
     */
    private var suggestionsViewModel : ComposerSuggestionViewModel? = null

    /**
     * Replaced with a new linear or grid manager on every setCommandsAdapter call, which also
     * drops the list's scroll position.
     */
    var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Property initializers and the init block run in declaration order, so the user suggestion
     * adapter assigned a few lines below replaces this one as the list's adapter. The reversed
     * vertical LinearLayoutManager set here stays until setCommandsAdapter puts in its own
     * manager.
     */
    private val commandsAdapter : CommandsAdapter = run {
        val adapter = CommandsAdapter(currentuser, null)
        chatcomposesuggestionitem.adapter = adapter
        chatcomposesuggestionitem.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,true)
        adapter
    }

    /**
     * Although lazy, it is created during construction, because the init block sets its skin tone
     * and selection callback.
     */
    private val smileySuggestionAdapter by lazy { SmileySuggestionAdapter(currentuser, forceDarkTheme) }

    /**
     * Each row's presence request is forwarded to the current suggestions view model; while none
     * is set, the lambda returns null and requests nothing.
     */
    private val userSuggestionAdapter : UserSuggestionAdapter = run {
        val adapter = UserSuggestionAdapter(currentuser, { zuid ->
            suggestionsViewModel?.getUserPresence(zuid)
        }, forceDarkTheme)
        chatcomposesuggestionitem.adapter = adapter
        adapter
    }

    /**
     * Comes from rootProvider's ViewModelStore, so it outlives this handler and is the same
     * instance any other user of that store owner receives.
     */
    private val smileySuggestionViewModel by lazy { ViewModelProvider(rootProvider)[SmileySuggestionViewModel::class.java] }

    /**
     * Switches the list to the 3-column smiley grid the first time a result arrives, then feeds in
     * the expressions. Whether the popup opens or closes is decided from result.data alone,
     * whatever the status: a non-empty list calls showPopup(5), anything else hideVisible(5),
     * which closes it only while the smiley adapter is on screen.
     */
    private val smileySuggestionObserver = Observer<Result<CustomExpressionsData?>> { result ->
        if (suggestionsUiDelegate.suggestionsRecyclerView.adapter !is SmileySuggestionAdapter) {
            setCommandsAdapter(smileySuggestionAdapter, true)
            suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
        }
        if (result.isSuccessFul) {
            // A successful result is taken to carry data; a null here throws NullPointerException
            // out of the observer.
            val data = result.data!!
            smileySuggestionAdapter.setEmojiSkinToneColor(data.skinToneColor)
            // Scrolls back to the first row only when the search key changed (ignoring case), so a
            // later page for the same key keeps the position.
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
        if (result.data?.customExpressionsList?.isNotEmpty() == true) {
            showPopup(5)
        } else{
            hideVisible(5)
        }
    }

    /**
     * Receives mention results after handleMentions. It puts the user adapter on the list in
     * linear layout, passes the flags and rows, starts a presence fetch for the visible rows when
     * any arrive, and maps the status to the popup: SUCCESS shows the list, EMPTY_STATE closes it,
     * LOADING shows the loader, and other statuses leave it unchanged.
     */
    private var suggestionsDataObserver =
        Observer<Result<ChatSuggestionData<List<MentionSuggestion>?>?>> {
            if (suggestionsUiDelegate.suggestionsRecyclerView.adapter !is UserSuggestionAdapter) {
                setCommandsAdapter(userSuggestionAdapter)
            }
            userSuggestionAdapter.setSpecialMentionEnabled(it.data?.specialMentionEnabled == true)
            userSuggestionAdapter.showLoaderAtBottom(it.data?.showLoaderAtBottom == true)
            userSuggestionAdapter.changeData(it.data?.participantsData)
            if (!it.data?.participantsData.isNullOrEmpty()) {
                checkAndInitiatePresenceFetch()
            }
            // Only checked when the old or the new query is non-empty. Example: stored "jo" and
            // new "joh" scrolls to the top; stored "jo" and a new page for "jo" keeps the
            // position; both empty leaves it alone.
            if (!userSuggestionAdapter.searchQuery.isNullOrEmpty() || !it.data?.searchStr.isNullOrEmpty()) {
                // a different search text starts the list from the top again
                if (it.data?.searchStr?.equals(userSuggestionAdapter.searchQuery) != true) {
                    suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
                }
            }
            // An empty search is stored as null, so the isNullOrEmpty checks above treat the two
            // alike on the next result.
            userSuggestionAdapter.searchQuery =
                if (!it.data?.searchStr.isNullOrEmpty()) it.data?.searchStr else null
            when (it.status) {
                Result.Status.SUCCESS -> showPopup(1)
                Result.Status.EMPTY_STATE -> hideVisible(1)
                Result.Status.LOADING -> showPopup(LOADING)
                else -> {}
            }
        }

    /**
     * Starts at 0, which makes canSendMessage false. clearAuthenticationConsent sets -2, and
     * handleUnfurlPopup copies the stored preference value when the link details contain
     * authentication_consent.
     */
    private var authenticationConsent = 0

    /**
     * Fed by the scroll listener with the first visible row of the user list. As a StateFlow it
     * drops a value equal to the current one, so scrolling within the same first row emits
     * nothing, and the debounced collector in init fetches presence after 350 ms of stillness.
     */
    private val firstVisibleItemStream = MutableStateFlow(-1)

    private var listScrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Index of the ':' that begins the smiley query; together with emojiquery, which includes that
     * ':', it marks the range the smiley selection removes.
     */
    private var emojiposition : Int = -1
    private var emojiquery: String? = ""
    /**
     * Index of the '@' or '#' that begins the mention query. mentionquery holds the text after
     * that character, so the range a mention click replaces is mentionquery.length + 1 characters
     * long.
     */
    private var mentionposition:Int = -1
    private var mentionquery:String = ""
    /**
     * True only while a mention click rewrites the edit text, so the text change it causes is not
     * treated as a new mention query.
     */
    private var selectionquery = false
    /**
     * Set when the smiley list opens and cleared by hideVisible(5). While it is set, the link
     * preview paths leave the popup open and showPopup(6) keeps the list visible next to the
     * preview.
     */
    private var isSmileyPopupShowing = false
    /**
     * The height the popup was last animated to. The child attach listener animates only when its
     * new height differs; showPopup(4), showPopup(6) and hidePopup set it to 0 so the next
     * measured height always animates.
     */
    private var previoussuggestionparent = -1
    /**
     * Compared with the custom chat handler type: in such a chat '@' queries get no suggestions
     * and '/' text is not treated as a command.
     */
    var ctype = 0
    /**
     * Set by hidePopup and cleared by showPopup; while true, handleAnimation does nothing, so a
     * row attaching after a close cannot grow the popup again.
     */
    private var forcehide = true
    /**
     * Filled only when the link details ask for authentication consent, and reset by
     * clearAuthenticationConsent.
     */
    var unfurlDataCacheId : String? = null
        private set

    /**
     * The pending delayed link check. It is cancelled on every new keystroke that reaches the link
     * branch and whenever a mention query starts.
     */
    var unfurlRunnableJob : Job? = null


    /**
     * Suggestions already chosen for the current command, rebuilt from SuggestionEllipsizeSpan
     * spans in handleCommand and passed along when more suggestions are requested.
     */
    private var selectedsuggestions : ArrayList<Suggestions> = ArrayList()


    init {
        // Picking a command replaces the whole message with "/name" covered by a CommandSpan
        // holding the command id. The span is inclusive at its end, so text inserted there,
        // including the space appended next, extends it. The cursor then moves to the end.
        commandsAdapter.setClickListener(object : CommandsAdapter.OnItemClickListener {
            override fun onClick(commandId: Long) {
                val name = Command(currentuser, commandId).name
                val spannableStringBuilder = SpannableStringBuilder("/$name")
                spannableStringBuilder.setSpan(
                    CommandSpan(commandId.toString()),
                    0,
                    spannableStringBuilder.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                suggestionsUiDelegate.messageEditText.setText(spannableStringBuilder)
                suggestionsUiDelegate.messageEditText.append(" ")
                suggestionsUiDelegate.messageEditText.setSelection(suggestionsUiDelegate.messageEditText.length())
            }
        })

        smileySuggestionAdapter.setEmojiSkinToneColor(ExpressionsUtil.getEmojiSkinToneId(currentuser))
        // Removes the typed query and inserts the chosen expression. Example: in "hi :smi",
        // emojiposition is 3 and emojiquery is ":smi", so characters 3 to 7 are removed before the
        // insert. Focus is cleared before the edit and requested again after it. An exception is
        // logged, and hidePopup is then skipped, leaving the popup open.
        smileySuggestionAdapter.selection = { expressionSelection: ExpressionSelection ->
            try {
                suggestionsUiDelegate.messageEditText.clearFocus()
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


        // Records the scroll state, and for the user list only, emits the first visible row to the
        // presence stream and asks the view model for the next page whenever the last visible row
        // is the last item. Example: 20 rows with row 19 visible calls onPageReachedEnd, and it is
        // called again on every scroll event while that holds.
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
                    firstVisibleItemStream.tryEmit(llm.findFirstVisibleItemPosition())

                    val totalItemCount =
                        (recyclerView.layoutManager?.itemCount ?: 0)
                    val lastVisibleItem =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (totalItemCount - 1 == lastVisibleItem) {
                        suggestionsViewModel?.onPageReachedEnd()
                    }

                }
            }
        })

        // Sizes the popup from the rows it holds once a row is attached.
        suggestionsUiDelegate.suggestionsRecyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {
                // Posting waits until the row has been laid out, so view.height is its measured
                // height.
                view.post {
                    // A non-smiley grid takes a third of the screen; the smiley grid takes a row
                    // height per 3 items, rounded up; a list takes a row height per item. Example:
                    // 7 smileys of 100 px make ceil(7 / 3) = 3 rows, so 300 px.
                    var finalheight: Int = 0
                    if (suggestionsUiDelegate.suggestionsRecyclerView.layoutManager is GridLayoutManager && suggestionsUiDelegate.suggestionsRecyclerView.adapter !is SmileySuggestionAdapter) {
                        finalheight = DeviceConfig.deviceHeight / 3
                    } else finalheight =
                        ((view.height) * (if (suggestionsUiDelegate.suggestionsRecyclerView.adapter is SmileySuggestionAdapter) Math.ceil(
                            ((suggestionsUiDelegate.suggestionsRecyclerView.adapter?.itemCount
                                ?: 0) / 3.0)
                        )
                            .toInt() else (suggestionsUiDelegate.suggestionsRecyclerView.adapter?.itemCount
                            ?: 0)))
                    // The space taken by everything else on screen: the edit text and bottom bar,
                    // the keyboard (or the navigation bar plus 24 dp when no keyboard and no list
                    // is showing), and the toolbar and status bar plus 20 dp.
                    val totalheight =
                        (suggestionsUiDelegate.messageEditText.height + suggestionsUiDelegate.chatBottomPopupParentHeight)

                    val bottomheight =
                        (if (chatSuggestionInterface.isKeyBoardVisible() || suggestionsUiDelegate.suggestionsRecyclerView.visibility == View.VISIBLE) ViewUtil.getkeyBoardHeight(
                            currentuser,
                            getActivity(chatSuggestionInterface)
                        ) else (AndroidFullScreenAdjust.navigationBarSize.y + ViewUtil.dpToPx(
                            24
                        )))
                    val topheight =
                        DeviceConfig.toolbarHeight + DeviceConfig.statusBarHeight + ViewUtil.dpToPx(20)
                    val sugesstionTotalHeight =
                        totalheight + bottomheight + topheight
                    // Clamps the popup to the space left. Example: a 2000 px screen with 1800 px
                    // taken cuts a 500 px popup to 200 px. A result of 0 or less gets topheight
                    // added, so the popup keeps some height.
                    if (sugesstionTotalHeight + finalheight > DeviceConfig.deviceHeight) {
                        finalheight =
                            DeviceConfig.deviceHeight - sugesstionTotalHeight
                    }
                    if(finalheight <= 0) {
                        finalheight = finalheight + topheight
                    }
                    // Animates only when the height changed and the list is not gone, then
                    // remembers the height, so rows attaching during scrolling do not restart the
                    // animation.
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

        // Replaces the typed query with a coloured mention: "@name " for every type but 8, which
        // gets "#name " in a different colour. Old MentionSpans in the query range go first, and
        // the new span leaves out the trailing space. Example: in "hi @jo", mentionposition 3 and
        // mentionquery "jo" replace characters 3 to 6 with "@John ", and the cursor goes to 3 + 4
        // + 2 = 9, just past the space.
        userSuggestionAdapter.setClickListener(object : UserSuggestionAdapter.OnItemClickListener {
            override fun onClick(dName: String?, userid: String?, type: Int) {
                val spannableStringBuilder = suggestionsUiDelegate.messageEditText.text!!
                for (mentionSpan in spannableStringBuilder.getSpans(
                    mentionposition, mentionposition + mentionquery
                        .length + 1, MentionSpan::class.java
                )) {
                    suggestionsUiDelegate.messageEditText.text!!
                        .removeSpan(mentionSpan)
                }
                selectionquery = true
                if (type != 8) {
                    val iB = SpannableStringBuilder(suggestionsUiDelegate.messageEditText.text)
                    val peName = SpannableString("@" + dName + " ")
                    val color = Color.parseColor(getAppColor(currentuser))
                    val mentionSpan =
                        MentionSpan(color, userid.orEmpty(), dName.orEmpty(), type)
                    peName.setSpan(
                        mentionSpan, 0, peName.length - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // A range that no longer fits the text is reported through
                    // setNonFatalException, and the unchanged copy is still set back.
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
                } else {
                    val iB = SpannableStringBuilder(suggestionsUiDelegate.messageEditText.text)
                    val peName = SpannableString("#" + dName + " ")
                    val color =
                        suggestionsUiDelegate.messageEditText.context.attributeColor(R.attr.cliq_capsicum)
                    val mentionSpan =
                        MentionSpan(color, userid.orEmpty(), dName.orEmpty(), type)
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
                hidePopup()
                selectionquery = false
            }
        })


        // Only with org presence on: after 350 ms with no new first visible row, a presence fetch
        // runs. collectLatest drops a fetch still running when a newer value comes, and the
        // collector lives as long as the activity's lifecycleScope.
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

    var isValidKeyboardEvent = false
    private var unfurlFetchTask : Job? = null

    var onSuggestionLoadedListener : ((String, Suggestions, String, Int) -> Unit)? = null

    /**
     * Runs in the view model's scope on the main thread, so nothing is fetched while no view model
     * is set, and the work ends when that view model is cleared.
     */
    internal fun checkAndInitiatePresenceFetch(){ // Fetches presence for the user suggestions currently visible
        // Positions and adapter data are read on the main thread. Visible positions can throw a
        // NullPointerException, and any failure leaves the position as NO_POSITION.
        suggestionsViewModel?.viewModelScope?.launch(Dispatchers.Main) {
            // The list may hold command, option or smiley rows by the time this runs; presence is
            // fetched for user rows only.
            if(suggestionsUiDelegate.suggestionsRecyclerView.adapter !is UserSuggestionAdapter) return@launch

            val layoutManager = suggestionsUiDelegate.suggestionsRecyclerView.layoutManager as? LinearLayoutManager?: return@launch
            var firstVisibleItemPosition = RecyclerView.NO_POSITION
            var lastVisibleItemPosition = RecyclerView.NO_POSITION
            try{
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            }catch (_: NullPointerException){}
            try{
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            }catch (_: NullPointerException){}
            if(firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition ==  RecyclerView.NO_POSITION) return@launch
            // A null result means no visible row needs presence, and then no request is made;
            // otherwise the fetch runs on the IO dispatcher.
            userSuggestionAdapter.getPresenceRequiredZuids(firstVisibleItemPosition, lastVisibleItemPosition)?.let {
                withContext(Dispatchers.IO) {
                    suggestionsViewModel?.fetchUserPresence(it)
                }
            }
        }
    }

    /**
     * True only during a mention click's rewrite of the text; callers read it to tell that edit
     * from typing.
     */
    fun isMentionSelectionActive(): Boolean {
        return selectionquery
    }

    /**
     * Chooses the suggestions view model for the chat and passes the chat to it. ViewModelProvider
     * returns the same instance per activity and class, so chats of one kind share one view model.
     */
    fun onChatDataChanged(activity : FragmentActivity, chatData : Chat?){
        var chatData = chatData
        val prevChatData = suggestionsViewModel?.chatData

        if(chatData is ThreadChat){
            // Reduces to: the previous chat or the new one is a created thread. Such a thread uses
            // the thread view model and the followers header; only this branch sets that header
            // text, the others leave it as it was.
            if(isThreadCreated(prevChatData?.chid) || !isThreadCreated(prevChatData?.chid) && isThreadCreated(chatData.chid)){
                suggestionsViewModel = ViewModelProvider(activity,
                    ThreadChatSuggestionViewModel.ThreadSuggestionViewModelFactory(currentuser)
                ).get(ThreadChatSuggestionViewModel::class.java)
                userSuggestionAdapter.participantHeaderText = UiText.StringResource(R.string.chat_thread_followers)
            }else if(!chatData.threadparentchid.isNullOrEmpty()){
                chatData = ChatServiceUtil.getChatObj(currentuser, chatData.threadparentchid)
                suggestionsViewModel = ViewModelProvider(activity,
                    ChannelChatSuggestionViewModel.ChannelSuggestionViewModelFactory(currentuser)
                ).get(ChannelChatSuggestionViewModel::class.java)
            }else{
                suggestionsViewModel = ViewModelProvider(activity,
                    ChatSuggestionViewModel.ChatSuggestionViewModelFactory(currentuser)
                ).get(ChatSuggestionViewModel::class.java)
            }
        }else{
            suggestionsViewModel = if(chatData is ChannelChat) {
                ViewModelProvider(activity,
                    ChannelChatSuggestionViewModel.ChannelSuggestionViewModelFactory(currentuser)
                ).get(ChannelChatSuggestionViewModel::class.java)
            } else if(chatData?.isGroupChat() == true){
                ViewModelProvider(activity,
                    GroupChatSuggestionViewModel.GroupChatSuggestionViewModelFactory(currentuser)
                ).get(GroupChatSuggestionViewModel::class.java)
            } else{
                ViewModelProvider(activity,
                    ChatSuggestionViewModel.ChatSuggestionViewModelFactory(currentuser)
                ).get(ChatSuggestionViewModel::class.java)

            }
        }

        if(chatData!= null)
            suggestionsViewModel?.setChatDetails(chatData)
    }

    /**
     * A non-empty id that does not start with "FT" counts as created; null, empty and "FT" ids do
     * not.
     */
    private fun isThreadCreated(chatId: String?): Boolean {
        return chatId?.isNotEmpty() == true && !chatId.startsWith("FT")
    }

    /**
     * Called on each text change with the TextWatcher's s, start and count. Mentions are checked
     * first and only yield isMentioned; then a ':' query shows smileys, also runs command handling
     * when a bottomViewHandler is given and slash commands are on, and returns. Otherwise the
     * smiley popup closes and, if doHandleCommand is true, command and link handling run.
     * Exceptions are logged and swallowed.
     */
    fun handleChatSuggestions(
        cliqUser: CliqUser,
        editable: Editable,
        bottomViewHandler: BottomViewHandler?,
        tabLayout: TabLayout?,
        s: CharSequence,
        start: Int,
        count: Int,
        chid: String?,
        activity: Activity,
        chatObject: Chat?,
        doHandleCommand: Boolean,
        lifecycleOwner: LifecycleOwner,
        isLevel4LogEnabled: Boolean,
    ) {
        val ts = System.currentTimeMillis()
        try {
            // With mentions not allowed, or during a mention click's own rewrite, no mention query
            // is looked for.
            val isMentioned = if (!chatSuggestionInterface.isMentionsAllowed() || selectionquery) {
                false
            }
            else {
                s.let {
                    // Only the text up to the end of the change is searched, so a query is always
                    // the word ending at the cursor.
                    val mention = s.subSequence(0, start + count).toString()
                    // Finds the last '@' or '#' that follows a space or line break. Example: "hi
                    // @jo" gives 2 for the space, and 3 once 1 is added below.
                    var index = mention.lastIndexOfAny(listOf(" @", "\n@"))

                    val hashIndex = mention.lastIndexOfAny(listOf(" #", "\n#"))
                    var ch = '@'
                    if (hashIndex > index) {
                        index = hashIndex
                        ch = '#'
                    }

                    // A mention or channel query may also start at the very beginning of the text
                    if (index == -1) {
                        // Counts only when the first '@' or '#' is also the last; "@a@b" gives no
                        // query.
                        if (mention.lastIndexOf("@") == 0 || mention.lastIndexOf("#") == 0) {
                            if (mention.lastIndexOf("#") == 0) {
                                ch = '#'
                            }
                            index = 0
                        }
                    } else {
                        index += 1
                    }

                    var missedquery = if (index >= 0) {
                        mention.substring(index, mention.length)
                    } else {
                        null
                    }

                    // A '#' query ends at its first space, while an '@' query may hold one space.
                    // Example: "@John Smith" is kept and "@John Smith x" is not; "#team " splits
                    // into two parts and is dropped.
                    if (missedquery != null) {
                        if (ch == '#') {
                            if (missedquery.split(" ").size > 1) {
                                missedquery = null
                            }
                        }
                        else if (missedquery.split(" ").size > 2) {
                            missedquery = null
                        }
                    }

                    // A user query that is already mentioned (or any user query in a custom chat) gets no suggestions
                    val isMentionedIn = missedquery != null && ch != '#' &&
                            (MentionsParser.isStringMentioned(editable, missedquery.trim { c -> c <= ' ' }) || ctype==BaseChatAPI.handlerType.CUSTOMCHAT.numericType)

                    // Detaches the observer and resets the view model; hideVisible(1) closes the
                    // popup only if the user list is on screen.
                    if (missedquery == null || isMentionedIn) {

                        suggestionsViewModel?.suggestionData?.removeObserver(suggestionsDataObserver)
                        suggestionsViewModel?.resetData()
                        hideVisible(1)

                        return@let false
                    }

                    if (missedquery.isNotEmpty()) {
                        val ts = System.currentTimeMillis()
                        // Stored for the click handler: the index of the '@' or '#' and the query
                        // without it.
                        mentionposition = index
                        mentionquery = missedquery.substring(1)
                        // A link check still pending from an earlier key would find no link and
                        // hide the list opening now.
                        unfurlRunnableJob?.cancel()
                        // Sends the query without its '@' or '#', along with the whole text and
                        // the chat.
                        suggestionsViewModel?.handleMentions(
                            ch,
                            missedquery.substring(1),
                            cliqUser,
                            chid,
                            suggestionsUiDelegate.messageEditText.text,
                            chatObject
                        )

                        // Called on every query; LiveData ignores a second observe of the same
                        // observer with the same owner. The activity has to be an
                        // AppCompatActivity or the cast throws.
                        suggestionsViewModel?.suggestionData?.observe(
                            activity as AppCompatActivity,
                            suggestionsDataObserver
                        )



                        if (userStatusChangeDisposable == null) {

                            // Subscribed once on the main thread; each status change redraws the
                            // user list if it is on screen.
                            userStatusChangeDisposable =  suggestionsViewModel?.userStatusChangeObserver?.observeOn(
                                AndroidSchedulers.mainThread())?.subscribe {

                                if (suggestionsUiDelegate.suggestionsRecyclerView.adapter is UserSuggestionAdapter) {
                                    userSuggestionAdapter.notifyUserStatusChange()
                                }
                            }
                        }


                        // The log's timestamp is the time taken since ts was set just above.
                        if (isLevel4LogEnabled) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.HANDLE_MENTIONS)
                            ) {
                                it.addTimestamp(System.currentTimeMillis() - ts)
                            }
                        }
                        return@let true
                    }
                    return@let false
                }
            }

            // Smiley suggestions for a ':' query before the cursor
            val line = s.subSequence(0,start+count).toString()

            // Whichever of " :" and "\n:" appears later before the cursor is used.
            val emojiIndex = line.lastIndexOfAny(listOf(" :", "\n:")).let {
                // Finds the last ':' after a space or line break. Example: "ok :sm" gives 3, ":sm"
                // at the start gives 0, and "a:b" gives -1, which means no query.
                if (it == -1) {
                    if (line.lastIndexOf(":") == 0) 0 else -1
                } else {
                    it + 1
                }
            }

            // The query runs from the ':' to the cursor and keeps the ':'.
            var emojimissedquery = if (emojiIndex >= 0) {
                line.substring(emojiIndex, line.length)
            } else {
                null
            }

            emojimissedquery?.let {
                // A query holding more than one space is dropped, like an '@' query.
                if(it.split(" ").size > 2){
                    emojimissedquery = null
                }
            }

            // A query already closed by ':' gets no suggestions
            val eligibleForEmoji =
                emojimissedquery != null && !(emojimissedquery!!.length > 1 && emojimissedquery!!.endsWith(":")) && emojimissedquery!!.length > 0

            // A lone ':' also qualifies, so typing ':' alone already searches. Example: ":smi"
            // searches, while ":smile:" does not.
            if (eligibleForEmoji) {

                val ts = System.currentTimeMillis()
                emojiposition = emojiIndex
                emojiquery = emojimissedquery

                // The flag only lets the later branch remove the observer once; observe is called
                // on every query either way.
                if (!observing) {
                    observing = true
                }

                smileySuggestionViewModel.smileySuggestionData.observe(
                    lifecycleOwner,
                    smileySuggestionObserver
                )

                // The search key is the query in lower case, ':' included.
                smileySuggestionViewModel.accept.invoke(
                    UiAction.Search(emojimissedquery!!.lowercase())
                )

                // Commands are still handled on the smiley path, so a command's state keeps up
                // while a ':' word is typed.
                if (bottomViewHandler != null && UserPermissionUtils.isSlashCommandEnabled()) {
                    commandHandling(
                        activity,
                        bottomViewHandler,
                        isMentioned,
                        s,
                        start,
                        count,
                        tabLayout,
                        lifecycleOwner,
                        (if (chatObject != null) {

                            // The chat's type is used only when the chat's id matches chid,
                            // ignoring case; otherwise -1 makes getCommandCursor look the type up.
                            if (chatObject.chid.equals(
                                    chid,
                                    true
                                )
                            ) chatObject else null
                        } else null)?.chatType ?: -1
                    )
                }

                if (isLevel4LogEnabled) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.HANDLE_SMILEY),
                    ) {
                        it.addTimestamp(System.currentTimeMillis() - ts)
                    }
                }
                // This return also skips the summary log at the end of the method.
                return
            }
            else{


                // Removes the smiley observer once, after a query ends.
                if (observing) {
                    observing = false

                    smileySuggestionViewModel.smileySuggestionData.removeObserver(
                        smileySuggestionObserver
                    )
                }

                // Closes the popup only while the smiley grid is on screen.
                hideVisible(5)
                // The link check is reached only through this branch or the smiley one, both
                // through commandHandling.
                if (doHandleCommand) {

                    val ts = System.currentTimeMillis()
                    if (bottomViewHandler != null) {

                        if (UserPermissionUtils.isSlashCommandEnabled()) {
                            commandHandling(
                                activity,
                                bottomViewHandler,
                                isMentioned,
                                s,
                                start,
                                count,
                                tabLayout,
                                lifecycleOwner,
                                (if (chatObject != null) {
                                    if (chatObject.chid.equals(
                                            chid,
                                            true
                                        )
                                    ) chatObject else null
                                } else null)?.chatType ?: -1
                            )
                        }

                        if (isLevel4LogEnabled) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.HANDLE_COMMAND),
                            ) {
                                it.addTimestamp(System.currentTimeMillis() - ts)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Logs the exception through PNSEvent only when level 4 logging is on; the stack trace
            // is always written to Logcat.
            if (isLevel4LogEnabled) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildExceptionLog(e,LogPurposes.HANDLE_SUGGESTION),
                )
            }
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Reached on the mention and command paths only; the smiley path has returned earlier.
        if (isLevel4LogEnabled) {
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.HANDLE_SUGGESTION,LogPurposes.PART_1),
            ) {
                it.addTimestamp(System.currentTimeMillis() - ts)
            }
        }
    }

    /**
     * Does nothing while a mention query is active. Whole text starting with '/' (no leading space
     * allowed), with commands allowed and a chat that is not a custom chat, is handled as a
     * command; the bottom view is told whether a command id matches it. Any other text closes the
     * command popup and, when no reply is pending, schedules a link preview check.
     */
    private fun commandHandling(
        activity: Activity, bottomViewHandler: BottomViewHandler,
        isMention: Boolean, s: CharSequence, start: Int,
        count: Int, tabLayout: TabLayout?, lifecycleOwner: LifecycleOwner,newCType :Int
    ) {
        val s1 = s.toString()
        // Cleared here and rebuilt from spans in handleCommand, so it always matches the spans in
        // the text.
        selectedsuggestions.clear()
        if (!isMention) {
            try {
                if (s1.startsWith("/") && CommandUiUtil.isCommandAllowed(
                        activity,
                        currentuser
                    )
                    && ctype != BaseChatAPI.handlerType.CUSTOMCHAT.numericType
                ) {
                    if (CommandUtil.getCommandIDtoSuggest(currentuser, s1) != null) {
                        bottomViewHandler.setIsCommand(true, tabLayout)
                    } else {
                        bottomViewHandler.setIsCommand(false, tabLayout)
                    }

                    handleCommand(currentuser, s1, start, count, isMention,newCType)

                } else {
                     bottomViewHandler.setIsCommand(false, tabLayout)
                    hideVisible(3)
                    val chatCacheData: ChatCache? = chatSuggestionInterface.getChatCacheData()
                    if (chatCacheData?.normalReply == null) {
                            Log.d("message url","unfurl popup job run")
                            // Cancelling before relaunching means only the last keystroke within
                            // the 100 ms delay reaches the fetch; a key that starts a mention
                            // cancels it too.
                            unfurlRunnableJob?.cancel()
                            Log.d("message url","unfurl runnable job called")
                            // After 100 ms the check reads the edit text as it is then, not s.
                            // Only a started network fetch returns true, and only then is
                            // ShowSuggestionPopupTask run on the main thread.
                            unfurlRunnableJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                delay(100)
                                try {
                                    if (isActive) {
                                        Log.d("message url","fetch url data called")
                                        val shouldShow = fetchUnFurlData(currentuser,suggestionsUiDelegate.messageEditText.text.toString(),activity,lifecycleOwner)
                                        if (shouldShow) {
                                            withContext(Dispatchers.Main) {
                                                ShowSuggestionPopupTask(this@ChatSuggestionHandler).run()
                                            }
                                        }
                                    }
                                }catch (ex : Exception){
                                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                                    CliqSdk.setNonFatalException(ex)
                                }
                            }

                    }
                }

            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Puts the adapter on the list with a linear layout.
     */
    private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>) {
        setCommandsAdapter(adapter, false)
    }

    /**
     * Grids have 3 columns; in the smiley grid the loader row spans all 3. A new layout manager is
     * made every time, so the list starts from the top.
     */
    private fun setCommandsAdapter(adapter: RecyclerView.Adapter<*>, isgrid: Boolean) {
        val context = suggestionsUiDelegate.context
        if (isgrid) {
            val gridLayoutManager = GridLayoutManager(context, 3)
            if (adapter is SmileySuggestionAdapter) {
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (adapter.getItemViewType(position) == SmileySuggestionAdapter.VIEW_TYPE_LOADER) 3 else 1
                    }
                }
            }
            layoutManager = gridLayoutManager
        } else {
            layoutManager = LinearLayoutManager(context)
        }
        suggestionsUiDelegate.suggestionsRecyclerView.layoutManager = layoutManager
        suggestionsUiDelegate.suggestionsRecyclerView.adapter = adapter

    }

    /**
     * Decides which command popup shows for text starting with '/'. Spans of suggestions picked
     * before are collected first, then the text is parsed into a command, the query after '/', and
     * the options already filled in.
     */
    private fun handleCommand(
        currentuser: CliqUser?, s: String, start: Int,
        count: Int, ismentiontriggered: Boolean, newCType: Int
    ) {
        val spanned = suggestionsUiDelegate.messageEditText.editableText
        val spans = spanned.getSpans(
            0, spanned.length,
            SuggestionEllipsizeSpan::class.java
        )
        for (span in spans) {
            selectedsuggestions.add(span.suggestions)
        }
        val commandsCurrentObj = getParsedCommand(s)
        val currentcommand: Command? = commandsCurrentObj.command
        val sLength = s.length
        val commandquery = commandsCurrentObj.commandQuery
        // True while the command name itself is being typed. Example: "/rem" is one word with
        // length 4 = 3 + 1, so commands whose name contains "rem" are listed; "/" alone has an
        // empty query, so NAME like "%%" lists every command; "/rem " has two words and moves on.
        if (s.split(" ").toTypedArray().size == 1 && sLength == commandquery.length + 1) {
            val commandCursor = getCommandCursor(currentuser!!, commandquery, newCType)
            if ((if (commandCursor != null) commandCursor.count else 0) > 0) {
                commandsAdapter.changeCursor(commandCursor)
                setCommandsAdapter(commandsAdapter)
                showPopup(3)
            } else {
                // An empty cursor is closed here; a non-empty one is handed to the adapter.
                commandCursor?.close()
                hideVisible(3)
            }
            return
        }
        if (currentcommand != null) {
            // A command with suggestions shows the loader and fetches them in the background,
            // unless the change came with a mention.
            if (currentcommand.hasSuggestion() && !ismentiontriggered) {
                showPopup(4)
                val chid = chid
                chid?.let { getSuggestions(it, s,currentcommand.id) }
            } else if (currentcommand.hasOptions()) {
                val selectedOptions = commandsCurrentObj.selectedOptions
                val options = currentcommand.getOptions()

                val textToCursor = s.substring(0, start + count)
                val dashIndex = textToCursor.lastIndexOf("-")
                val spaceIndex = textToCursor.lastIndexOf(" ")
                var optionQuery = ""
                if (!(dashIndex == -1 || spaceIndex >= dashIndex)) {
                    val substring = textToCursor.substring(dashIndex, textToCursor.length)
                    if (substring.length > 1) optionQuery = substring.substring(1, substring.length)
                }
                val commandQuery = optionQuery
                val filteredOptions =
                    CommandsUtil.getFilteredOptions(options, selectedOptions, commandQuery)
                if (!filteredOptions.isEmpty()) {
                    val commandOptionsAdapter =
                        CommandOptionsAdapter(currentuser, filteredOptions, commandQuery)
                    commandOptionsAdapter.setClickListener(object : CommandOptionsAdapter.OnItemClickListener {
                        // Works out where the chosen option goes. A blank query with a lone '-'
                        // right after a space replaces that '-'; otherwise it inserts at the
                        // cursor, with a space first unless one is already there. A typed query
                        // replaces from the '-' to the cursor, unless a space follows that '-'.
                        // Example: "/cmd -ti" with the cursor at 8 replaces 5 to 8 with "-<id> ".
                        override fun onClick(data: CustomMap, query: String) {
                            hidePopup()
                            val start = suggestionsUiDelegate.messageEditText.getSelectionStart()
                            val messageText = suggestionsUiDelegate.messageEditText.text!!
                            val substring = messageText.subSequence(0, start).toString()
                            val commandStartIndex = substring.lastIndexOf("-")
                            val optionReplaceString = substring.lastIndexOf(" ")
                            var newQuery = "-" + data.id + " "
                            var commandStartIndex1 = commandStartIndex

                            if (query != null && query.trim { it <= ' ' }.isEmpty()) {
                                // A lone "-" right after a space is replaced in place
                                if (!(commandStartIndex + 1 == start && optionReplaceString + 1 == commandStartIndex)) {
                                    if (optionReplaceString + 1 != start) {
                                        newQuery = " $newQuery"
                                    }
                                    commandStartIndex1 = start
                                }
                            } else if (optionReplaceString >= commandStartIndex) {
                                commandStartIndex1 = start
                            }

                            // The CommandOptionsSpan covers the whole inserted text, trailing
                            // space included.
                            suggestionsUiDelegate.messageEditText.text!!.replace(commandStartIndex1, start, newQuery)
                            suggestionsUiDelegate.messageEditText.text!!.setSpan(
                                CommandOptionsSpan(
                                    Color.parseColor(getAppColor(currentuser))
                                ), commandStartIndex1,
                                commandStartIndex1 + newQuery.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    })
                    setCommandsAdapter(commandOptionsAdapter)
                    showPopup(3)
                }
            } else {
                hideVisible(3)
            }
        } else {
            hideVisible(3)
        }
    }

    /**
     * Collapses the popup to zero height over 200 ms, then scrolls the list to the top and hides
     * the parent view. forcehide is set so pending grow animations are ignored; the bottom line
     * goes at once, and previoussuggestionparent is reset so the next measured height animates.
     * Consent is cleared on every close, so canSendMessage is true afterwards.
     */
    fun hidePopup() {
        // An already hidden popup returns early, so input callbacks and the collapse animation are
        // not repeated. One still opening (invisible until its height animation starts) is hidden.
        if (suggestionsUiDelegate.messageDropDownParentView.visibility == View.GONE) return
        // Reports that no input kind is active, as the counterpart of onHandleInput(unfurlType)
        // when a preview opens.
        chatSuggestionInterface.onHandleInput(null)
        clearAuthenticationConsent()
        forcehide = true
        val anim = ViewHeightAnimation(suggestionsUiDelegate.messageDropDownParentView, 0)
        anim.setDuration(200)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                suggestionsUiDelegate.suggestionsRecyclerView.scrollToPosition(0)
                suggestionsUiDelegate.messageDropDownParentView.hide()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        suggestionsUiDelegate.messageDropDownParentView.startAnimation(anim)
        suggestionsUiDelegate.messageDropDownBottomLine.setVisibility(View.GONE)
        previoussuggestionparent = 0
    }

    /**
     * Opens the popup for a kind. A parent at 50 px or less is made invisible with at least 10 px
     * of height; it becomes visible when a height animation starts. List kinds (1, 2, 3, 5) only
     * switch views and wait for the row attach listener to size them, while the loader (4) and the
     * link preview (6) animate right away.
     */
    internal fun showPopup(type : Int) {

        forcehide = false
        suggestionsUiDelegate.messageDropDownParentView.show()

        var viewHeight = suggestionsUiDelegate.messageDropDownParentView.height

        if (viewHeight <= 50) {
            suggestionsUiDelegate.messageDropDownParentView.visibility = View.INVISIBLE
            // Example: a parent measured at 0 px is laid out at 10 px so the animation has a
            // starting height.
            if (viewHeight < 10) {
                viewHeight = 10
            }
            previoussuggestionparent = viewHeight
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight)
            suggestionsUiDelegate.messageDropDownParentView.layoutParams = params

        }

        when (type) {
            1, 2, 3, 5 -> {
                suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.GONE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.GONE

                if (type == 5) {
                    isSmileyPopupShowing = true
                }
            }
            4 -> {
                suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.GONE
                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.GONE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.VISIBLE

                previoussuggestionparent = 0

                // The loader row is animated straight to 50 dp.
                handleAnimation(ViewUtil.dpToPx(50))
                return
            }
            6 -> {

                // With the smiley grid open, the preview is shown under it rather than in place of
                // it.
                if (isSmileyPopupShowing) {
                    suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.VISIBLE
                }else {
                    suggestionsUiDelegate.suggestionsRecyclerView.visibility = View.GONE
                }

                suggestionsUiDelegate.messageDropDownBottomLine.visibility = View.VISIBLE
                suggestionsUiDelegate.messageDropDownLoading.visibility = View.GONE
                suggestionsUiDelegate.urlUnfurlPopUp.visibility = View.VISIBLE

                previoussuggestionparent = 0

                // The preview is measured at the screen width minus 10 dp to get its height.
                val minusMoreWidth = (DeviceConfig.deviceWidth - ViewUtil.dpToPx(10))
                handleAnimation(ViewUtil.getViewHeight(suggestionsUiDelegate.urlUnfurlPopUp, minusMoreWidth))
                return
            }
        }
    }

    /**
     * hide previously visible popups, only one popup will be visible in once
     */
    private fun hideVisible(type : Int) {

        // Kinds 2, 4 and 6 have no branch and change nothing. A kind closes the popup only when
        // the adapter on screen is its own, so ending a mention query does not close an open
        // smiley grid.
        val adapter = suggestionsUiDelegate.suggestionsRecyclerView.adapter

        when (type) {
            1 -> {
                if (adapter is UserSuggestionAdapter) {
                    hidePopup()
                }
            }
            3 -> {
                if (adapter is CommandsAdapter || adapter is CommandOptionsAdapter || adapter is CommandSuggestionAdapter) {
                    hidePopup()
                }
            }
            5 -> {
                if (adapter is SmileySuggestionAdapter) {
                    isSmileyPopupShowing = false
                    hidePopup()
                }
            }
        }
    }

    /**
     * Animates the popup's height over 200 ms unless it is being closed. clearAnimation stops a
     * running animation first, so two animations never resize the view at once.
     */
    private fun handleAnimation(height : Int) {
        if (!forcehide) {
            suggestionsUiDelegate.messageDropDownParentView.clearAnimation()
            val heightAnimation = ViewHeightAnimation(suggestionsUiDelegate.messageDropDownParentView, height)
            heightAnimation.duration = 200
            heightAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    suggestionsUiDelegate.messageDropDownParentView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            suggestionsUiDelegate.messageDropDownParentView.startAnimation(heightAnimation)
        }
    }

    /**
     * Queries commands whose name contains the query, sorted by name, for the user's command
     * table, leaving out system commands excluded for the chat. loadInBackground runs the query at
     * once on the calling thread. The local ctype shadows the field, which stays unchanged.
     */
    private fun getCommandCursor(currentuser : CliqUser, query : String, newCType : Int) : Cursor? {

        val cursorLoader: CursorLoader
        val ctype = if (newCType == -1) {
            ChatServiceUtil.getType(currentuser, chid)
        } else {
            newCType
        }

        val excludedSystemCommands: Array<String?> =
            ChatServiceUtil.getExcludeSystemCommands(currentuser, chid, ctype)

        if (excludedSystemCommands.isEmpty()) {
            cursorLoader = CursorLoader(
                CliqSdk.appContext, ZohoChatContract.Command.CONTENT_URI.buildUpon().appendPath(currentuser.zuid).build(),
                null,
                "NAME like ?",
                arrayOf("%$query%"),
                "NAME ASC"
            )
        } else {
            // One "ID !=?" per excluded command, then the name pattern as the last argument.
            // Example: excluded ids a and b with query "re" give "ID !=? AND ID !=? AND NAME like
            // ?" with arguments a, b and "%re%".
            val args = arrayOfNulls<String>(excludedSystemCommands.size + 1)

            var condition = ""

            for (i in excludedSystemCommands.indices) {
                args[i] = excludedSystemCommands[i]
                condition += "ID !=? AND "
            }

            args[excludedSystemCommands.size] = "%$query%"

            cursorLoader = CursorLoader(
                CliqSdk.appContext,
                ZohoChatContract.Command.CONTENT_URI.buildUpon().appendPath(currentuser.zuid).build(),
                null,
                condition + "NAME like ?",
                args,
                "NAME ASC"
            )
        }

        return cursorLoader.loadInBackground()
    }

    /**
     * Lists the url of each file span in the message, in getSpans order.
     */
    fun getFileSpanList(): ArrayList<*> {
        val spannableList = ArrayList<Any>()
        val spannable = suggestionsUiDelegate.messageEditText!!.text as Spannable
        val spans = spannable.getSpans(0, spannable.length, FileBackgroundSpan::class.java)
        for (span in spans) {
            spannableList.add(span.url)
        }

        return spannableList
    }

    /**
     * Returns the message without the text of its file spans, trimmed. String.replace removes
     * every occurrence of a span's text, wherever it appears. Example: "see report.pdf now" with
     * span text "report.pdf" gives "see  now".
     */
    fun getremovedFileSpan(): String {
        val spannable = suggestionsUiDelegate.messageEditText!!.text as Spannable
        var sent = spannable.toString()
        val spans = spannable.getSpans(0, spannable.length, FileBackgroundSpan::class.java)
        for (span in spans) {
            sent = sent.replace(span.text, "")
        }
        sent = sent.trim { it <= ' ' }
        return sent
    }

    /**
     * Shows the link preview for msg. A stale message, a skipped app suggestion, a failure and a
     * non-HTML link end early; app suggestions get a configure banner; HTML links get a bot or
     * channel permalink, a message permalink or a generic card, chosen by cliq_unfurl_type. Views
     * are inflated here, so callers run it on the main thread.
     */
    internal suspend fun handleUnfurlPopup(
        cliqUser: CliqUser?,
        success: Boolean,
        unfurldata: Hashtable<*, *>?,
        msg: String,
        activity: Activity?,
        lifecycleOwner: LifecycleOwner
    ) {
        Log.d("message url", "unfurl popup called")
        // The text has changed since the fetch, so the result is dropped and the consent state
        // cleared.
        if (msg != suggestionsUiDelegate.messageEditText.text.toString()) {
            clearAuthenticationConsent()
            return
        }
        // Set by fetchUnFurlData while the 15 minute skip timer runs.
        if ((unfurldata?.get("isSkipped") as Boolean?) == true) {
            hidePopup()
            return
        }
        // A failed or empty result keeps an open smiley grid and closes anything else.
        if (!success || unfurldata == null || unfurldata.isEmpty()) {
            if (!isSmileyPopupShowing) {
                hidePopup()
            }
            return
        }
        val appContext = suggestionsUiDelegate.context
        val appSuggestions = unfurldata["appSuggestions"] as ArrayList<Hashtable<Any, Any>>?
        if (!appSuggestions.isNullOrEmpty()) {
            // The schedule popup is hidden before the banner takes the preview area.
            suggestionsUiDelegate.hideSchedulePopup()
            renderAppSuggestionsForUnfurl(
                appContext,
                msg,
                cliqUser!!,
                appSuggestions,
                activity!!,
                lifecycleOwner
            )
            // handleUnfurlPopup is a suspend function, so the show is moved to the main thread
            // explicitly.
            withContext(Dispatchers.Main) {
                showPopup(6)
            }
        } else {
            // Without link details the method returns and leaves the popup as it is.
            val linkDetails = unfurldata["linkdetails"] as Hashtable<*, *>? ?: return
            // Newer key names win over older ones: mime_type over mimetype, redirected_url over
            // url, and the same pattern for favicon, thumbnail, provider and cache id below.
            val mimetype = if (linkDetails.containsKey("mime_type")) {
                ZCUtil.getString(linkDetails["mime_type"])
            } else {
                ZCUtil.getString(linkDetails["mimetype"])
            }
            val url = if (linkDetails.containsKey("redirected_url")) {
                ZCUtil.getString(linkDetails["redirected_url"])
            } else {
                ZCUtil.getString(linkDetails["url"])
            }
            // The close buttons below record a dismissed url with setHideUnfurlUrl; this asks the
            // chat cache whether the url may still be previewed.
            val isShowUnfurl = chatSuggestionInterface.getChatCacheData()?.isShowUnfurlData(url)
            if (!isShowUnfurl!!) {
                return
            }

            if (mimetype == "text/html") {
                val favicon = if (linkDetails.containsKey("favicon_url")) {
                    ZCUtil.getString(linkDetails["favicon_url"])
                } else {
                    ZCUtil.getString(linkDetails["faviconlink"])
                }
                val title = ZCUtil.getString(linkDetails["title"])
                var thumbnailurl = if (linkDetails.containsKey("redirected_thumbnail_url")) {
                    ZCUtil.getString(linkDetails["redirected_thumbnail_url"]) // No I18N
                } else {
                    ZCUtil.getString(linkDetails["thumbnailurl"]) // No I18N
                }

                // The description is parsed as HTML, smiley codes are swapped, quick buttons
                // parsed, and the result flattened to a plain string.
                var description = ZCUtil.getString(linkDetails["description"])
                if (description != null && description.isNotEmpty()) {
                    val spannableString =
                        MentionsParser.parseHtmlData(
                            currentuser,
                            CliqSdk.appContext,
                            false,
                            description,
                            null,
                            null,
                            chid,
                            true
                        )
                    description = ChatServiceUtil.parseQuickButton(
                        false,
                        SmileyParser.replaceSmileySpannable(spannableString.toString())
                    ).toString()
                }

                val providername = if (linkDetails.containsKey("provider_name")) {
                    ZCUtil.getString(linkDetails["provider_name"])
                } else {
                    ZCUtil.getString(linkDetails["providername"])
                }
                // Falls back to the link's base url when no provider name is given
                val urlproviderName = if (providername != null) {
                    val onlyName = providername.trim { it <= ' ' }
                    // A provider name made only of whitespace also falls back to the base url.
                    if (onlyName.isEmpty()) {
                        ChatMessageAdapterUtil.getBaseUrl(url)
                    } else providername
                } else {
                    ChatMessageAdapterUtil.getBaseUrl(url)
                }
                val unfurlType = ZCUtil.getString(linkDetails["cliq_unfurl_type"]) // No I18N
                // When consent is needed, the stored preference and the cache id are kept for
                // sending; otherwise both are cleared.
                if (linkDetails.containsKey("authentication_consent")) {
                    authenticationConsent = CommonPrefUtilsKt.getAuthenticationConsent(currentuser)
                    unfurlDataCacheId = if (linkDetails.containsKey("unfurldata_cache_id")) {
                        ZCUtil.getString(linkDetails["unfurldata_cache_id"]) // No I18N
                    } else {
                        ZCUtil.getString(linkDetails["cache_id"]) // No I18N
                    }
                } else {
                    clearAuthenticationConsent()
                }

                // Bot and channel links share the permalink layout: the bot and channel section
                // and its close button show, the message section is hidden.
                if (unfurlType.equals("bot", true) || unfurlType.equals("channel", true)) {
                    val existingBorderlessLayout =
                        LayoutInflater.from(appContext)
                            .inflate(R.layout.layout_permalink_preview, null) as LinearLayout
                    val botContent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_permalink_prieview_parent)
                    val botMsgPreviewParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_preview_parent)
                    botContent.visibility = View.VISIBLE
                    botMsgPreviewParent.visibility = View.GONE

                    val title_bot: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_title)
                    val desc_bot: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_desc)
                    val img: ImageView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_img)
                    val members_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_members_parent)
                    val members_text: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.permalink_preview_members_text)
                    val msg_close_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_close_parent)
                    msg_close_parent.visibility = View.GONE
                    val close_parent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_close_parent)
                    close_parent.visibility = View.VISIBLE
                    val close: ImageView = existingBorderlessLayout.findViewById(R.id.bc_unfurl_close)
                    // Closing records the url as hidden in the chat cache before collapsing, so
                    // the same url is not previewed again.
                    close_parent.setOnClickListener {
                        chatSuggestionInterface.getChatCacheData()?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    close.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_cancel,
                            appContext.attributeColor(R.attr.cliq_chat_reply_close_alpha)
                        )
                    )
                    // Bot previews show the title, description and subscriber count of the bot
                    // named by the link's last path segment.
                    if (unfurlType.equals("bot", true)) { // No I18N
                        if (title != null && title.isNotEmpty()) {
                            ViewUtil.setFont(
                                currentuser,
                                title_bot,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            title_bot.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_titletextview)
                            )
                            title_bot.visibility = View.VISIBLE
                            title_bot.text = title
                        } else {
                            title_bot.visibility = View.GONE
                        }
                        if (description != null && description.isNotEmpty()) {
                            desc_bot.visibility = View.VISIBLE
                            desc_bot.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_permalink_bot_desc)
                            )
                            desc_bot.text = description
                        } else {
                            desc_bot.visibility = View.GONE
                        }

                        val baseUrl = PathTraversal.getLastSegment(url!!)
                        val botChat = BotServiceUtil.getBotChatFromUname(currentuser, baseUrl)
                        if (botChat?.getId() != null) {
                            members_parent.visibility = View.VISIBLE
                            val subscriberText = appContext.resources.getQuantityString(
                                R.plurals.subscribertext, botChat.getUsercount(), botChat.getUsercount()
                            )
                            members_text.text = subscriberText
                            members_text.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_permalink_bot_subscriber_text)
                            )
                        } else {
                            members_parent.visibility = View.GONE
                        }

                        // The avatar starts as the default bot url and changes by the bot type of
                        // this handler's chat (chid), not of the linked bot: type 0 with a photo
                        // uses the photo url, types 1 and 2 use their own urls, and any other type
                        // uses the thumbnail when there is one.
                        var botPhotoid = botChat?.photoid
                        val dashBoardId = botChat?.storeAppId
                        // A blank photo id is treated as missing
                        if (botPhotoid != null && botPhotoid.trim { it <= ' ' }.isEmpty()) {
                            botPhotoid = null
                        }
                        var avatarUrl = BotServiceUtil.getBotUrl(currentuser)
                        var domain = false
                        if (chid != null) {
                            val botType = BotServiceUtil.getBotType(cliqUser, chid)
                            if (botType == 0 && botPhotoid != null) {
                                val imageParams = mutableMapOf<String, String>()
                                if (dashBoardId != null) {
                                    imageParams["STORE_APP_ID"] = dashBoardId
                                }
                                avatarUrl = CliqImageUrls.get(4, botPhotoid, imageParams)
                                domain = true
                            } else if (botType == 1) {
                                avatarUrl = BotServiceUtil.getTazUrl(cliqUser)
                            } else if (botType == 2) {
                                avatarUrl = BotServiceUtil.getZProjectsBotUrl(cliqUser)
                            } else if (thumbnailurl != null && thumbnailurl.isNotEmpty()) {
                                avatarUrl = thumbnailurl
                                domain = true
                            }
                        }
                        // With no photo id, the avatar url is passed as the loader's id, so that
                        // argument is never null.
                        if (botPhotoid == null) {
                            botPhotoid = avatarUrl
                        }
                        val placeHolderDrawable = CliqImageUtil.getPlaceHolder(
                            title,
                            44,
                            getAppColor(currentuser)
                        )
                        CliqImageLoader.loadImage(
                            appContext, cliqUser!!, img,
                            avatarUrl!!, placeHolderDrawable, botPhotoid!!, domain, false
                        )
                    } else {
                        // Channel previews show the title without a leading '#', the description,
                        // and the member count when the channel is found by name or id.
                        val baseUrl = PathTraversal.getLastSegment(url!!)
                        val channelChat = ChannelServiceUtil.getChannelChatFromUnameOrId(currentuser, baseUrl)

                        val channelTitle =
                            if (title != null && title.startsWith("#")) title.substring(1) else title
                        val channelPhotoId = channelChat?.photoid

                        // A non-blank channel photo id picks the channel photo url; otherwise the
                        // thumbnail is used if not blank.
                        val avatarUrl =
                            if (channelPhotoId != null && channelPhotoId.trim { it <= ' ' }.isNotEmpty()) {
                                CliqImageUrls.get(5, channelPhotoId)
                            } else {
                                thumbnailurl?.takeIf { it.trim { c -> c <= ' ' }.isNotEmpty() }
                            }

                        val placeHolderDrawable = CliqImageUtil.getPlaceHolder(
                            channelTitle,
                            44,
                            getAppColor(currentuser)
                        )

                        // The image is loaded only with both a url and a photo id; a thumbnail
                        // alone still shows just the placeholder.
                        if (avatarUrl != null && channelPhotoId != null) {
                            CliqImageLoader.loadImage(appContext, cliqUser!!, img,
                                avatarUrl, placeHolderDrawable, channelPhotoId, true, false)
                        } else {
                            img.setImageDrawable(placeHolderDrawable)
                        }

                        if (channelTitle != null && channelTitle.isNotEmpty()) {
                            ViewUtil.setFont(
                                currentuser,
                                title_bot,
                                FontUtil.getTypeface("Roboto-Medium")
                            )
                            title_bot.setTextColor(appContext.attributeColor(R.attr.cliq_chat_titletextview))
                            title_bot.visibility = View.VISIBLE
                            title_bot.text = channelTitle
                        } else {
                            title_bot.visibility = View.GONE
                        }

                        if (description != null && description.isNotEmpty()) {
                            desc_bot.visibility = View.VISIBLE
                            desc_bot.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_permalink_bot_desc)
                            )
                            desc_bot.text = description
                        } else {
                            desc_bot.visibility = View.GONE
                        }

                        if (channelChat?.channelid != null) {
                            val memberCount = channelChat.pcount
                            members_parent.visibility = View.VISIBLE
                            val memberText = appContext.resources.getQuantityString(
                                R.plurals.membertext, memberCount, memberCount
                            )
                            members_text.text = memberText
                            members_text.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_permalink_bot_subscriber_text)
                            )
                        } else {
                            members_parent.visibility = View.GONE
                        }
                    }

                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(existingBorderlessLayout)
                } else if (unfurlType.equals("message", true)) {
                    val existingBorderlessLayout =
                        LayoutInflater.from(appContext)
                            .inflate(R.layout.layout_permalink_preview, null) as LinearLayout
                    val botContent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_permalink_prieview_parent)
                    val botMsgPreviewParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_preview_parent)
                    botMsgPreviewParent.visibility = View.VISIBLE
                    botContent.visibility = View.GONE

                    val msgSenderTxt: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_sender_text)
                    val msgLadder: View =
                        existingBorderlessLayout.findViewById(R.id.msg_permalink_ladder)
                    val imgLayout: CardView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_card)
                    val attExtnCard: RelativeLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_card)
                    val img: ImageView = existingBorderlessLayout.findViewById(R.id.msg_att_img)
                    val extnImg: ImageView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_img)
                    val extnTxt: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_att_extn_txt)
                    val content: FontTextView =
                        existingBorderlessLayout.findViewById(R.id.msg_content)
                    val desc: FontTextView = existingBorderlessLayout.findViewById(R.id.msg_desc)
                    val closeParent: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.msg_close_parent)
                    closeParent.visibility = View.VISIBLE
                    val botClose: LinearLayout =
                        existingBorderlessLayout.findViewById(R.id.bc_close_parent)
                    botClose.visibility = View.GONE
                    val closeIcon: ImageView =
                        existingBorderlessLayout.findViewById(R.id.msg_unfurl_close)
                    closeParent.setOnClickListener {
                        chatSuggestionInterface.getChatCacheData()?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    closeIcon.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_ic_cancel, appContext.attributeColor(R.attr.cliq_chat_reply_close_alpha)
                        )
                    )
                    val messageContent = linkDetails["cliq_message"] as Hashtable<*, *>?
                    var dname: String? = ZCUtil.getString(messageContent?.get("dname")) // No I18N
                    val meta = HttpDataWraper.getString(messageContent?.get("meta")) // No I18N
                    val chatId: String = ZCUtil.getString(messageContent?.get("chat_id")) // No I18N
                    val msg = messageContent?.get("msg")
                    val mtype = messageContent?.get("mtype")
                    // The message type is read as an integer; 63 is checked below when there is no
                    // content.
                    val modmsg = ZCUtil.getInteger(mtype)
                    val metaObj = HttpDataWraper.getObject(meta)
                    var metaHash: Hashtable<*, *>? = null
                    var messageRevision: Int = 0
                    // The revision in the message's meta decides the last flag to parseHtmlData,
                    // true only for revision 0 or less.
                    if (metaObj is Hashtable<*, *>) {
                        metaHash = metaObj
                        messageRevision = ZCUtil.getInteger(metaHash["revision"]) // No I18N
                    }
                    msgLadder.backgroundTintList =
                        ColorStateList.valueOf(
                            Color.parseColor(
                                getAppColor(
                                    currentuser
                                )
                            )
                        )
                    val defaultSenderName: Int =
                        appContext.attributeColor(R.attr.cliq_chat_titletextview)
                    // Used as the sender colour when formatting links in the content: the title
                    // colour in dark theme, the app colour otherwise.
                    val senderColor: Int =
                        if (ColorConstants.isDarkTheme(currentuser)) {
                            defaultSenderName
                        } else {
                            Color.parseColor(getAppColor(currentuser))
                        }
                    msgSenderTxt.setTextColor(Color.parseColor(getAppColor(currentuser)))
                    msgSenderTxt.setTextColor(Color.parseColor(getAppColor(currentuser)))
                    // The user's own name, matched ignoring case, shows as the "you" string.
                    if (dname.equals(ZCUtil.getDname(currentuser), true)) {
                        dname = appContext.getString(R.string.chat_sender_you)
                    }

                    ViewUtil.setFont(
                        currentuser, msgSenderTxt,
                        FontUtil.getTypeface("Roboto-Medium")
                    )
                    msgSenderTxt.setText(ZCUtil.unescapeHtml(dname))

                    val textView = FontTextView(appContext)
                    val bounds = Rect()
                    textView.paint.getTextBounds(dname!!, 0, dname.length, bounds)

                    var messageValue: String? = null
                    var content_value: String? = null
                    // A String message is text only; a Hashtable message is read by its __module.
                    // Any other type leaves the content empty.
                    when (msg) {
                        is String -> {
                            content_value = ZCUtil.getString(msg)
                            imgLayout.visibility = View.GONE
                            attExtnCard.visibility = View.GONE
                        }

                        is Hashtable<*, *> -> {
                            val module = ZCUtil.getString(msg["__module"])
                            when {
                                // Images and videos show a thumbnail, with the comment or else the
                                // file name as content. Other files show an extension card with
                                // the file name as content and the comment as the second line. The
                                // mime type comes from the message's "content" field.
                                module.equals("att", true) -> {
                                    val mimeType =
                                        ZCUtil.getString(msg["content"]).lowercase(Locale.ROOT)
                                    if (mimeType.contains("image")) {
                                        imgLayout.visibility = View.VISIBLE
                                        attExtnCard.visibility = View.GONE
                                        val file_name: String? =
                                            ZCUtil.getString(msg["fName"])
                                        content_value =
                                            if (msg.containsKey("comment")) { // No I18N
                                                ZCUtil.getString(msg["comment"])
                                            } else if (msg.containsKey("fName")) { // No I18N
                                                file_name
                                            } else null
                                        val url = ZCUtil.getString(msg["url"])
                                        val msgguid =
                                            ZCUtil.getString(messageContent!!["msguid"]) // No I18N
                                        val pkid: String? =
                                            ChatServiceUtil.getPkIdForMessage(
                                                currentuser,
                                                chatId,
                                                msgguid
                                            )
                                        val imgdata =
                                            ZCUtil.getString(msg["img-data"]) // No I18N

                                        ChatMessageAdapterUtil.handleImageFile(
                                            cliqUser,
                                            getActivity(chatSuggestionInterface),
                                            url,
                                            imgdata,
                                            file_name,
                                            chatId,
                                            img,
                                            pkid
                                        )
                                    } else if (mimeType.contains("video")) {
                                        imgLayout.visibility = View.VISIBLE
                                        attExtnCard.visibility = View.GONE
                                        val file_name = ZCUtil.getString(msg["fName"])
                                        content_value =
                                            if (msg.containsKey("comment")) { // No I18N
                                                ZCUtil.getString(msg["comment"])
                                            } else if (msg.containsKey("fName")) { // No I18N
                                                file_name
                                            } else null
                                        val url = ZCUtil.getString(msg["url"])
                                        val msgguid =
                                            ZCUtil.getString(messageContent!!["msguid"]) // No I18N
                                        val pkid: String? =
                                            ChatServiceUtil.getPkIdForMessage(
                                                currentuser,
                                                chatId,
                                                msgguid
                                            )
                                        val imgdata =
                                            ZCUtil.getString(msg["img-data"]) // No I18N
                                        ChatMessageAdapterUtil.handleImageFile(
                                            cliqUser,
                                            getActivity(chatSuggestionInterface),
                                            url,
                                            imgdata,
                                            file_name,
                                            chatId,
                                            img,
                                            pkid
                                        )
                                    } else {
                                        imgLayout.visibility = View.GONE
                                        attExtnCard.visibility = View.VISIBLE
                                        ViewUtil.setFont(
                                            currentuser, extnTxt,
                                            FontUtil.getTypeface("Roboto-Medium")
                                        )
                                        extnTxt.setTextColor(
                                            ViewUtil.getAttributeColor(
                                                appContext,
                                                R.attr.cliq_text_PrimaryWhite
                                            )
                                        )
                                        val attName: String? =
                                            ZCUtil.getString(msg["fName"])
                                        content_value =
                                            if (msg.containsKey("fName")) attName else null
                                        messageValue =
                                            if (msg.containsKey("comment")) ZCUtil.getString(
                                                msg["comment"]
                                            ) else null
                                        // The extension shows only when its trimmed length is 1 to
                                        // 4. Example: "report.docx" shows "docx".
                                        val extn = ImageUtils.getFileExtension(attName)
                                        if (extn != null) {
                                            if (extn.trim { it <= ' ' }.isNotEmpty()) {
                                                if (extn.trim { it <= ' ' }.length <= 4) {
                                                    extnTxt.text = extn
                                                }
                                            }
                                        }
                                    }
                                }

                                // A contact shows the contact icon, the name, and the value of the
                                // first extra whose type is "Phone".
                                module.equals("contact", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    img.setImageDrawable(
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_vector_contact,
                                            Color.parseColor(getAppColor(currentuser))
                                        )
                                    )

                                    content_value = ZCUtil.getString(msg["name"])
                                    val extraArray: ArrayList<Hashtable<*, *>> =
                                        msg.get("extras") as ArrayList<Hashtable<*, *>>
                                    var i: Int = 0
                                    while (i < extraArray.size) {
                                        val extrahash = extraArray.get(i)
                                        if (ZCUtil.getString(extrahash["type"]) == "Phone") {
                                            val valueType = ZCUtil.getString(extrahash["value"])
                                            messageValue = valueType
                                            break
                                        }
                                        i++
                                    }
                                }

                                // A location shows a static map fetched through Glide,
                                // center-cropped to 45 dp, with the place name as content.
                                module.equals("location", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    val lat =
                                        ZCUtil.getString(msg["lat"]) // No I18N
                                    val lng =
                                        ZCUtil.getString(msg["lng"]) // No I18N
                                    val gpsImageURL = URLConstants.getMapsUrl(
                                        cliqUser, 12,
                                        300, 200, lat, lng, "YOUR_MAPS_API_KEY"
                                    )
                                    val options = RequestOptions()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .override(
                                            ViewUtil.dpToPx(45),
                                            ViewUtil.dpToPx(45)
                                        )
                                        .dontAnimate()
                                    val glideUrl =
                                        CliqGlideUrl(
                                            gpsImageURL,
                                            LazyHeaders.Builder().build()
                                        )
                                    Glide.with(appContext)
                                        .load(glideUrl)
                                        .apply(options)
                                        .into(img)
                                    content_value =
                                        ZCUtil.getString(msg["name"]) // No I18N
                                }

                                // An event shows the event icon, its name and, when given, its
                                // description.
                                module.equals("event", true) -> {
                                    imgLayout.visibility = View.VISIBLE
                                    attExtnCard.visibility = View.GONE
                                    img.setImageDrawable(
                                        ViewUtil.changeDrawableColor(
                                            R.drawable.cliq_vector_event,
                                            Color.parseColor(getAppColor(currentuser))
                                        )
                                    )
                                    content_value =
                                        ZCUtil.getString(msg["name"])
                                    if (msg.containsKey("description")) {
                                        val value = ZCUtil.getString(msg["description"])
                                        messageValue = value
                                    }
                                }
                            }
                        }
                    }

                    // Content goes through HTML parsing, quote span replacement, url formatting
                    // and then smiley spans; the app account id is empty when no user is given.
                    if (!content_value.isNullOrEmpty()) {
                        content.visibility = View.VISIBLE
                        content.setTextColor(
                            appContext.attributeColor(R.attr.cliq_chat_permalink_content_text_left)
                        )

                        val linkifysenderName =
                            MentionsParser.parseHtmlData(
                                currentuser,
                                appContext,
                                true,
                                content_value,
                                content,
                                metaHash,
                                chatId,
                                messageRevision <= 0
                            )
                        val spannableString =
                            SpanUtil.replaceQuoteSpans(linkifysenderName as Spanned)
                        val formattedString = ChatMessageAdapterUtil.formatUrlString(
                            currentuser, appContext, getAppColor(cliqUser), spannableString, senderColor
                        )
                        val senderAppAcId = if (cliqUser != null)
                            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                                ?: ""
                        else
                            ""
                        content.text = SmileyParser.getInstance().addSmileySpans(
                            content, formattedString.toString(), true, 0,
                            senderAppAcId
                        )
                    } else {
                        // 63 marks a deleted message
                        if (modmsg == 63) {
                            // The deleted message text is drawn in the content colour.
                            content.visibility = View.VISIBLE
                            ChatAdapterMessageHandler.handleDeletedMessage(
                                appContext, content,
                                1,
                                appContext.attributeColor(R.attr.cliq_chat_permalink_content_text_left)
                            )
                        }
                    }
                    // The second line adds smileys before quote spans are replaced, the reverse of
                    // the content's order. With a second line the content keeps one line; without
                    // one, it may take two.
                    if (!messageValue.isNullOrEmpty()) {
                        if (ColorConstants.isDarkTheme(currentuser)) {
                            desc.setTextColor(
                                appContext.attributeColor(R.attr.cliq_chat_permalink_content_desc_right)
                            )
                        } else {
                            desc.setTextColor(
                                ContextCompat.getColor(
                                    appContext,
                                    R.color.cliq_chat_permalink_content_desc_left
                                )
                            )
                        }
                        val linkifysenderName =
                            MentionsParser.parseHtmlData(
                                currentuser,
                                appContext,
                                true,
                                messageValue,
                                desc,
                                metaHash,
                                chatId,
                                messageRevision <= 0
                            )
                        val spannableString =
                            SpanUtil.replaceQuoteSpans(
                                SmileyParser.getInstance().addMessageSmileySpans(
                                    desc,
                                    linkifysenderName!!
                                ) as Spanned
                            )
                        val formattedString = ChatMessageAdapterUtil.formatUrlString(
                            currentuser, appContext, getAppColor(cliqUser), spannableString, senderColor
                        )
                        content.maxLines = 1
                        desc.visibility = View.VISIBLE
                        desc.text = formattedString
                    } else {
                        content.maxLines = 2
                        desc.visibility = View.GONE
                    }

                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(existingBorderlessLayout)
                } else {
                    // Any other HTML link gets a card built in code: an optional 80 dp thumbnail,
                    // then the provider row (15 dp favicon and name), a one-line title and a
                    // two-line description, with a 25 dp close button added after the card.
                    val layout = LinearLayout(appContext)
                    val layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10),
                        ViewUtil.dpToPx(10)
                    )
                    layout.layoutParams = layoutParams
                    layout.orientation = LinearLayout.HORIZONTAL

                    if (thumbnailurl != null && !thumbnailurl.isEmpty()) {
                        val cardView = CardView(appContext)
                        val vp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        vp.setMargins(0, 0, ViewUtil.dpToPx(8), 0)
                        cardView.layoutParams = vp
                        cardView.cardElevation = 0f
                        cardView.radius = ViewUtil.dpToPx(3).toFloat()
                        cardView.setContentPadding(0, 0, 0, 0)
                        layout.addView(cardView)

                        val imageView = ImageView(appContext)
                        val width = ViewUtil.dpToPx(80)
                        val height = ViewUtil.dpToPx(80)
                        val lp = FrameLayout.LayoutParams(width, height)
                        lp.gravity = Gravity.CENTER
                        imageView.layoutParams = lp
                        cardView.addView(imageView)

                        val authority = Uri.parse(thumbnailurl)
                        val tempUri = Uri.parse(AppUrlConstants.contact_url)
                        // Contact previews, and thumbnails hosted on the contact url's host
                        // (compared ignoring case), are loaded as url unfurls.
                        val isUrlUnfurl =
                            unfurlType.equals(
                                "contact",
                                true
                            ) || (authority != null && (tempUri != null && tempUri.host.equals(
                                authority.host,
                                true
                            )))

                        // Contact thumbnails are fetched through the ".api" endpoint instead of ".do"
                        if (isUrlUnfurl) {
                            // Example: ".../photo.do" becomes ".../photo.api".
                            if (thumbnailurl!!.endsWith(".do")) {
                                thumbnailurl = thumbnailurl!!.substring(
                                    0,
                                    thumbnailurl!!.lastIndexOf(".do")
                                ) + ".api"
                            }
                        }

                        UrlImageUtil.instance.displayBitmap(
                            currentuser,
                            thumbnailurl,
                            false,
                            isUrlUnfurl,
                            object : UrlImageUtil.DisplayImageListener {
                                override fun onResourceReady(resource: File) {

                                    // A downloaded image is not loaded once the activity is no
                                    // longer live.
                                    val isActivIdLive = ViewUtil.isActivityLive(
                                        getActivity(
                                            chatSuggestionInterface
                                        )
                                    )
                                    if (!isActivIdLive) return
                                    var key = resource

                                    val isFileEncryptionSupported =
                                        EncryptionHelper.isFileEncryptionSupported(cliqUser!!)

                                    // With file encryption, the file is loaded through an
                                    // encryption container and its data cached; without it,
                                    // nothing is cached on disk. A copy at 10 % size is shown
                                    // first.
                                    val options = RequestOptions()
                                        .centerCrop()
                                        .dontAnimate()
                                        .diskCacheStrategy(
                                            if (isFileEncryptionSupported)
                                                DiskCacheStrategy.DATA
                                            else DiskCacheStrategy.NONE
                                        )
                                        .skipMemoryCache(false)

                                    Glide.with(appContext)
                                        .load(if (isFileEncryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(resource) else key)
                                        .apply(options)
                                        .thumbnail(0.1f)
                                        .into(imageView)
                                }

                                override fun onImageDownload() {
                                }

                                override fun onDownloadFailed() {
                                }
                            }
                        )
                    }

                    val detailsLayout = LinearLayout(appContext)
                    val vp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    vp.gravity = Gravity.CENTER_VERTICAL
                    detailsLayout.layoutParams = vp
                    detailsLayout.orientation = LinearLayout.VERTICAL
                    layout.addView(detailsLayout)

                    // The provider row appears only with a provider name; the favicon appears only
                    // with a favicon url.
                    if (urlproviderName != null && urlproviderName.isNotEmpty()) {
                        val subLayout = LinearLayout(appContext)
                        var vp2 =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        vp2.setMargins(
                            0,
                            0,
                            ViewUtil.dpToPx(20),
                            ViewUtil.dpToPx(3)
                        )
                        subLayout.orientation = LinearLayout.HORIZONTAL
                        subLayout.layoutParams = vp2
                        detailsLayout.addView(subLayout)

                        if (favicon != null && favicon.isNotEmpty()) {
                            val favicon_img = ImageView(appContext)
                            vp2 = LinearLayout.LayoutParams(
                                ViewUtil.dpToPx(15),
                                ViewUtil.dpToPx(15)
                            )
                            vp2.setMargins(0, 0, ViewUtil.dpToPx(8), 0)
                            favicon_img.layoutParams = vp2
                            vp2.gravity = Gravity.CENTER
                            subLayout.addView(favicon_img)

                            UrlImageUtil.instance.displayBitmap(
                                currentuser,
                                favicon,
                                false,
                                false,
                                object : UrlImageUtil.DisplayImageListener {
                                    override fun onResourceReady(resource: File) {
                                        val isActIdLive = ViewUtil.isActivityLive(
                                            getActivity(
                                                chatSuggestionInterface
                                            )
                                        )
                                        if (!isActIdLive) return
                                        var key = resource
                                        val isFileEncryptionSupported =
                                            EncryptionHelper.isFileEncryptionSupported(currentuser)

                                        val options = RequestOptions()
                                            .centerCrop()
                                            .dontAnimate()
                                            .diskCacheStrategy(
                                                if (isFileEncryptionSupported)
                                                    DiskCacheStrategy.DATA
                                                else DiskCacheStrategy.NONE
                                            )
                                            .skipMemoryCache(false)

                                        Glide.with(appContext)
                                            .load(if (isFileEncryptionSupported) com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(resource) else key)
                                            .apply(options)
                                            .thumbnail(0.1f)
                                            .into(favicon_img)
                                    }

                                    override fun onImageDownload() {
                                    }

                                    override fun onDownloadFailed() {
                                    }
                                }
                            )
                        }

                        val sub = TextView(appContext)
                        sub.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        sub.setTextColor(
                            appContext.attributeColor(R.attr.cliq_chat_subtitletextview)
                        )
                        sub.text = urlproviderName
                        subLayout.addView(sub)
                    }

                    if (title != null && (title.isNotEmpty())) {
                        val titleView = TextView(appContext)
                        val titleParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        titleParams.setMargins(0, 0, 0, ViewUtil.dpToPx(3))
                        titleView.layoutParams = titleParams
                        titleView.maxLines = 1
                        titleView.ellipsize = TextUtils.TruncateAt.END
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                        titleView.setTextColor(
                            appContext.attributeColor(R.attr.cliq_chat_item_usersugg_name)
                        )
                        titleView.text = title
                        detailsLayout.addView(titleView)
                    }
                    if (description != null && description.isNotEmpty()) {
                        val descriptionView = TextView(appContext)
                        descriptionView.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        descriptionView.maxLines = 2
                        descriptionView.ellipsize = TextUtils.TruncateAt.END
                        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                        descriptionView.setTextColor(
                            appContext.attributeColor(R.attr.cliq_chat_item_usersugg_hint)
                        )
                        descriptionView.text = description
                        detailsLayout.addView(descriptionView)
                    }
                    suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(layout)
                    val close = ImageView(appContext)
                    val closeParams = FrameLayout.LayoutParams(
                        ViewUtil.dpToPx(25),
                        ViewUtil.dpToPx(25)
                    )
                    closeParams.setMargins(0, ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), 0)
                    closeParams.gravity = Gravity.RIGHT
                    close.layoutParams = closeParams
                    close.setPadding(
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3),
                        ViewUtil.dpToPx(3)
                    )
                    close.setImageDrawable(
                        ViewUtil.changeDrawableColor(
                            R.drawable.cliq_vector_close, Color.parseColor(getAppColor(currentuser))
                        )
                    )
                    // Uses the theme's borderless ripple as the close button's background; the
                    // TypedArray is recycled once read.
                    val typedArray = appContext.obtainStyledAttributes(
                        intArrayOf(androidx.appcompat.R.attr.selectableItemBackgroundBorderless)
                    )
                    close.setBackgroundResource(typedArray.getResourceId(0, 0))
                    typedArray.recycle()
                    close.setOnClickListener {
                        chatSuggestionInterface.getChatCacheData()?.setHideUnfurlUrl(
                            url
                        )
                        hidePopup()
                    }
                    suggestionsUiDelegate.urlUnfurlPopUp.addView(close)
                }

                // Reports the unfurl type as the active input kind before the preview opens as
                // kind 6.
                chatSuggestionInterface.onHandleInput(unfurlType)
                showPopup(6)
            } else if (!isSmileyPopupShowing) {
                hidePopup()
            }
        }
    }

    // Renders a banner in the URL unfurl popup offering to configure link previews
    // through an extension.
    private fun renderAppSuggestionsForUnfurl(
        context: Context,
        unfurlUrl: String,
        cliqUser: CliqUser,
        appSuggestionsList: ArrayList<Hashtable<Any, Any>>,
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ) {
 
        // The url is recorded as hidden at once, the same record the close buttons make.
        chatSuggestionInterface.getChatCacheData()?.let {
            it.setHideUnfurlUrl(unfurlUrl)
        }
        // Uses the schedule popup's layout at 40 dp high for the banner.
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_schedule_popup, null)
         view.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewUtil.dpToPx(40)
        )

        val iconImageView: ImageView = view.findViewById(R.id.schedule_popup_icon)
        val closeIcon: ImageView = view.findViewById(R.id.schedule_popup_close)
        val textView: TextView = view.findViewById(R.id.schedule_popup_text)

        val iconColor = context.attributeColor(R.attr.cliq_text_Quaternary)
        val closeColor = context.attributeColor(R.attr.cliq_text_Quaternary)

        val iconDrawable =
            ContextCompat.getDrawable(context, R.drawable.cliq_ic_link)?.apply {
                colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            }
        val closeDrawable =
            ContextCompat.getDrawable(context, R.drawable.cliq_ic_cancel)?.apply {
                colorFilter = PorterDuffColorFilter(closeColor, PorterDuff.Mode.SRC_IN)
            }

        iconImageView.setImageDrawable(iconDrawable)
        closeIcon.setImageDrawable(closeDrawable)
        // Links in the text react to taps through this movement method; the context has to be an
        // Activity or the cast throws ClassCastException.
        textView.movementMethod =
            ChatLinkMovementMethod.newInstance(context as Activity, cliqUser)

        // Builds "<text> • <configure>": the dot in the tertiary colour, then the configure word
        // in the app colour, underlined and carrying the AppSuggestionUnfurlSpan. Example: a text
        // of length L puts the dot span at L to L + 3 and the configure spans from L + 3 to the
        // end.
        val linkText = context.getString(R.string.configure_preview_using_extension)
        val sb = SpannableStringBuilder(linkText)
        val dotStart = sb.length
        sb.append(" • ")
        sb.setSpan(
            ForegroundColorSpan(context.attributeColor(R.attr.cliq_text_Tertiary)),
            dotStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        val configureStart = sb.length
        sb.append(context.getString(R.string.configure_title))
        val appColor = Color.parseColor(getAppColor(cliqUser))
        sb.setSpan(
            ForegroundColorSpan(appColor),
            configureStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        sb.setSpan(
            UnderlineSpan(),
            configureStart,
            sb.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        sb.setSpan(
            AppSuggestionUnfurlSpan(
                appSuggestionsList,
                context,
                cliqUser,
                unfurlUrl,
                this,
                lifecycleOwner,
                activity
            ),
            configureStart,
            sb.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        
        textView.text = sb
        ViewUtil.setFont(cliqUser, textView, FontUtil.getTypeface("Roboto-Regular"))
        // Closing records the url as hidden again before collapsing the popup.
        closeIcon.setOnClickListener {
            chatSuggestionInterface.getChatCacheData()?.let {
                it.setHideUnfurlUrl(unfurlUrl)
            }
            hidePopup()
        }
        suggestionsUiDelegate.urlUnfurlPopUp.removeAllViews()
        suggestionsUiDelegate.urlUnfurlPopUp.addView(view)
    }

    /**
     * Parses a message into its command, the text after the first character of its first word, and
     * the options already filled in. A command id held by the edit text wins over a lookup by
     * name, so that text can decide the result even for a message passed in from elsewhere.
     */
    fun getParsedCommand(message: String): CommandsCurrentObj {
        val commandsCurrentObj = CommandsCurrentObj()
        commandsCurrentObj.setMessage(message)
        var command: String = ""
        val validData: String?
        var commandsObj: Command?

        var startIndex = 0
        // Trims characters up to code 32 from both ends by hand. Example: "  /remind -t x  "
        // becomes "/remind -t x"; text made only of spaces becomes "".
        var endIndex = message.length - 1
        var isFirstWord = true

        while (startIndex <= endIndex) {
            val curChar =
                message[(if (isFirstWord) startIndex else endIndex)]
            if (isFirstWord) {
                if (curChar.code <= 32) {
                    startIndex += 1
                } else {
                    isFirstWord = false
                }
            } else {
                if (curChar.code > 32) break
                endIndex -= 1
            }
        }

        validData = message.subSequence(startIndex, endIndex + 1).toString()
        val splitData: Array<String> = validData.split(" ").toTypedArray()

        val firstWord = splitData[0]

        // The first character is dropped without checking it is '/'; a first word of one character
        // leaves the query and command name empty.
        if (firstWord.length > 1) {
            command = firstWord.substring(1, firstWord.length)
            commandsCurrentObj.commandQuery = command
        }
        var idl: Long = CommandsUtil.getCommandID(currentuser, command)
        if (ViewUtil.getCommandID(suggestionsUiDelegate.messageEditText as EditText) != null) {
            idl = ViewUtil.getCommandID(suggestionsUiDelegate.messageEditText as EditText)!!.toLong()
        }

        // An id of 0 means no command; the command and its options stay unset.
        if (idl != 0L) {
            commandsObj = Command(currentuser, idl)
            commandsCurrentObj.command = commandsObj

            val selectedOptionsList = ArrayList<CustomMap>()
            val options = commandsObj.getOptions()
            if (options != null) {
                for (i in splitData.indices) {
                    // Each word "-x" names an option. The last word counts only when text follows
                    // it in the message. Example: "/cmd -title" does not select title, while "/cmd
                    // -title " does, so an option still being typed is not counted.
                    if (splitData[i].startsWith("-") && splitData[i].length > 1) {
                        var optionName = splitData[i].substring(1, splitData[i].length)
                        val option = CommandsUtil.getOption(options, optionName)
                        val optionValueFilled = if (i == splitData.size - 1) {
                            val startIdx = message.lastIndexOf(optionName)
                            val optionValue = message.substring(startIdx, message.length)
                            optionValue.length > optionName.length
                        } else {
                            true
                        }

                        if (option != null && optionValueFilled) {
                            selectedOptionsList.add(option)
                        }
                    }
                }
            }
            commandsCurrentObj.selectedOptions = selectedOptionsList
        }
        return commandsCurrentObj
    }

    /**
     * Requests the command's suggestions on the global scope's IO dispatcher with the picks made
     * so far, so the work is not tied to this screen.
     */
    private fun getSuggestions(chatId: String, message: String, commandId: Long) {
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val getSuggestUtil = GetCommandSuggestUtil(currentuser, chatId, message, commandId,selectedsuggestions)
            getSuggestUtil.execute()
        }
    }

    /**
     * Shows command suggestions returned for msg. It does nothing while the user list is on screen
     * or if the text has changed; an empty or failed result closes only the loader or an earlier
     * suggestion list. Otherwise a CommandSuggestionAdapter is shown, as a grid when its first
     * item has view type 1.
     */
    fun handleSuggestion(success:Boolean, activity: Activity, resp:ArrayList<*>?, msg: String) {
        val suggestionsRecyclerView = suggestionsUiDelegate.suggestionsRecyclerView

        if (suggestionsRecyclerView.visibility == View.VISIBLE
            && suggestionsRecyclerView.adapter is UserSuggestionAdapter
        ) {
            return
        }

        val text = suggestionsUiDelegate.messageEditText.text.toString()

        if (msg != text) return
 
        if (!success
            || (resp == null || resp.isEmpty())
        ) {
            if (suggestionsUiDelegate.messageDropDownLoading.visibility == View.VISIBLE || suggestionsRecyclerView.adapter is CommandSuggestionAdapter) {
                hidePopup()
            }
            return
        }

        val adapter = CommandSuggestionAdapter(
            currentuser,
            activity,
            parseSuggestions(resp)
        )

        adapter.setClickListener(object : CommandSuggestionAdapter.OnItemClickListener {
            // Positions come from text as it was when the suggestions arrived, so they assume the
            // edit text has not changed since.
            override fun onClick(suggestion: Suggestions) {
                val commandsCurrentObj =
                    getParsedCommand(text)

                val commandObj: Command? = commandsCurrentObj.command
                val selectionLimit = commandObj?.selectionLimit ?: 0
                // When this pick reaches the command's selection limit, the message is sent at
                // once. Example: limit 3 with two picks already made sends on the third, and the
                // text is cleared and the keyboard hidden.
                if (selectionLimit > 0 && selectedsuggestions.size == selectionLimit - 1) {
                    selectedsuggestions.add(suggestion)

                    val current_msg_dict =
                        java.util.Hashtable<String, String>()
                    current_msg_dict["msg"] = text
                    val commandid = commandObj?.id
                    val commandname = commandObj?.name
                    current_msg_dict["commandid"] = commandid.toString()

                    // suggestions here is the handler's property, which returns
                    // selectedsuggestions with the pick just added.
                    val selections = CommandsUtil.parseSuggestions(suggestions)!!
                    if (selections.isNotEmpty()) {
                        current_msg_dict["selections"] = HttpDataWraper.getString(selections)
                    }

                    current_msg_dict["makeread"] = "true"
                    val sid: String? = ZCUtil.getSID(currentuser)
                    if (!sid.isNullOrEmpty()) {
                        current_msg_dict["sid"] = sid
                    }

                    if (chid != null) {
                        current_msg_dict["chid"] = chid
                        // Sent on the global scope's IO dispatcher only when a chat id is set; the
                        // text is cleared either way.
                        CliqSdk.globalScope.launch(Dispatchers.IO) {
                            SendSuggestionMessageTask(
                                this@ChatSuggestionHandler,
                                current_msg_dict,
                                commandid,
                                commandname!!
                            ).run()
                        }
                    }
                    suggestionsUiDelegate.messageEditText.setText(null)
                    ZCUtil.hideKeyBoard(suggestionsUiDelegate.messageEditText)

                    return
                }


                // The title is inserted, or the image url when there is no title.
                val insertionString = if (suggestion.title != null) {
                    suggestion.title.toString()
                } else {
                    suggestion.imageurl!!
                }

                val data: Array<String> =
                    text.trim().split(" ").toTypedArray()


                // A single word gets the suggestion appended. Otherwise, if the last word sits
                // inside an existing span, the suggestion is appended; if not, it replaces the
                // longest part of the suggestion that the text already ends with.
                val location = if (data.size == 1) {
                    suggestionsUiDelegate.messageEditText.append(insertionString)
                    text.length
                } else {
                    var maxEnd = 0
                    for (span in suggestionsUiDelegate.messageEditText.text!!.getSpans(
                        0,
                        suggestionsUiDelegate.messageEditText.length(),
                        Any::class.java
                    )) {
                        if (span is SuggestionEllipsizeSpan || span is CommandOptionsSpan || span is ImageSpan || span is MentionSpan) {
                            val end: Int = suggestionsUiDelegate.messageEditText.text!!.getSpanEnd(span)
                            if (end > maxEnd) {
                                maxEnd = end
                            }
                        }
                    }


                    val lastword: String = data[data.size - 1]
                    val index = text.lastIndexOf(lastword)

                    if (maxEnd > index) {
                        suggestionsUiDelegate.messageEditText.append(insertionString)
                        text.length
                    } else {
                        try {
                            // Longest prefix of the suggestion that the typed text already ends with
                            var string = ""
                            // Example: text "/cmd Jo" and suggestion "John" match "Jo", so
                            // characters 5 to 7 become "John" and the span starts at 5.
                            for (i in insertionString.length downTo 1) {
                                val start = insertionString.substring(0, i)
                                if (text.endsWith(start)) {
                                    string = start
                                    break
                                }
                            }

                            if (string.isEmpty()) {
                                suggestionsUiDelegate.messageEditText.append(insertionString)
                                text.length
                            } else {
                                val replaceStart = text.lastIndexOf(string)
                                suggestionsUiDelegate.messageEditText.text!!.replace(
                                    replaceStart,
                                    text.length,
                                    insertionString
                                )
                                replaceStart
                            }
                        } catch (e: Exception) {
                            suggestionsUiDelegate.messageEditText.text!!
                                .replace(index, text.length, insertionString)
                            CliqSdk.setNonFatalException(e)
                            index
                        }

                    }

                }

                // The span runs from the insert point to the end and is exclusive, so the space
                // appended next stays outside it.
                suggestionsUiDelegate.messageEditText.text!!.setSpan(
                    SuggestionEllipsizeSpan(
                        suggestion
                    ),
                    location, suggestionsUiDelegate.messageEditText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                suggestionsUiDelegate.messageEditText.append(" ")
            }

        })
        val isgrid = adapter.getItemViewType(0) == 1
        setCommandsAdapter(adapter, isgrid)
        showPopup(3)
    }

    /**
     * Holds getParsedCommand's result: command is null when none matched, commandQuery holds the
     * first word without its first character, and selectedOptions holds the options whose values
     * have been typed.
     */
    class CommandsCurrentObj {
        var command: Command? = null
        private var currentmessage: String? = null
        var commandQuery: String = ""
        var selectedOptions = arrayListOf<CustomMap>()

        fun setMessage(currentmessage: String?) {
            this.currentmessage = currentmessage
        }
    }

    /**
     * Each entry has to be a Hashtable or the cast throws ClassCastException; missing fields are
     * passed as ZCUtil.getString returns them.
     */
    private fun parseSuggestions(resp: ArrayList<*>): ArrayList<Suggestions> {
        val list = ArrayList<Suggestions>()
        for (i in resp.indices) {
            val entrymap = resp[i] as Hashtable<*, *>
            val id = ZCUtil.getString(entrymap["id"])
            val title = ZCUtil.getString(entrymap["title"])
            val imageurl = ZCUtil.getString(entrymap["imageurl"])
            val description = ZCUtil.getString(entrymap["description"])
            list.add(Suggestions(id, title, imageurl, description))
        }
        return list
    }

    /**
     * Only text starting with '/' is parsed; anything else gives null.
     */
    fun getCommand(msg: String?): Command? {
        if (msg != null && msg.startsWith("/")) {
            val obj = getParsedCommand(msg)
            return obj.command
        }
        return null
    }

    val suggestions: ArrayList<Suggestions>?
        get() = selectedsuggestions

    /**
     * Sends a local broadcast telling in-process receivers that the chat's app suggestions
     * changed: once after the cached ones are cleared, and again after new ones are stored.
     */
    private fun sendAppSuggestionBroadCast(chatId: String) {
        val localIntent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "app_suggestions")
        bundle.putString("chid", chatId)
        bundle.putBoolean("list_changed", true)
        localIntent.putExtras(bundle)
        val manager = LocalBroadcastManager.getInstance(CliqSdk.appContext)
        manager.sendBroadcast(localIntent)
    }

    /**
     * Returns true only when a network fetch was started. An invalid or missing url closes the
     * popup (unless the smiley grid is open) and returns false; a consent preference of -1 returns
     * false and changes nothing; a cached result is shown on the main thread at once and also
     * returns false.
     */
    suspend fun fetchUnFurlData(cliqUser: CliqUser, message: String
                                , activity: Activity, lifecycleOwner: LifecycleOwner): Boolean {
        // The popup is left open while the smiley popup is showing
        if (!ChatServiceUtil.isValidMSGURL(cliqUser, message)) {
            withContext(Dispatchers.Main) {
                if (!isSmileyPopupShowing) hidePopup()
            }
            return false
        }

        val validUrl = ChatServiceUtil.getValidURL(message)
        if (validUrl == null) {
            withContext(Dispatchers.Main) {
                if (!isSmileyPopupShowing) hidePopup()
            }
            return false
        }

        if (CommonPrefUtilsKt.getAuthenticationConsent(currentuser) == -1) {
            return false
        }
        val unfurldata = ChatCache.getUnfurlData(validUrl)

        if (unfurldata == null) {
            // The cached app suggestions are cleared and receivers told before the fetch, so a
            // stale banner is not offered for the new link.
            val task = GetLinkPreviewTask(cliqUser, validUrl.trim { it <= ' ' })
            chatSuggestionInterface.getChatCacheData()?.clearUnfurlAppSuggestions()
            if (chid != null) sendAppSuggestionBroadCast(chid)
            CliqExecutor.execute(task, object : CliqTask.Listener() {
                override fun completed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.completed(cliqUser, cliqResponse)
                    try {
                        // A null response or a body that is not an object throws here; the catch
                        // then reports failure through FailedUnfurlPopupTask. The body is parsed
                        // twice: "data" gives the link details and the top-level "app_suggestions"
                        // the banner list.
                        val result = HttpDataWraper.getObject(cliqResponse?.data as String) as Hashtable<*, *>
                        val resp = result["data"] as Hashtable<*, *>?

                        val unfurlAppSuggestions = HttpDataWraper.getObject(cliqResponse.data as String) as Hashtable<*, *>
                        val appSuggestions = unfurlAppSuggestions["app_suggestions"] as ArrayList<Hashtable<Any, Any>>?

                        val bindata = Hashtable<Any, Any>()
                        // Without "data" the bundle has no link details, and handleUnfurlPopup
                        // then returns without changing the popup.
                        if (resp != null) bindata["linkdetails"] = resp

                        if (appSuggestions != null){
                            // 900000 ms = 15 minutes
                            val isTimerRunning = TimeUtil.isTimerLimitRunning(currentuser, "configureUrlSkippedKey", 900000L)
                            // Outside the skip timer, the suggestions are stored in the bundle and
                            // the chat cache and receivers are told; inside it, the bundle is
                            // marked skipped and the popup closes.
                            if(!isTimerRunning){
                                bindata["appSuggestions"] = appSuggestions
                                chatSuggestionInterface.getChatCacheData()?.unfurlAppSuggestions = appSuggestions
                                if (chid != null) sendAppSuggestionBroadCast(chid)
                            }
                            else
                                bindata["isSkipped"] = true
                        }

                        // lifecycleScope is cancelled when the owner is destroyed, so a result
                        // arriving after that does not touch the views.
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            CompletedUnfurlPopupTask(this@ChatSuggestionHandler, cliqUser!!, bindata, message, activity, lifecycleOwner).run()
                        }

                    } catch (e: Exception) {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            FailedUnfurlPopupTask(this@ChatSuggestionHandler, cliqUser!!, message, activity, lifecycleOwner).run()
                        }
                        CliqSdk.setNonFatalException(e)
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                // Network failures report failure on the main thread in the same way as parse
                // errors.
                override fun failed(cliqUser: CliqUser?, cliqResponse: CliqResponse?) {
                    super.failed(cliqUser, cliqResponse)
                    try {
                        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            FailedUnfurlPopupTask(this@ChatSuggestionHandler, cliqUser!!, message, activity, lifecycleOwner).run()
                        }

                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            });
            return true
        } else {
            withContext(Dispatchers.Main) {
                handleUnfurlPopup(cliqUser, true, unfurldata, message, activity, lifecycleOwner)
            }
        }
        return false
    }

    fun setPrevioussuggestionparent(previoussuggestionparent: Int) {
        this.previoussuggestionparent = previoussuggestionparent
    }

    /**
     * False only while the value is 0, which is the initial state or a stored consent preference
     * of 0; clearAuthenticationConsent sets -2, which allows sending.
     */
    fun canSendMessage(): Boolean {
        return authenticationConsent != 0
    }

    /**
     * Called on every hidePopup and on stale or consent-free previews, so the cache id only
     * survives while a preview asking for consent stays open.
     */
    fun clearAuthenticationConsent() {
        authenticationConsent = -2
        unfurlDataCacheId = null
    }

    /**
     * Checks the handler's own chatSuggestionInterface, not the argument; every call in this class
     * passes that same field. A Fragment's activity may be null when it is detached, and an
     * interface that is neither Fragment nor Activity makes the cast throw.
     */
    fun getActivity(suggestionInterface: ChatSuggestionInterface): Activity? {
        if (chatSuggestionInterface is Fragment) {
          return  chatSuggestionInterface.activity
        }

        return chatSuggestionInterface as Activity
    }

    /**
     * Disposes the presence subscription. The field keeps the disposed reference, so the null
     * check in handleChatSuggestions does not subscribe again afterwards.
     */
    fun clear() {
        userStatusChangeDisposable?.dispose()
    }
}
