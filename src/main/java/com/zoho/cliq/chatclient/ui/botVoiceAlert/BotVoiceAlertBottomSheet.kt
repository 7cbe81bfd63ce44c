/*
 * Shows one bot voice alert as a transcript with audio controls inside a Material bottom sheet
 * rendered with Compose. getInstance puts the user id into the fragment arguments and the alert
 * into a shared companion field. onViewCreated then resolves the user, loads the theme into
 * Compose state and hands the alert to TranscriptWithAudio. Playback start and stop reach the
 * caller through onAudioPlayListener. On dismissal the sheet stops any speech, reports playback as
 * stopped, and runs the action listener only when the actions button closed the sheet.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui.TranscriptWithAudio
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil

class BotVoiceAlertBottomSheet: BottomSheetDialogFragment() {
    var cliqUser: CliqUser? = null

    private var onAudioPlayListener: ((Boolean) -> Unit)? = null

    /**
     * Held as Compose state so CliqTheme, which reads these values inside setContent, recomposes
     * when onViewCreated replaces the defaults of theme 1 in light mode.
     */
    private val themeId = mutableStateOf(1)
    private val isLightTheme = mutableStateOf(true)
    private val useAppFont = mutableStateOf(false)
    /**
     * Null when the user has no custom theme; CliqTheme then receives no colour override.
     */
    val themeColor = mutableStateOf<Color?>(HexToJetpackColor.getColor(getAppColor(themeNo = 1)))

    private var onActionClickedListener: (() -> Unit)? = null

    /**
     * Set only by the actions callback, so a swipe, back press or outside tap leaves it false and
     * onDismiss skips onActionClickedListener.
     */
    var onActionsClicked = false

    companion object {
        const val TAG = "BotVoiceAlertBottomSheet"

        // Shared by all instances; assigned in getInstance before the sheet is created. Null in a
        // sheet the system recreates after process death, where getInstance never ran.
        var botVoiceAlertInfo: BotVoiceAlertInfo? = null

        /**
         * The alert is too large or complex for the arguments bundle here, so only the zuid goes
         * there; a later call overwrites the shared alert.
         */
        fun getInstance(zuid: String, botVoiceAlertInfo: BotVoiceAlertInfo): BotVoiceAlertBottomSheet {
            val args = bundleOf("current_user" to zuid)
            Companion.botVoiceAlertInfo = botVoiceAlertInfo
            return BotVoiceAlertBottomSheet().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.bottomsheet_converation_summary, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated without getInstance has no alert to show, so it closes.
        val botVoiceAlertInfo = botVoiceAlertInfo ?: return dismissAllowingStateLoss()

        // Resolved from the "current_user" argument; the composition below dereferences it with
        // !!, so it must not be null here.
        cliqUser = CommonUtil.getCurrentUser(requireContext(), arguments?.getString("current_user"))

        themeId.value = ColorConstants.getThemeNo(cliqUser)
        isLightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        useAppFont.value = ThemeUtil.isAppFontEnabled(cliqUser)
        themeColor.value = if(ThemeUtil.isThemeExist(cliqUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser))
        } else {
            null
        }
        // Gives the navigation bar the same surface colour as the sheet.
        dialog?.window?.navigationBarColor = ViewUtil.getAttributeColor(requireContext(), R.attr.cliq_surface_White3)

        val summaryComposeView = view.findViewById<ComposeView>(R.id.conversation_summary_compose_view)
        summaryComposeView.setContent {
            CliqTheme(
                color = themeColor.value,
                themeId = themeId.value,
                isLightTheme = isLightTheme.value,
                useAppFont = useAppFont.value
            ) {
                TranscriptWithAudio(
                    modifier = Modifier,
                    botVoiceAlertInfo = botVoiceAlertInfo,
                    cliqUser = cliqUser!!,
                    onCopy = remember {
                        {
                            ViewUtil.copyToClipBoard(cliqUser, botVoiceAlertInfo.alertText, requireContext().getString(
                                R.string.copied_to_clipboard))
                        }
                    },
                    onActions = remember {
                        {
                            // The flag is set before dismiss() because onDismiss reads it during
                            // that call.
                            onActionsClicked = true
                            dismiss()
                        }
                    },
                    onSpeechStop = remember {
                        {
                            onAudioPlayListener?.invoke(false)
                        }
                    },
                    onPlayStart = remember {
                        {
                            onAudioPlayListener?.invoke(true)
                        }
                    }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Speech is stopped first, and false is then reported even if nothing was playing, so the
        // caller always ends in the stopped state.
        stopAudioPlayer()
        onAudioPlayListener?.invoke(false)
        if(onActionsClicked) {
            onActionClickedListener?.invoke()
        }
        super.onDismiss(dialog)
    }

    fun stopAudioPlayer() {
        // callID is cleared only when speech was active; otherwise the player is left untouched.
        if(AudioPlayer.isSpeaking) {
            AudioPlayer.stopTextToSpeech()
            AudioPlayer.callID = null
        }
    }

    fun setOnActionClickedListener(onActionClickedListener: () -> Unit) {
        this.onActionClickedListener = onActionClickedListener
    }

    /**
     * Receives true from onPlayStart and false from onSpeechStop or dismissal.
     */
    fun setOnAudioPlayListener(onAudioPlayListener: (Boolean) -> Unit) {
        this.onAudioPlayListener = onAudioPlayListener
    }
}
