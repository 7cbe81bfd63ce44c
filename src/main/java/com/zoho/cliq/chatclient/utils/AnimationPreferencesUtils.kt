/*
 * Decides when one-time feature-discovery animations, banners and tooltips may appear, and keeps
 * their state in the animation SharedPreferences. Every check goes through up to three gates:
 * isApiToShow, which tests a comma-separated list of completed animation ids; a per-animation
 * boolean keyed by the animation's name, where a missing key reads as true and setPrefFalse turns
 * it off for good; and isValidToShowAnimation, which limits how often animations run from the
 * daily and session counters. initAnimationPreferences and countSession keep those counters in
 * step with the calendar day. updateAPI adds ids to the list and syncs the whole list to the
 * server. Counters for composer opens and tooltip displays set how long the schedule-message and
 * send-as-file tooltips keep showing.
 */
package com.zoho.cliq.chatclient.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.chats.CommonChat
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the synchronous commit at the end of initAnimationPreferences.
 */
@SuppressLint("ApplySharedPref")
object AnimationPreferencesUtils {

    /**
     * Key of the comma-separated list of AnimationsList ids, such as "2,5,18". Every id in the
     * list counts as already done.
     */
    private const val API_PREF = "API_PREF"
    /**
     * Lives in the old app preferences, not the animation preferences. It defaults to true until
     * initAnimationPreferences sets it to false.
     */
    private const val FIRST_RUN = "FIRST_RUN"
    /**
     * PREV_YEAR and PREV_DATE together hold the last day seen, as year and day of year. Both must
     * match today for the day to count as the same one.
     */
    private const val PREV_YEAR = "PREV_YEAR"
    private const val PREV_DATE = "PREV_DATE"
    private const val DAILY_COUNT = "DAILY_COUNT"
    private const val TOTAL_COUNT = "TOTAL_COUNT"
    private const val TOTAL_DAYS = "TOTAL_DAYS"
    private const val SESSION_COUNT = "SESSION_COUNT"
    private const val FIRST_TIME_USER = "FIRST_TIME_USER"
    private const val CHAT_OPENED_TO_COMPOSE_MESSAGE_COUNT = "chatOpenedToComposeMessageCount"
    private const val SEND_SCHEDULE_MESSAGE_TOOLTIP_SHOWN_COUNT = "sendScheduleMessageTooltipShownCount"
    /**
     * isSendScheduleMessageTooltipAllowed needs the composer-open count to reach this value before
     * the tooltip can show.
     */
    private const val SHOW_SEND_SCHEDULE_MESSAGE_TOOLTIP_THRESHOLD = 25
    /**
     * At this many displays the send-schedule tooltip turns itself off, and
     * doesToolTipShownLimitReached returns true.
     */
    private const val SHOW_SEND_SCHEDULE_MESSAGE_TOOLTIP_LIMIT = 10
    /**
     * The send-as-file tooltip shows this many times. On the last showing its id is recorded as
     * done.
     */
    private const val SEND_AS_FILE_TOOLTIP_SHOWN_THRESHOLD = 3

    /**
     * Read again on each access instead of cached, so every method uses whatever store PrefHelper
     * currently returns.
     */
    val animationPref: SharedPreferences
        get() = PrefHelper.getAnimationPref()

    /**
     * These String names are the keys of the per-animation booleans. The matching Int ids in
     * AnimationsList are what goes into API_PREF.
     */
    const val LONG_PRESS_ANIMATION = "LONG_PRESS_ANIMATION"
    const val NEW_CHANNEL_ANIMATION = "NEW_CHANNEL_ANIMATION"
    const val UNREAD_ANIMATION = "UNREAD_ANIMATION"
    const val MUTED_ANIMATION = "MUTED_ANIMATION"
    private const val INVITE_ANIMATION = "INVITE_ANIMATION"
    const val CHAT_BUBBLE_ANIMATION = "CHAT_BUBBLE_ANIMATION"
    const val CHAT_HEADER_ANIMATION = "CHAT_HEADER_ANIMATION"
    const val MEDIA_SHARE_ANIMATION = "MEDIA_SHARE_ANIMATION"
    const val MENTION_ANIMATION = "MENTION_ANIMATION"
    const val ZOMOJI_ANIMATION = "ZOMOJI_ANIMATION"
    const val RECORD_ANIMATION = "RECORD_ANIMATION"
    const val CALL_LAYOUT_ANIMATION = "CALL_LAYOUT_ANIMATION"
    const val STATUS_EDIT_ANIMATION = "STATUS_EDIT_ANIMATION"
    const val STAR_ANIMATION = "STAR_ANIMATION"
    const val FORK_ANIMATION = "FORK_ANIMATION"
    const val REMOTE_WORK_FEATURE_ANIMATION = "REMOTE_WORK_ANIMATION"
    const val SWIPE_EDIT_ANIMATION = "SWIPE_EDIT_ANIMATION"
    const val REACTION_ANIMATION = "REACTION_ANIMATION"
    const val SWIPE_LEFT_ANIMATION = "SWIPE_LEFT_ANIMATION"
    const val SWIPE_RIGHT_ANIMATION = "SWIPE_RIGHT_ANIMATION"
    const val MARK_UNREAD_ANIMATION = "MARK_UNREAD_ANIMATION"
    const val REMINDER_ANIMATION = "REMINDER_ANIMATION"
    const val SCHEDULE_MESSAGE_ANIMATION = "SCHEDULE_MESSAGE_ANIMATION"
    const val SCHEDULE_MESSAGE_BANNER = "scheduleMessageBanner"
    const val SEND_SCHEDULE_MESSAGE_TOOLTIP = "sendScheduleMessageToolTip"
    const val VIEW_SCHEDULE_MESSAGE_TOOLTIP = "viewScheduleMessageToolTip"
    const val SEND_AS_FILE_TOOLTIP = "sendAsFileTooltip"

    const val BOTTOM = "BOTTOM"
    const val BOTTOM_NAV_CHATS_ITEM_RESELECTED_POPUP_SHOWN = "bottomNavChatsItemReSelectedCount"
    const val BOTTOM_NAV_CHATS_ITEM_SELECTED_POPUP_SHOWN = "bottomNavChatsItemSelectedCount"
    const val CHAT_BASE_HOLDER_VIEW = "CHAT_BASEHOLDER_VIEW"
    const val CHAT_ID = "CHAT_ID"
    const val CHAT_MESSAGE_MAP = "CHAT_MESSAGE_MAP"
    const val HISTORY_RECYCLER_VIEW = "HISTORY_RECYCLER_VIEW"
    const val ITEM_LOCATION_X = "itemLOCATIONX"
    const val ITEM_LOCATION_Y = "itemLOCATIONY"
    const val LOCATION_X = "LOCATION_X"
    const val LOCATION_Y = "LOCATION_Y"
    const val VIEW_HOLDER = "VIEW_HOLDER"

    /**
     * Kept in memory only and never persisted. setBannerShowing sets it, and while it is true
     * isActionMutedAnimation returns false.
     */
    @JvmField
    var isExtraBannerShowing = false
    /**
     * In-memory flag. The mention, zomoji, schedule banner and schedule tooltip checks all require
     * it to be true.
     */
    @JvmField
    var isInputAreaVisible = true

    const val REMINDER_BANNER="reminder_banner"
    const val SEND_AS_FILE_TOOLTIP_SHOWN_COUNT = "sendAsFileTooltipShownCount"

    /**
     * Numeric ids written into the API_PREF list. A stored id is matched as a whole
     * comma-separated token, so 15 does not match 5.
     */
    object AnimationsList {
        const val NEW_CHAT_ANIMATION = 0
        const val NEW_CHANNEL_ANIMATION = 1
        const val LONG_PRESS_ANIMATION = 2
        const val UNREAD_ANIMATION = 3
        const val MUTED_ANIMATION = 4
        const val INVITE_ANIMATION = 5
        const val CHAT_BUBBLE_ANIMATION = 6
        const val CHAT_HEADER_ANIMATION = 7
        const val MEDIA_SHARE_ANIMATION = 8
        const val MENTION_ANIMATION = 9
        const val ZOMOJI_ANIMATION = 10
        const val RECORD_ANIMATION = 11
        const val CALL_LAYOUT_ANIMATION = 12
        const val STATUS_EDIT_ANIMATION = 13
        const val STAR_ANIMATION = 14
        const val FORK_ANIMATION = 15
        const val SWIPE_BACK_ANIMATION = 17
        const val REACTION_ANIMATION = 18
        const val REMINDER_ANIMATION = 20
        const val MARK_UNREAD_ANIMATION = 21
        const val SWIPE_RIGHT_ANIMATION = 22
        const val SWIPE_EDIT_ANIMATION = 23
        const val REMOTE_WORK_ANIMATION = 24
        const val SCHEDULE_MESSAGE_ANIMATION = 25
        const val SCHEDULE_MESSAGE_DIALOG=26
        const val SEND_SCHEDULE_MESSAGE_TOOLTIP =27
        const val VIEW_SCHEDULE_MESSAGE_TOOLTIP =28
        const val REMINDER_DISCOVERY=29
        const val SEND_AS_FILE_ANIMATION = 30

    }

    /**
     * Seeds the id list only if the key is absent, so a list already built up by updateAPI is
     * never overwritten.
     */
    @JvmStatic
    fun setLocalAPIPref(apiPref: String?) {
        val animationPref = animationPref
        if (!animationPref.contains(API_PREF)) {
            val editor = animationPref.edit()
            editor.putString(API_PREF, apiPref)
            editor.apply()
        }
    }

    /**
     * Show this animation only if it is not performed this before
     *
     * @param animPrefs     [SharedPreferences] variable which has all animation preferences
     * @param animationApi  Api number which shows that it has performed this animation
     * @param animationName Animation name
     */
    @JvmStatic
    fun isApiToShow(animPrefs: SharedPreferences, animationApi: Int, animationName: String?): Boolean {
        // If the list has never been stored, this returns false, so every API-gated animation
        // stays hidden until setLocalAPIPref or updateAPI creates the key.
        if (animPrefs.contains(API_PREF)) {
            val apiPref = animPrefs.getString(API_PREF, "")!!
            val apiPrefList = apiPref.split(",")
            // Example: with the list "2,5,18", id 5 splits into tokens, matches, and returns
            // false; id 1 returns true.
            if (apiPrefList.contains(animationApi.toString())) {
                // Turns off the named boolean too, so a later check that looks only at the boolean
                // also sees the animation as done.
                setPrefFalse(animationName)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Update the session count to show animation
     * @param context Context variable
     */
    @JvmStatic
    fun countSession(context: Context) {
        // Runs on the IO dispatcher, so the counter update finishes after this method returns.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val appPrefs = PrefHelper.getOldAppPrefs()
            val animPrefs = animationPref
            val editor = animPrefs.edit()
            // Without the FIRST_RUN key, which initAnimationPreferences creates, nothing is
            // written.
            if (appPrefs.contains(FIRST_RUN)) {
                if (!appPrefs.getBoolean(FIRST_RUN, true)) {
                    val cal = Calendar.getInstance()
                    // Same stored day: the session count goes up by one, for example from 2 to 3,
                    // which lets isValidToShowAnimation allow a second animation. A different day
                    // resets it to 0.
                    if (cal[Calendar.YEAR] == animPrefs.getInt(PREV_YEAR, 0) && cal[Calendar.DAY_OF_YEAR] == animPrefs.getInt(PREV_DATE, 0)) {
                        val value: Int = animPrefs.getInt(SESSION_COUNT, 0) + 1
                        editor.putInt(SESSION_COUNT, value)
                    } else {
                        editor.putInt(SESSION_COUNT, 0)
                    }
                } else {
                    editor.putInt(SESSION_COUNT, 0)
                }
                editor.apply()
            }
        }.start()
    }

    /**
     * This method initially checks whether it is first run or not
     * and sets preference value accordingly
     *
     */
    @JvmStatic
    fun initAnimationPreferences(cliqUser: CliqUser?, context: Context) {
        val appPrefs = PrefHelper.getOldAppPrefs()
        val animPrefs = animationPref
        val editor = animPrefs.edit()
        // The first-run block seeds the date and sets all three counters to zero. It copies the
        // server's first-time-mobile-user flag into FIRST_TIME_USER and then sets FIRST_RUN to
        // false so the block runs once. cliqUser must be non-null on this path.
        if (appPrefs.getBoolean(FIRST_RUN, true)) {
            val cal = Calendar.getInstance()
            editor.putInt(PREV_YEAR, cal[Calendar.YEAR])
            editor.putInt(PREV_DATE, cal[Calendar.DAY_OF_YEAR])
            editor.putInt(DAILY_COUNT, 0)
            editor.putInt(TOTAL_COUNT, 0)
            editor.putInt(TOTAL_DAYS, 0)
            // apply updates the in-memory values at once, so the date check below sees today and
            // the first day does not increase TOTAL_DAYS.
            editor.apply()
            if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isFirstTimeMobileUser) {
                setPrefTrue(FIRST_TIME_USER)
            } else {
                setPrefFalse(FIRST_TIME_USER)
            }
            val editor1: SharedPreferences.Editor = appPrefs.edit()
            editor1.putBoolean(FIRST_RUN, false)
            editor1.apply()
        }
        val cal = Calendar.getInstance()
        // On a new day, DAILY_COUNT goes back to 0 so an animation may show again, and TOTAL_DAYS
        // goes up by one. The stored date then moves to today either way.
        if (cal[Calendar.YEAR] != animPrefs.getInt(PREV_YEAR, 0) || cal[Calendar.DAY_OF_YEAR] != animPrefs.getInt(PREV_DATE, 0)) {
            editor.putInt(DAILY_COUNT, 0)
            editor.putInt(TOTAL_DAYS, animPrefs.getInt(TOTAL_DAYS, 0) + 1)
        }
        editor.putInt(PREV_DATE, cal[Calendar.DAY_OF_YEAR])
        editor.putInt(PREV_YEAR, cal[Calendar.YEAR])
        // commit writes synchronously, so the day reset is stored before this method returns.
        editor.commit()
    }

    /**
     * Update the local preference once its action is performed
     * and sync it to the feature discovery settings.
     *
     * @param cliqUser     CliqUser instance
     * @param animationApi Animation API number
     */
    @JvmStatic
    fun updateAPI(cliqUser: CliqUser, animationApi: Int) {
        val animPrefs = animationPref
        val apiPref = animPrefs.getString(API_PREF, "")!!
        val apiPrefList = apiPref.split(",")
        // Adds the id only once. For example, "" with id 5 becomes "5", and "5" with id 18 becomes
        // "5,18". An absent key reads as "", so this call also creates the list.
        if (!apiPrefList.contains(animationApi.toString())) {
            var finalApiPref: String = apiPref
            finalApiPref += if (apiPref == "") animationApi.toString() else "," + animationApi.toString()
            val editor = animPrefs.edit()
            editor.putString(API_PREF, finalApiPref)
            editor.apply()

            // Sends the full updated list, not only the new id, to the feature-discovery settings
            // from a background coroutine.
            CliqSdk.globalScope.launch {
                MobileSettingsRepository.updateFeatureDiscoverySettings(cliqUser, finalApiPref)
            }

        }
    }

    /**
     * Checks whether the user is a first time mobile user
     *
     * @param animPrefs     [SharedPreferences] variable which has all animation preferences
     * @return Returns true if the user is marked as a first time user otherwise false
     */
    @JvmStatic
    fun isFirstTimeUser(animPrefs: SharedPreferences): Boolean {
        // Reads false when the key is missing, so an unset user counts as not first-time.
        return animPrefs.getBoolean(FIRST_TIME_USER, false)
    }

    /**
     * Shows invite animation
     *
     * @param context   Context variable
     * @param muteBundle Bundle variable used to decide whether the chat is a contact or not
     * @return Returns true if it is valid to show else false
     */
    @JvmStatic
    fun isInviteAnimation(context: Context, muteBundle: Bundle?): Boolean {
        val animPrefs = animationPref
        // The invite animation needs the API gate, first-time-user status and a true "contact"
        // entry in the bundle. It returns true at most once, because it turns its boolean off
        // before returning.
        if (isApiToShow(animPrefs, AnimationsList.INVITE_ANIMATION, INVITE_ANIMATION) && isFirstTimeUser(animPrefs)) {
            if (muteBundle != null && muteBundle.getBoolean("contact")) {
                val isAnimation: Boolean = animPrefs.getBoolean(INVITE_ANIMATION, true)
                if (isAnimation) {
                    setPrefFalse(INVITE_ANIMATION)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Check whether it is valid to show the animation or not
     *
     * @return Returns true if it is valid to show the animation otherwise false
     */
    @JvmStatic
    val isValidToShowAnimation: Boolean
        get() {
            val animPrefs = animationPref
            // Returns true while no animation has been counted today. With a daily count of 1, it
            // returns true only after 3 sessions, and it resets the session count so a further
            // allowance needs 3 more. With a daily count of 2 or more, it returns false until the
            // next day. The getter therefore writes as well as reads.
            if (animPrefs.getInt(DAILY_COUNT, 0) == 0) {
                return true
            } else if (animPrefs.getInt(DAILY_COUNT, 0) < 2 && animPrefs.getInt(SESSION_COUNT, 0) >= 3) {
                val editor = animPrefs.edit()
                editor.putInt(SESSION_COUNT, 0)
                editor.apply()
                return true
            }
            return false
        }

    /**
     * Shows mute action animation
     *
     * @param context   Context variable
     * @return Returns true if it is valid to show the animation otherwise false
     */
    @JvmStatic
    fun isActionMutedAnimation(context: Context): Boolean {
        val animPrefs = animationPref
        if (isApiToShow(animPrefs, AnimationsList.MUTED_ANIMATION, MUTED_ANIMATION)) {
            // A one-time animation, held back only while an extra banner is showing.
            if (!isExtraBannerShowing && animPrefs.getBoolean(MUTED_ANIMATION, true)) {
                setPrefFalse(MUTED_ANIMATION)
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isScheduleMessagePopAllowed(context: Context, isKeyBoardOpen: () -> Boolean): Boolean {
        val animPrefs = animationPref
        // The keyboard check runs first, and isValidToShowAnimation runs last. Its session reset
        // therefore happens only when every other condition has passed.
        if (!isKeyBoardOpen()) {
            if (isApiToShow(animPrefs, AnimationsList.SCHEDULE_MESSAGE_DIALOG, SCHEDULE_MESSAGE_BANNER)) {
                if (isInputAreaVisible && animPrefs.getBoolean(SCHEDULE_MESSAGE_BANNER, true)) {
                    if (isValidToShowAnimation) {
                        setPrefFalse(SCHEDULE_MESSAGE_BANNER)
                        return true
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isSendScheduleMessageTooltipAllowed(context: Context): Boolean {
        val animPrefs = animationPref
        if (isApiToShow(animPrefs, AnimationsList.SEND_SCHEDULE_MESSAGE_TOOLTIP, SEND_SCHEDULE_MESSAGE_TOOLTIP)) {
            // With fewer than 25 composer opens this returns false before checking anything else,
            // so the tooltip does not show.
            if (animPrefs.getInt(CHAT_OPENED_TO_COMPOSE_MESSAGE_COUNT, 0) < SHOW_SEND_SCHEDULE_MESSAGE_TOOLTIP_THRESHOLD) {
                return false
            }
            if (isInputAreaVisible && animPrefs.getBoolean(SEND_SCHEDULE_MESSAGE_TOOLTIP, true)) {
                // Resets the composer-open count, so each further showing needs another 25 opens.
                updateComposerOpenCount(context, true)
                val sendScheduleMessageTooltipShownCount = animPrefs.getInt(SEND_SCHEDULE_MESSAGE_TOOLTIP_SHOWN_COUNT, 0)
                // This method does not increase the shown count; updateToolTipShownCount does.
                // With a stored count of 9, this showing is the tenth, so the tooltip's boolean is
                // turned off here.
                if (sendScheduleMessageTooltipShownCount + 1 == SHOW_SEND_SCHEDULE_MESSAGE_TOOLTIP_LIMIT) {
                    setPrefFalse(SEND_SCHEDULE_MESSAGE_TOOLTIP)
                }
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isViewScheduleMessageTooltipAllowed(context: Context, isMessageScheduled: Boolean): Boolean {
        val animPrefs = animationPref
        if (isApiToShow(animPrefs, AnimationsList.VIEW_SCHEDULE_MESSAGE_TOOLTIP, VIEW_SCHEDULE_MESSAGE_TOOLTIP)) {
            // A one-time tooltip that shows only once a message has actually been scheduled.
            if (isMessageScheduled && isInputAreaVisible && animPrefs.getBoolean(VIEW_SCHEDULE_MESSAGE_TOOLTIP, true)) {
               setPrefFalse(VIEW_SCHEDULE_MESSAGE_TOOLTIP)
                return true
            }

        }
        return false
    }

    /**
     * Check whether it is valid to show the mention animation or not
     *
     * @param context  Context variable
     * @param chatData Chat data to decide whether to show this or not
     * @return Returns true if it is valid to show the animation otherwise false
     */
    @JvmStatic
    fun isMentionAnimation(context: Context, chatData: Chat): Boolean {
        val animPrefs = animationPref
        if (isApiToShow(animPrefs, AnimationsList.MENTION_ANIMATION, MENTION_ANIMATION) && isFirstTimeUser(animPrefs)) {

            // Bots and chats with two or fewer participants return false without turning the
            // boolean off, so a later, larger chat can still show the animation.
            if (chatData is BotChat || chatData.pcount <= 2) {
                return false
            }

            // 8: permission to post messages in the channel
            if (chatData is ChannelChat && !PermissionUtil.isUserHasPermission(chatData.channel, 8)) {
                return false
            }

            val isAnimation: Boolean = animPrefs.getBoolean(MENTION_ANIMATION, true)
            if (isInputAreaVisible && isAnimation && isValidToShowAnimation) {
                setPrefFalse(MENTION_ANIMATION)
                return true
            }
        } else {
            setPrefFalse(MENTION_ANIMATION)
        }
        return false
    }

    /**
     * Check whether it is valid to show the zomoji animation or not
     *
     * @param context  Context variable
     * @param chatData Chat data to decide whether to show this or not
     * @return Returns true if it is valid to show the animation otherwise false
     */
    @JvmStatic
    fun isZomojiAnimation(context: Context, chatData: Chat?): Boolean {
        val animPrefs = animationPref
        // Has no API gate, and only first-time users are considered. A null chat passes the bot
        // check, since null is not a BotChat.
        if (isFirstTimeUser(animPrefs)) {
            val isAnimation: Boolean = animPrefs.getBoolean(ZOMOJI_ANIMATION, true)
            if (isInputAreaVisible && isAnimation && chatData !is BotChat && isValidToShowAnimation) {
                setPrefFalse(ZOMOJI_ANIMATION)
                return true
            }
        } else {
            setPrefFalse(ZOMOJI_ANIMATION)
        }
        return false
    }

    /**
     * Check whether it is valid to show the call layout animation or not
     *
     * @param context  Context variable
     * @param chatData Chat data to decide whether to show this or not
     * @return Returns true if it is valid to show the animation otherwise false
     */
    @JvmStatic
    fun isCallLayoutAnimation(context: Context, chatData: Chat): Boolean {
        val animPrefs = animationPref
        // Shows only for a CommonChat with exactly two participants that is not deleted. Other
        // chats leave the boolean on for a later chat.
        if (isFirstTimeUser(animPrefs)) {
            val isAnimation: Boolean = animPrefs.getBoolean(CALL_LAYOUT_ANIMATION, true)
            if (isAnimation) {
                if (chatData is CommonChat && chatData.pcount == 2 && !chatData.isDeleted && isValidToShowAnimation) {
                    setPrefFalse(CALL_LAYOUT_ANIMATION)
                    return true
                }
            }
        } else {
            setPrefFalse(CALL_LAYOUT_ANIMATION)
        }
        return false
    }

    /**
     * @param context Context variable
     * @return Returns true if Remote Work Animation is allowed
     */
    @JvmStatic
    fun shouldShowRemoteWorkAnimation(context: Context): Boolean {
        val animPrefs = animationPref
        // Checks only the API gate and the rate limit, not the REMOTE_WORK boolean. It turns
        // nothing off unless the id is already in the list.
        val isApiToShow = isApiToShow(animPrefs, AnimationsList.REMOTE_WORK_ANIMATION, AnimationPreferencesUtils.REMOTE_WORK_FEATURE_ANIMATION)
        return (isApiToShow && isValidToShowAnimation)
    }

    @JvmStatic
    fun canShowSendAsFileTooltip(context: Context,cliqUser: CliqUser):Boolean {
        val animPrefs = animationPref
        val isApiToShow=isApiToShow(animPrefs,AnimationsList.SEND_AS_FILE_ANIMATION, SEND_AS_FILE_TOOLTIP)

        if(isApiToShow) {

            val sendAsFileTooltipShownCount=animPrefs.getInt(SEND_AS_FILE_TOOLTIP_SHOWN_COUNT, 0)

            // Counts 0, 1 and 2 each return true and increase the count. At count 2, 2 + 1 equals
            // 3, so id 30 is also recorded, and after that the API gate returns false. The
            // tooltip's boolean is not checked here.
            if (sendAsFileTooltipShownCount < SEND_AS_FILE_TOOLTIP_SHOWN_THRESHOLD){
                if(sendAsFileTooltipShownCount + 1  == SEND_AS_FILE_TOOLTIP_SHOWN_THRESHOLD) {
                    setPrefFalse(SEND_AS_FILE_TOOLTIP)
                    updateAPI(cliqUser,AnimationsList.SEND_AS_FILE_ANIMATION)
                }
                updateSendAsFileCount(animPrefs)
                return true}
        }
        return false
    }

    /**
     * @return Returns true if Reminder Action Animation is allowed
     */
    fun canShowReminderAction():Boolean {
        val animPrefs = animationPref
        // Has no side effect beyond the one in isApiToShow, so it stays true until setActionDone
        // or updateAPI records the reminder id.
        val isApiToShow=isApiToShow(animPrefs,AnimationsList.REMINDER_ANIMATION, AnimationPreferencesUtils.REMINDER_ANIMATION)
        val isAnimation = animPrefs.getBoolean(REMINDER_ANIMATION, true)
        return (isApiToShow && isAnimation)
    }

    /**
     * @param cliqUser CliqUser instance
     * @return Returns true if Reaction Action Animation is allowed
     */
    fun canShowReactionAction(cliqUser: CliqUser?): Boolean {
        val animPrefs = animationPref
        val isAnimation = animPrefs.getBoolean(REACTION_ANIMATION, true)
        val isEditAllowed=animPrefs.getBoolean(SWIPE_EDIT_ANIMATION, true)
        // Guest chats count as having reactions enabled. cliqUser must be non-null.
        val isReactionsEnabled=ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isReactionsEnabled || CliqGuestUserData.isGuestChat
        // Example: with reactions enabled and the swipe-edit boolean still true, this returns
        // false. Once swipe-edit is turned off, it returns whatever the reaction boolean holds.
        return (!((isEditAllowed && isReactionsEnabled))  && isAnimation )
    }

    /**
     * Closes both gates at once: the id goes into the synced list and the named boolean is turned
     * off.
     */
    fun setActionDone(cliqUser: CliqUser,animationName: String?, animationApi: Int) {
        updateAPI(cliqUser,animationApi)
        setPrefFalse(animationName)
    }

    /**
     * @return Returns true if MarkAsUnRead Action Animation is allowed
     */
    fun canShowMarkAsReadAnimation(): Boolean {
        val animPrefs = animationPref
        // Despite the method name, this reads the MARK_UNREAD id and key.
        val isApiToShow=isApiToShow(animPrefs,AnimationsList.MARK_UNREAD_ANIMATION, AnimationPreferencesUtils.MARK_UNREAD_ANIMATION)
        val isAnimation = animPrefs.getBoolean(MARK_UNREAD_ANIMATION,true)
        return (isApiToShow && isAnimation)
    }


    @JvmStatic
    fun increaseValueOfDailyCount(context: Context) {
        val animPrefs = animationPref
        // DAILY_COUNT feeds the isValidToShowAnimation rate limit, and TOTAL_COUNT only
        // accumulates. initAnimationPreferences resets only the daily count.
        var value: Int = animPrefs.getInt(DAILY_COUNT, 0) + 1
        var editor = animPrefs.edit()
        editor.putInt(DAILY_COUNT, value)
        editor.apply()
        value = animPrefs.getInt(TOTAL_COUNT, 0) + 1
        editor = animPrefs.edit()
        editor.putInt(TOTAL_COUNT, value)
        editor.apply()
    }


    @JvmStatic
    fun setPrefTrue(animationName: String?) {
        val animPrefs = animationPref
        // Writes only when the stored value is false. A missing key already reads as true and is
        // left unwritten.
        if (!animPrefs.getBoolean(animationName, true)) {
            val editor = animPrefs.edit()
            editor.putBoolean(animationName, true)
            editor.apply()
        }
    }

    @JvmStatic
    fun setPrefFalse(animationName: String?) {
        val animPrefs = animationPref
        // Writes only when the value currently reads true, including a missing key, so repeated
        // calls cause no extra writes.
        if (animPrefs.getBoolean(animationName, true)) {
            val editor = animPrefs.edit()
            editor.putBoolean(animationName, false)
            editor.apply()
        }
    }

    /**
     * Set the banner is showing or not
     * @param isBannerShowing Boolean value to denote whether it is showing or not
     */
    @JvmStatic
    fun setBannerShowing(isBannerShowing: Boolean) {
        isExtraBannerShowing = isBannerShowing
    }

    /**
     * Clears both App preferences and Animation preferences
     */
    @JvmStatic
    fun clearFeatureDiscoveryPreferences() {
        // This also removes FIRST_RUN and API_PREF. The next initAnimationPreferences therefore
        // runs the first-run block again, and API-gated checks return false until the list is
        // stored again.
        PrefHelper.getOldAppPrefs().edit().clear().apply()
        animationPref.edit().clear().apply()
    }

    @JvmStatic
    fun updateComposerOpenCount(context: Context,shouldReset:Boolean){
        val animationPref= animationPref
        var composeOpenedCount=animationPref.getInt(CHAT_OPENED_TO_COMPOSE_MESSAGE_COUNT, 0)
        // Reading the count before branching has no effect on the reset path, which always writes
        // 0.
        if (shouldReset){
            val editor=animationPref.edit()
            editor.putInt(CHAT_OPENED_TO_COMPOSE_MESSAGE_COUNT,0)
            editor.apply()
            return
        }
        val editor=animationPref.edit()
        editor.putInt(CHAT_OPENED_TO_COMPOSE_MESSAGE_COUNT,++composeOpenedCount)
        editor.apply()
    }

    @JvmStatic
    fun updateToolTipShownCount(context: Context){
        val animationPref= animationPref
        val showToolTipCount=animationPref.getInt(SEND_SCHEDULE_MESSAGE_TOOLTIP_SHOWN_COUNT, 0)
        val editor=animationPref.edit()
        editor.putInt(SEND_SCHEDULE_MESSAGE_TOOLTIP_SHOWN_COUNT,showToolTipCount+1)
        editor.apply()
    }

    @JvmStatic
    fun doesToolTipShownLimitReached(context: Context):Boolean{
        val animationPref= animationPref
        // True once updateToolTipShownCount has run at least 10 times since the last clear.
        return animationPref.getInt(SEND_SCHEDULE_MESSAGE_TOOLTIP_SHOWN_COUNT, 0)>=SHOW_SEND_SCHEDULE_MESSAGE_TOOLTIP_LIMIT
    }

    @JvmStatic
    fun updateSendAsFileCount(animPrefs : SharedPreferences){
        val sendAsFileShownCount=animPrefs.getInt(SEND_AS_FILE_TOOLTIP_SHOWN_COUNT, 0)
        val editor=animPrefs.edit()
        editor.putInt(SEND_AS_FILE_TOOLTIP_SHOWN_COUNT,sendAsFileShownCount+1)
        editor.apply()
    }

    interface ClickListener {
        fun onClicked()
    }
}
