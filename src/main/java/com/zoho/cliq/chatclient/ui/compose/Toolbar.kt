/*
 * Builds a Compose top app bar that shows either a title row with action icons or an inline search
 * field. Callers describe actions by running a builder lambda on a fresh ArrayList of Action. The
 * bar splits that list into always-shown icons and overflow entries, and takes the search
 * placeholder and query callback from the first always-shown SearchAction. Search state lives in a
 * ToolBarController: its open flag and TextFieldValue decide which row is drawn, survive
 * recreation through a map-based Saver, and are sent to the query callback whenever the query or
 * the callback changes. The title-string overload wraps the title in ToolBarTitle and forwards
 * everything to the slot-based overload.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors as m3CliqColors
import com.zoho.cliq.chatclient.utils.ZCUtil

/**
 * Flattens the controller into a map of plain values so rememberSaveable can store it: the open
 * flag, the query text, the selection bounds and the composition bounds, which are saved as null
 * when no IME composition is active.
 */
private val toolBarControllerSaver: Saver<ToolBarControllerImpl, Any> = (mapSaver(
    save = {
        buildMap<String, Any?>
        {
            // Reads the TextFieldValue once so the text, selection and composition keys all come
            // from the same value.
            val text = it.searchQuery.value
            put("is_search_open", it.isSearchOpen.value)
            put("text", text.text);
            put("selectionStart", text.selection.start)
            put("selectionEnd", text.selection.end)
            put("compositionStart", text.composition?.start)
            put("compositionEnd", text.composition?.end)
        }
    },
    restore = {
        val isSearchOpen = ZCUtil.getBoolean(it["is_search_open"])
        val text = ZCUtil.getString(it["text"]) ?: ""
        val selection =
            TextRange(ZCUtil.getInteger(it["selectionStart"]), ZCUtil.getInteger(it["selectionEnd"]))
        val compostionStart = it["compositionStart"]?.let { start -> ZCUtil.getInteger(start) }
        val compositionEnd = it["compositionEnd"]?.let { end -> ZCUtil.getInteger(end) }
        val composition = if (compostionStart != null || compositionEnd != null) {
            // A composition is rebuilt if either bound was saved, and a missing bound defaults to
            // 0; saving 3..7 restores TextRange(3, 7), while two nulls restore no composition.
            TextRange(compostionStart ?: 0, compositionEnd ?: 0)
        } else null
        val searchQuery = TextFieldValue(
            text, selection,
            composition
        )
        ToolBarControllerImpl(
            isSearchOpen,
            searchQuery
        )
    }
))

/**
 * Overload for a plain title and optional subtitle. It renders them with ToolBarTitle in the title
 * slot and forwards every other argument unchanged to the slot-based ToolBar; the actions lambda
 * becomes onActionsChange, so it runs again on each recomposition of the inner bar.
 */
@Composable
fun ToolBar(
    modifier: Modifier = Modifier,
    controller: ToolBarController = rememberToolBarController(),
    title: String,
    subtitle: String? = null,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White,
    navigationIcon: Painter = painterResource(R.drawable.cliq_ic_arrow_back),
    navigationIconTint: Color = titleColor,
    backgroundColor: Color = if (MaterialTheme.cliqColors.isLightTheme)
        MaterialTheme.cliqColors.themeColor
    else MaterialTheme.cliqColors.surface.white3,
    dividerColor: Color = MaterialTheme.cliqColors.surface.lineGrey,
    keepSearchOpenOnBack: Boolean = false, placeholder: String = "",
    showDivider: Boolean,
    elevation: Dp = DefaultToolbarElevation,
    onSearchBack: (() -> Unit)? = null,
    bottomContent: @Composable() () -> Unit = {},
    actions: ArrayList<Action>.() -> Unit = {},
    isTextActionDisabled: Boolean = false,
    useM3Colors: Boolean = false,
    ignoreSystemInsets: Boolean = false,
    onNavigateBack: () -> Unit = {}
) {
    // With ignoreSystemInsets set, a zero inset is used; otherwise each side takes the larger of
    // the status bar and display cutout insets.
    val windowInsets = if (ignoreSystemInsets) WindowInsets(0, 0, 0, 0)
    else WindowInsets.statusBars.union(WindowInsets.displayCutout)
    ToolBar(
        modifier = modifier.windowInsetsPadding(windowInsets),
        controller = controller,
        navigationIcon = navigationIcon,
        navigationIconTint = navigationIconTint,
        backgroundColor = backgroundColor,
        dividerColor = dividerColor,
        elevation = elevation,
        showDivider = showDivider,
        useM3Colors = useM3Colors,
        keepSearchOpenOnBack = keepSearchOpenOnBack,
        placeholder = placeholder,
        titleContent = { ToolBarTitle(title, subtitle = subtitle, color = titleColor, subtitleColor = subtitleColor) },
        bottomContent = bottomContent,
        onActionsChange = actions,
        onNavigateBack = onNavigateBack,
        onSearchBack = onSearchBack,
        isTextActionDisabled = isTextActionDisabled,
        ignoreSystemInsets = ignoreSystemInsets
    )
}

/**
 * Draws the bar from a title slot and an action builder. A Row holds the navigation icon, then
 * either the title with its always-shown icons or the search field, then a trailing clear or
 * overflow icon, with an optional divider below. The navigation icon closes an open search unless
 * keepSearchOpenOnBack is set. System back closes it unless onSearchBack is given, in which case
 * onSearchBack runs instead.
 */
@Composable
fun ToolBar(
    modifier: Modifier = Modifier,
    controller: ToolBarController = rememberToolBarController(),
    navigationIcon: Painter = painterResource(R.drawable.cliq_ic_arrow_back),
    navigationIconTint: Color,
    backgroundColor: Color = if (MaterialTheme.cliqColors.isLightTheme)
        MaterialTheme.cliqColors.themeColor
    else MaterialTheme.cliqColors.surface.white3,
    dividerColor: Color = MaterialTheme.cliqColors.surface.lineGrey,
    elevation: Dp = DefaultToolbarElevation,
    showDivider: Boolean,
    useM3Colors: Boolean = false,
    keepSearchOpenOnBack: Boolean = false,
    placeholder: String = "",
    titleContent: @Composable() (BoxScope.() -> Unit),
    bottomContent: @Composable() () -> Unit = {},
    onActionsChange: ArrayList<Action>.() -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onSearchBack: (() -> Unit)? = null,
    isTextActionDisabled: Boolean = false,
    ignoreSystemInsets: Boolean = false
) {
    // The controller owns search state; this bar only reads these values and changes them through
    // openSearch, closeSearch and updateSearchQuery.
    val searchQuery = controller.searchQuery
    val isSearchActive = controller.isSearchOpen
    // Seeded from placeholder on first composition only, so later placeholder changes are ignored.
    // A SearchAction among the icons overwrites it with its own placeholder, or with an empty
    // string when that is null.
    val searchHint = remember { mutableStateOf(placeholder) }
    // Holds the query callback of the first always-shown SearchAction; it stays null when there is
    // none, and the LaunchedEffect below then does nothing.
    val onQueryChange = remember { mutableStateOf<((String) -> Unit)?>(null) }
    // The builder runs on a new list at every recomposition. The remember blocks keyed on it
    // compare lists by element equality, so whether they recompute depends on how Action
    // implements equals.
    val actions = ArrayList<Action>().apply(onActionsChange)
    val icons =
        remember(actions) {
            // Icons are the showAlways actions in builder order. Computing them also copies the
            // first SearchAction's callback and placeholder into state, and that copy happens only
            // when the key changes.
            actions.filter { it.showAlways }
                .also { filtered ->
                    (filtered.firstOrNull { it is SearchAction } as SearchAction?)?.let { action ->
                        onQueryChange.value = action.onQueryChange
                        searchHint.value = action.placeholder ?: ""
                    }
                }
        }
    // Every action without showAlways lands here; the bar uses this list only to decide whether
    // the three-dot icon appears.
    val overFlowIcons = remember(actions) {
        actions
            .filter { action ->
                !action.showAlways
            }
    }
    // Recreated whenever the overflow list changes; it is true as soon as any action lacks
    // showAlways.
    val hasOverflowIcons = remember(overFlowIcons) {
        mutableStateOf(overFlowIcons.isNotEmpty())
    }
    // Trailing icons are needed while searching, for the clear button, or when an overflow entry
    // exists. For example, a closed search with only a search action gives false.
    val showActions: State<Boolean> = remember(isSearchActive.value, hasOverflowIcons.value) {
        derivedStateOf { isSearchActive.value || hasOverflowIcons.value }
    }

    val windowInsets = if (ignoreSystemInsets) WindowInsets(0, 0, 0, 0)
    else WindowInsets.statusBars.union(WindowInsets.displayCutout)

    // The outer Box applies the insets and exposes test tags as resource ids, so the tags set
    // below are also visible to UI Automator tests.
    Box(
        modifier = Modifier
            .windowInsetsPadding(windowInsets)
            .semantics {
                testTagsAsResourceId = true
            }
    ) {
        Column {
            // The caller's modifier goes on this Row rather than the Box, so sizing applies to the
            // bar itself while the insets stay outside it. The shadow is drawn without clipping,
            // and content is clipped to the bar extended downward.
            Row(
                modifier = modifier
                    .shadowWithClipIntersect(elevation, clip = false)
                    .fillMaxWidth()
                    .background(backgroundColor),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While searching, the back arrow replaces any custom navigation icon. The layout
                // is 4dp outer padding, a 48dp touch target with an unbounded ripple, then 12dp
                // inner padding, which leaves a 24dp glyph.
                Image(
                    painter = if (isSearchActive.value) painterResource(R.drawable.cliq_ic_arrow_back) else navigationIcon,
                    contentDescription = "Navigate up",
                    modifier = Modifier
                        .testTag("navigation_icon")
                        .padding(4.dp)
                        .requiredSize(48.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = iconRipple()
                        ) {
                            // When search is open, the tap closes it instead of navigating; with
                            // keepSearchOpenOnBack set, onNavigateBack runs even during search.
                            if (isSearchActive.value && !keepSearchOpenOnBack) controller.closeSearch() else onNavigateBack()
                        }
                        .padding(12.dp),
                    colorFilter = ColorFilter.tint(navigationIconTint)
                )
                Spacer(modifier = Modifier.requiredWidth(8.dp))
                // Title mode: the title takes all remaining width, and the always-shown icons
                // follow it in builder order.
                if (!isSearchActive.value) {
                    Row(
                        modifier = Modifier
                            .weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            titleContent()
                        }
                        // Keying by id keeps each icon's remembered touchPosition attached to the
                        // same action when entries are added, removed or reordered.
                        icons.forEach { action ->
                            key(action.id) {
                                // Search icons open search through the controller and do not call
                                // the action's own onClick. Skip and Save render as text buttons,
                                // and every other action renders as an icon.
                                when (action) {
                                    is SearchAction -> {
                                        AppBarAction(
                                            action = action,
                                            tint = navigationIconTint,
                                            modifier = Modifier,
                                            onClick = { controller.openSearch() }
                                        )
                                    }

                                    is SkipAction, is SaveAction -> {
                                        // No positioning callback updates this value, so Skip and
                                        // Save clicks always pass Offset.Zero.
                                        var touchPosition by remember { mutableStateOf(Offset.Zero) }
                                        // The disabled flag dims the text inside AppBarTextAction,
                                        // and the lambda here blocks the callback; both checks are
                                        // needed because the button only changes its color.
                                        AppBarTextAction(
                                            action = action,
                                            fontSize = 14.sp,
                                            modifier = Modifier,
                                            isDisabled = isTextActionDisabled,
                                            useM3Colors = useM3Colors,
                                            onClick = { if(!isTextActionDisabled) action.onClick(touchPosition) }
                                        )
                                    }

                                    else -> {
                                        var touchPosition by remember { mutableStateOf(Offset.Zero) }
                                        AppBarAction(
                                            action = action,
                                            tint = navigationIconTint,
                                            modifier = Modifier.onGloballyPositioned {
                                                // positionInParent is measured relative to the
                                                // enclosing Row, not the window. It is stored after
                                                // each layout, so an icon 300px from the row's start
                                                // passes Offset(300f, 0f) to both click handlers.
                                                touchPosition = it.positionInParent()
                                            },
                                            onClick = { action.onClick(touchPosition) },
                                            onLongClick = { action.onLongClick(touchPosition) }
                                        )
                                    }
                                }
                            }
                        }
                        // bottomContent is placed inside the title row after the icons, not below
                        // the bar, and it is not shown while search is open.
                        bottomContent()
                    }
                } else {
                    // Search mode replaces the title and icons with a field 56dp high that fills
                    // the remaining width.
                    SearchField(
                        searchQuery.value,
                        modifier = Modifier
                            .testTag("search_field")
                            .requiredHeight(56.dp)
                            .weight(1f),
                        placeholder = searchHint.value
                    ) {
                        // Each edit passes the whole TextFieldValue, so selection and composition
                        // stay with the text; edits reach the controller only while the open flag
                        // is set.
                        if (isSearchActive.value) {
                            controller.updateSearchQuery(it)
                        }
                    }
                    // Registered only while the search field is composed, so system back is
                    // intercepted only in search mode. When onSearchBack is given it replaces the
                    // close call entirely, so closing the search is then up to it.
                    BackHandler(enabled = isSearchActive.value) {
                        onSearchBack?.invoke() ?: run {
                            controller.closeSearch()
                        }
                    }
                }
                // Runs on entering composition and again whenever the query value or the callback
                // changes, so the callback also gets the initial text. Because the key is the
                // whole TextFieldValue, moving the cursor in "abc" from 3 to 1 reruns it with
                // "abc".
                LaunchedEffect(searchQuery.value, onQueryChange.value) {
                    onQueryChange.value?.invoke(searchQuery.value.text)
                }
                if (showActions.value) {
                    when {
                        // While searching with text, the trailing slot shows a clear button. With
                        // an empty query it falls through to the overflow icon if there is one;
                        // otherwise nothing is drawn.
                        isSearchActive.value && searchQuery.value.text.isNotEmpty() ->
                            Image(
                                painter = painterResource(R.drawable.cliq_ic_baseline_close_24),
                                contentDescription = "Close search icon",
                                modifier = Modifier
                                    .requiredSize(52.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = iconRipple()
                                    ) {
                                        // Empties the query text; this branch does not call
                                        // closeSearch.
                                        controller.updateSearchQuery("")
                                    }
                                    .padding(12.dp),
                                colorFilter = ColorFilter.tint(navigationIconTint)
                            )

                        // 52dp target with 16dp padding, giving a 20dp glyph, slightly smaller
                        // than the 24dp action icons.
                        hasOverflowIcons.value -> Image(
                            painter = painterResource(R.drawable.cliq_ic_more_vert_black_24dp),
                            contentDescription = "Overflow menu icon",
                            modifier = Modifier
                                .requiredSize(52.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = iconRipple()
                                ) { }
                                .padding(16.dp),
                            colorFilter = ColorFilter.tint(navigationIconTint)
                        )
                    }
                } else if (actions.isEmpty()) {
                    // With no actions at all, a 16dp end gap keeps the title off the edge; when
                    // only always-shown icons exist, no gap is added.
                    Spacer(modifier = Modifier.requiredWidth(16.dp))
                }
            }
            // The divider sits below the bar row but inside the inset Box, so it is outside the
            // shadow clip.
            if (showDivider)
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = dividerColor
                )
        }
    }
}

/**
 * Draws an action's drawable as a 48dp icon with 12dp inner padding, an unbounded 24dp ripple and
 * tap and long-press handlers, with the action title as its content description.
 */
@Composable
fun AppBarAction(
    action: Action, tint: Color, modifier: Modifier = Modifier,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit
) {
    Image(painter = painterResource(action.icon),
        contentDescription = action.title,
        modifier = modifier
            .requiredSize(48.dp)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = iconRipple(),
                onLongClick = { onLongClick() },
                onClick = { onClick() }
            )
            .padding(12.dp),
        colorFilter = ColorFilter.tint(tint))
}

/**
 * Text button for an action's title, colored with the theme color from the Material 3 or Material
 * scheme depending on useM3Colors, at ContentAlpha.disabled when isDisabled. The flag only changes
 * the color, so callers must block the click themselves, as ToolBar does.
 */
@Composable
fun AppBarTextAction(
    action: Action,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    useM3Colors: Boolean = false,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = textRipple(),
                onLongClick = { onLongClick() },
                onClick = { onClick() }
            )
            .padding(horizontal = 8.dp, vertical = 4.dp)
    ) {
        Text(
            text = action.title ?: "",
            color = when {
                // Disabled is checked first, so setting both flags still gives the dimmed Material
                // 3 color.
                isDisabled && useM3Colors -> androidx.compose.material3.MaterialTheme.m3CliqColors.themeColor.copy(alpha = ContentAlpha.disabled)
                isDisabled -> MaterialTheme.cliqColors.themeColor.copy(alpha = ContentAlpha.disabled)
                useM3Colors -> androidx.compose.material3.MaterialTheme.m3CliqColors.themeColor
                else -> MaterialTheme.cliqColors.themeColor
            },
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
            fontSize = fontSize,
            fontWeight = FontWeight.Medium
        )
    }
}



/**
 * Zero, so by default shadowWithClipIntersect draws no shadow and extends the clip by nothing.
 */
private val DefaultToolbarElevation = 0.dp

/**
 * Fixed ids let each builder helper detect an action it already added; a custom action that uses
 * one of these ids also blocks that helper.
 */
private const val GoToChatActionId = "__gotoparent__"
private const val SaveActionId = "__save__"
private const val SearchActionId = "__search__"
private const val SkipActionId = "__skip__"

// Clips the content to the shape stretched downwards by the shadow size, so the shadow stays visible below.
internal fun Modifier.shadowWithClipIntersect(
    elevation: Dp,
    shape: Shape = RectangleShape,
    clip: Boolean = elevation > 0.dp,
    ambientColor: Color = DefaultShadowColor,
    spotColor: Color = DefaultShadowColor
) = this.drawWithCache {
    // The clip grows by 2.2 times the elevation in pixels; for example, 4dp at density 2 is 8px,
    // which adds 17.6px. Width is unchanged, so the shadow is cut at the top and sides and shows
    // only in that extra strip below.
    val offset = elevation.toPx() * 2.2f
    val newSize = Size(size.width, size.height + offset)
    val outline = shape.createOutline(newSize, layoutDirection, this)
    // The outline path is built when the draw cache is built, not on every frame.
    val path = Path()
    path.addOutline(outline)

    onDrawWithContent {
        clipPath(path, ClipOp.Intersect) {
            this@onDrawWithContent.drawContent()
        }
    }
}.shadow(elevation, shape, clip, ambientColor, spotColor)

/**
 * Single-line query field that takes focus when it enters composition and clears focus when it
 * leaves. The IME search key only drops focus, and the text reaches callers through onValueChange
 * alone. SearchFieldDecoration wraps the inner field with the query and placeholder.
 */
@Composable
fun SearchField(
    query: TextFieldValue,
    modifier: Modifier = Modifier,
    placeholder: String,
    onValueChange: (TextFieldValue) -> Unit
) {
    val focusMgr = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Selection handles use the theme color and the highlight uses it at 40% alpha; they are
    // provided locally, so only this field is affected.
    val textColors = TextSelectionColors(
        handleColor = MaterialTheme.cliqColors.themeColor,
        backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f),
    )
    CompositionLocalProvider(LocalTextSelectionColors provides textColors) {
        BasicTextField(
            value = query,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            onValueChange = onValueChange,
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 18.sp,
                letterSpacing = 0.18.sp
            ),
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                imeAction = ImeAction.Search
            ),
            keyboardActions = KeyboardActions(onSearch = { focusMgr.clearFocus(force = true) }),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor),
            decorationBox = @Composable { innerTextField ->
                SearchFieldDecoration(query, placeholder, innerTextField)
            }
        )
    }
    // Keyed on Unit, so focus is requested once each time the field enters composition; leaving
    // search disposes it and clears focus.
    DisposableEffect(Unit) {
        focusRequester.requestFocus()
        onDispose {
            focusMgr.clearFocus()
        }
    }
}

/**
 * Appends a plain Action without checking ids, so two calls with one id add two entries.
 * showAlways defaults to false, which puts the action in the overflow list.
 */
fun ArrayList<Action>.action(
    id: String,
    icon: Int,
    title: String, showAlways: Boolean = false,
    onLongClick: (position: Offset) -> Unit = {},
    onClick: (position: Offset) -> Unit
) {
    this.add(Action(
        id = id,
        icon = icon,
        title = title,
        showAlways = showAlways,
        onLongClick = onLongClick,
        onClick = onClick
    ))
}

/**
 * The forEach return leaves the whole function when an entry already has SearchActionId, so also
 * adds only when none does. The first call wins, and later placeholders or callbacks are dropped.
 */
fun ArrayList<Action>.searchAction(placeholder: String? = null, onQueryChange: (String) -> Unit): Unit =
    forEach {
        if (it.id == SearchActionId) return
    }.also {
        add(
            SearchAction(
                id = SearchActionId,
                icon = R.drawable.cliq_ic_outline_search_24,
                title = "Search",
                showAlways = true,
                placeholder = placeholder,
                onQueryChange = onQueryChange
            )
        )
    }

/**
 * Uses the same early return as searchAction: it adds one always-shown go-to-parent icon unless an
 * entry with its id exists.
 */
fun ArrayList<Action>.gotoChatAction(onClick: (position: Offset) -> Unit): Unit =
    forEach {
        if (it.id == GoToChatActionId) return
    }.also {
        add(
            GoToParentAction(
                id = GoToChatActionId,
                icon = R.drawable.cliq_ic_goto_parent,
                title = "Go to Chat",
                onClick = onClick,
                showAlways = true
            )
        )
    }

/**
 * The title is read from the application context's string resources each time the builder runs; as
 * a SkipAction it renders as a text button.
 */
fun ArrayList<Action>.skipAction(onClick: (position: Offset) -> Unit): Unit =
    forEach {
        if (it.id == SkipActionId) return
    }.also {
        add(
            SkipAction(
                id = SkipActionId,
                icon = R.drawable.cliq_ic_arrow_forward,
                title = CliqSdk.getAppContext().getString(R.string.chat_onboarding_verify_skip),
                onClick = onClick,
                showAlways = true
            )
        )
    }

/**
 * Shares the arrow drawable with skip, but as a SaveAction it renders as a text button, so ToolBar
 * does not draw the icon.
 */
fun ArrayList<Action>.saveAction(onClick: (position: Offset) -> Unit): Unit =
    forEach {
        if (it.id == SaveActionId) return
    }.also {
        add(
            SaveAction(
                id = SaveActionId,
                icon = R.drawable.cliq_ic_arrow_forward,
                title = CliqSdk.getAppContext().getString(R.string.save_title),
                onClick = onClick,
                showAlways = true
            )
        )
    }

/**
 * Creates a controller with search closed and an empty query on first composition, and restores it
 * through toolBarControllerSaver, so an open search with its text, selection and composition
 * survives recreation.
 */
@Composable
fun rememberToolBarController(): ToolBarController = rememberSaveable(
    saver = toolBarControllerSaver
) {
    ToolBarControllerImpl()
}

/**
 * Unbounded ripple with a 24dp radius, matching the 48dp icon targets, colored with the theme's
 * primary text color.
 */
@Composable
fun iconRipple(): IndicationNodeFactory = ripple(
    bounded = false,
    radius = 24.dp,
    color = MaterialTheme.cliqColors.text.primary1
)

/**
 * Bounded ripple for text buttons; the caller clips it to an 8dp rounded shape.
 */
@Composable
fun textRipple(): IndicationNodeFactory = ripple(
    bounded = true,
    color = MaterialTheme.cliqColors.text.primary1
)

/**
 * Preview of the title overload with one search action; the empty trailing lambda is
 * onNavigateBack.
 */
@Preview(showBackground = true)
@Composable
fun ToolBarPreview() {
    ToolBar(
        Modifier.fillMaxWidth(),
        title = "Start Call",
        showDivider = true,
        actions = {
            searchAction {}
        }
    ) {

    }
}
