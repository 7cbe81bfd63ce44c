/*
 * Composes the calls-info screen as a modal bottom sheet layout. CallsInfoActivityScaffold is the
 * main content and BotAlertSheetContent is the sheet body. On each composition, invoke stores a
 * fresh sheet state and a composition-bound coroutine scope on the activity. Those activity fields
 * are set only once invoke has run inside composition.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * The screen inside the bot-actions bottom sheet's layout.
 */
internal class CallsInfoSheet(
    private val activity: CallsInfoActivity,
    private val infoType: String?,
    private val isStartCall: Boolean,
    private val meetingParticipantsInfo: String?,
    private val tabType: String?
) {
    @Composable
    operator fun invoke() {
        // The sheet starts Hidden, so only the scaffold shows until the stored state is moved to a
        // visible value.
        activity.sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val rememberCoroutineScope = rememberCoroutineScope()
        // Coroutines launched on this scope are cancelled when this composition leaves.
        this@CallsInfoSheet.activity.bottomSheetScope = rememberCoroutineScope
        ModalBottomSheetLayout(
            sheetContent = { BotAlertSheetContent(this@CallsInfoSheet.activity) },
            sheetState = activity.sheetState,
            sheetBackgroundColor = MaterialTheme.cliqColors.surface.white3,
            content = {
                CallsInfoActivityScaffold(
                    activity,
                    infoType,
                    isStartCall,
                    meetingParticipantsInfo,
                    tabType
                )
            }
        )
    }
}
