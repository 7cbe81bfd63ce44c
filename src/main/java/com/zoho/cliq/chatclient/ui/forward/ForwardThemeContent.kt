/*
 * Draws a themed card for the current account on the forward screen, and tapping the card opens an
 * account picker sheet. Choosing an account switches the activity's user and may ask for a
 * passcode. For network accounts it also refreshes organisation users. It then rebuilds the
 * activity's handlers and list, and finally updates the accounts view model so the card reflects
 * the new account.
 */
package com.zoho.cliq.chatclient.ui.forward

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.applock.AppLockUtil
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.unfurlHandler.AccountsBottomSheet
import com.zoho.cliq.chatclient.ui.unfurlHandler.AccountsManagerViewModel
import com.zoho.cliq.chatclient.ui.unfurlHandler.CliqUserCard
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.remote.GetORGUsersInfoUtil

class ForwardThemeContent(
    private val themeColor: Color,
    private val themeId: Int,
    private val isLightTheme: Boolean,
    private val useAppFont: Boolean,
    private val activity: ForwardActivity,
    private val accountsManagerViewModel: AccountsManagerViewModel
) {
    @Composable
    fun Content() {
        CliqTheme(
            color = themeColor,
            themeId = themeId,
            isLightTheme = isLightTheme,
            useAppFont = useAppFont
        ) {
            // The card takes the user and zuid from the activity, and the name, email and image
            // from the accounts view model's current values.
            CliqUserCard(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                cliqUser = activity.viewModel.cliqUser,
                userName = accountsManagerViewModel.userName.value,
                userEmail = accountsManagerViewModel.accountName.value,
                imageUrl = accountsManagerViewModel.accountImageUrl.value,
                zuid = activity.viewModel.cliqUser.zuid,
                forceShowIcon = true,
                onClick = {
                    AccountsBottomSheet.getInstance(
                        activity.viewModel.cliqUser.zuid,
                        object : AccountsBottomSheet.OnAccountSelected {
                            override fun accountSelected(userID: String) {
                                activity.isApiCallMade = true

                                // The user is switched first, so the organisation user fetch below
                                // reads the newly chosen account from the activity.
                                activity.viewModel.updateCliqUser(userID)

                                // The password screen opens only when the chosen account has a
                                // passcode and an SDK callback is set; otherwise the switch
                                // carries on without a prompt.
                                if (AppLockUtil.isPasscodeEnabled(CommonUtil.getCurrentUser(activity, userID))) {
                                    CliqSdk.cliqUISdkCallBack?.openPasswordAct(activity, userID)
                                }

                                // Organisation users are fetched again only for network user IDs.
                                if (NetworkUtil.isNetworkUserId(userID)) {
                                    GetORGUsersInfoUtil().execute(
                                        activity.viewModel.cliqUser, null,
                                        null, true, null, true
                                    )
                                }
                                // Handlers and the list are rebuilt only after the user switch,
                                // and the card's view model is updated last.
                                activity.initHandlers()
                                activity.initializeList()

                                accountsManagerViewModel.updateAccount(userID)

                            }
                        }
                    ).show(activity.supportFragmentManager, "accounts_bottom_sheet")
                }
            )
        }
    }

}
