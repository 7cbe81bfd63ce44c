package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlin.jvm.internal.Ref

/**
 * Ref holders let the body read current element values, not copies fixed at construction.
 */
internal class CallsInfoSheet(
    private val activity: CallsInfoActivity,
    private val infoType: Ref.ObjectRef<String?>,
    private val isStartCall: Ref.BooleanRef,
    private val meetingParticipantsInfo: Ref.ObjectRef<String?>,
    private val tabType: Ref.ObjectRef<String?>
) {
    @Composable
    operator fun invoke() {
        // remember keeps one Hidden-start state across recompositions; it is set on the activity
        // before the layout reads it back.
        activity.sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        val rememberCoroutineScope = rememberCoroutineScope()
        // Coroutines launched here are cancelled when this leaves composition.
        this@CallsInfoSheet.activity.bottomSheetScope = rememberCoroutineScope
        ModalBottomSheetLayout(
            sheetContent = { CallsInfoSheetContent(this@CallsInfoSheet.activity) },
            sheetState = activity.sheetState,
            sheetBackgroundColor = MaterialTheme.cliqColors.surface.white3,
            content = {
                CallsInfoSheetBody(
                    infoType,
                    activity,
                    isStartCall,
                    meetingParticipantsInfo,
                    tabType
                )
            }
        )
    }
}
