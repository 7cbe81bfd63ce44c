package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextLayoutResult
import com.zoho.cliq.chatclient.meetingsummary.data.model.SearchTranscriptData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scroll to text match
 * Check list to find the item which has textToSearch
 * If present scroll to offset
 *
 * @property isSearchBarOpen boolean value search bar is open or not
 * @property annotatedString annotated string for the transcript list
 * @property index index of the item in lazy column
 * @property itemOffsets to store offsets of each items in lazy list
 * @property scope coroutine scope to perform offset scroll
 * @property textLayoutResult instance for the text layout result of the transcript text
 * @property scrollState instance to perform scroll on the UI
 */
class ScrollToSearchMatch(
    private val isSearchBarOpen: State<Boolean>,
    private val annotatedString: SearchTranscriptData,
    private val index: Int,
    private val itemOffsets: SnapshotStateList<Int>,
    private val scope: CoroutineScope,
    private val textLayoutResult: MutableState<TextLayoutResult?>,
    private val scrollState: ScrollState
) {

    /**
     * Runs only after the text has been laid out, while the search bar is open, and when there is
     * a match; a textPosition of -1 means no match.
     */
    operator fun invoke() {
        if (textLayoutResult.value != null && isSearchBarOpen.value && annotatedString.textPosition != -1) {
            // Converts the match's character offset to a line, then to that line's pixel top
            // within this item's text.
            val offsetForMatch =
                textLayoutResult.value!!.getLineForOffset(annotatedString.textPosition)
            val offsetPosition = textLayoutResult.value!!.getLineTop(offsetForMatch)
            // The entry for the previous item is used as this item's starting position; index 0 or
            // a missing entry counts as 0. Example: itemOffsets[1] = 400 and a line top of 120
            // give 520 for index 2.
            val totalOffsetPosition =
                (if ((index - 1) > -1) itemOffsets.getOrNull(index - 1) ?: 0 else 0) + offsetPosition.toInt()
            // The scroll runs in scope, so invoke returns before it finishes.
            scope.launch(
                block = ScrollToOffset(scrollState, totalOffsetPosition)
            )
        }
    }
}
