/*
 * Builds the styled status line shown for a user profile from a check-in status pair and an
 * optional building name. getProfileName returns an empty builder unless both halves of the pair
 * resolve. A status containing the check-in string gets a tinted building icon, the colored status
 * and, when a building is set, a separator span followed by the building in the secondary text
 * color. Any other status is only colored and set in Roboto-Medium.
 */
package com.zoho.cliq.chatclient.ui.contact.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.chats.spannables.CenteredImageSpan
import com.zoho.cliq.chatclient.chats.ui.CustomTypefaceSpan
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ktx.sp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.spans.ProfileRoundedBackGroundSpan
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.FontUtil

class UserData(
    val displayName: String?,
    private val checkInStatusPair: Pair<Int, UiText>?,
    val isOtherOrgUser: Boolean,
    private val checkInBuilding: String?,
) {
    /**
     * Creates a new builder on each call, so spans from earlier calls never carry over.
     */
    fun getProfileName(context: Context): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            // first holds the color attribute, second the status text
            val attrValue = checkInStatusPair?.first
            val statusValue = checkInStatusPair?.second?.getStringValue(context)
            // Both the color attribute and the resolved text are required; if either is missing,
            // the method returns an empty builder.
            if (statusValue != null && attrValue != null) {
                // Chooses the check-in layout by a substring match against the localized check-in
                // string, so the match follows the language resources of context.
                if (statusValue.contains(context.getString(R.string.chat_profile_checkin_in))) {
                    // The icon span set over 0..1 below draws in place of the first space, and the
                    // second space keeps a gap before the status.
                    append("  ")
                    val building = ViewUtil.changeDrawableColor(
                        R.drawable.cliq_ic_outline_domain,
                        ViewUtil.getAttributeColor(context, attrValue)
                    )
                    // Gives the drawable 18sp square bounds; a drawable has no size to draw at
                    // until its bounds are set.
                    building.setBounds(0, 0, 18.sp.intPx, 18.sp.intPx)
                    setSpan(
                        CenteredImageSpan(building),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Spans are set on a nested builder, so their 0..length offsets are relative
                    // to the status. With a 10-character status, they land at 2..12 of the outer
                    // text, after the two leading spaces.
                    append(
                        SpannableStringBuilder(statusValue).apply {
                            setSpan(
                                ForegroundColorSpan(
                                    com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                                        context,
                                        attrValue
                                    )
                                ),
                                0,
                                statusValue.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                CustomTypefaceSpan("", FontUtil.getTypeface("Roboto-Medium")),
                                0,
                                statusValue.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    )

                    if (checkInBuilding != null) {
                        append(
                            SpannableStringBuilder(" *  ").apply {
                                setSpan(
                                    ProfileRoundedBackGroundSpan(context),
                                    1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                append(
                                    SpannableStringBuilder(checkInBuilding).apply {
                                        setSpan(
                                            ForegroundColorSpan(
                                                com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                                                    context,
                                                    R.attr.cliq_text_Secondary
                                                )
                                            ),
                                            0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                )
                            }
                        )
                    }
                } else {
                    // Here the builder is still empty, so offsets 0..statusValue.length cover
                    // exactly the appended status.
                    append(statusValue)
                    setSpan(
                        ForegroundColorSpan(
                            com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(
                                context, attrValue
                            )
                        ),
                        0,
                        statusValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        CustomTypefaceSpan("", FontUtil.getTypeface("Roboto-Medium")),
                        0,
                        statusValue.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
