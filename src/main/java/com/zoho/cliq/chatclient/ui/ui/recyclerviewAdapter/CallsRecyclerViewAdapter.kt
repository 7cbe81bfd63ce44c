/*
 * Backs the calls-history list, a ListAdapter whose rows are an optional ongoing-calls panel at
 * index 0, date headers, call entries and a trailing loading row represented by a null item. Both
 * submitList overloads append that null while the view model reports the end not reached, and
 * updateOngoingCallList rebuilds the list around a fresh panel. Binding a call row converts it
 * with fetchCallDetail, then sets avatar, status and time. For the row held in expandedCall it
 * also opens a meeting, bot alert or direct-call action panel. Panel buttons route to makeCall,
 * openChat and the info, participants and summary openers.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getDateText
import com.zoho.cliq.chatclient.calls.domain.entities.CallStatusType
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isVideoCallEnabled
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.image.CliqImageUtil
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.botVoiceAlert.BotVoiceAlertBottomSheet
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryActivity
import com.zoho.cliq.chatclient.ui.stickyheader.StickyHeaders
import com.zoho.cliq.chatclient.ui.ui.info.CallsInfoActivity
import com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.chat.ChatQueryUtils
import com.zoho.cliq.chatclient.utils.core.BotServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

/**
 * Shows every view of the bot voice alert panel, and the weight view only when the layout has it.
 * Each path through the call-row bind calls either this or hideExpandedBotView, so a reused holder
 * never keeps the bot panel of the row it showed before.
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
 * Mirror of showExpandedBotView. The collapsed state and the meeting and direct-call panels call
 * it, so these views appear only on an expanded bot voice alert row.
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

/**
 * userCallId is compared with each call's calleeId to tell incoming calls from outgoing ones.
 * onBotVoiceClicked receives the bottom sheet and alert info built when a bot alert's play button
 * is tapped. Nothing in this adapter displays that sheet, so showing it is left to the callback.
 */
class CallsRecyclerViewAdapter(
    private val userCallId: String,
    private val callsViewModel: CallsViewModel,
    private val onBotVoiceClicked: ((botVoiceAlertBottomSheet: BotVoiceAlertBottomSheet, botVoiceAlertInfo: BotVoiceAlertInfo) -> Unit)? = null,
) :
    ListAdapter<CallsDataWithHeader, RecyclerView.ViewHolder>(difUtil), StickyHeaders {
    /**
     * Expansion is remembered by list item, not by position. A tap stores the tapped item here and
     * bind expands whichever row equals it, so the state follows the item when rows shift.
     * previouslyExpandedCall only lets the click handler refresh the row that was open before.
     */
    private var previouslyExpandedCall: CallsDataWithHeader? = null
    private var expandedCall: CallsDataWithHeader? = null
    /**
     * Scroll state of the nested ongoing-calls list. It is saved in onViewRecycled and consumed,
     * then cleared, by the next bind of the panel row, which may happen in a different holder.
     */
    private var layoutManagerStates: Parcelable? = null
    private var onGoingCallViewHolder: OnGoingCallViewHolder? = null

    /**
     * Only the ongoing-calls holder saves anything here. Its nested LinearLayoutManager state is
     * captured before the holder can be reused for another bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is OnGoingCallViewHolder -> {
                layoutManagerStates = holder.linearLayoutManager.onSaveInstanceState()
            }
        }
    }

    /**
     * Suffix for grouped rows: a count of 3 formats to " (3)".
     */
    private val callCountFormat = " (%d)"
    /**
     * View type ids produced by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private val callView = 0
    private val headerView = 1
    private val loadingView = 2
    private val ongoingCallView = 3
    /**
     * Resolved once when the adapter is built and used afterwards for every theme, font, image,
     * chat and call lookup.
     */
    val currentUser: CliqUser = CommonUtil.getCurrentUser()

    /**
     * The order of checks matters. The null sentinel appended by submitList must be tested first,
     * because the later branches dereference the item. A row with a non-empty ongoingCall list is
     * the panel even though it also carries a header, and only after that does a non-empty header
     * mean a date header. Example: the item built by updateOngoingCallList has header "ongoing
     * call" and a list, so it yields ongoingCallView, not headerView.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) == null -> loadingView
            currentList[position].ongoingCall?.isNotEmpty() == true -> ongoingCallView
            currentList[position].header.isNullOrEmpty().not() -> headerView
            else -> callView
        }
    }

    /**
     * A null input leaves the list untouched, while an empty list removes the panel. Existing rows
     * are copied without the old panel, matched by its header text, and without the null loading
     * row, because submitList appends that row again. A non-empty list is then inserted at index
     * 0. Example: [H, C1, null] with two ongoing calls becomes [panel, H, C1] here, and [panel, H,
     * C1, null] after submitList when the end is not reached.
     */
    fun updateOngoingCallList(list: List<OngoingCall>?) {
        list ?: return
        val currentList = currentList.toList()
        val newList = mutableListOf<CallsDataWithHeader>()
        currentList.forEach {
            if (it != null) {
                if (it.header != "ongoing call") {
                    newList.add(it)
                }
            }
        }
        if (list.isNotEmpty()) {
            newList.add(0, CallsDataWithHeader(header = "ongoing call", data = null, ongoingCall = list))
        }
        submitList(
            newList
        )
    }


    /**
     * Loading rows fall to the else branch. The row click listener is attached once per holder
     * here rather than in bind, so it must read the holder's position at the moment of the tap.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            callView -> {
                val callView = inflater.inflate(R.layout.callview, parent, false)
                val callViewHolder = CallsViewHolder(callView)
                // Three cases. If nothing was expanded, the tapped row is refreshed so it opens.
                // If the tapped row was already open, expandedCall is cleared and the row
                // refreshes closed. If another row was open, both the tapped row and the old row
                // are refreshed. notifyItemChanged reruns onBindViewHolder, which decides the
                // layout from expandedCall.
                callView.setOnClickListener(View.OnClickListener {
                    // A holder that is being removed or is not yet laid out reports NO_POSITION
                    // (-1), and currentList[-1] would throw, so such taps are ignored.
                    if (callViewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@OnClickListener
                    previouslyExpandedCall = expandedCall
                    expandedCall = currentList[callViewHolder.bindingAdapterPosition]
                    if (previouslyExpandedCall == null) {
                        notifyItemChanged(callViewHolder.bindingAdapterPosition)
                        return@OnClickListener
                    }
                    if (previouslyExpandedCall == expandedCall) {
                        expandedCall = null
                        notifyItemChanged(callViewHolder.bindingAdapterPosition)
                        return@OnClickListener
                    }
                    notifyItemChanged(callViewHolder.bindingAdapterPosition)
                    // The old row is located by equality in currentList. Refreshing it rebinds it
                    // collapsed, since it no longer equals expandedCall.
                    notifyItemChanged(currentList.indexOf(previouslyExpandedCall!!))
                })
                callViewHolder
            }

            ongoingCallView -> {
                val ongoingView = inflater.inflate(R.layout.bottom_sheet_menu_ongoing_calls, parent, false)
                val ongoingCallViewHolder =
                    OnGoingCallViewHolder(
                        ongoingView
                    )
                onGoingCallViewHolder = ongoingCallViewHolder
                ongoingCallViewHolder
            }

            headerView -> {
                val header = inflater.inflate(R.layout.header, parent, false)
                HeaderViewHolder(
                    header
                )
            }

            else -> {
                LoadingViewHolder(
                    inflater.inflate(
                        R.layout.loader, parent, false
                    )
                )
            }
        }
    }

    /**
     * Dispatches on the holder class. Call rows reset every styled property on each bind because
     * holders are reused across rows. Theme colours come from attributes, and the accent colour
     * comes from getAppColor.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context

        if (holder is CallsViewHolder) {
            // Indexes currentList directly. A call holder never gets the null sentinel, because
            // that item is given the loading view type.
            val call = currentList[position]
            // getAppColor returns a colour string. Every Color.parseColor call below depends on it
            // being in a format parseColor accepts.
            val tintColor = getAppColor(currentUser)
            val callDetails = fetchCallDetail(userCallId, call)

            holder.textView.text = callDetails.profile
            holder.callType.setColorFilter(Color.parseColor(tintColor))
            holder.callInfo.imageTintList = ColorStateList.valueOf(Color.parseColor(tintColor))

            holder.chatIcon.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.callIcon.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.videoIcon.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.callInfo.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.meetingMember.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.meetInfo.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.botChatIcon.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.botInfoIcon.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.meetingAgain.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)
            holder.botPlayButton.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)

            // Every bind starts all action labels in the secondary text colour. The expanded
            // branches dim some of them (meeting chat without a chat id, and user ids starting
            // with "$"), and this reset undoes that when the holder shows another row.
            val tertiaryColor =
                ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)

            holder.textChat.setTextColor(
                tertiaryColor
            )
            holder.textAudio.setTextColor(
                tertiaryColor
            )
            holder.textVideo.setTextColor(
                tertiaryColor
            )
            holder.textInfo.setTextColor(
                tertiaryColor
            )
            holder.textMeetMember.setTextColor(
                tertiaryColor
            )
            holder.textMeetInfo.setTextColor(
                tertiaryColor
            )
            holder.textMeetChat.setTextColor(
                tertiaryColor
            )
            holder.botChatText.setTextColor(
                tertiaryColor
            )
            holder.botInfoText.setTextColor(
                tertiaryColor
            )
            holder.botPlayText.setTextColor(
                tertiaryColor
            )
            // Medium weight goes to the action labels, name, count, badge and meet-again text. The
            // bot chat label and the time use regular weight, as do the bot info and play labels
            // set just below.
            ViewUtil.setFont(
                currentUser,
                FontUtil.getTypeface("Roboto-Medium"),
                holder.textChat,
                holder.textAudio,
                holder.textVideo,
                holder.textInfo,
                holder.textMeetChat,
                holder.textMeetMember,
                holder.textMeetInfo,
                holder.textView,
                holder.callCount,
                holder.txtRecordBadge,
                holder.meetAgainTxt
            )
            ViewUtil.setFont(
                currentUser,
                FontUtil.getTypeface("Roboto-Regular"),
                holder.botChatText,
                holder.callTime
            )

            ViewUtil.setFont(currentUser, holder.botInfoText, FontUtil.getTypeface("Roboto-Regular"))
            ViewUtil.setFont(
                currentUser,
                holder.botPlayText, FontUtil.getTypeface("Roboto-Regular")
            )
            // One accent tint list, shared by the icons of all three expanded panels.
            val tintList = ColorStateList.valueOf(Color.parseColor(tintColor))

            holder.meetInfo.imageTintList = tintList
            holder.meetingAgain.imageTintList = tintList
            holder.callIcon.imageTintList = tintList
            holder.videoIcon.imageTintList = tintList
            holder.chatIcon.imageTintList = tintList
            holder.meetingChat.imageTintList = tintList
            holder.meetingMember.imageTintList = tintList
            holder.botChatIcon.imageTintList = tintList
            holder.botInfoIcon.imageTintList = tintList
            holder.botPlayButton.imageTintList = tintList
            holder.call.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_windowbackgroundcolor
                )
            )
            holder.callTime.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary
                )
            )
            holder.textView.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Primary1
                )
            )
            //recording badge changes
            holder.txtRecordBadge.text = ' ' + context.getString(R.string.recording_short_form)
            holder.callCount.setTextColor(
                ViewUtil.getAttributeColor(
                    context,
                    R.attr.cliq_text_Secondary
                )
            )
            holder.meetingChat.background =
                ContextCompat.getDrawable(context, R.drawable.cliq_expanded_button)

            //recording badge visibility
            if (call.data?.recording == true) {
                // The badge is shown only when recording is exactly true. False or missing data
                // takes the else branch, which hides any badge left by the holder's previous row.
                holder.txtRecordBadge.setTextColor(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_text_Tertiary
                    )
                )
                holder.rootRecordBadge.background =
                    context.getDrawable(R.drawable.cliq_bg_record)
                holder.rootRecordBadge.visibility = View.VISIBLE
            } else {
                holder.rootRecordBadge.visibility = View.GONE
            }

            // Meeting-type rows always take this branch, because fetchCallDetail leaves their
            // calleeId as "". Direct calls without the other party's id land here too. In this
            // branch the avatar comes from the chat; in the other branch it comes from the person
            // or bot.
            if (callDetails.calleeId.isNullOrEmpty()) {
                // The group and thread fallbacks are recoloured by filtering only the named
                // background layer with SRC_IN, and only when the resource is a LayerDrawable.
                // Other layers keep their colours.
                val groupDrawable =
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.cliq_ic_group_call_call_history
                    )
                (groupDrawable as? LayerDrawable)?.findDrawableByLayerId(R.id.icon_background)?.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor(tintColor),
                        PorterDuff.Mode.SRC_IN
                    )
                val threadDrawable =
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.cliq_ic_thread_icon_48dpcircle
                    )
                (threadDrawable as? LayerDrawable)?.findDrawableByLayerId(R.id.thread_icon_background)?.colorFilter =
                    PorterDuffColorFilter(
                        Color.parseColor(tintColor),
                        PorterDuff.Mode.SRC_IN
                    )
                // Letter placeholder taken from the first character of the display name, e.g.
                // "Design sync" gives "D"; an empty name gives "#".
                val placeHolder = CliqImageUtil.getPlaceHolder(
                    if (callDetails.profile.isNotEmpty()) callDetails.profile[0].toString() else "#",
                    48,
                    tintColor
                )
                // A URL is resolved only when a chat id exists. Bot voice alerts use the bot URL
                // rules, and other chats use the stored channel photo if there is one. An empty
                // result (no chat id, or no channel photo) sends the row to the local drawables
                // below.
                val chatImageUrl = if (call.data?.chatId.isNullOrEmpty().not()) {
                    if (call.data?.type == CallTypes.BotVoiceAlert.type) {
                        // Inside this branch chatId is known to be non-empty, so the bot-id lookup
                        // after ?: is not reached here.
                        val chatID = call.data?.chatId ?: BotServiceUtil.getChatIDByBotID(
                            currentUser, call.data?.callerId
                        )
                        // The bot type selects the URL. Type 0 with a stored photo builds an image
                        // URL, passing the store app id as the STORE_APP_ID header when there is
                        // one. Types 1 and 2 use their own util URLs, and any other case keeps
                        // getBotUrl's default. The chosen URL must be non-null, because botUrl!!
                        // throws otherwise.
                        val type = BotServiceUtil.getBotType(currentUser, chatID)
                        val (botPhoto, storeId) = BotServiceUtil.getBotPhotoAndStoreAppIdFromBotId(
                            currentUser, call.data?.callerId
                        )
                        var botUrl = BotServiceUtil.getBotUrl(currentUser)
                        if (type == 0 && botPhoto != null) {
                            val targetHeaders: MutableMap<String, String> = mutableMapOf()
                            if (storeId != null) {
                                targetHeaders["STORE_APP_ID"] = storeId
                            }
                            botUrl = CliqImageUrls.get(
                                4,
                                botPhoto, targetHeaders
                            )
                        } else if (type == 1) {
                            botUrl = BotServiceUtil.getTazUrl(currentUser)
                        } else if (type == 2) {
                            botUrl = BotServiceUtil.getZProjectsBotUrl(currentUser)
                        }
                        botUrl!!
                    } else {
                        val channelPhotoId = ChannelServiceUtil.getChannelPhotoid(currentUser, call.data?.chatId)
                        if (channelPhotoId == null) "" else CliqImageUrls.get(5, channelPhotoId)
                    }
                } else ""
                // With no URL, any earlier Glide request on the ImageView is cleared before a
                // local drawable is set, so a load started for the holder's previous row cannot
                // finish later and replace it. A one-to-one thread chat gets the thread icon and
                // other one-to-one chats get the letter placeholder. Group chats and rows without
                // a chat id get the group icon.
                if (chatImageUrl.isEmpty()) {
                    if (call.data?.chatId.isNullOrEmpty().not()) {
                        if (!ChatQueryUtils.checkIsGroupChatWithChatId(
                                currentUser,
                                call.data?.chatId ?: ""
                            )
                        ) {
                            if (ThreadUtil.isThreadChat(currentUser, call.data?.chatId ?: "")) {
                                Glide.with(context).clear(holder.profileImage)
                                holder.profileImage.setImageDrawable(threadDrawable)
                            } else {
                                Glide.with(context).clear(holder.profileImage)
                                holder.profileImage.setImageDrawable(placeHolder)
                            }
                        } else {
                            Glide.with(context).clear(holder.profileImage)
                            holder.profileImage.setImageDrawable(groupDrawable)
                        }
                    } else {
                        Glide.with(context).clear(holder.profileImage)
                        holder.profileImage.setImageDrawable(groupDrawable)
                    }
                } else {
                    // Loads the remote picture through the shared loader, keyed by chat id. Here
                    // an empty name gives "" as the placeholder letter instead of "#".
                    CliqImageLoader.loadImage(
                        holder.profileImage.context,
                        currentUser,
                        holder.profileImage,
                        chatImageUrl,
                        CliqImageUtil.getPlaceHolder(
                            if (callDetails.profile.isNotEmpty()) callDetails.profile[0].toString() else "",
                            48,
                            tintColor
                        ),
                        call.data?.chatId.orEmpty(),
                        true
                    )
                }
            } else {
                // Person or bot picture. Bot alerts repeat the bot URL rules above, but here
                // chatId may be null, so the chat is first found from the caller's bot id. Every
                // other row uses the image URL for calleeId, which also serves as the loader key.
                val targetUrl = if (call.data?.type == CallTypes.BotVoiceAlert.type) {
                    val chatID = call.data?.chatId ?: BotServiceUtil.getChatIDByBotID(
                        currentUser, call.data?.callerId
                    )
                    val type = BotServiceUtil.getBotType(currentUser, chatID)
                    val (botPhoto, storeId) = BotServiceUtil.getBotPhotoAndStoreAppIdFromBotId(
                        currentUser, call.data?.callerId
                    )
                    var botUrl = BotServiceUtil.getBotUrl(currentUser)
                    if (type == 0 && botPhoto != null) {
                        val targetHeaders: MutableMap<String, String> = mutableMapOf()
                        if (storeId != null) {
                            targetHeaders["STORE_APP_ID"] = storeId
                        }
                        botUrl = CliqImageUrls.get(
                            4,
                            botPhoto, targetHeaders
                        )
                    } else if (type == 1) {
                        botUrl = BotServiceUtil.getTazUrl(currentUser)
                    } else if (type == 2) {
                        botUrl = BotServiceUtil.getZProjectsBotUrl(currentUser)
                    }
                    botUrl!!
                } else {
                    CliqImageUrls.get(1, callDetails.calleeId)
                }
                CliqImageLoader.loadImage(
                    holder.profileImage.context,
                    currentUser,
                    holder.profileImage,
                    targetUrl,
                    CliqImageUtil.getPlaceHolder(
                        callDetails.profile,
                        48,
                        getAppColor(currentUser)
                    ),
                    callDetails.calleeId ?: "",
                    true,
                )
            }
            // Any count other than 1 shows the suffix, e.g. 3 gives " (3)"; a count of exactly 1
            // hides it.
            if (call.data?.count != 1) {
                holder.callCount.text = String.format(callCountFormat, call.data?.count)
                holder.callCount.visibility = View.VISIBLE
            } else holder.callCount.visibility = View.GONE
            // A callStatus of 0 means no icon. Audio and video meetings never show one, while
            // broadcasts and live events do; fetchCallDetail gives live events a sensors icon. The
            // tint marker "red" from fetchCallDetail selects the system red, and every other
            // marker uses the tertiary text colour.
            if (callDetails.callStatus != 0 && call.data?.type != CallTypes.AudioMeeting.type && call.data?.type != CallTypes.VideoMeeting.type) {
                holder.callStatus.visibility = View.VISIBLE
                holder.callStatus.setImageResource(callDetails.callStatus)
                if (callDetails.tintColor != "red") {
                    holder.callStatus.imageTintList = ColorStateList.valueOf(
                        ViewUtil.getAttributeColor(
                            context,
                            R.attr.cliq_text_Tertiary
                        )
                    )
                } else holder.callStatus.imageTintList = ColorStateList.valueOf(
                    ViewUtil.getAttributeColor(
                        context,
                        R.attr.cliq_system_android_red
                    )
                )
                // When the status icon is visible, the time gets back the left padding read from
                // the layout when the holder was created. Without the icon the padding is 0. Both
                // branches must set it, because a recycled holder keeps whatever the previous row
                // left.
                holder.callTime.setPadding(
                    holder.callTimePaddingLeft,
                    holder.callTime.paddingTop,
                    holder.callTime.paddingRight,
                    holder.callTime.paddingBottom
                )
            } else {
                holder.callStatus.visibility = View.GONE
                holder.callTime.setPadding(
                    0,
                    holder.callTime.paddingTop,
                    holder.callTime.paddingRight,
                    holder.callTime.paddingBottom
                )
            }
            // callIcon from fetchCallDetail drives the collapsed quick-action button: call,
            // videocam, info, or play for a single bot alert.
            holder.callType.setImageResource(callDetails.callIcon)
            // The small bot marker appears only on bot voice alert rows.
            if (callDetails.audioOrVideo == CallTypes.BotVoiceAlert.type) {

                holder.botIcon.show()
            } else {
                holder.botIcon.hide()
            }
            // The cast assumes the row's parent gives it MarginLayoutParams. The margins set on it
            // are in pixels.
            val viewLayoutParams = holder.call.layoutParams
            val marginLayoutParams = viewLayoutParams as ViewGroup.MarginLayoutParams
            // Collapsed state: zero margins, the default card, no action panel, and the quick
            // button shown unless the row's user is inactive.
            if (expandedCall != call) {
                marginLayoutParams.leftMargin = 0
                marginLayoutParams.rightMargin = 0
                holder.call.layoutParams = marginLayoutParams
                // The userId!! comes after the null test in the same condition, which
                // short-circuits first.
                if (call.data?.userId != null && ContactsUtil.isUserInactive(
                        currentUser,
                        call.data?.userId!!
                    )
                ) {
                    holder.callType.visibility = View.GONE
                } else {
                    holder.callType.visibility = View.VISIBLE
                }
                holder.call.setBackgroundResource(R.drawable.cliq_expand_card_default)
                holder.expand.visibility = View.GONE
                holder.expandedMeet.visibility = View.GONE
                hideExpandedBotView(holder)

                // The quick button routes by audioOrVideo. Audio (which screen share also maps to)
                // and video place a new call. Bot alerts open the info screen. Meetings go to the
                // meeting info or summary screen. The listener is reassigned on every bind, so it
                // always uses the row currently shown.
                holder.callType.setOnClickListener {
                    when (callDetails.audioOrVideo) {
                        CallTypes.AudioCall.type -> {
                            makeCall(context, call, false)
                        }

                        CallTypes.VideoCall.type -> {
                            makeCall(context, call, true)
                        }

                        CallTypes.BotVoiceAlert.type -> {
                            openInfoActivity(context, call)
                        }

                        else -> {
                            openMeetingInfoActivity(context, call)
                        }
                    }
                }
            } else {
                // Expanded state: 36-pixel side margins, the highlighted card and no quick button.
                // The raw call type below picks which panel opens.
                marginLayoutParams.leftMargin = 36
                marginLayoutParams.rightMargin = 36
                holder.call.layoutParams = marginLayoutParams
                holder.callType.visibility = View.GONE
                holder.call.setBackgroundResource(R.drawable.cliq_expand_card)
                when (call.data?.type) {
                    // Meeting-like types share the meeting panel. Without a chat id, the chat icon
                    // and label are dimmed; the label's default colour is restored by the reset
                    // near the top of bind.
                    CallTypes.VideoMeeting.type, CallTypes.AudioMeeting.type, CallTypes.Broadcast.type, CallTypes.LiveEvent.type -> {
                        val appColor = tintColor
                        holder.expandedMeet.visibility = View.VISIBLE
                        holder.expand.visibility = View.GONE
                        hideExpandedBotView(holder)
                        if (call.data?.chatId == null) {
                            holder.meetingChat.setColorFilter(
                                ViewUtil.getAttributeColor(
                                    context,
                                    R.attr.cliq_text_Quaternary
                                )
                            )
                            holder.textMeetChat.setTextColor(
                                ViewUtil.getAttributeColor(
                                    context,
                                    R.attr.cliq_text_Tertiary
                                )
                            )
                        } else {
                            holder.meetingChat.setColorFilter(Color.parseColor(appColor))
                        }
                        // The meeting info icon and its label both call openMeetingInfoActivity,
                        // which may open the summary screen instead.
                        holder.meetInfo.setOnClickListener { view: View? ->
                            openMeetingInfoActivity(
                                context, call
                            )
                        }
                        holder.textMeetInfo.setOnClickListener { view: View? ->
                            openMeetingInfoActivity(
                                context, call
                            )
                        }
                        // Read once per bind. If the SDK provides no callback, meet again does
                        // nothing even when the device is online.
                        val avCallBack = CliqSdk.getAVCallBack()
                        // Meet again when offline shows a non-cancelable alert. When online it
                        // starts a group call with the meeting title and chat id, as video for
                        // every type except AudioMeeting; for example, a Broadcast row restarts as
                        // video.
                        holder.meetingAgain.setOnClickListener {
                            val isNetworkAvailable = ChatServiceUtil.isNetworkAvailable()
                            if (isNetworkAvailable) {
                                val isVideoCall = call.data?.type != CallTypes.AudioMeeting.type
                                if (avCallBack != null) {
                                    avCallBack.startGroupCall(
                                        currentUser,
                                        isVideoCall,
                                        call.data?.title ?: "",
                                        call.data?.chatId
                                    )
                                }
                            } else {
                                AlertDialog.Builder(context)
                                    .setMessage(R.string.chat_network_nointernet)
                                    .setPositiveButton(R.string.ok, null).setCancelable(false)
                                    .show()
                            }
                        }
                        // Same behaviour as the meet-again icon above; keep the two in step.
                        holder.meetAgainTxt.setOnClickListener {
                            val isNetworkAvailable = ChatServiceUtil.isNetworkAvailable()
                            if (isNetworkAvailable) {
                                val isVideoCall = call.data?.type != CallTypes.AudioMeeting.type
                                if (avCallBack != null) {
                                    avCallBack.startGroupCall(
                                        currentUser,
                                        isVideoCall,
                                        call.data?.title ?: "",
                                        call.data?.chatId
                                    )
                                }
                            } else {
                                AlertDialog.Builder(context)
                                    .setMessage(R.string.chat_network_nointernet)
                                    .setPositiveButton(R.string.ok, null).setCancelable(false)
                                    .show()
                            }
                        }
                        // Without a chat id, a toast says chat is disabled. Otherwise openChat
                        // runs with isDirectChat false, so it opens by chat id only.
                        holder.meetingChat.setOnClickListener {
                            if (call.data?.chatId == null) {
                                Toast.makeText(
                                    CliqSdk.getAppContext(),
                                    R.string.call_history_chat_disabled_text,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else openChat(call, context, false)
                        }
                        holder.textMeetChat.setOnClickListener {
                            if (call.data?.chatId == null) {
                                Toast.makeText(
                                    CliqSdk.getAppContext(),
                                    R.string.call_history_chat_disabled_text,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                openChat(call, context, false)
                            }
                        }
                        // The participant icon and label open the call info screen in participants
                        // mode.
                        holder.meetingMember.setOnClickListener { view: View? ->
                            openParticipantsListScreen(
                                call, context
                            )
                        }
                        holder.textMeetMember.setOnClickListener { view: View? ->
                            openParticipantsListScreen(
                                call, context
                            )
                        }
                        // Visibility of the chat button, its label and its weight view is posted
                        // to the view's queue, so it takes effect after this bind returns. Posted
                        // runnables run in order, so the most recent bind's choice wins.
                        if (call.data?.chatId == null) {
                            holder.meetingChat.post {
                                holder.meetingChat.visibility = View.GONE
                                holder.textMeetChat.visibility = View.GONE
                                holder.weightBtnChatWeight.visibility = View.GONE
                            }
                        } else {
                            holder.meetingChat.post {
                                holder.meetingChat.visibility = View.VISIBLE
                                holder.weightBtnChatWeight.visibility = View.VISIBLE
                                holder.textMeetChat.visibility = View.VISIBLE
                            }
                        }
                        // Live events hide meet again completely, together with its label and
                        // weight view.
                        if (call.data?.type == CallTypes.LiveEvent.type) {
                            holder.meetingAgain.post {
                                holder.meetingAgain.visibility = View.GONE
                                holder.meetAgainTxt.visibility = View.GONE
                                holder.meetingAgainBtnWeight.visibility = View.GONE
                            }
                        } else {
                            holder.meetingAgain.post {
                                holder.meetingAgain.visibility = View.VISIBLE
                                holder.meetAgainTxt.visibility = View.VISIBLE
                                holder.meetingAgainBtnWeight.visibility = View.VISIBLE
                            }
                        }
                    }

                    else -> {
                        // Every other type is a direct call or a bot alert. Bot alerts show the
                        // bot panel, with the play controls only when count is 1. Other rows show
                        // the call panel.
                        if (call.data?.type == CallTypes.BotVoiceAlert.type) {
                            holder.expand.hide()
                            holder.expandedMeet.hide()
                            showExpandedBotView(holder)
                            if (call.data?.count == 1) {
                                holder.botPlayText.show()
                                holder.botChatWeight?.show()
                                holder.botPlayButton.show()
                            } else {
                                holder.botPlayText.hide()
                                holder.botChatWeight?.hide()
                                holder.botPlayButton.hide()
                            }
                        } else {
                            holder.expand.show()
                            holder.expandedMeet.hide()
                            hideExpandedBotView(holder)
                        }
                        // The info icon and label both call openInfoActivity, which handles bot
                        // alerts separately.
                        holder.callInfo.setOnClickListener {
                            openInfoActivity(
                                context, call
                            )
                        }
                        holder.textInfo.setOnClickListener {
                            openInfoActivity(
                                context, call
                            )
                        }
                        // A user id starting with "$" dims the chat action, and tapping it then
                        // shows a toast instead of opening a chat. get(0) reads the first
                        // character; a null userId becomes "null", which does not match.
                        if (call.data?.userId?.get(0).toString() == "$") {
                            holder.chatIcon.setColorFilter(
                                ViewUtil.getAttributeColor(
                                    context,
                                    R.attr.cliq_text_Quaternary
                                )
                            )
                            holder.textChat.setTextColor(
                                ViewUtil.getAttributeColor(
                                    context, R.attr.cliq_text_Tertiary
                                )
                            )
                        } else {
                            holder.chatIcon.setColorFilter(
                                Color.parseColor(
                                    tintColor
                                )
                            )
                        }
                        holder.chatIcon.setOnClickListener {
                            if (call.data?.userId?.get(0)
                                    .toString() == "$"
                            ) Toast.makeText(
                                CliqSdk.getAppContext(),
                                R.string.call_history_chat_disabled_text_guest_user,
                                Toast.LENGTH_SHORT
                            ).show()
                            else openChat(call, context, true)
                        }
                        holder.textChat.setOnClickListener {
                            if (call.data?.userId?.get(0)
                                    .toString() == "$"
                            ) Toast.makeText(
                                CliqSdk.getAppContext(),
                                R.string.call_history_chat_disabled_text_guest_user,
                                Toast.LENGTH_SHORT
                            ).show()
                            else openChat(call, context, true)
                        }
                        // With isDirectChat false, openChat opens by chat id or, for bot alerts,
                        // by the chat found from the caller's bot id, and never by user id.
                        holder.botChatIcon.setOnClickListener {
                            openChat(call, context, false)
                        }
                        // The play label follows the global AudioPlayer: it reads Stop only while
                        // AudioPlayer is speaking this row's call id, and Play otherwise.
                        if (AudioPlayer.callID == call.data?.id && AudioPlayer.isSpeaking) {
                            holder.botPlayText.text = context.getString(R.string.stop)
                            val changedDrawable = ViewUtil.changeDrawableColor(
                                R.drawable.cliq_ic_stop_24, Color.parseColor(tintColor)
                            )
                            holder.botPlayButton.setImageDrawable(changedDrawable)
                        } else {
                            holder.botPlayText.text = context.getString(R.string.play)
                            val changedDrawable = ViewUtil.changeDrawableColor(
                                R.drawable.cliq_baseline_play_arrow_24, Color.parseColor(tintColor)
                            )
                            holder.botPlayButton.setImageDrawable(changedDrawable)
                        }
                        // Builds the alert info from the row (missing texts become "", a missing
                        // start time becomes 0) and a bottom sheet for the current user's zuid.
                        // The sheet's play callback switches this holder's label and icon between
                        // Stop and Play. The sheet is then passed to onBotVoiceClicked.
                        holder.botPlayButton.setOnClickListener { view ->
                            val botVoiceAlertInfo = BotVoiceAlertInfo(
                                call.data?.chatId.orEmpty(),
                                call.data?.botAlertID.orEmpty(),
                                call.data?.callerName.orEmpty(),
                                call.data?.alertText,
                                call.data?.id.orEmpty(),
                                call.data?.startTime ?: 0,
                                call.data?.botActions as List<Map<*, *>>
                            )
                            val botVoiceAlertBottomSheet = BotVoiceAlertBottomSheet.getInstance(
                                currentUser.zuid, botVoiceAlertInfo
                            )
                            botVoiceAlertBottomSheet.setOnAudioPlayListener {
                                if (it) {
                                    holder.botPlayText.text = context.getString(R.string.stop)
                                    val changedDrawable = ViewUtil.changeDrawableColor(
                                        R.drawable.cliq_ic_stop_24, Color.parseColor(tintColor)
                                    )
                                    holder.botPlayButton.setImageDrawable(changedDrawable)
                                } else {
                                    holder.botPlayText.text = context.getString(R.string.play)
                                    val changedDrawable = ViewUtil.changeDrawableColor(
                                        R.drawable.cliq_baseline_play_arrow_24, Color.parseColor(tintColor)
                                    )
                                    holder.botPlayButton.setImageDrawable(changedDrawable)
                                }
                            }
                            onBotVoiceClicked?.invoke(botVoiceAlertBottomSheet, botVoiceAlertInfo)
                        }
                        holder.botInfoIcon.setOnClickListener {
                            openInfoActivity(
                                context, call
                            )
                        }
                        // The audio and video icons and their labels all call makeCall, which
                        // first checks the module config and any ongoing group call.
                        holder.callIcon.setOnClickListener { view: View? ->
                            makeCall(
                                context, call, false
                            )
                        }
                        holder.textAudio.setOnClickListener { view: View? ->
                            makeCall(
                                context, call, false
                            )
                        }
                        holder.videoIcon.setOnClickListener { view: View? ->
                            makeCall(
                                context, call, true
                            )
                        }
                        holder.textVideo.setOnClickListener { view: View? ->
                            makeCall(
                                context, call, true
                            )
                        }
                        // For an inactive user, the audio and video actions and their weight views
                        // are hidden, using the same posted update as the meeting panel.
                        if (call.data?.userId != null && ContactsUtil.isUserInactive(
                                currentUser,
                                call.data!!.userId!!
                            )
                        ) {
                            holder.expand.post {
                                holder.audioCallParent.visibility = View.GONE
                                holder.videoCallParent.visibility = View.GONE
                                holder.videoCallWeight.visibility = View.GONE
                                holder.audioCallWeight.visibility = View.GONE
                            }
                        } else {
                            holder.expand.post {
                                holder.audioCallParent.visibility = View.VISIBLE
                                holder.videoCallParent.visibility = View.VISIBLE
                                holder.videoCallWeight.visibility = View.VISIBLE
                                holder.audioCallWeight.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // Meeting rows put the type word and a dimmed separator before the time, e.g. "Video •
            // " followed by the formatted start time, with the bullet in the quaternary colour.
            // Broadcasts, live events and direct calls show the time alone.
            if (call.data?.type == CallTypes.AudioMeeting.type || call.data?.type == CallTypes.VideoMeeting.type) {
                val type = if (call.data?.type == CallTypes.AudioMeeting.type) "Audio"
                else "Video"
                val builder = SpannableStringBuilder(type)
                val separator = SpannableString(" • ")
                separator.setSpan(
                    ForegroundColorSpan(
                        ViewUtil.getAttributeColor(context, R.attr.cliq_text_Quaternary)
                    ), 0, separator.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.append(separator)
                builder.append(callDetails.callTime)
                holder.callTime.setText(builder)
            } else holder.callTime.setText(callDetails.callTime)
        } else if (holder is OnGoingCallViewHolder) {
            // Wrapped in try so any failure is logged and the rest of the list still binds; the
            // panel may then be left only partly styled.
            try {
                val tintColor = getAppColor(currentUser)
                ViewUtil.setFont(
                    currentUser, holder.txtOngoingHeader, FontUtil.getTypeface("Roboto-Medium")
                )
                // The title summarises the panel's ongoing calls by kind, e.g. one call and two
                // meetings.
                val title = getCallViewTitle(context, currentList[position].ongoingCall ?: emptyList())
                holder.txtOngoingHeader.setText(title)

                holder.viewOngoingHeader.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        context, R.attr.cliq_surface_White1
                    )
                )
                holder.txtOngoingHeader.setTextColor(
                    ViewUtil.getAttributeColor(
                        context, R.attr.cliq_text_Secondary
                    )
                )
                ImageViewCompat.setImageTintList(
                    holder.imgArrow, ColorStateList.valueOf(
                        ViewUtil.getAttributeColor(
                            context, R.attr.cliq_text_Quaternary
                        )
                    )
                )
                // The arrow sits at 0 degrees while the list is open and at 180 while it is
                // closed.
                holder.imgArrow.rotation =
                    if (callsViewModel.isOngoingListOpen.value == true) 0.0F else 180.0F
                // The nested rows use the accent colour at alpha (255 * 0.10f).toInt() = 25 out of
                // 255, about 10% opacity.
                holder.onGoingCallListAdapter.setBackGroundColor(
                    ColorUtils.setAlphaComponent(
                        Color.parseColor(tintColor), (255 * 0.10f).toInt()
                    )
                )
                // When open, the nested adapter is given null and then the ongoing list. When
                // closed, it gets an empty list, so only the header shows.
                if (callsViewModel.isOngoingListOpen.value == true) {
                    holder.onGoingCallListAdapter.submitList(null)
                    holder.onGoingCallListAdapter.submitList(currentList[position].ongoingCall)
                } else holder.onGoingCallListAdapter.submitList(emptyList())
                // Restored once, so a later rebind without a recycle keeps the current position.
                holder.setRecyclerViewState(layoutManagerStates)
                layoutManagerStates = null
                // The header only flips the view-model flag. This bind reads that flag for the
                // arrow and the list, so the change appears when the row is bound again.
                holder.viewOngoingHeader.setOnClickListener {
                    callsViewModel.toggleOngoingListOpenState()
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        } else if (holder is HeaderViewHolder) {
            // The date header text comes straight from the item, and visibility is forced on for
            // reused holders.
            holder.header.text = currentList[position].header

            holder.header.visibility = View.VISIBLE
            holder.header.setBackgroundColor(
                ViewUtil.getAttributeColor(
                    context, R.attr.cliq_surface_White1
                )
            )
            holder.header.setTextColor(
                ViewUtil.getAttributeColor(
                    context, R.attr.cliq_text_Secondary
                )
            )
            ViewUtil.setFont(
                currentUser, holder.header, FontUtil.getTypeface("Roboto-Medium")
            )
        } else if (holder is LoadingViewHolder) {
            // The loader is visible only while isLoaderVisible is true and hidden when it is
            // false. A null value changes nothing, leaving whatever visibility the recycled view
            // had.
            if (callsViewModel.isLoaderVisible.value == true) {
                holder.loader.visibility = View.VISIBLE
                holder.loader.setBackgroundColor(
                    ViewUtil.getAttributeColor(
                        context, R.attr.cliq_windowbackgroundcolor
                    )
                )
            }
            if (callsViewModel.isLoaderVisible.value == false) {
                holder.loader.visibility = View.GONE
            }
        }
    }

    /**
     * Counts each ongoing call by type: audio, video and screen share count as calls, live events
     * are counted separately, and every other type counts as a meeting. Example: [AudioCall,
     * VideoMeeting, VideoMeeting] gives calls 1, meetings 2 and live events 0. Any exception is
     * logged and yields "".
     */
    private fun getCallViewTitle(context: Context, ongoingCall: List<OngoingCall>): String {
        try {
            var calls = 0
            var meetings = 0
            var liveEvents = 0
            ongoingCall.forEach {
                when (it.type) {
                    CallTypes.AudioCall.type, CallTypes.VideoCall.type, CallTypes.ScreenShare.type -> calls++
                    CallTypes.LiveEvent.type -> liveEvents++
                    else -> meetings++
                }
            }
            return getOngoingStatus(context, calls, meetings, liveEvents)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return ""
        }
    }

    /**
     * Builds one part for each kind present, in the order call, meeting, live event. The call part
     * ignores how many calls there are, while meetings and live events choose a plural form by
     * count. Example: (1, 2, 0) gives two parts and uses ongoing_two_types. All zeros give no
     * parts and return "".
     */
    fun getOngoingStatus(
        context: Context,
        callCount: Int,
        meetingCount: Int,
        liveEventCount: Int,
    ): String {
        val parts = mutableListOf<String>()
        if (callCount > 0) parts.add(context.getString(R.string.suffix_call))
        if (meetingCount > 0) parts.add(
            context.resources.getQuantityString(
                R.plurals.ongoing_meeting_suffix,
                meetingCount
            )
        )
        if (liveEventCount > 0) parts.add(
            context.resources.getQuantityString(
                R.plurals.ongoing_live_event_suffix,
                liveEventCount
            )
        )

        return when (parts.size) {
            1 -> context.getString(R.string.ongoing_format, parts[0])
            2 -> context.getString(R.string.ongoing_two_types, parts[0], parts[1])
            3 -> context.getString(R.string.ongoing_three_types, parts[0], parts[1], parts[2])
            else -> ""
        }
    }

    /**
     * Opens the call info screen like openMeetingInfoActivity, but with participants shown and
     * without the summary check. meeting_type, recording and notes go onto the intent directly
     * with their raw values. putExtras then merges in the bundle, whose keys do not overlap them.
     */
    private fun openParticipantsListScreen(call: CallsDataWithHeader, context: Context) {
        val meetingInfoActivity = CallsInfoActivity::class.java
        val intent = Intent(context, meetingInfoActivity)
        val bundle = Bundle()
        bundle.putString("meeting_title", call.data?.title)
        bundle.putInt("meeting_participants", call.data?.participantCount ?: 0)
        bundle.putLong("meeting_start_time", call.data?.startTime ?: 0)
        bundle.putLong("meeting_end_time", call.data?.endTime ?: 0)
        bundle.putString("call_type", "Meeting")
        bundle.putString("chat_id", call.data?.chatId)
        intent.putExtra("meeting_type", call.data?.type)
        intent.putExtra("recording", call.data?.recording)
        intent.putExtra("notes", call.data?.notes)
        bundle.putString("nrs_id", call.data?.nrsId)
        bundle.putBoolean("white_board", call.data?.whiteboards ?: false)
        bundle.putString("meeting_participants_info", "show_participants")
        bundle.putString("session_id", call.data?.sessionId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * When client sync has AI tools enabled and the type is not "live_event", only the meeting
     * summary screen opens, with nrsId passed as its sessionId extra. Otherwise the call info
     * screen gets the meeting extras, with recording and notes converted to booleans (missing
     * means false) and participants hidden.
     */
    private fun openMeetingInfoActivity(context: Context, call: CallsDataWithHeader) {
        if (call.data?.type != "live_event" && ClientSyncManager.getInstance(
                CommonUtil.getCurrentUser()
            ).clientSyncConfiguration.isAvAiToolsEnabled
        ) {
            val meetingSummaryActivity = MeetingSummaryActivity::class.java
            val intent = Intent(context, meetingSummaryActivity)
            intent.putExtra("sessionId", call.data?.nrsId)
            intent.putExtra("showFabIcon", true)
            context.startActivity(intent)
            return
        }
        val meetingInfoActivity = CallsInfoActivity::class.java
        val intent = Intent(context, meetingInfoActivity)
        val bundle = Bundle()
        bundle.putString("meeting_title", call.data?.title)
        bundle.putInt("meeting_participants", call.data?.participantCount ?: 0)
        bundle.putLong("meeting_start_time", call.data?.startTime ?: 0)
        bundle.putLong("meeting_end_time", call.data?.endTime ?: 0)
        bundle.putString("call_type", "Meeting")
        bundle.putString("chat_id", call.data?.chatId)
        bundle.putString("meeting_type", call.data?.type)
        bundle.putBoolean("recording", call.data?.recording == true)
        bundle.putBoolean("notes", call.data?.notes == true)
        bundle.putString("nrs_id", call.data?.nrsId)
        bundle.putBoolean("white_board", call.data?.whiteboards ?: false)
        bundle.putString("meeting_participants_info", "not_show_participants")
        bundle.putString("session_id", call.data?.sessionId)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Bot alerts send the alert's id, caller, start time, name, chat id and alert id under the bot
     * voice alert call type. All other rows send the other user's id and name as a DirectCall with
     * participants hidden. A missing start time becomes 0.
     */
    private fun openInfoActivity(context: Context, call: CallsDataWithHeader) {
        val activityToOpen = CallsInfoActivity::class.java
        val intent = Intent(context, activityToOpen)
        if (call.data?.type == CallTypes.BotVoiceAlert.type) {
            val bundle = Bundle()
            bundle.putString("call_type", "call_type_bot_voice_alert")
            bundle.putString("call_history_call_id", call.data?.id)
            bundle.putString("call_history_user_id", call.data?.callerId)
            bundle.putLong("call_history_start_time", call.data?.startTime ?: 0)
            bundle.putString("call_history_user_name", call.data?.userName)
            // Both paths map the current tab to the same four strings; keep them in step when tab
            // types change.
            bundle.putString(
                "type_type",
                when (callsViewModel.tabType.value) {
                    CallTabType.All -> "all_tab"
                    CallTabType.MissedCall -> "missed_tab"
                    CallTabType.Events -> "event_tab"
                    CallTabType.LiveEvents -> "live_event_tab"
                }
            )
            bundle.putString(
                "chat_id",
                call.data?.chatId
            )
            bundle.putString("bot_alert_id", call.data?.botAlertID)
            intent.putExtras(bundle)
            context.startActivity(intent)
            return
        }
        val bundle = Bundle()
        bundle.putString("call_history_user_id", call.data?.userId)
        bundle.putString("call_history_user_name", call.data?.userName)
        bundle.putString("call_history_call_id", call.data?.id)
        bundle.putLong("call_history_start_time", call.data?.startTime ?: 0)
        bundle.putString("call_type", "DirectCall")
        bundle.putString("meeting_participants_info", "not_show_participants")
        bundle.putString(
            "type_type",
            when (callsViewModel.tabType.value) {
                CallTabType.All -> "all_tab"
                CallTabType.MissedCall -> "missed_tab"
                CallTabType.Events -> "event_tab"
                CallTabType.LiveEvents -> "live_event_tab"
            }
        )
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Refuses with a toast when the module config disables the requested kind (video when
     * isVideoCall is true, audio otherwise). This check runs before any group-call state is
     * examined.
     */
    private fun makeCall(context: Context, call: CallsDataWithHeader, isVideoCall: Boolean) {
        val clientSyncConfiguration =
            ClientSyncManager.getInstance(currentUser).clientSyncConfiguration
        val appColor = getAppColor(currentUser)

        if (isVideoCall) {
            if (!clientSyncConfiguration.moduleConfig.isVideoCallEnabled()) {
                ViewUtil.showToastMessage(
                    context,
                    context.getString(R.string.call_history_audio_video_call_disabled)
                )
                return
            }
        } else if (!clientSyncConfiguration.moduleConfig.isAudioCallEnabled()) {
            ViewUtil.showToastMessage(
                context,
                context.getString(R.string.call_history_audio_video_call_disabled)
            )
            return
        }
        val avCallBack = CliqSdk.getAVCallBack()
        // With no SDK callback, groupCallUser is null and the final avCallBack?.makeCall does
        // nothing as well. A user who is hosting the ongoing group call is refused with a toast.
        val groupCallUser = avCallBack?.getOngoingGroupCallUser(currentUser)
        if (groupCallUser != null) {
            val hostUser = avCallBack.getHostId(groupCallUser)
            if (groupCallUser.zuid == hostUser) {
                ViewUtil.showToastMessage(
                    context,
                    context.getString(R.string.chat_groupcall_toast_hosting)
                )
                return
            }
            // Otherwise the user must confirm first. The positive button ends the group call and
            // only then places the new call tagged "Call History"; cancel just dismisses the
            // dialog.
            val builder = AlertDialog.Builder(
                context, getTheme(currentUser)
            )
            builder.setTitle(context.getString(R.string.chat_groupcall_startcall))
            val finalGroupCallUser = groupCallUser
            builder.setMessage(context.getString(R.string.chat_groupcall_leavegroupcalltocreatecall))
                .setPositiveButton(context.resources.getString(R.string.chat_groupcall_makecall)) { dialog, which ->
                    avCallBack.endGroupCall(finalGroupCallUser)
                    avCallBack.makeCall(
                        context, currentUser, call.data?.userId,
                        call.data?.userName, isVideoCall, "Call History"
                    )
                }.setNegativeButton(
                    context.getString(R.string.vcancel)
                ) { dialog: DialogInterface, id: Int ->
                    dialog.dismiss()
                }.create()
            // Button colours are set after show(), because an AlertDialog creates its buttons only
            // when it is shown; getButton returns null before that.
            val alertDialog = builder.create()
            alertDialog.show()
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor(appColor))
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor(appColor))
            ThemeUtil.setFont(currentUser, alertDialog)
            ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser)
        } else avCallBack?.makeCall(
            context, currentUser, call.data?.userId, call.data?.userName,
            isVideoCall, "Call History"
        )
    }

    /**
     * Three routes, tried in order. Bot alerts open their chat, using chatId or the chat found
     * from the caller's bot id. Any other row with a non-blank chatId opens that chat. Otherwise,
     * and only when isDirectChat is true, the chat is opened by the other user's id.
     */
    private fun openChat(
        callDetails: CallsDataWithHeader,
        context: Context,
        isDirectChat: Boolean,
    ) {
        if (callDetails.data?.type == CallTypes.BotVoiceAlert.type) {
            val chatId = callDetails.data?.chatId ?: BotServiceUtil.getChatIDByBotID(
                currentUser,
                callDetails.data?.callerId
            )
            val activityToOpen = CliqSdk.getChatActivity()
            val intent = Intent(context, activityToOpen)
            val bundle = Bundle()
            bundle.putString("chid", chatId)
            bundle.putString("title", callDetails.data?.userName)
            intent.putExtras(bundle)
            context.startActivity(intent)
            return
        }
        if (!callDetails.data?.chatId.isNullOrBlank()) {
            val activityToOpen = CliqSdk.getChatActivity()
            val intent = Intent(context, activityToOpen)
            val bundle = Bundle()
            bundle.putString("chid", callDetails.data?.chatId)
            bundle.putString("title", callDetails.data?.userName)
            intent.putExtras(bundle)
            context.startActivity(intent)
            return
        }
        // Reached only when there is no usable chat id; callers that pass false stop here without
        // opening anything.
        if (!isDirectChat) return
        val activityToOpen = CliqSdk.getChatActivity()
        val intent = Intent(context, activityToOpen)
        val bundle = Bundle()
        bundle.putString("zuid", callDetails.data?.userId)
        bundle.putString("title", callDetails.data?.userName)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.header1)
    }

    /**
     * Does nothing unless the loader is visible. Otherwise it hides the loader in the view model
     * and refreshes the last position, which holds the null loading row when one was appended, so
     * that row rebinds as hidden.
     */
    fun changeLoadingState() {
        if (callsViewModel.isLoaderVisible.value == true) {
            callsViewModel.changeLoaderState(false)
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Every submitted list passes through here. When the list is non-empty and the view model says
     * the end is not reached, a null is appended as the loading row; for example, 20 rows become
     * 21 items, the last one null. A null or empty input submits an empty list, so no loader
     * appears either.
     */
    override fun submitList(list: List<CallsDataWithHeader>?) {
        val newList = buildList<CallsDataWithHeader?> {
            if (!list.isNullOrEmpty() && callsViewModel.endReachedLoaderVisible.value == false) {
                addAll(list)
                add(null)
            } else if (!list.isNullOrEmpty()) {
                addAll(list)
            }
        }
        super.submitList(newList)
    }

    /**
     * Same wrapping as the one-argument overload; keep both in step.
     */
    override fun submitList(list: List<CallsDataWithHeader>?, commitCallback: Runnable?) {
        val newList = buildList<CallsDataWithHeader?> {
            if (!list.isNullOrEmpty() && callsViewModel.endReachedLoaderVisible.value == false) {
                addAll(list)
                add(null)
            } else if (!list.isNullOrEmpty()) {
                addAll(list)
            }
        }
        super.submitList(newList, commitCallback)
    }

    /**
     * Looks up every row view once, at creation. Bind then restyles all of them on each use.
     */
    inner class CallsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.profile_name)
        val expand: LinearLayout = view.findViewById(R.id.expand)
        val callType: ImageButton = view.findViewById(R.id.call_audio)
        var call: ConstraintLayout = view.findViewById(R.id.call_view)
        var expandedMeet: View = view.findViewById(R.id.expanded_meeting)
        val callStatus: ImageView = view.findViewById(R.id.call_status)
        val callTime: TextView = view.findViewById(R.id.call_time)
        /**
         * Read before any bind changes it, so it holds the layout's own left padding, which is
         * restored whenever a status icon is shown.
         */
        val callTimePaddingLeft: Int = callTime.paddingLeft
        val callInfo: ImageButton = view.findViewById(R.id.call_info_button)
        val meetInfo: ImageButton = view.findViewById(R.id.meet_info_button)
        val callCount: TextView = view.findViewById(R.id.call_count)
        val profileImage: ImageView = view.findViewById(R.id.profile_img)
        val txtRecordBadge: TextView = view.findViewById(R.id.record_txt)
        val rootRecordBadge: View = view.findViewById(R.id.root_record_badge)
        val textChat: TextView = view.findViewById(R.id.text_chat)
        val textAudio: TextView = view.findViewById(R.id.text_audio)
        val textVideo: TextView = view.findViewById(R.id.text_video)
        val textInfo: TextView = view.findViewById(R.id.text_info)
        val textMeetChat: TextView = view.findViewById(R.id.meet_chat_text)
        val weightBtnChatWeight: View = view.findViewById(R.id.btn_meet_chat_weight)
        val meetingAgainBtnWeight: View = view.findViewById(R.id.btn_meet_again_weight)
        val audioCallParent: View = view.findViewById(R.id.audio_call_parent)
        val videoCallParent: View = view.findViewById(R.id.video_call_parent)
        val audioCallWeight: View = view.findViewById(R.id.audio_call_weight)
        val videoCallWeight: View = view.findViewById(R.id.video_call_weight)
        val textMeetMember: TextView = view.findViewById(R.id.meet_member_text)
        val textMeetInfo: TextView = view.findViewById(R.id.meet_info_text)
        val meetAgainTxt: TextView = view.findViewById(R.id.meet_again_text)
        var chatIcon: ImageButton = view.findViewById(R.id.chat_icon)
        var callIcon: ImageButton = view.findViewById(R.id.audio_call_button)
        var videoIcon: ImageButton = view.findViewById(R.id.video_call_button)
        var meetingChat: ImageButton = view.findViewById(R.id.meet_chat_button)
        var meetingMember: ImageButton = view.findViewById(R.id.meet_member_button)
        var meetingAgain: ImageButton = view.findViewById(R.id.meet_again)
        val botChatIcon: ImageButton = view.findViewById(R.id.bot_chat_button)
        val botChatText: TextView = view.findViewById(R.id.bot_chat_text)
        val botInfoIcon: ImageButton = view.findViewById(R.id.bot_info_button)
        val botInfoText: TextView = view.findViewById(R.id.bot_info_text)
        val botIcon: ImageView = view.findViewById(R.id.call_bot_icon)
        val botPlayButton: ImageView = view.findViewById(R.id.bot_play)
        val botPlayText: TextView = view.findViewById(R.id.bot_play_text)
        val botChatWeight: View? = view.findViewById(R.id.bot_play_text)
    }


    /**
     * Hosts the nested ongoing-calls list. Its layout manager and adapter are both created once
     * per holder in init.
     */
    inner class OnGoingCallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.bottom_sheet_recycler_view)
        val viewOngoingHeader: View = itemView.findViewById(R.id.ongoing_call_header)
        val txtOngoingHeader: TextView = itemView.findViewById(R.id.txt_ongoing)
        val imgArrow: ImageView = itemView.findViewById(R.id.icon_arrow)
        val linearLayoutManager: LinearLayoutManager
        val onGoingCallListAdapter: BottomSheetMenuAdapter

        /**
         * Hides the drag handle view and forces the header visible, then wires the nested list to
         * its own layout manager and adapter.
         */
        init {
            val userProfile: View = itemView.findViewById(R.id.view_dragger)
            userProfile.visibility = View.GONE
            viewOngoingHeader.visibility = View.VISIBLE
            val context = recyclerView.context
            linearLayoutManager = object : LinearLayoutManager(context) {}
            onGoingCallListAdapter = BottomSheetMenuAdapter(currentUser)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = onGoingCallListAdapter
        }

        /**
         * Ignores null, so an unset saved state leaves the current scroll position alone.
         */
        fun setRecyclerViewState(parcelable: Parcelable?) {
            if (parcelable != null) {
                recyclerView.layoutManager?.onRestoreInstanceState(parcelable)
            }
        }
    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val loader: ProgressBar = view.findViewById(R.id.loader1)
    }

    companion object {
        /**
         * Two rows count as the same item only when they are fully equal. Contents then compare
         * rows without data (headers and the ongoing panel) by header text, and call rows by data
         * id.
         */
        val difUtil = object : DiffUtil.ItemCallback<CallsDataWithHeader>() {
            override fun areItemsTheSame(
                oldItem: CallsDataWithHeader,
                newItem: CallsDataWithHeader,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CallsDataWithHeader,
                newItem: CallsDataWithHeader,
            ): Boolean {
                return if (oldItem.data == null || newItem.data == null) {
                    oldItem.header == newItem.header
                } else oldItem.data?.id == newItem.data?.id
            }
        }
    }

    /**
     * Turns a history item into display values. The defaults (empty strings, 0 status and icon)
     * remain for anything a branch does not set. Meeting-like types return early. All other rows
     * are direct calls: their direction comes from comparing calleeId with userCallId, and their
     * quick-action behaviour comes from the call type.
     */
    private fun fetchCallDetail(userCallId: String, call: CallsDataWithHeader): CallDetails {
        val callDetails = CallDetails("", "", 0, "", 0, "", "", "", "")
        // callDay gets the calendar date text of the start time, or null when data is missing.
        callDetails.callDay = call.data?.let {
            getCalendarDate(it.startTime).getDateText(CliqSdk.getAppContext(), false)
        }
        // Meeting-like types use the title as the name and the "tertiary" marker. The status icon
        // depends on the kind: videocam for video meetings and broadcasts, call for audio
        // meetings, sensors for live events. The quick button gets the info icon, and calleeId
        // stays "".
        if (call.data?.type == CallTypes.AudioMeeting.type || call.data?.type == CallTypes.VideoMeeting.type || call.data?.type == CallTypes.Broadcast.type || call.data?.type == CallTypes.LiveEvent.type) {
            callDetails.tintColor = "tertiary"
            callDetails.profile = call.data?.title ?: ""
            callDetails.callType =
                if (call.data?.type == CallTypes.AudioMeeting.type) CallTypes.Meeting.type
                else if (call.data?.type == CallTypes.VideoMeeting.type) CallTypes.Meeting.type
                else if (call.data?.type == CallTypes.LiveEvent.type) CallTypes.Broadcast.type
                else CallTypes.Meeting.type
            callDetails.callStatus =
                if (call.data?.type == CallTypes.VideoMeeting.type) R.drawable.cliq_ic_outline_videocam_24
                else if (call.data?.type == CallTypes.AudioMeeting.type) R.drawable.cliq_ic_outline_call_24
                else if (call.data?.type == CallTypes.LiveEvent.type) R.drawable.cliq_sensors_black_24dp
                else R.drawable.cliq_ic_outline_videocam_24
            callDetails.audioOrVideo = CallTypes.Meeting.type
            callDetails.callIcon = R.drawable.cliq_ic_outline_info_24
            callDetails.callTime = call.data?.let {
                TimeExtensions.getFormattedTime(
                    it.startTime, currentUser
                )
            }
            return callDetails
        } else {
            // Incoming call, where this user was the callee: the caller is the row's person. End,
            // connected and alert end show the received icon with "tertiary". Canceled or alert
            // declined show the declined icon in "red". Any other status counts as missed, also
            // red.
            if (call.data?.calleeId == userCallId) {
                callDetails.profile = call.data?.let { it.userName ?: it.callerName.toString() } ?: ""
                callDetails.calleeId = call.data?.callerId
                callDetails.tintColor =
                    if (call.data?.statusCode == CallStatusType.CallEnd.type || call.data?.statusCode == CallStatusType.CallConnected.type || call.data?.statusCode == CallStatusType.AlertEND.type) "tertiary"
                    else if (call.data?.statusCode == CallStatusType.CallCanceled.type || call.data?.statusCode == CallStatusType.AlertDeclined.type) "red"
                    else "red"
                callDetails.callStatus =
                    if (call.data?.statusCode == CallStatusType.CallEnd.type || call.data?.statusCode == CallStatusType.CallConnected.type || call.data?.statusCode == CallStatusType.AlertEND.type) R.drawable.cliq_ic_outline_call_received_24
                    else if (call.data?.statusCode == CallStatusType.CallCanceled.type || call.data?.statusCode == CallStatusType.AlertDeclined.type) R.drawable.cliq_ic_outline_call_declined_24
                    else R.drawable.cliq_ic_baseline_call_missed_24
            } else {
                // Outgoing call: the callee is the row's person. End or connected show the made
                // icon; canceled or declined show the canceled icon with "red". Anything else also
                // shows the made icon, with "tertiary".
                callDetails.profile = call.data?.userName ?: call.data?.calleeName ?: ""
                callDetails.calleeId = call.data?.calleeId
                callDetails.callStatus =
                    if (call.data?.statusCode == CallStatusType.CallEnd.type || call.data?.statusCode == CallStatusType.CallConnected.type) R.drawable.cliq_ic_baseline_call_made_24
                    else if (call.data?.statusCode == CallStatusType.CallCanceled.type || call.data?.statusCode == CallStatusType.CallDeclined.type) R.drawable.cliq_ic_baseline_call_canceled_24
                    else R.drawable.cliq_ic_baseline_call_made_24
                callDetails.tintColor =
                    if (call.data?.statusCode == CallStatusType.CallEnd.type || call.data?.statusCode == CallStatusType.CallConnected.type) "tertiary"
                    else if (call.data?.statusCode == CallStatusType.CallCanceled.type || call.data?.statusCode == CallStatusType.CallDeclined.type) "red"
                    else "tertiary"
            }
            // Every non-meeting row is typed DirectCall. audioOrVideo and the quick icon come from
            // the call type checks below.
            callDetails.callType = CallTypes.DirectCall.type
            if (call.data?.type == CallTypes.AudioCall.type) {
                callDetails.audioOrVideo = CallTypes.AudioCall.type
                callDetails.callIcon = R.drawable.cliq_ic_outline_call_24
                callDetails.callTime = call.data?.let {
                    TimeExtensions.getFormattedTime(
                        it.startTime, currentUser
                    )
                }
                return callDetails
            }
            // Screen share is handled exactly like an audio call, so its quick button places an
            // audio call.
            if (call.data?.type == CallTypes.ScreenShare.type) {
                callDetails.audioOrVideo = CallTypes.AudioCall.type
                callDetails.callIcon = R.drawable.cliq_ic_outline_call_24
                callDetails.callTime = call.data?.let {
                    TimeExtensions.getFormattedTime(
                        it.startTime, currentUser
                    )
                }
                return callDetails
            }
            // Bot alerts get the play icon only for a single alert (count 1) and the info icon
            // otherwise.
            if (call.data?.type == CallTypes.BotVoiceAlert.type) {
                callDetails.audioOrVideo = CallTypes.BotVoiceAlert.type
                callDetails.callIcon = if (call.data?.count == 1)
                    R.drawable.cliq_baseline_play_arrow_24
                else R.drawable.cliq_ic_outline_info_24
                callDetails.callTime = call.data?.let {
                    TimeExtensions.getFormattedTime(
                        it.startTime, currentUser
                    )
                }
                return callDetails
            }
            // Any remaining type is treated as a video call.
            callDetails.callIcon = R.drawable.cliq_ic_outline_videocam_24
            callDetails.audioOrVideo = CallTypes.VideoCall.type
            callDetails.callTime = call.data?.let {
                TimeExtensions.getFormattedTime(
                    it.startTime, currentUser
                )
            }
            return callDetails
        }
    }

    /**
     * Mirrors getItemViewType, so only date headers stick; the loading row and the ongoing panel
     * never do. Any exception, such as a position outside the list, is logged and answered with
     * false.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return try {
            when {
                getItem(position) == null -> false
                currentList[position].ongoingCall?.isNotEmpty() == true -> false
                else -> currentList[position].header.isNullOrEmpty().not()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }

    }

    /**
     * Includes the null loading row, so the loader occupies the last position.
     */
    override fun getItemCount(): Int {
        return currentList.size
    }
}
