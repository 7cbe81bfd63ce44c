/*
 * Maps a nullable pair of codes onto the profile's status icon, invite layout and delete-contact
 * button. A non-negative first value is drawn as a status icon with the second value on the window
 * background color. A negative first value is matched against Status contact codes to choose the
 * invite icon and text, or to hide the invite layout. Both visibility flags are adjusted in the
 * branches and then applied together at the end.
 */
package com.zoho.cliq.chatclient.ui.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.status.util.setStatusIconWithBackground
import com.zoho.cliq.chatclient.ui.util.ViewUtil

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

internal class ProfileNewFragmentOnViewCreated8Collector(
    private val fragment: ProfileNewFragment,
    private val rootView: View,
) : FlowCollector<Pair<Int, Int>?> {
    override suspend fun emit(value: Pair<Int, Int>?) {
        // inviteVisible stays true only in the CONTACT_REQUEST_SENT branch and the fallback
        // branch; the null path, the non-negative path and the other two contact codes all clear
        // it.
        var inviteVisible = true
        var deleteVisible = false

        // A null value clears inviteVisible and leaves deleteVisible false, so the invite layout
        // and the delete button both end up hidden.
        when (value) {
            null -> {
                fragment._binding?.profileStatusIcon?.visibility == View.VISIBLE
                inviteVisible = false
            }

            else -> {
                if (value.first >= 0) {
                    // The icon is VISIBLE only when setStatusIconWithBackground returns true. A
                    // false result gives GONE.
                    fragment._binding?.profileStatusIcon?.visibility =
                        if (fragment._binding?.profileStatusIcon?.let {
                                setStatusIconWithBackground(
                                    it,
                                    value.first,
                                    value.second,
                                    ViewUtil.getAttributeColor(
                                        rootView.context,
                                        R.attr.cliq_windowbackgroundcolor
                                    ),
                                    true
                                )
                            } == true
                        ) View.VISIBLE else View.GONE
                    // The delete button is shown only when viewModel.isSameOrg() is false. For
                    // example, a first value of 0 for a user outside the org shows the delete
                    // button and hides the invite layout.
                    deleteVisible = !fragment.viewModel.isSameOrg()
                    inviteVisible = false

                } else {
                    // Negative first values are compared with Status contact codes below, so the
                    // status icon is hidden for every one of them.
                    fragment._binding?.profileStatusIcon?.visibility = View.GONE
                    when (value.first) {
                        Status.CONTACT_REMIND_ME_LATER.statusCode -> inviteVisible = false
                        Status.CONTACT_YET_TO_BE_ACCEPTED.statusCode -> inviteVisible = false
                        // This state leaves the invite layout visible, tinted with the app
                        // color.
                        Status.CONTACT_REQUEST_SENT.statusCode -> {
                            // The double-check icon is tinted with the app color for the view
                            // model's cliqUser, parsed through Color.parseColor. inviteVisible
                            // keeps its initial true.
                            val drawable = ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.drawable.cliq_ic_done_all
                            )
                            DrawableCompat.setTint(
                                drawable!!,
                                Color.parseColor(getAppColor(fragment.viewModel.cliqUser))
                            )
                            fragment._binding?.inviteLayoutIcon?.background = drawable

                            fragment._binding?.inviteLayoutText?.text =
                                fragment.resources.getString(R.string.cliq_chat_contact_slide_userinfo_invitationreceived)
                        }
                        else -> {
                            // Icon and text are set here, and this branch shows the invite
                            // layout.
                            val drawable: Drawable? = ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.drawable.cliq_ic_person_add
                            )

                            // Any negative code not matched above falls here and shows the invite
                            // action with the add-person icon, tinted the same way.
                            DrawableCompat.setTint(
                                drawable!!,
                                Color.parseColor(getAppColor(fragment.viewModel.cliqUser))
                            )
                            fragment._binding?.inviteLayoutIcon?.background = drawable

                            fragment._binding?.inviteLayoutText?.text =
                                fragment.resources.getString(R.string.cliq_chat_contact_menu_contactinvite)
                            inviteVisible = true
                        }
                    }
                }
            }
        }

        // These run after the when, so every path, including null, sets both visibilities.
        fragment._binding?.inviteLayout?.visibility =
            if (inviteVisible) View.VISIBLE else View.GONE
        fragment._binding?.deleteContact?.visibility =
            if (deleteVisible) View.VISIBLE else View.GONE
    }
}
