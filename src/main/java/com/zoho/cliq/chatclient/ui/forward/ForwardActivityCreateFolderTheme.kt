/*
 * Shows the Forward screen's create-folder bottom sheet inside the user's Cliq theme. The theme
 * values are read once from the user and captured by the content lambda. Visibility, initial text
 * and mode come from pinViewModel. On confirm, the ids of the selected chats go to
 * pinViewModel.createNewFolder, whose callbacks update the loading flag, show toasts and start
 * follow-up work.
 */
package com.zoho.cliq.chatclient.ui.forward

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.pin.CreateFolderModalBottomSheet
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import kotlinx.coroutines.launch

internal fun ForwardActivity.applyCreateFolderTheme(cliqUser: CliqUser) {
    val themeNo = ColorConstants.getThemeNo(cliqUser)
    // Null unless ThemeUtil reports a custom theme for the user.
    val selectedColor =
        if (ThemeUtil.isThemeExist(cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        } else {
            null
        }
    val isLightTheme = !ColorConstants.isDarkTheme(cliqUser)
    val isAppFontEnabled = ThemeUtil.isAppFontEnabled(cliqUser)
    val myCreateNewFolderComposeView = createNewFolderComposeView

    myCreateNewFolderComposeView.setContent {
        val myThemeNo = themeNo
        val myThemeColor = selectedColor
        val myIsLightTheme = isLightTheme
        val myIsAppFontEnabled = isAppFontEnabled
        CliqM3Theme(myThemeColor, myThemeNo, myIsLightTheme, myIsAppFontEnabled) {
            // Lives only in this composition; it is set just before createNewFolder and cleared in
            // both callbacks, so it stays true for one request at a time.
            val isLoading = remember { mutableStateOf(false) }

            CreateFolderModalBottomSheet(
                pinViewModel.isBottomSheetVisible.value,
                { pinViewModel.updateCreateNewFolderBottomSheetVisibility(false) },
                pinViewModel.bottomSheetInitialText.value,
                pinViewModel.bottomSheetMode.value == 1,
                isLoading.value,
                { folderName ->
                    // Ignore repeated taps while a folder is being created
                    if (isLoading.value) {
                        return@CreateFolderModalBottomSheet
                    }
                    // Collects the id of every entry in selectionObjectHashMap, so each selected
                    // item must carry a non-null id; with nothing selected the list stays empty
                    // and the folder is created with no chats.
                    val chatsInNewFolder = arrayListOf<String>()
                    for (entry in selectionObjectHashMap.entries) {
                        chatsInNewFolder.add(
                            entry.value.id!!,
                        )
                    }
                    isLoading.value = true
                    pinViewModel.createNewFolder(
                        chatsInNewFolder,
                        folderName,
                        {
                            isLoading.value = false
                            pinViewModel.hideCreateNewFolderBottomSheet()
                            // An empty selection gets the plain message; otherwise the count is
                            // filled in, e.g. three selected chats give
                            // new_folder_created_with_size with 3.
                            if (chatsInNewFolder.isEmpty()) {
                                ViewUtil.showToastMessageShort(this, R.string.new_folder_created)
                            } else {
                                ViewUtil.showToastMessageShort(
                                    this,
                                    getString(
                                        R.string.new_folder_created_with_size,
                                        chatsInNewFolder.size,
                                    ),
                                )
                            }
                            // Runs in a coroutine on the activity's lifecycleScope, so it is
                            // cancelled if the activity is destroyed.
                            lifecycleScope.launch {
                                afterFolderCreated(this@applyCreateFolderTheme)
                            }
                        },
                        {
                            // Failure resets isSendClicked and the loading flag so confirm works
                            // again; the sheet stays open because it is not hidden here.
                            isSendClicked = false
                            isLoading.value = false
                            ViewUtil.showToastMessageShort(this, R.string.pin_folder_create_failure)
                        },
                    )
                },
            )
        }
    }
}
