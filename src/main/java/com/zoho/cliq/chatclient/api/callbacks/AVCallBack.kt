package com.zoho.cliq.chatclient.api.callbacks

import android.content.Context
import android.graphics.drawable.Drawable
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.core.AvCallState
import com.zoho.cliq.chatclient.utils.core.BotVoiceCallState
import java.util.ArrayList
import java.util.Hashtable
import org.json.JSONObject

/**
 * Contract for voice, video, group and bot calls. makeCall and startGroupCall are overloaded by
 * parameter list. The startGroupCall variants (cliqUser, title, isVideo) and (cliqUser, isVideo,
 * callTitle, chId) differ only in argument order and count. Reordering their parameters can make a
 * call resolve to another overload or clash with it. Most getters return nullable values, so
 * callers must handle null. getCallIcon and getBotAlertCallIcon take a non-null status but may
 * still return null when no icon is available.
 */
interface AVCallBack {
    //[Voice/Video Call]

    /**
     * Retrieves the name of the caller.
     *
     * @return The name of the caller as a String.
     */
    fun getCallerName(): String?

    /**
     * Checks if the current call type is video.
     *
     * @return `true` if the call is a video call, otherwise `false`.
     */
    fun isVideoCallType(): Boolean

    /**
     * Retrieves the name of the callee.
     *
     * @return The name of the callee as a String.
     */
    fun getCalleeName(): String?

    /**
     * Retrieves the ID of the caller.
     *
     * @return The caller's ID as a String.
     */
    fun getCallerId(): String?

    /**
     * Retrieves the ID of the callee.
     *
     * @return The callee's ID as a String.
     */
    fun getCalleeId(): String?

    /**
     * Retrieves the ID of the active user.
     *
     * @return The active user's ID as a String.
     */
    fun getActiveUserId(): String?

    /**
     * Retrieves the current call state of the user.
     *
     * @return The current call state as an [AvCallState].
     */
    fun getCallState(): AvCallState?

    /**
     * Initiates a call request.
     *
     * @param context    The context in which the call is initiated.
     * @param cliqUser   The current user.
     * @param zUid       The user ID to call.
     * @param title      The title of the call.
     * @param isVideo    Flag indicating if the call is a video call.
     * @param source     The source of the call request.
     */
    fun makeCall(context: Context?, cliqUser: CliqUser?, zUid: String?, title: String?, isVideo: Boolean, source: String)

    /**
     * Initiates a call request.
     *
     * @param cliqUser        The caller object.
     * @param calleeId        The user ID to call.
     * @param title           The title of the call.
     * @param source          The source of the call request.
     * @param isVideo         Flag indicating if the call is a video call.
     * @param sCode           The status code.
     * @param isNightMode     Flag indicating if night mode is enabled.
     */
    fun makeCall(
        cliqUser: CliqUser?,
        calleeId: String?,
        title: String?,
        source: String,
        isVideo: Boolean,
        sCode: Int,
        isNightMode: Boolean
    )


    /**
     * Entry point for incoming calls. data may be null. isFromPNS tells the implementation which
     * delivery path produced data, so one handler serves both cases.
     */
    fun newIncomingCall(cliqUser: CliqUser?, data: JSONObject?, isFromPNS: Boolean)


    /**
     * Starts a group call using the provided user object.
     *
     * * @param cliqUser The user object.
     */
    fun startGroupCall(cliqUser: CliqUser?)

    /**
     * Starts a group call.
     *
     * @param cliqUser The user object initiating the call.
     * @param title The title of the call.
     * @param isVideo Flag indicating if the call is a video call.
     */
    fun startGroupCall(
        cliqUser: CliqUser?,
        title: String?,
        isVideo: Boolean
    )

    /**
     * Starts a group video call with not initial group members include
     *
     * @param context The context in which the call is initiated.
     * @param cliqUser The user object of current user.
     * @param isVideo Flag indicating if the call is a video call.
     * @param title The title of the call.
     * @param chatId The chat ID associated with the call.
     * @param users The list of callee's.
     */
    fun startGroupCall(
        context: Context?,
        cliqUser: CliqUser?,
        isVideo: Boolean,
        title: String?,
        chatId: String?,
        users: ArrayList<String?>?
    )

    /**
     * Initiates a group call using the provided overload parameters.
     *
     * @param cliqUser The user object for the group call.
     * @param isVideo Flag indicating if the call is a video call.
     * @param callTitle The title of the group call.
     * @param chId The channel ID associated with the group call.
     */
    fun startGroupCall(cliqUser: CliqUser?, isVideo: Boolean, callTitle: String?, chId: String?)


    /**
     * Ends the current group call.
     *
     * @param groupCallUser The user object of the group call host.
     */
    fun endGroupCall(groupCallUser: CliqUser?)

    /**
     * Checks if a group call is ongoing for the specified user.
     *
     * @param cliqUser The user object to check.
     * @return `true` if a group call is ongoing, otherwise `false`.
     */
    fun isGroupCallOngoing(cliqUser: CliqUser?): Boolean


    /**
     * Checks if the group call UI is currently connected for the specified user.
     *
     * @param cliqUser The user object to check.
     * @return `true` if the group call UI is connected, otherwise `false`.
     */
    fun isGroupCallConnected(cliqUser: CliqUser?): Boolean

    /**
     * Checks if the call screen is currently connected for the specified user.
     *
     * @param groupCallUser The user object to check.
     * @return `true` if the group call UI is connected, otherwise `false`.
     */
    fun isCallConnected(groupCallUser: CliqUser?): Boolean

    /**
     * Opens the group call UI for the specified user.
     *
     * @param groupCallUser The user object of the group call host.
     * @param isMigratedCall Flag indicating if migrated call or not
     */
    fun openGroupCallUi(groupCallUser: CliqUser?, isMigratedCall: Boolean)

    /**
     * Retrieves the last group call user.
     *
     * @param cliqUser The user object to check.
     * @return The [CliqUser] of the last group call host.
     */
    fun getOngoingGroupCallUser(cliqUser: CliqUser?): CliqUser?

    /**
     * Retrieves the ID of the group call.
     *
     * @param cliqUser The user object to check.
     * @return The group call ID as a String.
     */
    fun getGroupCallId(cliqUser: CliqUser?): String?

    /**
     * Retrieves the ID of the host user.
     *
     * @param groupCallUser The user object to check.
     * @return The host user's ID as a String.
     */
    fun getHostId(groupCallUser: CliqUser?): String?

    /**
     * Initiates a group call with the given parameters.
     *
     * The call is hand off from 1:1 call
     *
     * @param cliqUser The user object initiating the call.
     * @param callId The ID of the call.
     * @param callType The type of call (audio/video).
     */
    fun handOffOneToOneCall(cliqUser: CliqUser?, callId: String?, callType: String?)


    /**
     * Opens the call screen for the user.
     *
     * @param context The context in which the call screen is opened.
     */
    fun openCallScreen(context: Context?)

    /**
     * Retrieves the current bot call state information.
     *
     * @return The [BotVoiceCallState] object representing the bot call state.
     */
    fun getBotCallState(): BotVoiceCallState?

    /**
     * Checks if a bot alert is currently active.
     *
     * @return `true` if a bot alert is active, otherwise `false`.
     */
    fun isBotAlertActive(): Boolean

    /**
     * Checks if the bot alert is currently answered.
     *
     * @return `true` if the bot alert is answered, otherwise `false`.
     */
    fun isBotAnswered(): Boolean

    /**
     * Gets the incoming call icon based on the call status for the specified user.
     *
     * @param context The context in which the icon is retrieved.
     * @param cliqUser The user object to check.
     * @param callerZUid The caller's user ID.
     * @param status The status of the call.
     * @return The [Drawable] representing the call icon, or `null` if not available.
     */
    fun getCallIcon(
        context: Context?,
        cliqUser: CliqUser?,
        callerZUid: String?,
        status: String
    ): Drawable?

    /**
     * Opens the bot alert activity for the specified user.
     *
     * @param cliqUser The user object.
     */
    fun openBotAlertAct(cliqUser: CliqUser?)

    /**
     * Gets the incoming bot call icon based on the call status for the specified user.
     *
     * @param cliqUser The user object to check.
     * @param status The status of the bot call.
     * @param context The context in which the icon is retrieved.
     * @return The [Drawable] representing the bot call icon, or `null` if not available.
     */
    fun getBotAlertCallIcon(
        cliqUser: CliqUser?,
        status: String,
        context: Context?
    ): Drawable?

    /**
     * Retrieves the name of the current bot sustained call.
     *
     * @return The name of the bot voice alert as a String.
     */
    fun getBotVoiceAlertName(): String?

    /**
     * Prints a debug message to the log.
     *
     * @param zUid The user ID associated with the log message.
     * @param message The message to log.
     */
    fun callLogD(zUid: String?, message: String?)

    /**
     * Checks if the call service in v2 mode is currently active.
     *
     * @return `true` if the call service is in v2 mode and running, otherwise `false`.
     */
    fun isCallServiceV2Running(): Boolean


    /**
     * Reacts to a group call action. callBack follows CallUIStateCallBack: onLoading starts a
     * loader with no time-out. The loader is hidden only by onSuccess, onFailure or onComplete, so
     * an implementation that calls onLoading must end with one of them. groupCallData is typed
     * with nullable values, but a Hashtable rejects null values, so absent data must be left out
     * rather than stored as null.
     */
    fun onGroupCallActionClicked(
        context: Context?,
        cliqUser: CliqUser?,
        callId: String?,
        hostName: String?,
        groupCallData: Hashtable<String, Any?>?,
        callBack: CallUIStateCallBack?
    )

}
