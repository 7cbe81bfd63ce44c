/*
 * Maps a status code and a status type to the drawables and theme tint that show a user's
 * presence, and applies them to ImageViews. Each lookup checks in the same order. A negative code
 * gives null. A mobile-active type with available, busy or idle gives a smartphone icon. Any type
 * at or above CLIQ_CALL's value gives an activity icon chosen by type alone. Otherwise the code
 * picks the icon. getStatusIconAttributes feeds setStatusIconWithBackground,
 * getStatusIconAttributePair feeds setStatusIcon, and getStatusIcon returns only the icon of the
 * pair lookup. Tint entries are theme attribute ids, not colors.
 */
package com.zoho.cliq.chatclient.ui.status.util

import android.content.res.ColorStateList
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.status.domain.entities.StatusType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.ktx.attributeColor

/**
 * Returns (icon drawable, background drawable, tint attribute). A negative code yields null before
 * the type is looked at.
 */
fun getStatusIconAttributes(sCode: Int, sType: Int): Triple<Int, Int, Int>? {
    if (sCode < 0) return null

    // Only these three codes get the phone icon. A mobile-active type with any other code falls
    // through to the type and code checks below.
    if (sType == StatusType.MOBILE_ACTIVE.value &&
        (sCode == Status.AVAILABLE.statusCode || sCode == Status.BUSY.statusCode || sCode == Status.IDLE.statusCode)
    ) {
        //Smartphone
        return when (sCode) {
            Status.AVAILABLE.statusCode -> {
                Triple(
                    R.drawable.cliq_ic_status_smartphone,
                    R.drawable.cliq_ic_status_smartphone_bg,
                    R.attr.cliq_system_android_green
                )
            }
            Status.BUSY.statusCode -> {
                Triple(
                    R.drawable.cliq_ic_status_smartphone,
                    R.drawable.cliq_ic_status_smartphone_bg,
                    R.attr.cliq_system_android_red
                )
            }
            Status.IDLE.statusCode -> {
                Triple(
                    R.drawable.cliq_ic_status_smartphone,
                    R.drawable.cliq_ic_status_smartphone_bg,
                    R.attr.cliq_system_android_yellow
                )
            }
            else -> {
                Triple(
                    R.drawable.cliq_ic_status_circle,
                    R.drawable.cliq_ic_status_bg,
                    R.attr.cliq_oyster
                )
            }
        }

    } else if (sType >= StatusType.CLIQ_CALL.value) {
        // Type values at or above CLIQ_CALL's mean an activity such as a call or meeting. The code
        // is ignored here, so a busy user with the webinar type still gets the webinar icon and a
        // red tint.
        when (sType) {
            StatusType.CLIQ_CALL.value, StatusType.CLIQ_MEETING.value -> {
                return Triple(R.drawable.cliq_ic_status_call, R.drawable.cliq_ic_status_call_bg, R.attr.cliq_system_android_red)
            }
            StatusType.ZOHO_MEETING.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_meeting,
                    R.drawable.cliq_ic_status_meeting_bg,
                    R.attr.cliq_system_android_red
                )
            }
            StatusType.CALENDAR_EVENT.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_calendar_event,
                    R.drawable.cliq_ic_status_calendar_event_bg,
                    R.attr.cliq_system_android_red
                )
            }
            StatusType.SHOWTIME_TRAINING.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_showtime,
                    R.drawable.cliq_ic_status_showtime_bg,
                    R.attr.cliq_system_android_red
                )
            }
            StatusType.REMOTE_SESSION.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_assist,
                    R.drawable.cliq_ic_status_assist_bg,
                    R.attr.cliq_system_android_red
                )
            }
            StatusType.ZOHO_TELEPHONY_SESSION.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_telephony,
                    R.drawable.cliq_ic_status_telephony_bg,
                    R.attr.cliq_system_android_red
                )
            }
            StatusType.ZOHO_WEBINAR_SESSION.value -> {
                return Triple(
                    R.drawable.cliq_ic_status_webinar,
                    R.drawable.cliq_ic_status_webinar_bg,
                    R.attr.cliq_system_android_red
                )
            }
            else -> {
                // A type value at or above CLIQ_CALL's that matches no case still shows the call
                // icon, so this branch never returns null.
                return Triple(R.drawable.cliq_ic_status_call, R.drawable.cliq_ic_status_call_bg, R.attr.cliq_system_android_red)
            }
        }
    } else {
        // For ordinary presence the code alone picks the icon. Codes outside the listed ones
        // return null, which the view helpers treat as no valid status.
        return when {
            sCode == Status.AVAILABLE.statusCode -> {
                Triple(R.drawable.cliq_ic_status_circle, R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_green)
            }
            sCode == Status.BUSY.statusCode -> {
                Triple(R.drawable.cliq_ic_status_circle, R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_red)
            }
            sCode == Status.AWAY.statusCode -> {
                Triple(R.drawable.cliq_baseline_arrow_back_24, R.drawable.cliq_ic_status_away_bg, R.attr.cliq_system_android_yellow)
            }
            sCode == Status.DND.statusCode -> {
                Triple(R.drawable.cliq_ic_status_dnd, R.drawable.cliq_ic_status_dnd_bg, R.attr.cliq_system_android_red)
            }
            sCode == Status.IDLE.statusCode -> {
                Triple(R.drawable.cliq_ic_status_circle, R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_yellow)
            }
            // Invisible and offline share the oyster tint and the same circle, so they look
            // identical.
            sCode == Status.INVISIBLE.statusCode || sCode == Status.OFFLINE.statusCode -> {
                Triple(R.drawable.cliq_ic_status_circle, R.drawable.cliq_ic_status_bg, R.attr.cliq_oyster)
            }
            else -> null
        }
    }
}

/**
 * Sets the background and icon from getStatusIconAttributes, tinting the background with
 * transparentFillColor and the icon with the theme color. Returns true when the view changed:
 * either a status was shown, or the status was invalid and setStatusBackGroundIfNotValid asked for
 * a plain tinted circle with no icon. Otherwise it returns false and leaves the view untouched.
 */
fun ImageView.setStatusIconWithBackground(sCode: Int, sType: Int, transparentFillColor: Int,
    setStatusBackGroundIfNotValid: Boolean): Boolean {
    // Negative codes skip the lookup but follow the same invalid-status rule as an unknown code
    // below.
    if (sCode < 0) {
        if (setStatusBackGroundIfNotValid) {
            // The tint is applied to the drawable before it is assigned. If getDrawable returns
            // null, the background is cleared.
            background = ContextCompat.getDrawable(context, R.drawable.cliq_ic_status_bg)?.apply {
                setTint(transparentFillColor)
            }
            // Resource 0 clears any icon left from an earlier status, so the view shows only the
            // circle.
            setImageResource(0)

            return true
        }
        return false
    }
    getStatusIconAttributes(sCode, sType)?.let {
        // Destructured in the order the Triple is built: icon, background, tint attribute. The
        // local background shadows the view property, which is why the next assignment uses
        // this.background.
        val (statusIconRes, background, iconTintAttr) = it

        this.background = ContextCompat.getDrawable(context, background)?.apply {
            setTint(transparentFillColor)
        }

        //Show chat status
        setImageResource(statusIconRes)
        // The theme attribute id is passed through attributeColor to get a color before it is
        // wrapped in a single-state list.
        imageTintList = ColorStateList.valueOf(context.attributeColor(iconTintAttr))
        return true
    } ?: if (setStatusBackGroundIfNotValid) {
        background = ContextCompat.getDrawable(context, R.drawable.cliq_ic_status_bg)?.apply {
            setTint(transparentFillColor)
        }
        setImageResource(0)
        return true
    } else return false
}

/**
 * Icon-only variant that never touches the background. On a negative or unknown code it returns
 * false and leaves the previous icon and tint in place.
 */
fun ImageView.setStatusIcon(sCode: Int, sType: Int): Boolean {
    getStatusIconAttributePair(sCode, sType)?.let {
        val (statusIconRes, iconTintAttr) = it

        //Show chat status
        setImageResource(statusIconRes)
        imageTintList = ColorStateList.valueOf(context.attributeColor(iconTintAttr))
        return true
    } ?: return false
}

/**
 * Returns (icon drawable, tint attribute) with the same branch order as getStatusIconAttributes.
 * It uses baseline icons, and for available, busy, idle, invisible and offline it uses the status
 * background shape itself as the icon.
 */
fun getStatusIconAttributePair(sCode: Int, sType: Int): Pair<Int, Int>?  {
    if (sCode < 0) return null

    if (sType == StatusType.MOBILE_ACTIVE.value &&
        (sCode == Status.AVAILABLE.statusCode || sCode == Status.BUSY.statusCode || sCode == Status.IDLE.statusCode)
    ) {
        //Smartphone
        return when (sCode) {
            Status.AVAILABLE.statusCode -> {
                Pair(R.drawable.cliq_baseline_smartphone_24, R.attr.cliq_system_android_green)
            }
            Status.BUSY.statusCode -> {
                Pair(R.drawable.cliq_baseline_smartphone_24, R.attr.cliq_system_android_red)
            }
            Status.IDLE.statusCode -> {
                Pair(R.drawable.cliq_baseline_smartphone_24, R.attr.cliq_system_android_yellow)
            }
            else -> {
                Pair(R.drawable.cliq_ic_status_bg, R.attr.cliq_oyster)
            }
        }

    } else if (sType >= StatusType.CLIQ_CALL.value) {
        // As in the Triple lookup, the code is not read once the type counts as an activity.
        when (sType) {
            StatusType.CLIQ_CALL.value, StatusType.CLIQ_MEETING.value -> {
                return Pair(R.drawable.cliq_baseline_call_24, R.attr.cliq_system_android_red)
            }
            StatusType.ZOHO_MEETING.value -> {
                return Pair(R.drawable.cliq_baseline_meeting_24, R.attr.cliq_system_android_red)
            }
            StatusType.CALENDAR_EVENT.value -> {
                return Pair(R.drawable.cliq_baseline_calendar_today_24,
                    R.attr.cliq_system_android_red)
            }
            StatusType.SHOWTIME_TRAINING.value -> {
                return Pair(R.drawable.cliq_baseline_showtime_24, R.attr.cliq_system_android_red)
            }
            StatusType.REMOTE_SESSION.value -> {
                return Pair(R.drawable.cliq_baseline_assist_24, R.attr.cliq_system_android_red)
            }
            StatusType.ZOHO_TELEPHONY_SESSION.value -> {
                return Pair(R.drawable.cliq_baseline_telephony_24, R.attr.cliq_system_android_red)
            }
            StatusType.ZOHO_WEBINAR_SESSION.value -> {
                return Pair(R.drawable.cliq_baseline_webinar_24, R.attr.cliq_system_android_red)
            }
            else -> {
                return Pair(R.drawable.cliq_baseline_call_24, R.attr.cliq_system_android_red)
            }
        }
    } else {
        return when {
            sCode == Status.AVAILABLE.statusCode -> {
                Pair(R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_green)
            }
            sCode == Status.BUSY.statusCode -> {
                Pair(R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_red)
            }
            sCode == Status.AWAY.statusCode -> {
                Pair(R.drawable.cliq_baseline_arrow_back_24, R.attr.cliq_system_android_yellow)
            }
            sCode == Status.DND.statusCode -> {
                // DND gets a notifications-off icon here, while the Triple lookup uses its own dnd
                // drawable and background.
                Pair(R.drawable.cliq_baseline_notifications_off_24, R.attr.cliq_system_android_red)
            }
            sCode == Status.IDLE.statusCode -> {
                Pair(R.drawable.cliq_ic_status_bg, R.attr.cliq_system_android_yellow)
            }
            sCode == Status.INVISIBLE.statusCode || sCode == Status.OFFLINE.statusCode -> {
                Pair(R.drawable.cliq_ic_status_bg, R.attr.cliq_oyster)
            }
            else -> null
        }
    }
}

/**
 * Drawable-only form of getStatusIconAttributePair: for every input it returns that function's
 * icon, or null where that function returns null.
 */
fun getStatusIcon(sCode: Int, sType: Int): Int? {
    if (sCode < 0) return null
    if (sType == StatusType.MOBILE_ACTIVE.value &&
        (sCode == Status.AVAILABLE.statusCode || sCode == Status.BUSY.statusCode || sCode == Status.IDLE.statusCode)
    ) {
        return if (sCode == Status.AVAILABLE.statusCode || sCode == Status.BUSY.statusCode || sCode == Status.IDLE.statusCode) {
            R.drawable.cliq_baseline_smartphone_24
        } else {
            R.drawable.cliq_ic_status_bg
        }
    }
    // Type values at or above CLIQ_CALL's return here without reading the code, so the code chain
    // below only sees lower types.
    if (sType >= StatusType.CLIQ_CALL.value) {
        return when (sType) {
            StatusType.CLIQ_CALL.value, StatusType.CLIQ_MEETING.value -> {
                R.drawable.cliq_baseline_call_24
            }
            StatusType.ZOHO_MEETING.value -> {
                R.drawable.cliq_baseline_meeting_24
            }
            StatusType.CALENDAR_EVENT.value -> {
                R.drawable.cliq_baseline_calendar_today_24
            }
            StatusType.SHOWTIME_TRAINING.value -> {
                R.drawable.cliq_baseline_showtime_24
            }
            StatusType.REMOTE_SESSION.value -> {
                R.drawable.cliq_baseline_assist_24
            }
            StatusType.ZOHO_TELEPHONY_SESSION.value -> {
                R.drawable.cliq_baseline_telephony_24
            }
            StatusType.ZOHO_WEBINAR_SESSION.value -> {
                R.drawable.cliq_baseline_webinar_24
            }
            else -> {
                R.drawable.cliq_baseline_call_24
            }
        }
    }
    // Available, busy, idle, invisible and offline all share the plain status shape here. Only the
    // tint from the pair lookup tells them apart.
    return if (sCode == Status.AVAILABLE.statusCode) {
        R.drawable.cliq_ic_status_bg
    } else if (sCode == Status.BUSY.statusCode) {
        R.drawable.cliq_ic_status_bg
    } else if (sCode == Status.AWAY.statusCode) {
        R.drawable.cliq_baseline_arrow_back_24
    } else if (sCode == Status.DND.statusCode) {
        R.drawable.cliq_baseline_notifications_off_24
    } else if (sCode == Status.IDLE.statusCode) {
        R.drawable.cliq_ic_status_bg
    } else if (sCode == Status.INVISIBLE.statusCode || sCode == Status.OFFLINE.statusCode) {
        R.drawable.cliq_ic_status_bg
    } else {
        null
    }
}
