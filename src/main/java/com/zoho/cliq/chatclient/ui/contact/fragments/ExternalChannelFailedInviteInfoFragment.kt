/*
 * Shows a bottom sheet, drawn with Compose, that lists the email invites that failed for an
 * external channel. The companion's display method packs the channel id, the failed addresses and
 * the current user's zuid into the fragment arguments and shows the sheet. Org admins get an
 * enable-policy action: after a confirmation alert, the view model enables the policy and sends
 * the invites, then a fragment result is posted and the sheet closes. The OK button only
 * dismisses. Theme values live in mutable state fields that are refreshed before the content is
 * set, so the first composition reads current settings.
 */
package com.zoho.cliq.chatclient.ui.contact.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel
import com.zoho.cliq.chatclient.ui.contact.composables.ExternalChannelFailedInviteInfoScreen
import com.zoho.cliq.chatclient.ui.contact.models.showPolicyUpdateAlert
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExternalChannelFailedInviteInfoFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The failed addresses are copied into an ArrayList because putStringArrayList needs one.
         * The sheet is shown under the tag "invite_failed_info_fragment".
         */
        fun display(
            fm: FragmentManager,
            cliqUser: CliqUser,
            ocId: String,
            failedInvites: List<String>
        ) {
            val bundle = Bundle().apply {
                putString("oc_id", ocId)
                putStringArrayList("failed_invites", ArrayList(failedInvites))
                putString("currentuser", cliqUser.zuid)
            }
            ExternalChannelFailedInviteInfoFragment().apply {
                arguments = bundle
            }.show(fm, "invite_failed_info_fragment")
        }
    }

    /**
     * These state fields start with theme 1 and its app colour as defaults. refreshComposeTheme
     * overwrites them from the user's settings in onCreateView, before any composition happens.
     */
    val themeId = mutableStateOf(1)
    val isLightTheme = mutableStateOf(true)
    val useAppFont = mutableStateOf(true)
    val themeColor = mutableStateOf<Color?>(
        HexToJetpackColor.getColor(getAppColor(1))
    )

    private val viewModel: ExternalChannelFailedInviteInfoViewModel by viewModels()

    /**
     * enablePolicyAndSendInvite runs only after the user confirms the policy alert. Its callback
     * posts true under "enable_policy_and_send_invite_status" with request key
     * "failed_invite_info_result" through setFragmentResult, so a listener registered on the
     * parent fragment manager receives it. The sheet is dismissed only after that.
     */
    private val onEnablePolicyClicked: () -> Unit = {
        showPolicyUpdateAlert(requireActivity(), viewModel.cliqUser) {
            viewModel.enablePolicyAndSendInvite {
                val result = Bundle().apply {
                    putBoolean("enable_policy_and_send_invite_status", true)
                }
                setFragmentResult("failed_invite_info_result", result)
                dismiss()
            }
        }
    }

    private val onDoneClicked: () -> Unit = {
        dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (viewModel.isOrgAdmin) {
            // Swallow back-key releases so admins have to pick an action
            dialog.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }
        }
        // The sheet is forced to fully expanded once it is shown. It skips the collapsed state and
        // cannot be dragged, so swiping cannot hide it and only the buttons close it.
        // ADJUST_RESIZE makes the window resize when the keyboard appears.
        dialog.setOnShowListener { di ->
            val d = (dialog as BottomSheetDialog)
            val bottomSheet = d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                    isDraggable = false
                }
            }
            d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Together these stop back presses and outside taps from cancelling the dialog for every
        // user, not only admins.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // This must run before setContent so the first composition reads the user's theme
            // instead of the defaults.
            refreshComposeTheme()
            setContent {
                CliqM3Theme(
                    color = themeColor.value,
                    themeId = themeId.value,
                    isLightTheme = isLightTheme.value,
                    useAppFont = useAppFont.value
                ) {
                    ExternalChannelFailedInviteInfoScreen(
                        mails = viewModel.failedEmailInvites,
                        isAdmin = viewModel.isOrgAdmin,
                        isLoading = viewModel.policyUpdateInProgress.value,
                        onEnablePolicyClicked = onEnablePolicyClicked,
                        onOkClicked = onDoneClicked
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the fragment's lifecycle. A toast appears only when
        // getContentIfNotHandled returns content, so a message that was already handled shows
        // nothing.
        viewModel.toastNotifierOld.observe(this) { message ->
            message.getContentIfNotHandled()?.also {
                requireContext().toastMessage(it.getStringValue(requireContext()))
            }
        }
    }

    private fun refreshComposeTheme() {
        themeId.value = ColorConstants.getThemeNo(viewModel.cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(viewModel.cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(viewModel.cliqUser)
        // When no custom theme exists, themeColor becomes null and CliqM3Theme receives a null
        // colour rather than the default app colour.
        themeColor.value = if (ThemeUtil.isThemeExist(viewModel.cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(viewModel.cliqUser))
        } else null
    }
}
