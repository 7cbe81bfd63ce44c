/*
 * Shows the result of a transcription in a bottom sheet that opens fully expanded and reads its
 * text from a view model shared with the host activity. Each emission of the view model's UI state
 * goes to updateText, which picks one of three views: a failure layout for a null result, a
 * loading shimmer for an empty string, or the transcript itself for any other text. The retry
 * label, the credit line and a Compose thumbs-up/thumbs-down row are styled from the current
 * user's theme settings. The view binding exists only between onCreateView and onDestroyView, and
 * every method that touches it must run inside that window.
 */
package com.zoho.cliq.chatclient.ui.transcription

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.ripple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.databinding.TranscriptionBottomSheetBinding
import com.zoho.cliq.chatclient.ui.expressions.ComposeRenderHelper
import com.zoho.cliq.chatclient.ui.ktx.hide
import com.zoho.cliq.chatclient.ui.ktx.show
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.FontUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TranscriptBottomSheet: Hilt_TranscriptBottomSheet() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view references
     * after its view is destroyed.
     */
    private var _binding: TranscriptionBottomSheetBinding?=null

    /**
     * Throws a NullPointerException if used outside the view lifecycle, for example when
     * updateText runs before onCreateView or after onDestroyView.
     */
    private val binding: TranscriptionBottomSheetBinding get() = _binding!!

    companion object {
        const val TAG = "TranscriptBottomSheet"
        /**
         * Key under which updateText stores the latest transcript in the fragment's arguments.
         */
        const val TRANSCRIPT_TEXT = "transcriptText"
    }

    /**
     * Scoped to the host activity, so this sheet observes the same UI state instance that other
     * fragments of that activity use.
     */
    private val transcriptionViewModel: TranscriptionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container supplies layout parameters only; attachToRoot is false because the
        // fragment attaches the returned root itself.
        _binding = TranscriptionBottomSheetBinding.inflate(layoutInflater, container, false)
        return _binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container frame can be looked up only after the dialog is shown, which is
        // why the behavior is configured in this listener.
        dialog.setOnShowListener { bottomSheetDialog ->
            try {
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog)
                    .findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // A missing container makes the non-null assertion throw; the catch below logs it
                // and leaves the sheet in its default state.
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed set, dragging the expanded sheet down dismisses it instead of
                // stopping at the peek height.
                behavior.skipCollapsed = true
            } catch ( e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentUser = CommonUtil.getCurrentUser()
        // The non-null assertion on the current user throws if there is none; the same user value
        // drives every themed call below.
        ComposeRenderHelper.renderShimmer(binding.cvShimmer, currentUser!!, false)
        // Tied to viewLifecycleOwner, so emissions stop at onDestroyView and updateText never runs
        // against a cleared binding from here.
        transcriptionViewModel.uiStateLiveData.observe(viewLifecycleOwner) {
            updateText(it.transcriptionResult)
        }

        ViewUtil.setFont(
            currentUser,
            binding.ftvPoweredBy,
            FontUtil.getTypeface("Roboto-Italic")
        )

        binding.ftvRetry.setTextColor(Color.parseColor(getAppColor(currentUser)))
        binding.ftvRetry.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                binding.ftvRetry.context,
                com.zoho.cliq.chatclient.ui.R.drawable.cliq_vector_resend
            )?.apply {
                // SRC_IN keeps the drawable's shape and replaces its pixels with the app color, so
                // the icon matches the retry text colour.
                setColorFilter(Color.parseColor(getAppColor(currentUser)), PorterDuff.Mode.SRC_IN)
            },
            null,
            null,
            null
        )


        // Set the text for the TextView
        val text = binding.ftvPoweredBy.context.getString(com.zoho.cliq.chatclient.ui.R.string.powered_by_zoho_ai)
        binding.ftvPoweredBy.text = SpannableStringBuilder(text).apply {
            // The span covers the whole string, from 0 to text.length, so the credit line is
            // italic throughout.
            setSpan(StyleSpan(Typeface.ITALIC), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        var themeId by mutableStateOf(1)
        var isLightTheme by mutableStateOf(true)
        var isAppFont by mutableStateOf(false)
        // The defaults, including the color for theme 1, are overwritten right below. They only
        // give each state holder a typed starting value.
        var customThemeColor by mutableStateOf<androidx.compose.ui.graphics.Color?>(HexToJetpackColor.getColor(getAppColor(1)))

        themeId = ColorConstants.getThemeNo(currentUser)
        isLightTheme = !ColorConstants.isDarkTheme(currentUser)
        isAppFont = ThemeUtil.isAppFontEnabled(currentUser)
        // Null is passed to CliqTheme when the user has no custom theme; otherwise the stored
        // theme colour is converted for Compose.
        customThemeColor = if (ThemeUtil.isThemeExist(currentUser)) {
            HexToJetpackColor.getColor(ThemeUtil.getThemeColor(currentUser))
        } else {
            null
        }
        binding.cvHelpCard.setContent {
            CliqTheme(
                customThemeColor,
                themeId,
                isLightTheme,
                isAppFont
            ) {
                // Remembered per composition, so the choice survives recomposition but resets when
                // the view and its composition are recreated.
                var isLiked by remember {
                    mutableStateOf(false)
                }
                var isDisliked by remember {
                    mutableStateOf(false)
                }
                // Read inside CliqTheme, so the selected and unselected tints follow the theme
                // values computed above.
                val themeColor = MaterialTheme.cliqColors.themeColor
                val tertiaryColor = MaterialTheme.cliqColors.text.tertiary
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Outlined.ThumbUp,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 24.dp),
                            ) {
                                activity?.let { ViewUtil.performVibration(it) }
                                // Like and dislike exclude each other: tapping one selects it and
                                // clears the other. Tapping a selected icon again leaves it
                                // selected.
                                isLiked = true
                                isDisliked = false
                            },

                        tint = if (isLiked) themeColor else tertiaryColor
                    )
                    Icon(
                        imageVector = Icons.Outlined.ThumbDown,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(12.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, radius = 24.dp),
                            ) {
                                activity?.let { ViewUtil.performVibration(it) }
                                isDisliked = true
                                isLiked = false
                            },
                        tint = if (isDisliked) themeColor else tertiaryColor
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                }
            }
        }
    }

    /**
     * Null means generation failed, so only the failure layout shows; an empty string means the
     * transcript is still pending, so only the shimmer shows; any other string, e.g. "Hello",
     * hides both and is shown as the transcript.
     */
    fun updateText(transcriptText: String?) {
        val bundle = Bundle()
        bundle.putString(TRANSCRIPT_TEXT, transcriptText)
        // Each call replaces the arguments bundle, so only the most recent transcript is kept
        // under TRANSCRIPT_TEXT.
        arguments = bundle

        if (transcriptText == null) {
            binding.llSummaryGenerationFailed.show()
            binding.cvShimmer.hide()
            binding.ftvFileTranscript.hide()
        } else if (transcriptText.isNotEmpty()) {
            binding.llSummaryGenerationFailed.hide()
            binding.cvShimmer.hide()
            binding.ftvFileTranscript.show()
            binding.ftvFileTranscript.text = transcriptText
        } else {
            binding.llSummaryGenerationFailed.hide()
            binding.cvShimmer.show()
            binding.ftvFileTranscript.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the superclass call so no binding outlives the view; any later access
        // through binding throws.
        _binding = null
    }
}
