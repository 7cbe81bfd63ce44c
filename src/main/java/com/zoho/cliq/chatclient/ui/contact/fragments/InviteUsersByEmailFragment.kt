/*
 * Shows an email-invite sheet built with Compose inside a fragment and reports the result to the
 * parent fragment manager. One of the three companion functions adds the fragment with the user id
 * and an InviteMailScreenOptions mode as arguments. While the sheet is open, the text field, chip
 * and submit callbacks are forwarded to InviteUsersByEmailViewModel, which holds the typed text,
 * the selected ids and the in-progress flags. On submit, the return-ids mode posts the entered ids
 * right away, while the DM and channel modes wait for the view model's success callback, post a
 * mode-specific fragment result and remove the fragment.
 */
package com.zoho.cliq.chatclient.ui.contact.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelInviteUsersResult
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.contacts.domain.entities.EmailInviteFailedData
import com.zoho.cliq.chatclient.contacts.domain.entities.isNullOrEmpty
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.channel.ui.composables.InviteEmailScreen
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel
import com.zoho.cliq.chatclient.ui.contact.model.InviteMailScreenOptions
import com.zoho.cliq.chatclient.ui.ktx.attributeColor
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import dagger.hilt.android.AndroidEntryPoint

/**
 * The view model comes from viewModels(), so it is scoped to this fragment, and every callback
 * below reads and writes its state rather than keeping its own.
 */
@AndroidEntryPoint
class InviteUsersByEmailFragment: Hilt_InviteUsersByEmailFragment() {

    private val viewModel: InviteUsersByEmailViewModel by viewModels()

    /**
     * These four are Compose state, so changing them recomposes CliqM3Theme. Their initial values
     * are overwritten by refreshComposeTheme before the first composition.
     */
    val themeId : MutableState<Int> = mutableStateOf(1)
    val isLightTheme: MutableState<Boolean> = mutableStateOf(true)
    val useAppFont: MutableState<Boolean> = mutableStateOf(true)
    /**
     * refreshComposeTheme replaces this and sets it to null when the user has no theme.
     */
    val themeColor: MutableState<Color?> = mutableStateOf(HexToJetpackColor.getColor(getAppColor(1)))

    private val onSubmitButtonClicked: () -> Unit =  {
        if (viewModel.inviteOption is InviteMailScreenOptions.ReturnEnteredUserMailIds) {
            val selectedEmails = mutableListOf<String>().apply {
                if (viewModel.currentText.value.text.isNotEmpty() && viewModel.isValidEmailId(viewModel.currentText.value.text)) {
                    add(viewModel.currentText.value.text)
                }
                addAll(viewModel.selectedMailIds)
            }
            returnSelectedEmails(selectedEmails)
        } else {
            // In the other modes the view model does the submit. The fragment is removed only from
            // onSuccess: in DM mode a result that is not EmailInviteFailedData is sent as null,
            // and in channel mode any result that is not ChannelInviteUsersResult leaves the sheet
            // open.
            viewModel.onAction(
                InviteUsersByEmailViewModel.UiAction.Submit(onSuccess = { result ->
                    if (viewModel.inviteOption is InviteMailScreenOptions.InviteMailForDm) {
                        sendDmInvitedResult(result as? EmailInviteFailedData)
                        dismiss()
                    } else if (result is ChannelInviteUsersResult) {
                        sendChannelInviteResult(result)
                        dismiss()
                    }
                })
            )
        }
    }

    /**
     * These three only wrap UI events as UiAction values, so all email list and text changes go
     * through the view model's onAction.
     */
    private val onCurrentTextValueChanged: (TextFieldValue) -> Unit = { value ->
        viewModel.onAction(InviteUsersByEmailViewModel.UiAction.TextChanged(value))
    }

    private val onRemoveEmail: (email: String) -> Unit = { mail ->
        viewModel.onAction(InviteUsersByEmailViewModel.UiAction.RemoveEmail(mail))
    }

    private val onCompleteEmailEntered: () -> Unit = {
        viewModel.onAction(InviteUsersByEmailViewModel.UiAction.AddEmail)
    }

    /**
     * The Boolean from handleBackSpaceClick is passed unchanged to InviteEmailScreen as its
     * backspace handler.
     */
    private val onPopMailSelected: () -> Boolean = { viewModel.handleBackSpaceClick() }

    /**
     * The show functions add this fragment without a back stack entry, so closing it is a plain
     * remove transaction on the parent manager, not a pop. commit() runs it asynchronously.
     */
    override fun dismiss() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view background uses the modal surface attribute, so the area behind the Compose
        // content matches it.
        val view = ComposeView(inflater.context)
        view.setBackgroundColor(view.context.attributeColor(R.attr.cliq_surface_Modal))
        // This must run before setContent so the first composition already uses the user's theme,
        // font and color.
        refreshComposeTheme()

        view.setContent {
            CliqM3Theme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value
            ) {
                val inviteOption = viewModel.inviteOption
                // The label is remembered per inviteOption: the done label for return-ids mode,
                // and the send-invite label for both invite modes.
                val buttonText = remember(inviteOption) {
                    UiText.StringResource(
                        if(viewModel.inviteOption is InviteMailScreenOptions.ReturnEnteredUserMailIds) R.string.chat_title_edit_done
                        else R.string.send_invite
                    )
                }
                // Tapping outside the input area closes the screen
                Column(modifier = Modifier
                    .windowInsetsPadding(WindowInsets.ime.exclude(WindowInsets.navigationBars))
                    .fillMaxSize()
                    .clickable(interactionSource = null, indication = null, enabled = true) { dismiss() },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The weighted empty Box takes all leftover height, which pushes the input to
                    // the bottom. Taps on it reach the Column's clickable and dismiss the sheet.
                    Box(modifier = Modifier
                        .weight(1f)) {
                    }
                    InviteEmailScreen(
                        modifier = Modifier
                            .background(MaterialTheme.cliqColors.surface.white3)
                            .fillMaxWidth()
                            .clickable(interactionSource = null, indication = null, enabled = true) {}
                            .heightIn(100.dp)
                            .wrapContentWidth(),
                        value = viewModel.currentText.value,
                        emailIds = viewModel.selectedMailIds,
                        submitButtonText = buttonText,
                        isSubmitEnabled = viewModel.selectedMailIds.isNotEmpty() || viewModel.isValidEmailId(
                            viewModel.currentText.value.text
                        ),
                        isSubmitLoading = viewModel.inviteInProgress.value,
                        isHighlightEmailAddress = viewModel.highlightEmail.value,
                        onSubmitClicked = onSubmitButtonClicked,
                        onCurrentTextBackSpaceClicked = onPopMailSelected,
                        onCurrentTextValueChanged = onCurrentTextValueChanged,
                        onRemoveEmail = onRemoveEmail,
                        onCompleteEmailEntered = onCompleteEmailEntered
                    )
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press removes the fragment instead of reaching the activity. The callback is bound
        // to viewLifecycleOwner, so it is dropped when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            dismiss()
        }

        // getContentIfNotHandled yields each event once, so when the view is re-created and
        // observes the same value again, the toast is not shown a second time.
        viewModel.toastNotifierOld.observe(viewLifecycleOwner) { event ->
            val message = event.getContentIfNotHandled()
            message?.let { requireContext().toastMessage(it.getStringValue(requireContext())) }
        }
    }

    /**
     * Reads the theme number, dark mode and app-font flag for viewModel.cliqUser into the Compose
     * state fields.
     */
    private fun refreshComposeTheme(){
        themeId.value = ColorConstants.getThemeNo(viewModel.cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(viewModel.cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(viewModel.cliqUser)
        // A null themeColor is passed to CliqM3Theme when no theme exists for the user.
        when (ThemeUtil.isThemeExist(viewModel.cliqUser)) {
            true -> themeColor.value = HexToJetpackColor.getColor(ThemeUtil.getThemeColor(viewModel.cliqUser))
            else -> themeColor.value  =  null
        }
    }

    /**
     * setFragmentResult posts on the parent fragment manager, so a listener for
     * "invite_mail_channel" must be registered there.
     */
    private fun sendChannelInviteResult(channelInviteUsersResult: ChannelInviteUsersResult) {
        setFragmentResult(
            "invite_mail_channel", Bundle().apply {
                putParcelable("channel_invite_result", channelInviteUsersResult)
            }
        )
    }

    /**
     * Failure data that is null or empty is sent as an explicit null under "invite_failed_data",
     * so the listener sees one null value for both cases.
     */
    private fun sendDmInvitedResult(emailInviteFailedData: EmailInviteFailedData?) {
        setFragmentResult(
            "invite_mail_dm", Bundle().apply {
                putParcelable("invite_failed_data", if(emailInviteFailedData.isNullOrEmpty()) null else emailInviteFailedData)
            }
        )
    }

    /**
     * The list is copied into an ArrayList because putStringArrayList needs one. Unlike the two
     * invite results, this method also dismisses the fragment itself.
     */
    private fun returnSelectedEmails(list: List<String>) {
        setFragmentResult(
            "return_email_ids", Bundle().apply {
                putStringArrayList(BUNDLE_KEY_SELECTED_EMAILS, ArrayList(list))
            }
        )
        dismiss()
    }


    /**
     * All three entry points store the user's zuid under "currentuser" and the mode under
     * "invite_option". They add the fragment with the literal tag "javaClass" and
     * slide-up/slide-down animations.
     */
    companion object {
        const val BUNDLE_KEY_SELECTED_EMAILS = "selected_emails"
        private const val ARG_PREFILLED_EMAILS = "arg_prefilled_emails"
        /**
         * Only the DM entry point also stores the prefilled ids under ARG_PREFILLED_EMAILS, and it
         * skips that key when prefilled is null. The ids are always passed inside the option as
         * well.
         */
        fun showInviteScreenForDM(containerId: Int, fm: FragmentManager, cliqUser: CliqUser, prefilled: Set<String>? = null) {
            val fragment = InviteUsersByEmailFragment()
            val bundle = Bundle().apply {
                putString("currentuser", cliqUser.zuid)
                putParcelable("invite_option", InviteMailScreenOptions.InviteMailForDm(prefilled))
                prefilled?.let {
                    putStringArrayList(ARG_PREFILLED_EMAILS, ArrayList(it))
                }
            }
            fragment.arguments = bundle
            fm.beginTransaction()
                .setCustomAnimations(R.anim.cliq_slide_in_up, R.anim.cliq_slide_out_down)
                .add(containerId, fragment, "javaClass")
                .commit()
        }

        /**
         * The channel id ocId travels only inside the InvitedMailForChannel option, next to the
         * prefilled ids.
         */
        fun showInviteScreenForChannel(containerId: Int,
                                       fm: FragmentManager,
                                       cliqUser: CliqUser,
                                       ocId: String,
                                       prefilled: Set<String>? = null
        ) {
            val fragment = InviteUsersByEmailFragment()
            val bundle = Bundle().apply {
                putString("currentuser", cliqUser.zuid)
                putParcelable("invite_option", InviteMailScreenOptions.InvitedMailForChannel(prefilled, ocId))
            }
            fragment.arguments = bundle
            fm.beginTransaction()
                .setCustomAnimations(R.anim.cliq_slide_in_up, R.anim.cliq_slide_out_down)
                .add(containerId, fragment, "javaClass")
                .commit()
        }

        /**
         * This mode submits no invite: the submit button returns the entered ids under
         * "return_email_ids" with the BUNDLE_KEY_SELECTED_EMAILS key.
         */
        fun showInviteForReturnMailIds(containerId: Int,
                                       fm: FragmentManager,
                                       cliqUser: CliqUser,
                                       prefilled: Set<String>? = null){
            val fragment = InviteUsersByEmailFragment()
            val bundle = Bundle().apply {
                putString("currentuser", cliqUser.zuid)
                putParcelable("invite_option", InviteMailScreenOptions.ReturnEnteredUserMailIds(prefilled))
            }
            fragment.arguments = bundle
            fm.beginTransaction()
                .setCustomAnimations(R.anim.cliq_slide_in_up, R.anim.cliq_slide_out_down)
                .add(containerId, fragment, "javaClass")
                .commit()
        }
    }

}
