/*
 * Defines four invite responses, each with an icon, an action label, a selected label and a
 * primary colour. Colours come two ways. The Composable overload asks CliqSdk.eventColorCallBack
 * and uses a fixed colour when no callback is set or it returns null. The Context overload
 * resolves a theme attribute. Equality is by subclass, so separate instances of one state compare
 * and hash alike.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.content.Context

import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ktx.attributeColor

sealed class EventInviteAttendanceState {
    @Composable
    open fun getPrimaryColor():Color{
        return CliqSdk.eventColorCallBack?.getBackgroundColor()?: Color(0xFFBABFCA)
    }

    /**
     * NeedsAction does not override this overload, so it resolves to this slate grey attribute.
     */
    @ColorInt open fun getPrimaryColor(context:Context): Int {
        return context.attributeColor(R.attr.cliq_surface_SlateGrey)
    }

    abstract val iconRes: Int
    /**
     * actionText is the verb label (accept) and selectedContent the past-tense one (accepted);
     * MightAttend uses one string for both.
     */
    abstract val actionText: UiText
    abstract val selectedContent: UiText
    class Accepted: EventInviteAttendanceState() {
        @Composable
        override fun getPrimaryColor(): Color {
            // Falls back to the fixed green when the callback is absent or returns null.
            return CliqSdk.eventColorCallBack?.getAcceptedPrimaryColor()?: Color(0xFF00B96E)
        }

        override fun getPrimaryColor(context: Context): Int {
            return context.attributeColor(R.attr.cliq_system_android_green)
        }
        override val iconRes: Int
            get() = R.drawable.cliq_check_circle
        override val selectedContent: UiText
            get() = UiText.StringResource(R.string.accepted)

        override val actionText: UiText
            get() = UiText.StringResource(R.string.accept)

        /**
         * Accepted has no fields, so a type check is enough, and any two instances are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is Accepted
        }

        override fun hashCode(): Int {
            // Hashing the class gives all equal instances the same hash code, which keeps hashCode
            // consistent with equals.
            return javaClass.hashCode()
        }
    }
    class Declined: EventInviteAttendanceState() {
        @Composable
        override fun getPrimaryColor(): Color {
            return CliqSdk.eventColorCallBack?.getDeclinedPrimaryColor()?: Color(0xFFF66462)
        }

        override fun getPrimaryColor(context: Context): Int {
            return context.attributeColor(R.attr.cliq_system_android_red)
        }
        override val iconRes: Int
            get() = R.drawable.cliq_close_icon_cancel
        override val selectedContent: UiText
            get() = UiText.StringResource(R.string.declined)
        override val actionText: UiText
            get() = UiText.StringResource(R.string.decline)

        override fun equals(other: Any?): Boolean {
            return other is Declined
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }


    class MightAttend: EventInviteAttendanceState() {
        @Composable
        override fun getPrimaryColor(): Color {
            return CliqSdk.eventColorCallBack?.getMightAttendPrimaryColor()?: Color(0xFFF9AF29)
        }

        override fun getPrimaryColor(context: Context): Int {
            return context.attributeColor(R.attr.cliq_system_android_yellow)
        }
        override val iconRes: Int
            get() = R.drawable.cliq_remove_circle_24
        override val selectedContent: UiText
            get() = UiText.StringResource(R.string.may_attend)
        override val actionText: UiText
            get() = UiText.StringResource(R.string.may_attend)

        override fun equals(other: Any?): Boolean {
            return other is MightAttend
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    /**
     * Overrides only the Composable colour; the Context colour comes from the base class.
     */
    class NeedsAction: EventInviteAttendanceState() {
        @Composable
        override fun getPrimaryColor(): Color {
            return CliqSdk.eventColorCallBack?.getNeedActionPrimaryColor()?: Color(0xFF4A90E2)
        }
        override val iconRes: Int
            get() = R.drawable.cliq_access_time_filled
        override val selectedContent: UiText
            get() = UiText.StringResource(R.string.needs_action)
        /**
         * Reuses selectedContent, so the action and selected labels are the same string.
         */
        override val actionText: UiText
            get() = selectedContent

        override fun equals(other: Any?): Boolean {
            return other is NeedsAction
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    companion object{
        /**
         * The order is Accepted, MightAttend, Declined, NeedsAction. Because equality is by type,
         * contains or indexOf matches any instance of the same state.
         */
        val defaultOptions = listOf(
            EventInviteAttendanceState.Accepted(),
            EventInviteAttendanceState.MightAttend(),
            EventInviteAttendanceState.Declined(),
            EventInviteAttendanceState.NeedsAction()
        )

    }



}
