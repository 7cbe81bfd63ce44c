package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

/**
 * Content with selection container
 *
 * @property actionItems instance for the content to be displayed on the UI
 * @property totalWordsCountList total words count list till each index
 * @property isSearchBarOpen instance for the boolean which states if search bar is open or not
 * @property scope coroutine scope to perform offset scroll
 * @property scrollState instance to perform scroll on the UI
 * @property selectedTextIndex instance for the index of the selected text in the total words count
 * @property searchText instance for the text to be searched in the transcript
 * @property color instance for the color of the text on the UI
 * @property selectedTextPosition instance for the selected text position in the text layout
 * @property selectedWordsCount total word count till the index of the selected text
 * @property itemOffsets to store offsets of each items in lazy list
 * @property textScale instance for the scale of the text on the UI
 */
class TranscriptSelectionContent(
    private val actionItems: List<String>,
    private val totalWordsCountList: SnapshotStateList<Int>,
    private val isSearchBarOpen: State<Boolean>,
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
    private val selectedTextIndex: MutableState<Int>,
    private val searchText: MutableState<String>,
    private val color: Long,
    private val selectedTextPosition: MutableState<Int>,
    private val selectedWordsCount: MutableState<Int>,
    private val itemOffsets: SnapshotStateList<Int>,
    private val textScale: MutableState<Float>
) {

    /**
     * Wraps the searchable transcript in a SelectionContainer so its text can be selected and
     * copied.
     */
    @Composable
    operator fun invoke() {
        // Arguments are positional and several share a type, such as the three MutableState<Int>
        // values. Swapping them still compiles, so their order must match
        // TranscriptSearchableContent's parameters. The state holders are passed as references, so
        // values the content writes are visible to the caller.
        SelectionContainer(
            content = TranscriptSearchableContent(
                actionItems,
                totalWordsCountList,
                isSearchBarOpen,
                scope,
                scrollState,
                selectedTextIndex,
                searchText,
                color,
                selectedTextPosition,
                selectedWordsCount,
                itemOffsets,
                textScale
            )
        )
    }
}
