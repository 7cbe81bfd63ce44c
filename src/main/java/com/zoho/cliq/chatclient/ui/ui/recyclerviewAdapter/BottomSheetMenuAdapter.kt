/*
 * Renders the list of ongoing calls, group meetings and live events in a bottom-sheet menu, with
 * one row per OngoingCall held by the ListAdapter. Each bind sets the row's title, a button label
 * and style chosen from the SDK's audio/video and meeting callbacks, an icon for the call type,
 * and a ticking elapsed-time label. Tapping the button either reopens the active call or meeting
 * screen, shows a confirmation dialog, or starts a handoff, meeting join or live-stream join, and
 * shows a blinking "joining" or "transferring" label until a callback clears it. Elapsed-time
 * labels are driven by one coroutine Job per view holder on the SDK's global scope. Those jobs are
 * also recorded in a shared map so that cancelTimer can stop all of them when the menu goes away.
 */
package com.zoho.cliq.chatclient.ui.ui.recyclerviewAdapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetLiveEventsViewerTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.constants.getTheme
import com.zoho.cliq.chatclient.ui.databinding.ItemBottomSheetMenuOngoingCallsBinding
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Adapter bound to a single user, whose zuid, app colour, theme and sync configuration drive every
 * row; rows are diffed with diffUtilCallBack.
 */
class BottomSheetMenuAdapter(private val currentUser : CliqUser) : ListAdapter<OngoingCall, BottomSheetMenuAdapter.BottomSheetMenuViewHolder>(
    diffUtilCallBack
) {
    /**
     * Read once from the SDK when the adapter is constructed; when it is null, no timer or
     * main-thread reset is ever launched and time labels show only the value computed at bind
     * time.
     */
    val coroutineScope: CoroutineScope? = CliqSdk.globalScope
    /**
     * Wraps the formatted elapsed time in parentheses, e.g. "01:05" becomes "(01:05)".
     */
    private val timerFormat = "(%s)"
    /**
     * Running timer jobs keyed by the identity hash of their view holder, so rebinding the same
     * holder overwrites its entry instead of adding one.
     */
    private val timerMap: MutableMap<Long, Job> = mutableMapOf()
    /**
     * -1 means no override and rows use the theme surface colour; any other value switches every
     * row to a faint app-colour tint, and the value itself is never drawn.
     */
    private var backGroundColor = -1
    companion object {
        /**
         * Items count as the same only when the whole OngoingCall objects are equal, and their
         * contents as the same when their nrsId values match, so a changed nrsId triggers a
         * rebind.
         */
        val diffUtilCallBack: DiffUtil.ItemCallback<OngoingCall> =
            object : DiffUtil.ItemCallback<OngoingCall>() {
                override fun areItemsTheSame(
                    oldItem: OngoingCall,
                    newItem: OngoingCall
                ): Boolean {
                    return oldItem == newItem
                }
                override fun areContentsTheSame(
                    oldItem: OngoingCall,
                    newItem: OngoingCall
                ): Boolean {
                    return oldItem.nrsId == newItem.nrsId
                }
            }
    }

        /**
         * Inflates one row without attaching it, because RecyclerView attaches the returned
         * holder's root itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetMenuViewHolder {
            val binding = ItemBottomSheetMenuOngoingCallsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return BottomSheetMenuViewHolder(binding)
        }

    /**
     * notifyDataSetChanged rebinds every visible row so the new background takes effect; rebinding
     * restarts a row's timer only when its start time changed or its job is gone.
     */
    fun setBackGroundColor(backGroundColor : Int) {
        this.backGroundColor = backGroundColor
        notifyDataSetChanged()
    }

    /**
     * Re-sets every visual property on each bind because holders are recycled between call types,
     * and replaces the click listener so it captures this row's event and holder.
     */
    override fun onBindViewHolder(holder: BottomSheetMenuViewHolder, position: Int) {
        val ctx : Context = holder.binding.root.context
        // Loaded per bind and started by the click handler on the button while a handoff or join
        // is in progress.
        val animation = AnimationUtils.loadAnimation(ctx, R.anim.blinking_animation)
        val event = getItem(position)
        // Restarts the timer when the holder has no recorded start time, the start time differs,
        // or the job is null or cancelled; a null job makes "isCancelled == false" false, so the
        // timer is started again.
        if (holder.lastTime == null || !(holder.lastTime == event.startTime && holder.timerJob?.isCancelled == false)) {
            holder.lastTime = event.startTime
            timer(holder , event.startTime, holder.binding.bottomMenuItemTime)
        }
        holder.binding.bottomMenuTitle.setTextColor(ViewUtil.getAttributeColor(ctx,R.attr.cliq_text_Primary1))
        ViewUtil.setFont(
            currentUser,
            FontUtil.getTypeface("Roboto-Medium"),
            holder.binding.bottomMenuTitle,
            holder.binding.bottomSheetButton,
            holder.binding.viewBadge.recordTxt
        )
        ViewUtil.setFont(
            currentUser,
            FontUtil.getTypeface("Roboto-Regular"),
            holder.binding.bottomMenuItemTime
        )
        val appColor = getAppColor(currentUser)
        // With an override, the app colour gets alpha 25 (255 × 0.1 = 25.5, truncated), which is
        // about 10% opacity over whatever lies behind the row.
        val backgroundColor = if(backGroundColor != -1) {
            ColorUtils.setAlphaComponent(
                Color.parseColor(appColor),
                (255 * 0.1f).toInt()
            )
        } else {
            ViewUtil.getAttributeColor(ctx, R.attr.cliq_surface_White3)
        }
        holder.binding.fragmentHistoryMenuBottom.setBackgroundColor(
            backgroundColor
        )
        // The record badge is hidden on every bind so a recycled row never keeps one.
        holder.binding.viewBadge.rootRecordBadge.setVisibility(View.GONE)
        holder.binding.bottomMenuItemTime.setTextColor(ViewUtil.getAttributeColor(ctx,R.attr.cliq_text_Secondary))
        // One-to-one calls (audio, video, screen share) show the other party: when the current
        // user placed the call the callee's name is shown, otherwise the caller's.
        if (event.type == CallTypes.AudioCall.type || event.type == CallTypes.VideoCall.type || event.type == CallTypes.ScreenShare.type) {
            if (currentUser.zuid == event.callerId) {
                holder.binding.bottomMenuTitle.setText(event.calleeName)
            } else {
                holder.binding.bottomMenuTitle.setText(event.callerName)
            }
            val avCallBack = CliqSdk.aVCallBack
            // Label reads "view" while the call service V2 is running, and the transfer label
            // otherwise, matching what the click handler does in each case.
            if (avCallBack != null &&avCallBack.isCallServiceV2Running()) {
                holder.binding.bottomSheetButton.text = ctx.getString(com.zoho.cliq.chatclient.R.string.view)
            } else {
                holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_calls_transfer)
            }
            holder.binding.bottomSheetButton.setTextColor(Color.parseColor(appColor))
            holder.binding.bottomSheetButton.background = ctx.getDrawable(R.drawable.cliq_bg_ongoing_call_return)
        } else if(event.type == CallTypes.LiveEvent.type) {
                holder.binding.bottomMenuTitle.text = event.title
                val meetingCallBack = CliqSdk.meetingCallBack
                // A live event shows "view" only when the meeting callback reports this event's
                // session id as the one joined; a missing callback gives null and the row falls
                // through to "join".
                if(meetingCallBack?.getLiveEventJoinState() == event.sessionId) {
                    holder.binding.bottomSheetButton.text = ctx.getString(com.zoho.cliq.chatclient.R.string.view)
                    holder.binding.bottomSheetButton.setTextColor(Color.parseColor(appColor))
                    holder.binding.bottomSheetButton.background =
                        ctx.getDrawable(R.drawable.cliq_bg_ongoing_call_return)
                } else {
                    holder.binding.bottomSheetButton.text =
                        ctx.getString(R.string.ongoing_meeting_join)

                    holder.binding.bottomSheetButton.setTextColor(
                        ViewUtil.getAttributeColor(
                            ctx,
                            R.attr.cliq_text_PrimaryWhite
                        )
                    )

                    val drawable =
                        ctx.getDrawable(R.drawable.cliq_ongoing_meetings_text_background_recycler_view)

                    // Only the wrapped copy is tinted; the button background is set from a fresh
                    // getDrawable call.
                    if (drawable != null) {
                        val wrappedDrawable = DrawableCompat.wrap(drawable)
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(appColor))
                        holder.binding.bottomSheetButton.background =
                            ctx.getDrawable(R.drawable.cliq_ongoing_meetings_text_background_recycler_view)
                    }
                }
        } else {
            // Every other type (group meetings and any unknown type) is titled by event.title and
            // shows "view" only when the group call id equals this row's nrsId and that call is
            // connected.
            holder.binding.bottomMenuTitle.text = event.title
            val avCallBack = CliqSdk.aVCallBack
            if(avCallBack?.getGroupCallId(currentUser) == event.nrsId && avCallBack != null && avCallBack.isGroupCallConnected(currentUser)) {
                    holder.binding.bottomSheetButton.text = ctx.getString(com.zoho.cliq.chatclient.R.string.view)
                    holder.binding.bottomSheetButton.setTextColor(Color.parseColor(appColor))
                    holder.binding.bottomSheetButton.background =
                        ctx.getDrawable(R.drawable.cliq_bg_ongoing_call_return)
            } else {
                holder.binding.bottomSheetButton.text =
                    ctx.getString(R.string.ongoing_meeting_join)

                holder.binding.bottomSheetButton.setTextColor(
                    ViewUtil.getAttributeColor(
                        ctx,
                        R.attr.cliq_text_PrimaryWhite
                    )
                )

                val drawable =
                    ctx.getDrawable(R.drawable.cliq_ongoing_meetings_text_background_recycler_view)

                if (drawable != null) {
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(appColor))
                    holder.binding.bottomSheetButton.background =
                        ctx.getDrawable(R.drawable.cliq_ongoing_meetings_text_background_recycler_view)
                }
            }
        }

        // Audio meetings, screen shares and audio calls get the phone icon, live events the
        // sensors icon, and every other type, video calls included, the videocam icon.
        if (event.type == CallTypes.AudioMeeting.type||(event.type == CallTypes.ScreenShare.type)
            ||(event.type == CallTypes.AudioCall.type)) {
            holder.binding.bottomSheetButtonIcon.setImageResource(R.drawable.cliq_ic_outline_call_24)
        } else if(event.type == CallTypes.LiveEvent.type){
            holder.binding.bottomSheetButtonIcon.setImageResource(R.drawable.cliq_sensors_black_24dp)
        } else {
            holder.binding.bottomSheetButtonIcon.setImageResource(R.drawable.cliq_ic_outline_videocam_24)
        }
        // The icon is tinted with the app colour whatever the type.
        holder.binding.bottomSheetButtonIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(getAppColor(
            currentUser)))
        holder.binding.bottomSheetButton.setOnClickListener {
            val avCallBack = CliqSdk.aVCallBack
            // Computed on each tap, not at bind time, so the decision uses the current group-call
            // state; the branches below treat a non-null value as the user already being in a
            // group call.
            val ongoingGroupCallUser = avCallBack?.getOngoingGroupCallUser(currentUser)
            // One-to-one calls either reopen the running V2 call screen or offer to hand the call
            // off to this device; when the user is in a group call and V2 is not running, the tap
            // does nothing.
            if (event.type == CallTypes.AudioCall.type || event.type == CallTypes.VideoCall.type|| (event.type == CallTypes.ScreenShare.type)) {
                if (avCallBack != null && avCallBack.isCallServiceV2Running()) {
                    avCallBack.openCallScreen(ctx)
                } else {
                    if(ongoingGroupCallUser == null) {
                        // Handoff confirmation; the positive button starts the handoff, then
                        // switches the label to "transferring" and starts the blink, which nothing
                        // in this handler clears.
                        val builder = AlertDialog.Builder(ctx , getTheme(currentUser))
                        builder.setTitle(ctx.getString(R.string.ongoing_meeting_handoff_to_this_device))
                        builder.setMessage(ctx.getString(R.string.ongoing_meeting_handoff_content))
                            .setPositiveButton(
                                ctx.resources
                                    .getString(R.string.ongoing_calls_transfer)
                            ) { dialog: DialogInterface?, which: Int ->
                                avCallBack?.handOffOneToOneCall(currentUser,event.sessionId,event.type)
                                holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_calls_transferring)
                                holder.binding.bottomSheetButton.startAnimation(animation)
                            }
                            .setNegativeButton(ctx.getString(R.string.vcancel)) { dialog, which ->
                                dialog.dismiss()
                            }
                            .create()
                        // The shown dialog is the one built here; button colours and fonts are
                        // applied after show() because AlertDialog creates its buttons only when
                        // it is shown.
                        val alertDialog = builder.create()
                        alertDialog.show()
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            Color.parseColor(
                                getAppColor(
                                    currentUser
                                )
                            )
                        )
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                            Color.parseColor(
                                getAppColor(
                                    currentUser
                                )
                            )
                        )
                        ViewUtil.setFont(currentUser,alertDialog ,false)
                        ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser)
                    }
                }
            } else {
                // With a group call in progress, a tap on the connected call's own row reopens its
                // UI; any other meeting row asks the user to leave the current call and join this
                // one.
                if (avCallBack != null && avCallBack.isGroupCallOngoing(currentUser)) {
                    if (ongoingGroupCallUser != null && avCallBack.getGroupCallId(currentUser) == event.nrsId && avCallBack.isGroupCallConnected(currentUser)) {
                        avCallBack.openGroupCallUi(ongoingGroupCallUser, false)
                    } else {
                        val builder = AlertDialog.Builder(ctx , getTheme(currentUser))
                        builder.setTitle(ctx.getString(R.string.chat_groupcall_joingroupcall))
                        builder.setMessage(ctx.getString(R.string.chat_groupcall_leavegroupcalltojoingroupcall)).setPositiveButton(ctx.resources.getString(R.string.chat_groupcall_card_join)) { dialog: DialogInterface?, which: Int ->
                            if (ongoingGroupCallUser != null) {
                                // The current group call is ended before joinMeeting is asked to
                                // join this row's meeting.
                                avCallBack.endGroupCall(ongoingGroupCallUser)
                            }
                            // nrsId must be non-null here or the !! throws; the first lambda only
                            // stops the blink, the second also restores the "join" label, and the
                            // label switches to "joining" right after the call is made.
                            CliqSdk.meetingCallBack?.joinMeeting(
                                ctx,
                                currentUser,
                                event.nrsId!!,
                                null,
                                null,
                                null,
                                {
                                    if(holder.binding.bottomSheetButton.animation != null) {
                                        holder.binding.bottomSheetButton.clearAnimation()
                                    }
                                },
                                null,
                                {
                                    holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                    if(holder.binding.bottomSheetButton.animation != null) {
                                        holder.binding.bottomSheetButton.clearAnimation()
                                    }

                                }
                            )
                            holder.binding.bottomSheetButton.text =
                                ctx.getString(R.string.ongoing_meeting_joining)
                            holder.binding.bottomSheetButton.startAnimation(animation)
                        }.setNegativeButton(ctx.getString(R.string.vcancel)) { dialog, which ->
                            dialog.dismiss()
                        }.create()
                        val alertDialog = builder.create()
                        alertDialog.show()
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(getAppColor(currentUser)))
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(getAppColor(currentUser)))
                        ThemeUtil.setFont(currentUser,alertDialog)
                    }
                } else {
                    // Without a group call in progress, the flag selects between the newer join
                    // flow below and the plain joinMeeting call in the final else branch.
                    if (ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.isNewMeetingEnabled) {
                        if (ongoingGroupCallUser != null) {
                            // A user who hosts the group call they are in gets a toast instead of
                            // the leave-and-join prompt.
                            if (ongoingGroupCallUser.zuid == avCallBack?.getHostId(ongoingGroupCallUser)) {
                                ViewUtil.showToastMessage(ctx, ctx.getString(R.string.chat_groupcall_toast_hosting))
                            } else {
                                val builder = AlertDialog.Builder(ctx , getTheme(currentUser))
                                builder.setTitle(ctx.getString(R.string.chat_groupcall_joingroupcall))
                                // Same leave-and-join dialog as above; here endGroupCall runs
                                // through a null-safe call since avCallBack may be null in this
                                // branch.
                                builder.setMessage(ctx.getString(R.string.chat_groupcall_leavegroupcalltojoingroupcall)).setPositiveButton(ctx.resources.getString(R.string.chat_groupcall_card_join)) { dialog: DialogInterface?, which: Int ->
                                    avCallBack?.endGroupCall(ongoingGroupCallUser)
                                    CliqSdk.meetingCallBack?.joinMeeting(
                                        ctx,
                                        currentUser,
                                        event.nrsId!!,
                                        null,
                                        null,
                                        null,
                                        {
                                            if(holder.binding.bottomSheetButton.animation != null) {
                                                holder.binding.bottomSheetButton.clearAnimation()
                                            }
                                        },
                                        null,
                                        {
                                            holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                            if(holder.binding.bottomSheetButton.animation != null) {
                                                holder.binding.bottomSheetButton.clearAnimation()
                                            }

                                        }
                                    )
                                    holder.binding.bottomSheetButton.text =
                                        ctx.getString(R.string.ongoing_meeting_joining)
                                    holder.binding.bottomSheetButton.startAnimation(animation)
                                }.setNegativeButton(ctx.getString(R.string.vcancel)) { dialog, which ->
                                    dialog.dismiss()
                                }.create()
                                val alertDialog = builder.create()
                                alertDialog.show()
                                ThemeUtil.setFont(currentUser,alertDialog)
                                ViewUtil.setAlertDialogButtonColour(alertDialog, true, false, currentUser)
                            }
                        } else {
                            // A running V2 one-to-one call blocks starting or joining any meeting
                            // and only shows a toast, leaving the label unchanged.
                            if (avCallBack?.isCallServiceV2Running() == true) {
                                ViewUtil.showToastMessage(ctx, ctx.getString(R.string.chat_groupcall_joinorcreate_whileincall))
                            } else {
                                // Live events are matched by the literal type string here, not by
                                // CallTypes, and need streaming enabled in the user's sync
                                // configuration.
                                if (event.type == "live_event") {
                                    val meetingCallBack = CliqSdk.meetingCallBack
                                    if (ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.isLiveEventStreamingEnabled) {
                                        // Already watching this event: the tap returns before the
                                        // label changes, so the row keeps showing "view".
                                        if(meetingCallBack?.isLiveEventOnline() == true && meetingCallBack.getLiveEventJoinState()==event.sessionId){
                                            return@setOnClickListener
                                        }
                                        // Watching a different event: a toast is shown and the tap
                                        // returns, so only one live event can be watched at a
                                        // time.
                                        if(meetingCallBack?.isLiveEventOnline() == true && meetingCallBack.getLiveEventJoinState()!=event.sessionId){
                                            ViewUtil.showToastMessage(ctx, ctx.getString(R.string.currently_part_of_another_live_event), 0)
                                            return@setOnClickListener
                                        }
                                        // The !! throws if sessionId is null; an empty id skips
                                        // the request, yet the label below still switches to
                                        // "joining" and blinks.
                                        if(event.sessionId?.length!! > 0) {
                                            // Streaming credentials are fetched first, then the live stream is joined
                                            CliqExecutor.execute(GetLiveEventsViewerTask(currentUser, event.sessionId), object : CliqTask.Listener() {
                                                // Only an OK response is parsed; the viewer
                                                // credentials are read from the "data" table of the
                                                // decoded payload.
                                                override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                                                    super.completed(cliqUser, response)
                                                    try {
                                                        if (response.code === CliqResponse.Code.OK) {
                                                            try {
                                                                // response.data is expected to be a String that
                                                                // HttpDataWraper decodes into a Hashtable; a failed
                                                                // cast lands in the inner catch, which restores the
                                                                // label.
                                                                val msgWraper =
                                                                    HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                                                                val dataArray =
                                                                    msgWraper["data"] as Hashtable<*, *>?
                                                                val rtcpUserId =
                                                                    dataArray?.get("rtcp_user_id") as String?
                                                                val host = dataArray?.get("wss_url")
                                                                val webinarUrl = host as String?
                                                                val rtcpSessionId =
                                                                    dataArray?.get("rtcp_session_id") as String?
                                                                val rtcpStreamingToken =
                                                                    dataArray?.get("rtcp_streaming_token") as String?
                                                                val startTime = dataArray?.get("start_time") as Int?
                                                                val endTime = dataArray?.get("end_time") as Int?
                                                                Log.d(
                                                                    "Cliq",
                                                                    "GetLiveEventsViewerTask received response " + rtcpUserId + webinarUrl + rtcpSessionId + startTime + endTime
                                                                )
                                                                // All four values (user id, wss URL, session id,
                                                                // streaming token) must be present before
                                                                // joinLiveStreaming is called; if any is missing,
                                                                // nothing further happens and the label stays at
                                                                // "joining".
                                                                if (rtcpUserId != null && webinarUrl != null && rtcpSessionId != null && rtcpStreamingToken != null) {
                                                                    meetingCallBack?.joinLiveStreaming(
                                                                        cliqUser,
                                                                        ctx,
                                                                        rtcpUserId,
                                                                        rtcpSessionId,
                                                                        rtcpStreamingToken,
                                                                        webinarUrl,
                                                                        event.sessionId
                                                                    ) {
                                                                        // Clearing the animation is launched on
                                                                        // Dispatchers.Main because the callback gives no
                                                                        // thread guarantee to the view code; if
                                                                        // coroutineScope is null the blink keeps running.
                                                                        coroutineScope?.launch(Dispatchers.Main) {
                                                                            if (holder.binding.bottomSheetButton.animation != null) {
                                                                                holder.binding.bottomSheetButton.clearAnimation()
                                                                            }
                                                                        }
                                                                       }
                                                                }
                                                            } catch (e: Exception) {
                                                                // A parsing or cast error restores the "join" label
                                                                // and stops the blink on the main dispatcher, then
                                                                // logs the stack trace.
                                                                coroutineScope?.launch(Dispatchers.Main) {
                                                                    holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                                                    if (holder.binding.bottomSheetButton.animation != null) {
                                                                        holder.binding.bottomSheetButton.clearAnimation()
                                                                    }

                                                                }
                                                                Log.e("Cliq", Log.getStackTraceString(e))
                                                            }
                                                        }
                                                    } catch (e: Exception) {
                                                        // Covers exceptions outside the inner parsing block,
                                                        // such as the super.completed call, with the same
                                                        // reset and logging.
                                                        coroutineScope?.launch(Dispatchers.Main) {
                                                            holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                                            if (holder.binding.bottomSheetButton.animation != null) {
                                                                holder.binding.bottomSheetButton.clearAnimation()
                                                            }

                                                        }
                                                        Log.e("Cliq", Log.getStackTraceString(e))
                                                    }
                                                }
                                                // A failed request resets the button the same way,
                                                // so the user can tap "join" again.
                                                override fun failed(cliqUser: CliqUser, cliqresponse: CliqResponse) {
                                                    super.failed(cliqUser, cliqresponse)
                                                    coroutineScope?.launch(Dispatchers.Main) {
                                                        holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                                        if (holder.binding.bottomSheetButton.animation != null) {
                                                            holder.binding.bottomSheetButton.clearAnimation()
                                                        }
                                                    }
                                                }
                                            })
                                        }
                                    } else{
                                        // With streaming disabled, a toast is shown and the tap
                                        // returns before the label changes.
                                        ViewUtil.showToastMessage(ctx, ctx.getString(R.string.cliq_livestream_notsupported))
                                        return@setOnClickListener
                                    }
                                } else {
                                    // Non-live meetings join directly by nrsId, with the same two
                                    // cleanup lambdas used in the dialog flows.
                                    val meetingCallBack = CliqSdk.meetingCallBack
                                    meetingCallBack?.joinMeeting(
                                        ctx,
                                        currentUser,
                                        event.nrsId!!,
                                        null,
                                        null,
                                        null,
                                        {
                                            if(holder.binding.bottomSheetButton.animation != null) {
                                                holder.binding.bottomSheetButton.clearAnimation()
                                            }
                                        },
                                        null,
                                        {
                                            holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_join)
                                            if(holder.binding.bottomSheetButton.animation != null) {
                                                holder.binding.bottomSheetButton.clearAnimation()
                                            }

                                        }
                                    )
                                }
                                // Runs after both the live-event and meeting branches unless one
                                // of them returned early, so the label shows "joining" while the
                                // request is pending.
                                holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_joining)
                                holder.binding.bottomSheetButton.startAnimation(animation)
                            }

                        }
                    } else {
                        // Older meeting flow: joinMeeting gets no cleanup lambdas, so nothing here
                        // stops the blink started below.
                        CliqSdk.meetingCallBack?.joinMeeting(
                            ctx,
                            currentUser,
                            event.nrsId!!,
                            null,
                            null,
                            null
                        )
                        holder.binding.bottomSheetButton.text = ctx.getString(R.string.ongoing_meeting_joining)
                        holder.binding.bottomSheetButton.startAnimation(animation)
                    }
                }
            }
        }

        // The icon background is reapplied on every bind; if the drawable cannot be loaded, the
        // view keeps whatever background it had.
        val background = ContextCompat.getDrawable(ctx, R.drawable.cliq_ongoing_meetings_icon_background_recyclerview)
        if (background != null) {
            holder.binding.bottomSheetButtonIcon.background = background
        }

    }

    /**
     * Holds the row binding plus its timer state; being an inner class, it lets the adapter's
     * timer code reach each holder's job.
     */
    inner class BottomSheetMenuViewHolder(val binding: ItemBottomSheetMenuOngoingCallsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Start time the current timer was launched for, compared on the next bind to decide
         * whether to restart.
         */
        var lastTime : Long? = null
        /**
         * The single job updating this holder's time label; timer() cancels it before launching a
         * new one.
         */
        var timerJob : Job? = null
    }

    /**
     * Formats the time elapsed since startTime (epoch milliseconds) and writes it into view with
     * timerFormat; hours appear only when non-zero. Example: 3,725,000 ms gives 1 hour, 62 − 60 =
     * 2 minutes and 3,725 − 3,720 = 5 seconds, shown as "(01:02:05)", while 65,000 ms gives
     * "(01:05)".
     */
    fun showTime(startTime : Long , view : TextView) {
        // A startTime in the future makes the difference negative, and the same arithmetic then
        // produces negative fields.
        val currentTime = System.currentTimeMillis() - startTime
        var timerText = ""
        val hours = TimeUnit.MILLISECONDS.toHours(currentTime)
        if (hours != 0L) {
            timerText += String.format("%02d:", hours)
        }
        val text = timerText + String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(currentTime) -
                    TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(currentTime)
                    ),
            TimeUnit.MILLISECONDS.toSeconds(currentTime) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            currentTime
                        )
                    )
        )
        view.text = String.format(timerFormat , text)
    }

    /**
     * Draws the label once right away so it is never blank, then cancels any previous job so each
     * holder has at most one ticking loop, which redraws every 1000 ms until cancelled.
     */
    fun timer(holder: BottomSheetMenuAdapter.BottomSheetMenuViewHolder, startTime : Long , view : TextView) {
        showTime(startTime , view)
        holder.timerJob?.cancel()
        // Launched without a dispatcher argument, so the loop runs in the global scope's own
        // context; if the scope is null the job stays null and the next bind tries again.
        holder.timerJob = coroutineScope?.launch {
            while (isActive) {
                showTime(startTime , view)
                delay(1000L)
            }
        }
        // Recording the job lets cancelTimer stop it later even if the holder is no longer bound.
        holder.timerJob?.let { timerMap[System.identityHashCode(holder).toLong()] = it }
    }

    /**
     * Cancels every recorded timer job, including those of holders that were recycled; calling
     * cancel on a job that has already finished has no effect, and the map entries are kept.
     */
    fun cancelTimer() {
        timerMap.forEach {
            it.value?.cancel()
        }
    }
}
