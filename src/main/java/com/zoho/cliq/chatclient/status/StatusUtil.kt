/*
 * Reads the signed-in user's presence state from a per-user preference store (keyed by zuid) and
 * turns status codes and messages into display text. The status code and message come from the
 * "statuscode" and "statusmsg" keys, and the location status comes from "isloc" and two related
 * keys. The text helpers use a localized string resource when the message is blank and add a
 * relative last-seen time for idle users. They also decide whether a message is just the default
 * label of its code by comparing it against English literals and the resource text in every system
 * locale.
 */
package com.zoho.cliq.chatclient.status

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.annotation.StringRes
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Locale

object StatusUtil {

        /**
         * Reads the "isloc" flag from the user's preference store; a missing store and a missing
         * key both count as not set.
         */
        fun isLocationStatusSet(cliqUser: CliqUser): Boolean{
                return CommonUtil.getMySharedPreference(cliqUser.zuid)?.getBoolean("isloc", false) ?: false
        }

        /**
         * Clears the location flag and both location type keys in one edit, applied
         * asynchronously; when the user has no preference store, every call is skipped.
         */
        fun removeLocationStatus(cliqUser: CliqUser){
                with(CommonUtil.getMySharedPreference(cliqUser.zuid)?.edit()){
                        this?.remove("isloc")
                        this?.remove("curloctype")
                        this?.remove("mentionedloctype")
                        this?.apply()
                }
        }

        /**
         * Compares the stored code with the DND code, so an absent code, which is read as
         * AVAILABLE, yields false.
         */
        fun isDNDStatusSet(cliqUser: CliqUser): Boolean {
                return getStatusCode(cliqUser) == Status.DND.statusCode
        }

        /**
         * The code is stored as a string and parsed with toInt; a missing store or key falls back
         * to the AVAILABLE code.
         */
        fun getStatusCode(cliqUser: CliqUser): Int {
                    return CommonUtil.getMySharedPreference(cliqUser.zuid)?.getString(
                            "statuscode",
                            Status.AVAILABLE.statusCode.toString()
                    )?.toInt() ?: Status.AVAILABLE.statusCode
        }

        /**
         * Returns the raw stored message, which may still be encoded; getDecodedStatusMessage
         * decodes it.
         */
        fun getStatusMessage(cliqUser: CliqUser): String {
                return  CommonUtil.getMySharedPreference(cliqUser.zuid).getString(
                        "statusmsg",
                        "Available"
                ) ?: "Available"
        }

        /**
         * Negative codes -1, -2, -3 and -6 map to contact-slide user-info resources, with -3 and
         * -6 sharing one; any code not listed shows the offline text.
         */
        fun getStatusMessage(sCode : Int) : UiText{
                return when(sCode){
                        -1 -> UiText.StringResource(R.string.chat_contact_slide_userinfoapprove)
                        -2 -> UiText.StringResource(R.string.chat_contact_slide_userinforejected)
                        -3->{
                                UiText.StringResource(R.string.chat_contact_slide_userinfoinvitationreceived)
                        }
                        -6->{
                                UiText.StringResource(R.string.chat_contact_slide_userinfoinvitationreceived)
                        }
                        Status.INVISIBLE.statusCode -> UiText.StringResource(R.string.chat_status_invisible_nt)
                        Status.OFFLINE.statusCode -> UiText.StringResource(R.string.chat_status_offline_nt)
                        Status.AVAILABLE.statusCode -> UiText.StringResource(R.string.chat_status_available_nt)
                        Status.BUSY.statusCode -> UiText.StringResource(R.string.chat_status_busy_nt)
                        Status.IDLE.statusCode -> UiText.StringResource(R.string.chat_status_idle_nt)
                        Status.DND.statusCode -> UiText.StringResource(R.string.chat_status_donotdisturb_nt)
                        Status.AWAY.statusCode -> UiText.StringResource(R.string.chat_status_away_nt)
                        Status.INVISIBLE.statusCode -> UiText.StringResource(R.string.chat_status_invisible_nt)
                        else -> UiText.StringResource(R.string.chat_status_offline_nt)
                }
        }

        /**
         * A blank or whitespace-only message is returned unchanged, without decoding.
         */
        fun getDecodedStatusMessage(cliqUser: CliqUser): String {
                val defaultStatusMsg = getStatusMessage(cliqUser)
                return if (defaultStatusMsg.trim().isNotEmpty()) {
                        ChatServiceUtil.getDecodedText(defaultStatusMsg)
                } else {
                        defaultStatusMsg
                }
        }

        fun getStatusMessage(
                context: Context,
                sCode : Int,
                sMsg : String,
                lastSeenTime: Long,
                indicateOnlyLastSeen: Boolean,
        ) : String {
                // Only an idle user with a known last-seen time gets the time text; with
                // indicateOnlyLastSeen false and sMsg "Idle" the result is "Idle (" plus the
                // formatted last-seen text plus ")", while true drops sMsg entirely.
                if (sCode == Status.IDLE.statusCode && lastSeenTime > 0L) {
                        val lastSeenTimeInWords = CalendarUtility.getRelativeTimeString(context, lastSeenTime)
                        return if (indicateOnlyLastSeen) context.getString(R.string.last_seen_time_indicator, lastSeenTimeInWords)
                        else "$sMsg (${context.getString(R.string.last_seen_time_indicator, lastSeenTimeInWords)})"
                }
                return sMsg
        }

        /**
         * Picks the text in this order: the code's default resource for a null or blank message,
         * then the away text when an away user's message equals the localized offline text,
         * otherwise the message itself; the result is HTML-unescaped, and a null result becomes an
         * empty string.
         */
        fun getStatusMessage(context:Context, sCode : Int, msg : String?) : String{
                return ZCUtil.unescapeHtml(
                        when {
                                msg == null || msg.trim().isEmpty() -> {
                                        getStatusMessage(sCode).getStringValue(context)
                                }
                                sCode == Status.AWAY.statusCode &&  msg.equals(context.getString(R.string.chat_status_offline_nt) , ignoreCase = true) -> {
                                        context.getString(R.string.chat_status_away_nt)
                                }
                                else -> {
                                        msg
                                }
                        }
                ) ?: ""
        }

        /**
         * An empty message counts as default; otherwise the message must match the label of its
         * own code, either the English literal or the resource text in any system locale, so
         * "Busy" with the AVAILABLE code returns false.
         */
        fun isDefaultStatusMessage(sCode: Int, sMsg: String, context: Context): Boolean {
                if(sMsg.isEmpty()) return true
                return (sCode == Status.AVAILABLE.statusCode) && (sMsg == "Available" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_available)) ||
                        (sCode == Status.BUSY.statusCode) && (sMsg == "Busy" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_busy)) ||
                        (sCode == Status.AWAY.statusCode) && (sMsg == "Away" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_away_nt)) ||
                        (sCode == Status.DND.statusCode) && (sMsg == "Do not disturb" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_donotdisturb_nt)) ||
                        (sCode == Status.INVISIBLE.statusCode) && (sMsg == "Invisible" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_invisible)) ||
                        (sCode == Status.IDLE.statusCode) && (sMsg == "Idle" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_idle_nt)) ||
                        (sCode == Status.OFFLINE.statusCode) && (sMsg == "Offline" || sMsg.doesStringMatchEitherOfLocales(context, R.string.chat_status_offline))
        }

        // True if the string equals the resource's text in any locale the system provides
        private fun String.doesStringMatchEitherOfLocales(context: Context, @StringRes resId: Int): Boolean {
                // Each asset locale of the system resources is tried with its own configuration
                // context, so a message that matches nothing costs one resource lookup per locale;
                // the first match returns true.
                val locales = Resources.getSystem().assets.locales
                for (localeString in locales) {
                        val locale = Locale(localeString)
                        // Copies the context's configuration so that setting the locale leaves the
                        // context's own resources unchanged.
                        val config = Configuration(context.resources.configuration)
                        config.setLocale(locale)
                        val localizedContext = context.createConfigurationContext(config)
                        val content = localizedContext.resources.getString(resId)
                        if (content == this) return true
                }
                return false
        }
}
