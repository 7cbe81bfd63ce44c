/*
 * Renders a search toolbar: a row with a back button, a scrollable editable chip field and a clear
 * button, above an optional bar of search-type chips. The chip field and scrollToBottom share the
 * scroll state sv. The field scrolls to its end whenever scrollKey changes or a type chip is
 * tapped. Whether the type-chip bar shows depends on both the showChips argument and the view
 * model's showTopChipsBar flow. Height is capped at 124dp, so extra chip rows scroll instead of
 * growing the toolbar.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.addSearchChip
import kotlinx.coroutines.launch

@Composable
fun AdvancedSearchToolBar(
    modifier: Modifier,
    list: List<EditableChipData>?,
    onBackPressed: () -> Unit,
    chipActions: ChipActions,
    cliqUser: CliqUser,
    rawText: String,
    showDivider: Boolean,
    searchTypesChips: List<ChipData>,
    searchViewModel: SearchViewModel,
    scrollKey: Boolean,
    showChips: Boolean
) {
    // Kept across recompositions so the chip field's scroll position survives redraws; maxValue is
    // read only when the scroll coroutine runs.
    val sv = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Scrolls the chip field to its end, e.g. after a chip was added
    val scrollToBottom = remember(coroutineScope, sv) {
        { coroutineScope.launch { sv.scrollTo(sv.maxValue) } }
    }
    // Each new value from showTopChipsBar recomposes this toolbar.
    val showChipsBar by searchViewModel.showTopChipsBar.collectAsState()
    // Reruns only when scrollKey changes value, so callers toggle it to request a scroll;
    // recomposing with the same value does not scroll.
    LaunchedEffect(key1 = scrollKey) { scrollToBottom() }
    Box(
        modifier = modifier
            .heightIn(min = 0.dp, max = 124.dp)
            .background(MaterialTheme.cliqColors.surface.white2), contentAlignment = Alignment.TopStart
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The back action is passed straight to the caller.
                IconButton(onClick = {
                    onBackPressed()
                }) {
                }
                // weight(1f) gives the chip field all the row width left over after the icon
                // buttons.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(sv), contentAlignment = Alignment.TopStart
                ) {
                    EditableChipsTextView(
                        list,
                        chipActions,
                        modifier,
                        scrollToBottom,
                        cliqUser,
                        rawText,
                        showChips
                    )
                }

                // A null chip list counts as empty because of the == true check, so clear appears
                // only with typed text or at least one chip.
                if (rawText.isNotEmpty() || (list?.isNotEmpty() == true)) {

                    IconButton(onClick = {
                        chipActions.onChipClear()
                    }) {
                    }
                }
            }
            // Both flags must be true, e.g. showChips true with showTopChipsBar false hides the
            // bar.
            if (showChips && showChipsBar) {
                ChipListView(
                    chipList = searchTypesChips,
                    onChipClick = { index ->
                        searchViewModel.addSearchChip(index)
                        scrollToBottom()
                    }
                )
            }
        }

        // Aligned to the outer Box's bottom, so it overlays the column's lower edge.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                color = MaterialTheme.cliqColors.surface.lineGrey
            )
        }

    }

}

/**
 * IDE preview that renders only the theme wrapper.
 */
@androidx.compose.ui.tooling.preview.Preview
@Composable
fun TextChipPreview() {
    CliqTheme {

    }
}
