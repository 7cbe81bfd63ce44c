/*
 * Renders a chat card for a group call, video meeting or live event from the "native_widget" data
 * in a message's metadata. render reads that table, sets the topic, mode text, icon, lock, host
 * and participant count, then picks one of three states: ended when "end_time" is present, over
 * when it started more than three hours ago, and ongoing otherwise. In the ongoing state a
 * TimerTask is handed to startTimer, and the elapsed-time label refreshes every 500 ms on the UI
 * thread. In the other two states stopTimer runs and a fixed duration is shown. startTimer and
 * stopTimer share conferenceTimer and conferenceTimerTask, so a later render on the same holder
 * replaces or cancels the task of the earlier one. Join clicks go to avMsgAdapterCallBack with a
 * CallUIStateCallBack that switches the button between loading and ready. getPlaceHolder builds a
 * round letter avatar and does not depend on render.
 */
package com.zoho.cliq.chatclient.ui.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.amulyakhare.textdrawable.TextDrawable
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.api.callbacks.CallUIStateCallBack
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.color
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduleMessageHelper
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Hashtable
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * isAVLibraryWMSMobileEnabled chooses the source that decides whether the user is already in this
 * call: CliqSdk.meetingCallBack when true, avMsgAdapterCallBack when false. avMsgAdapterCallBack
 * also receives the join clicks in both cases.
 */
class GroupCallViewHolder(cliqUser: CliqUser?, view: View,private val isAVLibraryWMSMobileEnabled: Boolean = false,val appColor: String, val isDarkTheme: Boolean, val isReactionEnabled: Boolean, val avMsgAdapterCallBack : AVCallBack) :BaseViewHolder(cliqUser,view, appColor,isDarkTheme,isReactionEnabled) {
    val groupCallCard: CardView = view.findViewById(R.id.groupcall_card)
    private var groupCallIcon: ImageView = view.findViewById(R.id.groupcallicon)
    private var groupCallLiveIcon: ImageView = view.findViewById(R.id.live_round_icon)
    private var meetingJoinIcon: ImageView = view.findViewById(R.id.meeting_join_icon)
    internal var groupCallTimer: FontTextView = view.findViewById(R.id.groupcallTimer)
    private var groupCallTopic: FontTextView = view.findViewById(R.id.groupcallTopic)
    private var groupCallMode: FontTextView = view.findViewById(R.id.groupcallMode)
    internal var buttonText: FontTextView = view.findViewById(R.id.buttontext)
    internal var groupCallAction: LinearLayout = view.findViewById(R.id.groupcallAction)
    private var participantsCount: FontTextView = view.findViewById(R.id.total_count)
    private var participantCountLayout: LinearLayout = view.findViewById(R.id.total_count_layout)
    private var timerParentLayout: LinearLayout = view.findViewById(R.id.timer_layout)
    internal var loaderJoin: ProgressBar = view.findViewById(R.id.progressBar_join)
    /**
     * A cancelled java.util.Timer cannot schedule again, so startTimer creates a new instance each
     * time. After stopTimer, the cancelled instance stays here until the next startTimer.
     */
    private var conferenceTimer : Timer = Timer()
    /**
     * Holds the task that is scheduled now, so that a restart or a stop can cancel it.
     */
    private var conferenceTimerTask : TimerTask?=null
    private var imageMeetingLock: ImageView = view.findViewById(R.id.image_meeting_lock)
    /**
     * render assigns this in every branch before it is read, so it is never read uninitialised.
     */
    private lateinit var actionBtnName:String
    /**
     * Does nothing when metaObj is null or has no "native_widget". appColor must be a string
     * Color.parseColor accepts, or an IllegalArgumentException is thrown. msgMap["chat_data"] must
     * be a Chat or null.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun render(
        activity: Activity,
        cliqUser: CliqUser,
        appColor: String,
        msgMap: HashMap<*, *>,
        metaObj: Hashtable<*, *>?,
        dName: String
    ) {

        // When this test fails, no view is touched, so the holder keeps whatever text, listeners
        // and timer an earlier render left.
        if (metaObj != null && metaObj.containsKey("native_widget")) {
            val currentUser = CommonUtil.getCurrentUser()
            val isAvAiToolsEnabled = ClientSyncManager.getInstance(currentUser).
            clientSyncConfiguration.isAvAiToolsEnabled

            // This one parsed colour tints the action background, the join icon and, in the ended
            // or over states, the button text.
            val appColorHex = Color.parseColor(appColor)

            val nativeWidget = metaObj["native_widget"] as Hashtable<*, *>?
            val groupCallObj = nativeWidget?.get("data") as Hashtable<*, *>?

            val chat_id = groupCallObj?.get("chat_id")

            // session_id is the call id used to match the active call and to open summaries for
            // non-live types. session_key is used only for live-event summaries.
            val groupCallId = ZCUtil.getString(groupCallObj?.get("session_id"))
            val sessionKey = ZCUtil.getString(groupCallObj?.get("session_key"))

            // Only the presence of the key counts, not its value. The branch test further down
            // checks the same condition.
            val isGroupCallEnded = groupCallObj != null && groupCallObj.containsKey("end_time")

            val groupCallTopicName = ZCUtil.getString(groupCallObj?.get("title"))

            // Audio texts and the call icon are the default. "video_conference" and "live_event"
            // replace them below, and any other or missing type stays audio.
            var groupCallModeText = if (isGroupCallEnded) {
                itemView.context?.getString(R.string.audio_meeting_ending)
            } else {
                itemView.context?.getString(R.string.ongoing_audio_meeting)
            }
            var groupCallIconDrawable= ContextCompat.getDrawable(
                itemView.context,
                R.drawable.cliq_baseline_call_24
            )
            if (groupCallObj?.get("type") == "video_conference") {
                groupCallModeText = if (isGroupCallEnded) {
                    itemView.context?.getString(R.string.video_meeting_ending)
                } else {
                    itemView.context?.getString(R.string.ongoing_video_meeting)
                }
                groupCallIconDrawable= ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.cliq_vector_videocall
                )
            }
            // With no lock_details, is_locked falls back to false and the lock icon is hidden.
            val lockDetails = groupCallObj?.get("lock_details") as Hashtable<*, *>?
            val isMeetingLocked = ZCUtil.getBoolean(lockDetails?.get("is_locked"), false)
            imageMeetingLock.isVisible = isMeetingLocked

            if (groupCallObj?.get("type") == "live_event") {
                groupCallModeText = if (isGroupCallEnded) {
                    itemView.context?.getString(R.string.live_event_ended)
                } else {
                    itemView.context?.getString(R.string.live_event)
                }
                groupCallIconDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.cliq_sensors_black_24dp)
            }

            val groupCall_id = ZCUtil.getString(groupCallObj?.get("session_id"))
            // Resets alpha, visibility and clickability. An earlier render or a loading callback
            // may have left the background at 97, the text at 0.38 and the text hidden.
            groupCallAction.background.alpha = 255
            buttonText.alpha = 1f
            var hostName:String? = null
            var hostId:String? = null
            if(groupCallObj != null && groupCallObj.containsKey("host")){
                val host = groupCallObj["host"] as Hashtable<*,*>?
                hostId = ZCUtil.getString(host?.get("id"))
                hostName= ZCUtil.getString(host?.get("name"))
            }
            // Stays 1 when there is no participants list. The count text is still set, but its
            // layout is hidden in that case.
            var participantSize = 1
            loaderJoin.visibility = View.GONE
            buttonText.visibility = View.VISIBLE
            if(groupCallObj != null && groupCallObj.containsKey("participants")){
                // The value must be a list. A null or non-list value under this key makes the cast
                // throw.
                val participants = groupCallObj["participants"] as ArrayList<*>

                // A String is parsed with toInt, so "12" gives 12 and a non-numeric string throws
                // NumberFormatException. An Int is used as is, any other type gives 1, and with no
                // participant_count the list size is used.
                participantSize = if(groupCallObj.containsKey("participant_count")){
                    if(groupCallObj["participant_count"] is String){
                        (groupCallObj["participant_count"] as String).toInt()
                    } else if(groupCallObj["participant_count"] is Int){
                        groupCallObj["participant_count"] as Int
                    } else{
                        1
                    }
                }else{
                    participants.size
                }
                participantCountLayout.visibility = View.VISIBLE
            }else{
                participantCountLayout.visibility = View.GONE
            }
            participantsCount.text = participantSize.toString()
            // This is overwritten at once below, and each state branch then sets the final
            // clickability.
            groupCallAction.isClickable = true

            groupCallLiveIcon.visibility = View.VISIBLE
            buttonText.setTextColor(itemView.context.color(R.color.cliq_chatlayoutcolor))
            groupCallTimer.setTextColor(itemView.context.color(R.color.cliq_chat_primetime_live_bg))
            groupCallAction.background.setTint(appColorHex)
            // The info icon is tinted with the app colour. It is shown only in the ended or over
            // states with AI tools; the ongoing branch hides it.
            val joinIcon: Drawable? =
                itemView.context?.getDrawable(R.drawable.cliq_meeting_info_icon)
            joinIcon?.setTint(appColorHex)
            meetingJoinIcon.setImageDrawable(joinIcon)
            // Read as epoch milliseconds, since it is subtracted from System.currentTimeMillis()
            // and from end_time.
            val startTime = ZCUtil.getLong(groupCallObj?.get("start_time"))

            actionBtnName = itemView.context?.getString(R.string.chat_groupcall_card_join).toString()
            // The host sees "go to meeting" instead of "join". This label may be replaced later by
            // a state-specific one.
            if(hostId == cliqUser.zuid){
                actionBtnName = itemView.context?.getString(R.string.go_to_meeting).toString()
            }
            buttonText.text = actionBtnName
            ViewUtil.setFont(cliqUser, buttonText, FontUtil.getTypeface("Roboto-Medium"))

            // Each tick works out the elapsed time from startTime instead of counting ticks, so
            // late ticks do not add error. Timer runs tasks on its own thread, so the label update
            // is posted to the UI thread.
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {
                    activity.runOnUiThread {
                        val groupCallDuration = System.currentTimeMillis() - startTime
                        var time = ""
                        // The hours part appears only after one full hour. For example, 3,725,000
                        // ms gives "01:" and then "02:05", so "01:02:05", while 65,000 ms gives
                        // just "01:05".
                        if (TimeUnit.MILLISECONDS.toHours(groupCallDuration) != 0L) {
                            time += String.format(
                                "%02d:",
                                TimeUnit.MILLISECONDS.toHours(groupCallDuration)
                            )
                        }
                        // Minutes and seconds are remainders after the whole hours and whole
                        // minutes are taken away. For 3,725,000 ms that is 62−60 = 2 minutes and
                        // 3725−3720 = 5 seconds.
                        val minutes = String.format(
                            "%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(groupCallDuration) - TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(groupCallDuration)
                            ),
                            TimeUnit.MILLISECONDS.toSeconds(groupCallDuration) - TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(groupCallDuration)
                            )
                        )


                        time += minutes

                        groupCallTimer.text = time
                    }
                }
            }

            groupCallAction.isClickable = false
            // Ended state. The live timer is stopped and the duration is computed once from
            // end_time.
            if (groupCallObj != null && groupCallObj.containsKey("end_time")) {
                stopTimer()
                // With AI tools, the button becomes a translucent app-coloured "view details"
                // action. Without them, it shows a theme-coloured "ended" label.
                if(isAvAiToolsEnabled){
                    buttonText.setTextColor(appColorHex)

                    meetingJoinIcon.isVisible = true

                    @SuppressLint("UseCompatLoadingForDrawables") val joinBackground =
                        itemView.context?.getDrawable(R.drawable.cliq_groupcall_card_join_bg)
                    joinBackground?.setTint(appColorHex)
                    // Alpha 30 out of 255 gives a faint wash of the app colour behind the
                    // app-coloured text.
                    joinBackground?.alpha = 30
                    groupCallAction.background = joinBackground
                }else {
                    groupCallAction.isClickable = false
                    if (isDarkTheme) {
                        groupCallAction.background.setTint(itemView.context.color(R.color.cliq_groupcall_card_headerbg_dark))
                        buttonText.setTextColor(itemView.context.color(R.color.cliq_groupcall_card_callmode_text))

                    }
                    else {
                        groupCallAction.background.setTint(itemView.context.color(R.color.cliq_chat_input_card_bg))
                        buttonText.setTextColor(itemView.context.color(R.color.cliq_alertMessage))
                    }
                }
                actionBtnName = itemView.context?.getString(if(isAvAiToolsEnabled) R.string.
                view_details else R.string.
                chat_groupcall_card_ended)?:""
                buttonText.text = actionBtnName
                // Uses the same format as the live ticker. For example, end − start = 5,400,000 ms
                // is shown as "01:30:00".
                val groupCallDurationtime =
                    ZCUtil.getLong(groupCallObj["end_time"]) - startTime
                groupCallTimer.setTextColor(itemView.context.attributeColor(R.attr.cliq_text_Tertiary))

                var time = ""
                if (TimeUnit.MILLISECONDS.toHours(groupCallDurationtime) != 0L) {
                    time += String.format(
                        "%02d:",
                        TimeUnit.MILLISECONDS.toHours(groupCallDurationtime)
                    )
                }
                val minutes = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(groupCallDurationtime) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(groupCallDurationtime)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(groupCallDurationtime) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(groupCallDurationtime)
                    )
                )


                time += minutes

                groupCallTimer.text = time
                groupCallLiveIcon.visibility = View.GONE
                // The card is made clickable in both modes, but the listener below acts only when
                // AI tools are on.
                groupCallAction.isClickable = true
                // Live events open the summary with sessionKey and true; other types use
                // session_id and false. Nothing happens when CliqSdk.meetingCallBack is null.
                groupCallAction.setOnClickListener {
                    if(isAvAiToolsEnabled) {
                        CliqSdk.meetingCallBack?.let { callBack ->
                            if (groupCallObj["type"] == "live_event") {
                                callBack.openMeetingSummary(activity, sessionKey, true, groupCallObj, groupCallDurationtime)
                            } else {
                                callBack.openMeetingSummary(activity, groupCallId, false, groupCallObj, groupCallDurationtime)
                            }
                        }
                    }
                }
                // Returning true consumes the long press even when no tooltip is shown.
                groupCallAction.setOnLongClickListener {
                    if(isAvAiToolsEnabled){
                        itemView.context?.let { context -> ScheduleMessageHelper.showToolTip(context, it) }
                    }
                    true
                }
            } else if (System.currentTimeMillis() - startTime > TimeUnit.HOURS.toMillis(3)) {
                // Reached when there is no end_time but the call started more than three hours
                // ago, for example 3 h 0 min 1 s ago. The card is then treated as over and not
                // ticking.
                stopTimer()
                actionBtnName = itemView.context?.getString(if(isAvAiToolsEnabled) R.string.view_info else R.string.chat_groupcall_card_ended)?:""
                buttonText.text = actionBtnName
                if(isAvAiToolsEnabled){
                    buttonText.setTextColor(appColorHex)

                    meetingJoinIcon.isVisible = true

                    @SuppressLint("UseCompatLoadingForDrawables") val joinBackground =
                        itemView.context?.getDrawable(R.drawable.cliq_groupcall_card_join_bg)
                    joinBackground?.setTint(appColorHex)
                    joinBackground?.alpha = 30
                    groupCallAction.background = joinBackground
                }else {
                    groupCallAction.isClickable = false
                    if (isDarkTheme) {
                        groupCallAction.background.setTint(itemView.context.color(R.color.cliq_groupcall_card_headerbg_dark))
                        buttonText.setTextColor(itemView.context.color(R.color.cliq_groupcall_card_callmode_text))

                    }
                    else {
                        groupCallAction.background.setTint(itemView.context.color(R.color.cliq_chat_input_card_bg))
                        buttonText.setTextColor(itemView.context.color(R.color.cliq_alertMessage))
                    }
                }
                // The duration is fixed at three hours, so the label always reads "03:00:00" here,
                // however long ago the call started.
                val groupCallDurationtime =
                    TimeUnit.HOURS.toMillis(3)

                groupCallTimer.setTextColor(itemView.context.attributeColor(R.attr.cliq_text_Tertiary))

                var time = ""
                if (TimeUnit.MILLISECONDS.toHours(groupCallDurationtime) != 0L) {
                    time += String.format(
                        "%02d:",
                        TimeUnit.MILLISECONDS.toHours(groupCallDurationtime)
                    )
                }
                val minutes = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(groupCallDurationtime) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(groupCallDurationtime)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(groupCallDurationtime) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(groupCallDurationtime)
                    )
                )


                time += minutes

                groupCallTimer.text = time
                groupCallLiveIcon.visibility = View.GONE
                groupCallAction.isClickable = true
                // Same summary routing as the ended state, but it passes the fixed three-hour
                // duration.
                groupCallAction.setOnClickListener {
                    if(isAvAiToolsEnabled) {
                        if (groupCallObj?.get("type") == "live_event") {
                            CliqSdk.meetingCallBack?.openMeetingSummary(activity, sessionKey, true, groupCallObj, groupCallDurationtime)
                        } else {
                            CliqSdk.meetingCallBack?.openMeetingSummary(activity, groupCallId, false, groupCallObj, groupCallDurationtime)
                        }
                    }
                }
                groupCallAction.setOnLongClickListener {
                    if(isAvAiToolsEnabled){
                        itemView.context?.let { context -> ScheduleMessageHelper.showToolTip(context, it) }
                    }
                    true
                }
            } else {

                // Ongoing state. The info icon is hidden and the live ticker starts.
                meetingJoinIcon.visibility = View.GONE

                // Runs the new task at once and then every 500 ms. Any task from an earlier render
                // is cancelled first.
                startTimer(timerTask)
                var isCallJoined = false
                val chat = msgMap["chat_data"] as Chat?
                isCallJoined = if(isAVLibraryWMSMobileEnabled){
                    val wmsCallBack = CliqSdk.meetingCallBack
                    val lastCallID = wmsCallBack?.getCallId()
                    val isInMeetingConnected = wmsCallBack?.isMeetingOnGoing()?:false
                    // Counts as joined only if the WMS callback exists, its call id equals this
                    // session id, its active user is the current user, and it reports a meeting in
                    // progress.
                    !(lastCallID != groupCall_id || wmsCallBack == null || wmsCallBack.getActiveUserId() != cliqUser.zuid || !isInMeetingConnected)
                }else{
                    // Counts as joined only if the adapter callback's group call id matches this
                    // session and it reports that call as connected for this user.
                    !(avMsgAdapterCallBack.getGroupCallId(cliqUser) != groupCall_id || !avMsgAdapterCallBack.isGroupCallConnected(
                        cliqUser
                    ))
                }
                // Both branches below set the same colours. Recording changes only whether the
                // live icon shows.
                val isRecording = groupCallObj != null && groupCallObj.containsKey("recording_progress") && (ZCUtil.getBoolean(
                    groupCallObj["recording_progress"]
                ))
                if (isRecording) {
                    groupCallLiveIcon.visibility = View.VISIBLE
                    buttonText.setTextColor(itemView.context.attributeColor(R.attr.cliq_text_PrimaryBlack))
                    groupCallTimer.setTextColor(itemView.context.attributeColor(R.attr.cliq_chillie))
                } else {
                    groupCallLiveIcon.visibility = View.GONE
                    buttonText.setTextColor(itemView.context.attributeColor(R.attr.cliq_text_PrimaryBlack))
                    groupCallTimer.setTextColor(itemView.context.attributeColor(R.attr.cliq_chillie))
                }
                // Button state, in order of priority: already joined, then connecting (matching id
                // but not connected), then deleted chat, then joinable.
                if (isCallJoined) {

                    // Already in the call, so the button shows a "joined" label on a 70/255
                    // app-colour background and cannot be clicked.
                    groupCallAction.isClickable = false
                    actionBtnName = itemView.context?.getString(R.string.channel_joined).toString()
                    buttonText.text = actionBtnName
                    buttonText.setTextColor(itemView.context.attributeColor(R.attr.cliq_text_PrimaryBlack))

                    val joinBackground =
                        itemView.context?.getDrawable(R.drawable.cliq_groupcall_card_join_bg)
                    joinBackground?.setTint(appColorHex)
                    joinBackground?.alpha = 70
                    groupCallAction.background = joinBackground
                } else if (avMsgAdapterCallBack.getGroupCallId(cliqUser) == groupCall_id) {
                    // This check always asks avMsgAdapterCallBack, even when the WMS flag chose
                    // the other source above. A matching id that is not connected shows the
                    // spinner and a background at 97/255.
                    loaderJoin.visibility = View.VISIBLE
                    groupCallAction.background.alpha = 97
                    groupCallAction.isClickable = false
                    buttonText.visibility = View.GONE
                } else if (chat != null && chat.isDeleted) {
                    // A deleted chat greys the button out and leaves it unclickable.
                    groupCallAction.isClickable = false
                    groupCallAction.background.alpha = 97
                    buttonText.alpha = 0.38f
                } else {
                    // Joinable. The click passes the session id, host name and call data to the
                    // adapter callback; the cast to Hashtable<String, Any?> is unchecked.
                    groupCallAction.isClickable = true
                    groupCallAction.setOnClickListener {
                        avMsgAdapterCallBack.onGroupCallActionClicked(activity,
                            cliqUser,
                            groupCall_id,
                            hostName,
                            groupCallObj as Hashtable<String, Any?>?,
                            object :
                                CallUIStateCallBack {
                                // Each state callback wraps its view changes in runOnUiThread, so
                                // they are applied on the main thread whichever thread calls them.
                                override fun onLoading() {
                                    activity.runOnUiThread {
                                        loaderJoin.visibility = View.VISIBLE
                                        groupCallAction.background.alpha = 97
                                        buttonText.alpha = 0.38f
                                        groupCallAction.isClickable = false
                                        buttonText.visibility = View.GONE
                                    }
                                }

                                // Leaves the loading state in place. The restore happens in
                                // onComplete or onFailure.
                                override fun onSuccess() {
                                }

                                // Restores the same ready state that the reset near the top of
                                // render sets.
                                override fun onFailure() {
                                    activity.runOnUiThread {
                                        loaderJoin.visibility = View.GONE
                                        groupCallAction.background.alpha = 255
                                        buttonText.alpha = 1f
                                        groupCallAction.isClickable = true
                                        buttonText.visibility = View.VISIBLE
                                    }
                                }

                                // Restores the ready state whatever isSuccess is.
                                override fun onComplete(isSuccess: Boolean) {
                                    activity.runOnUiThread {
                                        loaderJoin.visibility = View.GONE
                                        groupCallAction.background.alpha = 255
                                        buttonText.alpha = 1f
                                        groupCallAction.isClickable = true
                                        buttonText.visibility = View.VISIBLE
                                    }
                                }
                            })
                    }


                }
            }
            // These are applied after the state branches, whichever state was chosen.
            groupCallMode.text = groupCallModeText
            groupCallTopic.text = groupCallTopicName
            ViewUtil.setFont(cliqUser, groupCallTopic, FontUtil.getTypeface("Roboto-Medium"))
            groupCallIcon.setImageDrawable(groupCallIconDrawable)
        }
    }

    /**
     * Builds a round 32 dp avatar. A custom dName is used as given; otherwise getCharForPhoto is
     * applied to dName and the result is uppercased in the default locale.
     */
    fun getPlaceHolder(
        dName: String,
        shapeColor: Int,
        textColor: Int,
        isCustomDName: Boolean
    ): TextDrawable {
        val mDrawableBuilder =
            TextDrawable.builder().beginConfig()
        mDrawableBuilder.textColor(textColor)
        mDrawableBuilder.bold()
        mDrawableBuilder.width(32.dp.intPx)
        mDrawableBuilder.height(32.dp.intPx)
        // Integer arithmetic: at 96 px for 32 dp, the font size is 96 × 40 / 100 = 38 px.
        mDrawableBuilder.fontSize(32.dp.intPx * 40 / 100)
        return mDrawableBuilder
            .endConfig()
            .buildRound(
                ZCUtil.getString(
                    if (isCustomDName) dName else ChatServiceUtil.getCharForPhoto(dName)
                        .uppercase(
                            Locale.getDefault()
                        )
                ),
                shapeColor
            )
    }

    /**
     * Cancels the old timer and task before scheduling, because a TimerTask can run on only one
     * schedule and a cancelled Timer rejects new tasks. The task must be new: scheduling one that
     * was already scheduled or cancelled throws IllegalStateException, which is why render builds
     * a new one each call.
     */
    fun startTimer(task: TimerTask) {
        conferenceTimer.cancel()
        conferenceTimer.purge()
        conferenceTimerTask?.cancel()
        conferenceTimer = Timer()
        conferenceTimerTask = task
        conferenceTimer.schedule(task, 0, 500)
    }
    /**
     * Cancels the timer thread and the current task. Calling it again has no further effect, and
     * only startTimer restarts ticking.
     */
    fun stopTimer() {
        conferenceTimer.cancel()
        conferenceTimer.purge()
        conferenceTimerTask?.cancel()
    }

}
