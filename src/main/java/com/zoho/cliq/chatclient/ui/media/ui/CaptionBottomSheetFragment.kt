/*
 * Builds a bottom sheet whose only content is a padded, scrollable text view showing a caption
 * given at creation. The caption travels in the fragment's arguments bundle, so it is read back in
 * onCreateView rather than held in a field.
 */
package com.zoho.cliq.chatclient.ui.media.ui

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontTextView

/**
 * Shows a media item's whole caption in a scrollable bottom sheet.
 */
class CaptionBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp converted to pixels, used on all four sides.
        val padding = ViewUtil.dpToPx(16)
        val text = FontTextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            // Null when the fragment was made without getInstance, leaving the text view empty.
            text = arguments?.getCharSequence(ARG_COMMENT)
            // Lets link spans in the caption respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        return NestedScrollView(requireContext()).apply { addView(text) }
    }

    companion object {
        private const val ARG_COMMENT = "comment"

        @JvmStatic
        fun getInstance(comment: Spannable): CaptionBottomSheetFragment =
            CaptionBottomSheetFragment().apply {
                // Stored under ARG_COMMENT, the key onCreateView reads back.
                arguments = Bundle().apply { putCharSequence(ARG_COMMENT, comment) }
            }
    }
}
