package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqAlertDialog
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.DisplayUtils

// Collects the search state, sets up the chip and keyboard effects, and lays out the
// scaffold with its top bar, bottom chips bar, content and clear-all-tags dialog.
@Composable
fun AdvancedSearchScreen(
    isLightTheme: Boolean,
    onBackPressed: () -> Unit,
    searchViewModel: SearchViewModel,
) {
    val activeSearchChips = searchViewModel.activeSearchChips.collectAsState()
    val availableSearchTypesChips = searchViewModel.availableSearchTypesChips.collectAsState()
    val rawText = searchViewModel.searchKey.collectAsState()
    val editingSearchChip = searchViewModel.editingChip.collectAsState()
    // Starts true, but the chip effect runs once on first composition and flips it, so it settles
    // at false after the first frame.
    val panelExpanded = remember {
        mutableStateOf(true)
    }
    val scrollToolBarToBottom = remember {
        {
            panelExpanded.toggle()
        }
    }
    // Saveable, so an open dialog survives recreation, unlike the panel and orientation state.
    val showClearChipsDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // True when nothing is typed, or when any chip is active or being edited. Typed text alone is
    // the only case that makes this false.
    val isSearchHome = remember {
        derivedStateOf {
            rawText.value.isEmpty() || activeSearchChips.value.isNotEmpty() || editingSearchChip.value != null
        }
    }
    val context = LocalContext.current
    // Read once when first remembered and not re-read while this composition lives.
    val isLandScape = remember {
        mutableStateOf(DisplayUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE)
    }

    val keyboardHide = searchViewModel.keyboardHide.collectAsState()


    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Reruns whenever the chip list changes, including on first composition. It toggles the panel
    // rather than setting it, so each run flips its expansion.
    LaunchedEffect(key1 = activeSearchChips.value) {
        if (activeSearchChips.value.isEmpty())
            searchViewModel.onSearchChipEditing()
        scrollToolBarToBottom()
    }
    // A null value is skipped, so nothing is hidden at start. Emitting the same non-null value
    // again does not rerun this, because the key is unchanged.
    LaunchedEffect(key1 = keyboardHide.value) {
        if (keyboardHide.value != null) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }

    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white2)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            AdvancedSearchTopBar(
                searchViewModel,
                onBackPressed,
                activeSearchChips,
                showClearChipsDialog,
                rawText,
                isSearchHome,
                availableSearchTypesChips,
                panelExpanded,
                isLandScape
            )
        },
        bottomBar = {
            val showBottomBar = searchViewModel.showBottomChipsBar.collectAsState()
            if (showBottomBar.value && !isLandScape.value) {
            // Shown only in portrait and when the ViewModel allows it. The navigation-bar and IME
            // insets keep the chips above the system bar and keyboard. The click lambda is
            // remembered per ViewModel so the same instance is passed on recomposition.
            ChipListView(
                availableSearchTypesChips.value, remember(searchViewModel) {
                    { index: Int ->
                        searchViewModel.addSearchChip(index)
                    }
                },
                Modifier
                    .borderTop(
                        0.5.dp,
                        MaterialTheme.cliqColors.surface.separatorGrey
                    )
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .windowInsetsPadding(WindowInsets.ime)
            )
            }
        },
        backgroundColor = MaterialTheme.cliqColors.surface.white1
    ) { padding ->
        val panelToggle = remember(searchViewModel) {
            // Remembered per ViewModel and keyed on Unit in pointerInput, so the same handler
            // stays installed across recompositions.
            AdvancedSearchPointerHandler(searchViewModel)
        }
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit, panelToggle)
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {

            // Branch order sets priority: an editing chip wins over active chips, which win over
            // typed text. The ViewModel bar calls run during composition, on every recomposition
            // of a branch.
            when {
                editingSearchChip.value != null -> {
                    searchViewModel.showBottomChipBar(false)
                    searchViewModel.showTopChipsBar(false)
                    ChipHelperScreen(
                        isLightTheme,
                        searchViewModel,
                        data = editingSearchChip.value!!
                    )
                }
                activeSearchChips.value.isNotEmpty() -> {
                    searchViewModel.showBottomChipBar(true)
                    searchViewModel.showTopChipsBar(true)


                    ChipResultScreen(isLightTheme, searchViewModel)
                }
                // This branch leaves both bar flags as the previous branch set them.
                rawText.value.isNotEmpty() -> {
                    Surface(modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Cyan),
                        content = {

                            AdvancedSearchResults(searchViewModel)


                        }
                    )

                }

                else -> {
                    // Show recent search keys when there is no search key and no active chip
                    searchViewModel.showBottomChipBar(true)
                    searchViewModel.showTopChipsBar(true)

                    RecentSearchScreen(searchViewModel)

                }
            }
            if (showClearChipsDialog.value) {
                CliqAlertDialog(
                    onDismissRequest = remember(showClearChipsDialog) {
                        {
                            showClearChipsDialog.value = false
                        }
                    },
                    dialogTitle = stringResource(R.string.clear_all_search_tags),
                    dialogText = stringResource(R.string.all_your_search_tags_will_be_cleared),
                    positiveButtonLabel = stringResource(R.string.chat_dialog_positivebutton_clear),
                    negativeButtonLabel = stringResource(R.string.vcancel),
                    onClickPositiveButton = remember(searchViewModel, showClearChipsDialog) {
                        {
                            // Chips are cleared and the search text is reset to empty before the
                            // dialog closes.
                            searchViewModel.clearSearchChips()
                            searchViewModel.updateSearchResult("")
                            showClearChipsDialog.value = false
                        }
                    },
                    onClickNegativeButton = remember(showClearChipsDialog) {
                        {
                            showClearChipsDialog.value = false
                        }
                    }
                )
            }

        }
    }
}

/**
 * Flips the stored Boolean, so two calls restore the original value.
 */
private fun MutableState<Boolean>.toggle() {
    value = value.not()
}
