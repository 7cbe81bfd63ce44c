/*
 * Builds the advanced search screen in Jetpack Compose from the state held in a SearchViewModel.
 * AdvancedSearchScreen collects the view model's flows as Compose State and shows one body. A chip
 * being edited shows a helper screen, active chips show message results, raw text alone shows
 * tabs, and anything else shows recent searches. ChipHelperScreen picks a helper by the edited
 * chip's type, and each helper writes the finished chip back through onEditSearchChip. Chip,
 * ChipListView and borderTop draw the horizontal chip bar, while LazyShimmerBox, ShimmerBox and
 * ShimmerItem draw the animated placeholders shown while data loads.
 */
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
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.addSearchChip
import com.zoho.cliq.chatclient.ui.util.DisplayUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.EmptyScreen
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.MessageResultScreen
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.utils.ZCUtil
import kotlin.jvm.internal.Ref
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import java.util.Calendar
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.height
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

// Collects the search state, sets up the chip and keyboard effects, and lays out the
// scaffold with its top bar, bottom chips bar, content and clear-all-tags dialog.
@Composable
fun AdvancedSearchScreen(
    isLightTheme: Boolean,
    onBackPressed: () -> Unit,
    searchViewModel: SearchViewModel,
) {
    // Each flow is collected as Compose State, so any emission recomposes readers. The State
    // objects themselves, not their values, are handed to AdvancedSearchScreenContent and to the
    // derived state below, so they always read the latest value.
    val activeSearchChips = searchViewModel.activeSearchChips.collectAsState()
    val availableSearchTypesChips = searchViewModel.availableSearchTypesChips.collectAsState()
    val rawText = searchViewModel.searchKey.collectAsState()
    val editingSearchChip = searchViewModel.editingChip.collectAsState()
    // Starts true and uses plain remember, so unlike showClearChipsDialog it is not kept in saved
    // instance state.
    val panelExpanded = remember {
        mutableStateOf(true)
    }
    // Remembered once, with no key. Each call inverts panelExpanded, so two calls bring back the
    // starting value.
    val scrollToolBarToBottom = remember {
        {
            panelExpanded.toggle()
        }
    }
    // rememberSaveable keeps the open or closed dialog across configuration changes. The flag is
    // also passed to the top bar content, and only the dialog callbacks below set it back to
    // false.
    val showClearChipsDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // True when the text is empty, any chip is active, or a chip is being edited. For example,
    // text "abc" with no chips and no editing chip gives false, and adding one chip makes it true
    // again. derivedStateOf reads the State objects, so it recomputes when any of the three
    // changes.
    val isSearchHome = remember {
        derivedStateOf {
            rawText.value.isEmpty() || activeSearchChips.value.isNotEmpty() || editingSearchChip.value != null
        }
    }
    val context = LocalContext.current
    // The orientation is read once, at first composition. remember has no key, so later
    // recompositions keep that first value.
    val isLandScape = remember {
        mutableStateOf(DisplayUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE)
    }

    // Used as a trigger: every new non-null value clears focus and hides the soft keyboard.
    val keyboardHide = searchViewModel.keyboardHide.collectAsState()


    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The effect runs at first composition and again whenever the chip list changes by equality.
    // Since it toggles panelExpanded on every run, the first run already flips the starting true
    // to false. An empty list also calls onSearchChipEditing before the toggle.
    LaunchedEffect(key1 = activeSearchChips.value) {
        if (activeSearchChips.value.isEmpty())
            searchViewModel.onSearchChipEditing()
        scrollToolBarToBottom()
    }
    // A null value does nothing. Because the key is the value itself, only a change to a different
    // value restarts the effect.
    LaunchedEffect(key1 = keyboardHide.value) {
        if (keyboardHide.value != null) {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }

    // The outer modifier paints white2 and pads for the safe-drawing insets. backgroundColor
    // white1 fills the scaffold's own content area.
    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white2)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            AdvancedSearchScreenContent(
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
            // Shown only when the view model allows the bottom bar and the screen was portrait at
            // first composition. The click lambda is remembered per view model and forwards its
            // Int to addSearchChip. The modifiers draw a 0.5dp separator on top and keep the row
            // clear of the navigation bar and the keyboard.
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
            // Remembered per view model and given to pointerInput with the key Unit, so the
            // gesture handler is not restarted on recomposition. Because pointerInput comes before
            // padding, it covers the scaffold padding area too.
            AdvancedSearchScreenTapHandler(searchViewModel)
        }
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(Unit, panelToggle)
                .padding(padding),
            contentAlignment = Alignment.TopStart
        ) {

            // Branch order sets priority. An editing chip wins over active chips, which win over
            // raw text. For example, two active chips plus text "abc" show ChipResultScreen, not
            // the tabs.
            when {
                editingSearchChip.value != null -> {
                    // These visibility calls run during composition, so they repeat on every
                    // recomposition of this branch. While editing, both chip bars are switched
                    // off.
                    searchViewModel.showBottomChipBar(false)
                    searchViewModel.showTopChipsBar(false)
                    // Reached only after the guard saw a non-null editing chip, which the non-null
                    // assertion relies on. isLightTheme is passed as the helper's first argument.
                    ChipHelperScreen(
                        isLightTheme,
                        searchViewModel,
                        editingSearchChip = editingSearchChip.value!!
                    )
                }
                // With active chips, both chip bars are turned on before the results are composed.
                activeSearchChips.value.isNotEmpty() -> {
                    searchViewModel.showBottomChipBar(true)
                    searchViewModel.showTopChipsBar(true)


                    ChipResultScreen(isLightTheme, searchViewModel)
                }
                // This branch does not touch the bar flags, so both bars keep whatever the last
                // branch set.
                rawText.value.isNotEmpty() -> {
                    Surface(modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Cyan),
                        content = {

                            AdvancedSearchScreenTabs(searchViewModel)


                        }
                    )

                }

                else -> {
                    // Show recent search keys when there is no search key and no active chip
                    searchViewModel.showBottomChipBar(true)
                    // Recent searches turn on both chip bars, the same as the active-chips branch.
                    searchViewModel.showTopChipsBar(true)

                    RecentSearchScreen(searchViewModel)

                }
            }
            // Drawn inside the Box after the body, so it sits above whichever screen is showing.
            // Dismissing, cancelling and confirming all reset the saveable flag.
            if (showClearChipsDialog.value) {
                CliqAlertDialog(
                    onDismissed = remember(showClearChipsDialog) {
                        {
                            showClearChipsDialog.value = false
                        }
                    },
                    title = stringResource(R.string.clear_all_search_tags),
                    descriptionText = stringResource(R.string.all_your_search_tags_will_be_cleared),
                    confirmButtonText = stringResource(R.string.chat_dialog_positivebutton_clear),
                    dismissButtonText = stringResource(R.string.vcancel),
                    onConfirmButtonClicked = remember(searchViewModel, showClearChipsDialog) {
                        {
                            // The chips are cleared before the result is reset with an empty
                            // string. If this empties activeSearchChips, the chip LaunchedEffect
                            // above then calls onSearchChipEditing and toggles the panel.
                            searchViewModel.clearSearchChips()
                            searchViewModel.updateSearchResult("")
                            showClearChipsDialog.value = false
                        }
                    },
                    onDismissButtonClicked = remember(showClearChipsDialog) {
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
 * Writing value notifies every reader of this state, so it recomposes whatever reads
 * panelExpanded.
 */
private fun MutableState<Boolean>.toggle() {
    value = value.not()
}

/**
 * Shows message results for the active chips. The loader flag is checked first, so the result list
 * is only read once loading is off. The default modifier fills the space and draws a 1dp top line
 * through borderTop, which needs a composable context, as default arguments of a composable have.
 */
@Composable
fun ChipResultScreen(
    showTabScreen: Boolean,
    searchViewModel: SearchViewModel,
    modifier: Modifier = Modifier
        .fillMaxSize()
        .borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey)
) {
    // The category model is read directly from the view model, while the search key and highlight
    // text are collected flows.
    val advancedSearchCategoryModel = searchViewModel.advancedSearchCategoryModel
    val searchText = searchViewModel.searchKey.collectAsState().value
    val highLightText = searchViewModel.highLightSearchText.collectAsState().value
    if (advancedSearchCategoryModel.loaderVisibilityState.value) {
        LazyShimmerBox(modifier)
    } else {
        val result = advancedSearchCategoryModel.searchResult.value
        // An empty message list shows EmptyScreen, with Zia enabled only when avoidZiaSearch is
        // false and a no-op callback remembered once. Otherwise MessageResultScreen gets the
        // filter flags, a loading last item while hasMore is true, and remembered callbacks keyed
        // on the model. Those keys keep the lambda identity the same across recompositions.
        if (result.messages.isEmpty()) EmptyScreen(
            showTabScreen,
            !searchViewModel.avoidZiaSearch,
            remember {
                { }
            }
        )
        else MessageResultScreen(
                cliqUser = searchViewModel.cliqUser,
                messages = result.messages,
                // Falls back to the highlighted text when no search key is set
                searchKey = searchText.ifEmpty { highLightText },
                modifier = Modifier.borderTop(1.dp, MaterialTheme.cliqColors.surface.lineGrey),
                lastItemIsLoading = advancedSearchCategoryModel.hasMore.value,
                includeFileContent = advancedSearchCategoryModel.includeFileContent.collectAsState().value,
                includeAllowedChannel = advancedSearchCategoryModel.includeAllowedChannel.collectAsState().value,
                allowZiaSearch = !searchViewModel.avoidZiaSearch,
                onUpdateFilterState = remember(advancedSearchCategoryModel) {
                    { dateRange: Boolean?, channel: Boolean? ->
                        advancedSearchCategoryModel.updateFilterState(dateRange, channel)
                    }
                },
                onReachedBottom = remember(advancedSearchCategoryModel) {
                    {
                        // Called when the list reaches its end. Paging is left to the category
                        // model, which controls hasMore and the loader flag.
                        advancedSearchCategoryModel.loadMoreMessages()
                    }
                }
            )
    }
}

/**
 * Modifier order matters here. clip comes before background and clickable, so the fill and ripple
 * follow the 8dp rounded shape. The border is drawn around the clickable area, and the padding
 * sits inside it. A click reports chipData.chipType, not a list position. The lambda is remembered
 * per callback and chip, so it changes only when either one changes.
 */
@Composable
fun Chip(
    modifier: Modifier = Modifier,
    chipData: ChipData,
    onChipClick: (Int) -> Unit
) {
    val shape: Shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(MaterialTheme.cliqColors.surface.white2)
            .clickable(onClick = remember(onChipClick, chipData) {
                {
                    onChipClick(chipData.chipType)
                }
            })
            .border(1.dp, MaterialTheme.cliqColors.surface.separatorGrey, shape)
            .padding(horizontal = 12.dp, vertical = 7.dp)
            .semantics(mergeDescendants = false) { contentDescription = chipData.title },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = chipData.title,
            modifier = Modifier.padding(end = 8.dp),
            color = MaterialTheme.cliqColors.text.secondary,
            fontWeight = FontWeight.Medium
        )
        Icon(
            painter = painterResource(id = chipData.icon),
            contentDescription = "chipImage",
            tint = MaterialTheme.cliqColors.text.tertiary,
            modifier = Modifier.size(18.dp)
        )
    }
}

/**
 * Renders only an empty CliqTheme, so it shows nothing on screen.
 */
@Composable
fun AdvancedSearchPreview() {
    CliqTheme {
    }
}

/**
 * The LazyRow takes weight 1f, so it fills whatever width the optional arrow leaves. Items are
 * keyed by chipType. Lazy lists reject duplicate keys, so every chip in chipList must have a
 * distinct type.
 */
@Composable
fun ChipListView(
    chipList: List<ChipData>,
    onChipClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    showArrow: Boolean = false,
    onArrowClick: () -> Unit = {},
) {
    val listState = rememberLazyListState()

    // Jump back to the first chip whenever the chip list changes
    LaunchedEffect(chipList) {
        // LaunchedEffect keys compare by equals. A new list holding the same chips does not
        // restart the effect or reset the scroll.
        listState.scrollToItem(0)
    }

    Row(
        modifier = modifier
            .padding(horizontal = 0.dp, vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = listState,
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // The item at each index is handed to ChipListItemContent along with the whole list
            // and the click callback.
            items(chipList.size, key = { chipList[it].chipType }) { index ->
                ChipListItemContent(this, chipList, onChipClick, index)
            }
        }

        // The 16dp padding comes before clickable, so the tap target is only the 32dp circle.
        // indication = null means taps show no ripple.
        if (showArrow) {
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onArrowClick)
                    .border(1.dp, MaterialTheme.cliqColors.surface.lineGrey, CircleShape)
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "Start Icon",
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary
                )
            }
        }
    }
}

@Composable
fun Modifier.borderTop(width: Dp, color: Color): Modifier {
    val density = LocalDensity.current
    val strokeWidth = with(density) { width.toPx() }
    return this.then(
        Modifier.drawBehind {
            drawLine(
                color = color,
                start = Offset.Zero,
                end = Offset(size.width, 0f),
                strokeWidth = strokeWidth
            )
        }
    )
}

/**
 * Picks the helper for the edited chip's type and its heading resource. To and From get
 * select_user, In gets select_chat, and every other type gets suggestions. The label is remembered
 * per chipType and passed as the fourth argument to each helper, whatever that helper names the
 * parameter. The date, FileHas and LinkHas helpers do not receive isBotAdded, and any unmatched
 * type shows EmptyScreen with Zia off.
 */
@Composable
fun ChipHelperScreen(
    isBotAdded: Boolean,
    searchViewModel: SearchViewModel,
    editingSearchChip: EditableChipData,
    modifier: Modifier = Modifier
        .fillMaxSize()
        .borderTop(
            1.dp,
            color = MaterialTheme.cliqColors.surface.lineGrey
        )
) {
    val chipHelperData = searchViewModel.chipHelperData
    val suggestionLabel = remember(editingSearchChip.chipType) {
        val type = editingSearchChip.chipType
        when (type) {
            TagFilters.To.typeValue,
            TagFilters.From.typeValue -> com.zoho.cliq.chatclient.ui.R.string.select_user

            TagFilters.In.typeValue -> com.zoho.cliq.chatclient.ui.R.string.select_chat
            else -> com.zoho.cliq.chatclient.ui.R.string.suggestions
        }
    }
    when (editingSearchChip.chipType) {
        TagFilters.To.typeValue, TagFilters.From.typeValue -> {
            FromToChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.After.typeValue, TagFilters.Before.typeValue, TagFilters.On.typeValue -> {
            DateTypeChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.In.typeValue -> {
            InChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileNameHas.typeValue -> {
            FileNameHasChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileHas.typeValue -> {
            FileHasChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.LinkHas.typeValue -> {
            LinkHasChipHelperScreen(
                modifier,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }

        TagFilters.HashTag.typeValue -> {
            HashTagsChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }
        TagFilters.FileObject.typeValue -> {
            FileObjectChipHelperScreen(
                modifier,
                isBotAdded,
                chipHelperData,
                searchViewModel,
                suggestionLabel,
                editingSearchChip
            )
        }


        else -> {
            EmptyScreen(isBotAdded, false) {

            }
        }
    }
}

@Composable
fun HashTagsChipHelperScreen(
    modifier: Modifier,
    isBotAdded: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    suggestionLabel: Int,
    editingSearchChip: EditableChipData,
) {
    // The loader flag is checked before emptiness, so an empty result during loading still shows
    // the shimmer.
    val result =
        chipHelperData.hashTagsCategoryModel.searchResult.value
    val listState = rememberLazyListState()
    // Jump back to the top whenever the hashtag results change
    LaunchedEffect(result) {
        listState.scrollToItem(0)
    }
    if (chipHelperData.hashTagsCategoryModel.loaderVisibilityState.value) {
        LazyShimmerBox(modifier)
    } else if (result.isEmpty()) {
        EmptyScreen(isBotAdded, false) {
        }
    } else {
        val query = chipHelperData.text.value
        var mainName = query
        // Only a leading "#" is removed, and a null result becomes "". For example, "#ab" gives
        // mainName "ab", while "ab" stays "ab".
        if (query.startsWith("#") && query.isNotEmpty()) {
            mainName = with(ZCUtil) { query.substringOrNull(1) } ?: ""
        }
        val primaryTextColor = MaterialTheme.cliqColors.text.primary1
        // Highlight the typed prefix of each hashtag name
        val spannedResult = result.map {
            if (it.name != null) {
                it.annotatedString = buildAnnotatedString {
                    withStyle(SpanStyle(color = primaryTextColor)) {
                        append("#")
                        append(with(ZCUtil) { it.name.orEmpty().substringOrNull(0, mainName.length) } ?: "")
                    }
                    append(with(ZCUtil) { it.name.orEmpty().substringOrNull(mainName.length) } ?: "")
                }
            }
            it
        }.toMutableList()
        LazyColumn(
            modifier,
            state = listState
        ) {
            item {
                // HashTagsTitleItem returns a function that is invoked with this LazyItemScope.
                HashTagsTitleItem(suggestionLabel).invoke(this)
            }
            // A fresh box holding mainName is made each time the list content is built, and handed
            // to every item's content function.
            val searchText = Ref.ObjectRef<String>().apply { element = mainName }
            // contentType is the item itself, so items that are not equal never share a content
            // type. The index comes from indexOf, which returns the first equal element, so equal
            // entries all get the first one's index.
            items(spannedResult, contentType = {
                it
            }) { item ->
                HashTagsItemsContentFunction(spannedResult, searchViewModel, editingSearchChip, searchText)
                    .invoke(this, spannedResult.indexOf(item))

            }
        }
    }


}

@Composable
fun LinkHasChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    textRes: Int,
    editingSearchChip: EditableChipData
) {
    // Nothing is drawn while the helper text is empty. Otherwise one suggestion echoes the text. A
    // click replaces the editing chip with a copy that holds the text, has isEditing false and
    // carries LinkHas search data. The text is read again at click time, so the latest value is
    // used.
    if (chipHelperData.text.value.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Text(
                stringResource(textRes),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                style = TextStyle(
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(500)
                )
            )
            ChipsSuggestionsItem(
                name = chipHelperData.text.value,
                iconId = R.drawable.cliq_ic_link,
                onItemClick = {
                    searchViewModel.onEditSearchChip(
                        oldChip = editingSearchChip,
                        newChip = editingSearchChip.copy(
                            chipSearchString = chipHelperData.text.value,
                            isEditing = false,
                            searchData = SearchData.TagFilterData.LinkHas(chipHelperData.text.value)
                        )
                    )
                },
            )
        }
    }
}

@Composable
fun FileHasChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    textRes: Int,
    editingSearchChip: EditableChipData
) {
    // Works like the link helper, but wraps the text in FileHas search data and shows the
    // description icon.
    if (chipHelperData.text.value.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Text(
                stringResource(textRes),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                style = TextStyle(
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(500)
                )
            )
            ChipsSuggestionsItem(
                name = chipHelperData.text.value,
                iconId = R.drawable.cliq_description,
                onItemClick = {
                    searchViewModel.onEditSearchChip(
                        oldChip = editingSearchChip,
                        newChip = editingSearchChip.copy(
                            chipSearchString = chipHelperData.text.value,
                            isEditing = false,
                            searchData = SearchData.TagFilterData.FileHas(chipHelperData.text.value)
                        )
                    )
                },
            )
        }
    }
}

@Composable
fun FileNameHasChipHelperScreen(
    modifier: Modifier,
    showEmptyScreen: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipPosition: Int,
    editingSearchChip: EditableChipData
) {
    // A null and an empty format list both lead to EmptyScreen, and the first parameter is passed
    // through as its isLightTheme.
    val fileFormats = chipHelperData.fileFormats.value
    if (fileFormats.isNullOrEmpty()) {
        EmptyScreen(
            isLightTheme = showEmptyScreen,
            isZiaEnabled = false
        ) {}
    } else {
        val listState = rememberLazyListState()
        val keyboardController = LocalSoftwareKeyboardController.current
        // Reading isScrollInProgress here restarts the effect each time scrolling starts or stops.
        // The check inside then hides the keyboard only on the start.
        val isScrolling = listState.isScrollInProgress
        // Hide the keyboard once the list starts scrolling
        LaunchedEffect(isScrolling) {
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }

        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            item {
                FileNameHasTitleItem(chipPosition).invoke(this)
            }

            // Read again inside the list builder. The outer branch saw a non-null, non-empty
            // value, which the non-null assertion relies on.
            val formats = chipHelperData.fileFormats.value!!
            items(formats) { item ->
                FileNameHasItemContent(formats, searchViewModel, editingSearchChip).invoke(this, formats.indexOf(item))
            }
        }
    }
}

@Composable
fun FileObjectChipHelperScreen(
    modifier: Modifier,
    showEmptyScreen: Boolean,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    chipPosition: Int,
    editingSearchChip: EditableChipData
) {
    // Unlike the file-name helper, this list is not null-checked, and empty means EmptyScreen.
    if (chipHelperData.fileObjectFormats.value.isEmpty()) {
        EmptyScreen(
            isLightTheme = showEmptyScreen,
            isZiaEnabled = false
        ) {}
    } else {
        val listState = rememberLazyListState()
        val keyboardController = LocalSoftwareKeyboardController.current
        val isScrolling = listState.isScrollInProgress
        // Hide the keyboard once the list starts scrolling
        LaunchedEffect(isScrolling) {
            if (listState.isScrollInProgress) {
                keyboardController?.hide()
            }
        }
        LazyColumn(
            modifier = modifier,
            state = listState
        ) {
            item {
                // FileObjectChipHelperTitle returns an object that is invoked with the
                // LazyItemScope as its receiver.
                with(FileObjectChipHelperTitle(chipPosition)) { invoke() }
            }

            val fileObjectFormats = chipHelperData.fileObjectFormats.value
            // Rows are keyed by name, so names must be unique within fileObjectFormats or the lazy
            // list rejects them.
            items(
                items = fileObjectFormats,
                key = {
                    it.name
                }
            ) { item ->
                with(FileObjectItemContent(fileObjectFormats, searchViewModel, editingSearchChip)) { invoke(fileObjectFormats.indexOf(item)) }
            }
        }
    }
}

// Date-type chip helper screen: shows a lazy list of date suggestions, nothing when there are none,
// or a shimmer placeholder while they are not loaded yet.
@Composable
fun DateTypeChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    index: Int,
    editingSearchChip: EditableChipData
) {
    // A null suggestion list shows LazyShimmerBox with count 0 and width 0, so its LazyColumn has
    // no rows and only fills the modifier's area.
    if (chipHelperData.dateSuggestion.value != null) {
        // Here the list is non-null, so the check only excludes an empty list, which draws
        // nothing.
        if (chipHelperData.dateSuggestion.value?.isEmpty() != true) {
            // Builds the tertiary-coloured prefix passed to every row. For example, a Before chip
            // gives "Before: ". A type outside After, Before and On gives an empty string.
            val apply = buildAnnotatedString {
                withStyle(SpanStyle(color = MaterialTheme.cliqColors.text.tertiary)) {
                    when (editingSearchChip.chipType) {
                        TagFilters.After.typeValue -> append("After: ")
                        TagFilters.Before.typeValue -> append("Before: ")
                        TagFilters.On.typeValue -> append("On: ")
                    }
                }
            }
            val context = LocalContext.current
            // A new Calendar for the current time is made on each recomposition and shared by all
            // rows.
            val calendar: Calendar = Calendar.getInstance()
            val scrollState = rememberLazyListState()
            val keyboardController = LocalSoftwareKeyboardController.current
            LaunchedEffect(key1 = scrollState.isScrollInProgress) {
                if (scrollState.isScrollInProgress) {
                    keyboardController?.hide()
                }
            }
            LazyColumn(modifier = modifier, state = scrollState) {
                // The heading resource arrives in the index parameter.
                item { DateTypeChipTitle(index) }
                val dateSuggestions = chipHelperData.dateSuggestion.value!!
                items(dateSuggestions) {
                    DateTypeChipHelperItemContent(
                        dateSuggestions, context, calendar, editingSearchChip, searchViewModel, apply
                    ).invoke(this, dateSuggestions.indexOf(it))
                }
            }
        }
    }else{
        LazyShimmerBox(modifier, 0, 0f)
    }
}

// Shimmer placeholders shown while search results load: a lazy list of
// shimmer rows and a plain column of shimmer rows.

@Composable
fun LazyShimmerBox(modifier: Modifier = Modifier, count: Int = 50, width: Float = 200f) {
    // The offset runs linearly from -width to 2 × width every 1000ms, then jumps back. With width
    // 200, the gradient band moves from -200..0 to 400..600px. The 0.9-alpha middle therefore
    // sweeps from -100 to 500, while the clamped 0.3-alpha edge colours fill everything outside
    // the band.
    val infiniteAnimation = rememberInfiniteTransition(label = "")
    val translateAnimation by infiniteAnimation.animateFloat(
        initialValue = -width,
        targetValue = 2 * width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    // Three stops make a light centre between two faint edges.
    val shimmerColors = listOf(
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.9f),
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
    )

    val brush =
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(translateAnimation, 0f),
            end = Offset(translateAnimation + width, 0f)
        )

    // Builds one brush per frame and shares it across all count rows.
    LazyColumn(modifier = modifier) {
        items(count) {
            ShimmerItem(
                shimmerBrush = brush
            )
        }
    }
}

/**
 * Uses the same animation and brush as LazyShimmerBox, but in a plain Column. All count rows, 50
 * by default, are composed at once rather than as they scroll into view.
 */
@Composable
fun ShimmerBox(
    modifier: Modifier = Modifier,
    count: Int = 50,
    width : Float = 200f
) {
    val infiniteAnimation = rememberInfiniteTransition(label = "")
    val translateAnimation by infiniteAnimation.animateFloat(
        initialValue = -width,
        targetValue = 2 * width,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )

    val shimmerColors = listOf(
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.9f),
        MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = 0.3f),
    )

    val brush =
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset(translateAnimation, 0f),
            end = Offset(translateAnimation + width, 0f)
        )

    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        repeat(count) {
            ShimmerItem(shimmerBrush = brush)
        }
    }
}

// ShimmerItem is the loading placeholder of the advanced search screen:
// a constraint-laid-out block of shimmering rounded bars drawn with the given brush.

@Composable
internal fun ShimmerItem(shimmerBrush: Brush) {
    // The avatar has no constraints, so it sits at the parent's start and top. The sender bar is
    // linked between the avatar's end and the parent's end. The message bar aligns with the
    // sender's start, below the avatar. Each bar clips first, paints grey at 0.5 alpha, then draws
    // the brush over that fill. Since each drawBehind uses its own local coordinates, the shimmer
    // band sits at the same local x in every bar.
    ConstraintLayout {
        val (avatarRef, senderRef, messageRef) = createRefs()
        Box(
            Modifier.constrainAs(avatarRef) { }
                .size(40.dp)
                .clip(CircleShape)
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    drawRect(shimmerBrush)
                })
        Box(
            Modifier.constrainAs(senderRef) {
                linkTo(avatarRef.end, parent.end)
            }
                .height(12.dp)
                .fillMaxWidth(.25f)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    drawRect(shimmerBrush)
                }
        )
        Box(
            Modifier.constrainAs(messageRef) {
                start.linkTo(senderRef.start)
                top.linkTo(avatarRef.bottom)
            }
                .height(12.dp)
                .fillMaxWidth(.5f)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.cliqColors.surface.lineGrey.copy(alpha = .5f))
                .drawBehind {
                    drawRect(shimmerBrush)
                }
        )
    }
}

@Composable
fun AdvancedSearchScreenPreview() {
    CliqTheme(themeId = 1) {
        // Shows the whole screen in theme 1, with a light flag, a no-op back action and a view
        // model from viewModel().
        AdvancedSearchScreen(true, {}, viewModel())
    }
}
