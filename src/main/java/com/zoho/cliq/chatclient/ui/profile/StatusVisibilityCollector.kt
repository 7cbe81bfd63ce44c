/*
 * Turns an optional pair of a status code and a second value into the profile's status icon,
 * invite layout and delete-contact visibility. Both layout flags start false and are applied at
 * the end, so a null pair, or any branch that leaves them unset, hides the invite layout and the
 * delete option.
 */
package com.zoho.cliq.chatclient.ui.profile

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil

import kotlinx.coroutines.flow.FlowCollector

class StatusVisibilityCollector(
    private val fragment: ProfileNewFragment,
    private val rootView: View,
) : FlowCollector<Pair<Int, Int>?> {

    override suspend fun emit(value: Pair<Int, Int>?) {
        var mayShowContactInvite = false
        var mayShowInviteLayout = false
        if (value != null) {
            // Non-negative codes show the icon only when setStatusIconWithBackground returns true;
            // it is drawn against the window background colour.
            if (value.first >= 0) {
                fragment._binding?.profileStatusIcon?.apply {
                    visibility = if (
                        fragment._binding?.profileStatusIcon?.let { statusIcon ->
                            statusIcon.setStatusIconWithBackground(
                                value.first,
                                value.second,
                                ViewUtil.getAttributeColor(rootView.context, R.attr.cliq_windowbackgroundcolor),
                                true
                            )
                        } == true
                    ) View.VISIBLE else View.GONE
                }
                // The delete option is visible only for users outside the current org.
                mayShowContactInvite = !fragment.viewModel.isSameOrg()
            } else {
                // Negative codes are contact states, which never show the status icon.
                fragment._binding?.profileStatusIcon?.visibility = View.GONE

                // Pending contact states show neither the invite layout nor the delete option
                if (value.first != Status.CONTACT_REMIND_ME_LATER.statusCode &&
                        value.first != Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode) {
                    // A sent request shows the done-all icon with the invitation text. Every other
                    // remaining code shows the person-add icon with the invite text, and both
                    // icons are tinted with the user's app colour.
                    if (value.first == Status.CONTACT_REQUEST_SENT.statusCode) {
                        mayShowInviteLayout = true
                        val doneAllIcon = ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.cliq_ic_done_all
                        )!!
                        // Color.parseColor throws IllegalArgumentException if getAppColor returns
                        // a string it cannot parse.
                        DrawableCompat.setTint(
                            doneAllIcon,
                            Color.parseColor(getAppColor(fragment.viewModel.cliqUser))
                        )
                        fragment._binding?.inviteLayoutIcon?.setBackground(doneAllIcon);
                        fragment._binding?.inviteLayoutText?.text =
                            fragment.resources.getString(R.string.chat_contact_slide_userinfo_invitationreceived)
                    } else {
                        // This branch covers any other negative code, including codes not named
                        // here.
                        mayShowInviteLayout = true
                        val personAddIcon =
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.drawable.cliq_ic_person_add
                            )!!
                        DrawableCompat.setTint(
                            personAddIcon,
                            Color.parseColor(getAppColor(fragment.viewModel.cliqUser))
                        )
                        fragment._binding?.inviteLayoutIcon?.setBackground(personAddIcon);
                        fragment._binding?.inviteLayoutText?.text =
                            fragment.resources.getString(R.string.chat_contact_menu_contactinvite)
                    }
                }
            }
        }
        // These are set after all branches, so visibility left over from an earlier emission is
        // always overwritten, as long as the binding is present.
        fragment._binding?.inviteLayout?.visibility =
            if (mayShowInviteLayout) View.VISIBLE else View.GONE
        fragment._binding?.deleteContact?.visibility =
            if (mayShowContactInvite) View.VISIBLE else View.GONE
    }
}
