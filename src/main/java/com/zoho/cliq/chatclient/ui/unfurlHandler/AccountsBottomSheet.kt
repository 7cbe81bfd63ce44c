/*
 * Shows a bottom sheet dialog that lists the accounts held by an AccountsManagerViewModel and
 * reports the tapped account through a callback. getInstance puts the zuid into the fragment
 * arguments and stores the callback in the companion object. onViewCreated then resolves cliqUser
 * from that zuid and copies the current user's theme settings into Compose state. It also styles
 * the navigation bar and renders the list inside CliqTheme. A tap dismisses the sheet, notifies
 * the callback and records the chosen id in the view model.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

class AccountsBottomSheet : BottomSheetDialogFragment() {
    /**
     * Assigned in onViewCreated from the "current_user" argument. The lazy view model reads its
     * zuid, so the view model must not be touched before that assignment.
     */
    lateinit var cliqUser: CliqUser
    /**
     * Compose state that starts with these defaults until onViewCreated overwrites it, so a change
     * recomposes the themed content.
     */
    private val themeId = mutableStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Set to null when the current user has no custom theme, and CliqTheme then receives a null
     * color.
     */
    val themeColor: MutableState<Color?> =
        mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(1)))

    /**
     * Scoped to the activity, so other holders in the same activity share this instance. The
     * factory, and therefore the zuid, matters only when the provider has to create the instance.
     */
    private val accountsManagerViewModel: AccountsManagerViewModel by lazy {
        val factory = AccountsManagerViewModel.AccountsManagerViewModelFactory(
            cliqUser.zuid,
        )
        ViewModelProvider(requireActivity(), factory).get(AccountsManagerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottomsheet_converation_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only cliqUser uses the argument. The theme values below come from the user returned by
        // the call without an id.
        cliqUser = CommonUtil.getCurrentUser(requireContext(), arguments?.getString("current_user"))
        val currentUser = CommonUtil.getCurrentUser(requireContext())
        themeId.value = ColorConstants.getThemeNo(currentUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(currentUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(currentUser)
        themeColor.value = if (ThemeUtil.isThemeExist(currentUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(currentUser))
        } else {
            null
        }

        // The navigation bar icons turn light-appearance when the theme is light, so they contrast
        // with the bar color set next.
        val windowInsetsController =
            WindowCompat.getInsetsController(dialog?.window!!, dialog?.window!!.decorView)
        windowInsetsController.isAppearanceLightNavigationBars = isLightTheme.value
        // The bar color uses the same surface attribute as the sheet's white3 background, so the
        // sheet and the bar look continuous.
        val color = ViewUtil.getAttributeColor(context, R.attr.cliq_surface_White3)
        dialog?.window?.let {
            it.navigationBarColor = color
        }
        val composeView: ComposeView =
            view.findViewById(R.id.conversation_summary_compose_view)
        composeView.setContent {
            CliqTheme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value
            ) {
                // The nested scroll interop connection lets scrolling inside the Compose list
                // cooperate with the sheet's own drag behavior.
                Column(
                    modifier = Modifier
                        .nestedScroll(rememberNestedScrollInteropConnection())
                        .background(MaterialTheme.cliqColors.surface.white3)
                        .padding(
                            start = 0.dp,
                            end = 0.dp,
                            top = 0.dp,
                            bottom = 4.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Drag handle
                    BottomSheetHandle(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(vertical = 10.dp),
                        color = MaterialTheme.cliqColors.surface.slateGrey
                    )
                    // With an empty list, the sheet shows only the drag handle.
                    if (accountsManagerViewModel.accountsList.value.isNotEmpty()) {
                        // All three click handlers act the same way: they dismiss the sheet, pass
                        // the id to the companion callback, and then store it as selectedUserID.
                        AccountsList(
                            cliqUser = cliqUser,
                            accountsList = accountsManagerViewModel.accountsList.value,
                            selectedUserID = accountsManagerViewModel.selectedUserID.value,
                            onAccountClick = { userID ->
                                dismiss()
                                onAccountSelected.accountSelected(userID)
                                accountsManagerViewModel.selectedUserID.value = userID
                            },
                            onNetworkClick = { userID ->
                                dismiss()
                                onAccountSelected.accountSelected(userID)
                                accountsManagerViewModel.selectedUserID.value = userID
                            },
                            onOrganizationClick = { userId ->
                                dismiss()
                                onAccountSelected.accountSelected(userId)
                                accountsManagerViewModel.selectedUserID.value = userId
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance, so the most recent getInstance call decides which listener
         * receives selections.
         */
        lateinit var onAccountSelected: OnAccountSelected
        fun getInstance(
            zuid: String,
            onAccountSelected: OnAccountSelected
        ): AccountsBottomSheet {
            // The key must match the one read in onViewCreated to resolve cliqUser.
            val args = bundleOf("current_user" to zuid)
            // The callback is stored statically instead of in the bundle, because a listener
            // object cannot travel in the arguments.
            AccountsBottomSheet.onAccountSelected = onAccountSelected
            val fragment = AccountsBottomSheet()
            fragment.arguments = args
            return fragment
        }

        /**
         * Tag for showing and finding this sheet through a fragment manager.
         */
        const val TAG = "accounts_bottom_sheet"
    }

    /**
     * Implemented by the caller to receive the selected user id after the sheet dismisses.
     */
    interface OnAccountSelected {
        fun accountSelected(userID: String)
    }
}
