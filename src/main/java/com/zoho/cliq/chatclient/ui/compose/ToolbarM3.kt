/*
 * Draws a Material 3 toolbar that switches between a title row with action icons and an inline
 * search field. The title-string overload packs its title and subtitle into a `titleContent`
 * lambda and hands every setting to the content overload. The content overload gets actions from
 * the caller through `onActionsChange` and splits them into always-shown and overflow sets. A
 * `SearchAction` in the shown set supplies the placeholder and the query callback.
 * `controller.isSearchOpen` picks the mode, and `controller.searchQuery` holds the text, which
 * changes only through `updateSearchQuery` and goes back to the caller from a `LaunchedEffect`.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme as M2MaterialTheme
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * Shared default for the elevation parameter of both `ToolBarM3` overloads.
 */
private val DefaultToolbarElevation = 0.dp

/**
 * Convenience overload for a plain title and optional subtitle; they are rendered by
 * `ToolBarTitle` and passed on as `titleContent`.
 */
@Composable
fun ToolBarM3(
    modifier: Modifier = Modifier,
    controller: ToolBarController = rememberToolBarController(),
    title: String,
    subtitle: String? = null,
    titleColor: Color = Color.White,
    subtitleColor: Color = Color.White,
    navigationIcon: Painter = painterResource(id = R.drawable.cliq_ic_arrow_back),
    navigationIconTint: Color = titleColor,
    backgroundColor: Color = if (MaterialTheme.cliqColors.isLightTheme) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.surface.white3,
    dividerColor: Color = MaterialTheme.cliqColors.surface.lineGrey,
    keepSearchOpen: Boolean = false,
    searchPlaceholder: String = "",
    showDivider: Boolean,
    elevation: Dp = DefaultToolbarElevation,
    onNavigationClick: (() -> Unit)? = null,
    trailingContent: @Composable () -> Unit = {},
    onActionsChange: (ArrayList<Action>) -> Unit = {},
    disableActions: Boolean = false,
    useThemeTextColor: Boolean = true,
    ignoreInsets: Boolean = false,
    onSearchAction: () -> Unit = {},

    ) {

    // With `ignoreInsets` the padding is zero; otherwise the status bar and display cutout insets
    // are merged, taking the larger value on each side.
    val windowInsets =
        if (ignoreInsets) WindowInsets(0, 0, 0, 0) else WindowInsets.statusBars.union(
            WindowInsets.displayCutout
        )
    // The inner Box pads for the same insets again; `windowInsetsPadding` consumes what it pads
    // for its descendants, so the Row that receives this modifier gets no second inset.
    ToolBarM3(
        modifier = modifier.windowInsetsPadding(windowInsets),
        controller = controller,
        navigationIcon = navigationIcon,
        navigationIconTint = navigationIconTint,
        backgroundColor = backgroundColor,
        dividerColor = dividerColor,
        elevation = elevation,
        useThemeTextColor = useThemeTextColor,
        disableActions = disableActions,
        showDivider = showDivider,
        keepSearchOpen = keepSearchOpen,
        searchPlaceholder = searchPlaceholder,
        titleContent = { ToolBarTitle(title, titleColor, subtitle, subtitleColor) },
        onNavigationClick = onNavigationClick,
        trailingContent = trailingContent,
        onActionsChange = onActionsChange,
        onSearchAction = onSearchAction,
        ignoreInsets = ignoreInsets,
    )
}

/**
 * Content overload: `titleContent` fills the weighted slot between the navigation icon and the
 * action icons, and `controller` owns the search state.
 */
@Composable
fun ToolBarM3(
    modifier: Modifier = Modifier,
    controller: ToolBarController = rememberToolBarController(),
    navigationIcon: Painter = painterResource(id = R.drawable.cliq_ic_arrow_back),
    navigationIconTint: Color,
    backgroundColor: Color = if (MaterialTheme.cliqColors.isLightTheme) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.surface.white3,
    dividerColor: Color = MaterialTheme.cliqColors.surface.lineGrey,
    elevation: Dp = DefaultToolbarElevation,
    showDivider: Boolean,
    useThemeTextColor: Boolean = true,
    keepSearchOpen: Boolean = false,
    searchPlaceholder: String = "",
    titleContent: @Composable BoxScope.() -> Unit,
    trailingContent: @Composable () -> Unit = {},
    onActionsChange: (ArrayList<Action>) -> Unit = {},
    onSearchAction: () -> Unit = {},
    onNavigationClick: (() -> Unit)? = null,
    disableActions: Boolean = false,
    ignoreInsets: Boolean = false,
) {
    // Both values are state holders from the controller; reading `.value` below makes this
    // composable recompose when search opens, closes or its text changes.
    val searchValue = controller.searchQuery
    val isSearchActive = controller.isSearchOpen
    // Fixed content description used for the navigation icon in both modes.
    val appBarContentDescription = "Navigate up"
    // Remembered without a key, so a later change to `searchPlaceholder` is ignored; a shown
    // `SearchAction` overwrites it, and a null placeholder becomes an empty string.
    val placeHolder = remember { mutableStateOf(searchPlaceholder) }
    // Stays null until a shown `SearchAction` supplies its `onQueryChange`; while null, query
    // changes reach no caller.
    val onSearchQueryChange = remember { mutableStateOf<((String) -> Unit)?>(null) }

    // The list is rebuilt on every recomposition and filled by the caller's callback. The
    // `remember` calls below key on it by equality, which for `ArrayList` compares element by
    // element, so work is redone only when its contents change.
    val actionsList = ArrayList<Action>()
    onActionsChange(actionsList)
    // Keeps only `showAlways` actions. As a side effect, the first `SearchAction` among them wires
    // up the query callback and placeholder, so a `SearchAction` with `showAlways` false never
    // does. Example: [Search(shown), Edit(not shown)] gives actions [Search] and overflow [Edit].
    val actions = remember(actionsList) {
        actionsList.filter { it.showAlways }.also {
            val searchAction =
                it.firstOrNull { item -> item is SearchAction } as SearchAction?
            if (searchAction != null) {
                onSearchQueryChange.value = searchAction.onQueryChange
                placeHolder.value = searchAction.placeholder ?: ""
            }
        }
    }
    // Actions with `showAlways` false; only their presence is used here, to decide on the overflow
    // icon.
    val overflowAction = remember(actionsList) { actionsList.filter { !it.showAlways } }
    // True when there is at least one overflow action; the state is recreated when the overflow
    // list changes.
    val isTrailingAvailable = remember(overflowAction) { mutableStateOf(overflowAction.isNotEmpty()) }
    // The trailing slot is used while search is open or when overflow actions exist.
    val showTrailingIcon = remember(isSearchActive.value, isTrailingAvailable.value) {
        derivedStateOf {
            isSearchActive.value || isTrailingAvailable.value
        }
    }
    // Same inset choice as the title-string overload, applied here to the outer Box.
    val windowInsets =
        if (ignoreInsets) WindowInsets(0, 0, 0, 0) else WindowInsets.statusBars.union(
            WindowInsets.displayCutout
        )

    // `testTagsAsResourceId` exposes the `testTag` values below, such as `navigation_icon` and
    // `search_field`, as resource ids for UI automation.
    Box(
        modifier = Modifier
            .windowInsetsPadding(windowInsets)
            .semantics { testTagsAsResourceId = true },
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier) {
            // The caller's modifier goes on this Row, not on the Box, so caller sizing and padding
            // apply inside the inset padding and the divider.
            Row(
                modifier = modifier
                    .shadowWithClipIntersect(elevation, clip = false)
                    .fillMaxWidth()
                    .background(backgroundColor),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In search mode the back arrow is always shown, whatever `navigationIcon` was
                // passed.
                val navigationPainter = if (isSearchActive.value) {
                    painterResource(R.drawable.cliq_ic_arrow_back)
                }else{
                    navigationIcon
                }
                // The 48dp target sits inside 4dp of outer padding, and 12dp of inner padding
                // leaves a 24dp image. When search is open and `keepSearchOpen` is true, the click
                // falls through to `onSearchAction`.
                Image(
                    navigationPainter,
                    appBarContentDescription,
                    modifier = Modifier
                        .testTag("navigation_icon")
                        .padding(4.dp)
                        .requiredSize(48.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = iconRippleM3(),
                        ) {
                            // The navigation icon closes search unless keepSearchOpen is set. With
                            // search closed it calls onNavigationClick when given, and otherwise
                            // calls onSearchAction.
                            if (isSearchActive.value && !keepSearchOpen) controller.closeSearch()
                            else if (!isSearchActive.value && onNavigationClick != null) onNavigationClick()
                            else onSearchAction()
                        }
                        .padding(12.dp),
                    colorFilter = ColorFilter.tint(navigationIconTint),
                )

                // 8dp gap between the navigation icon and either the title or the search field.
                Spacer(modifier = Modifier.requiredWidth(8.dp))

                // Title mode: title, shown actions and caller trailing content share one weighted
                // row.
                if (!isSearchActive.value) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the title take whatever width the action icons and
                        // trailing content leave.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            titleContent()
                        }
                        // Display show always action here
                        actions.forEach { action ->
                            key(action.id) {
                                // Tapping the search icon only opens search through the
                                // controller; the action's own `onClick` is not called.
                                if (action is SearchAction) {
                                    AppBarActionM3(
                                        action = action,
                                        color = navigationIconTint,
                                        onClick = {
                                            controller.openSearch()
                                        },
                                    )
                                } else if (action is SkipAction || action is SaveAction) {
                                    // Nothing here updates `offsetPosition`, so text actions
                                    // receive `Offset.Zero` as their position.
                                    var offsetPosition by remember { mutableStateOf(Offset.Zero) }
                                    // Clicks are ignored while `disableActions` is true, and the
                                    // label is then drawn at disabled alpha.
                                    AppBarTextActionM3(
                                        action = action,
                                        fontSize = 14.sp,
                                        disabled = disableActions,
                                        onClick = {
                                            if (!disableActions)
                                                action.onClick(offsetPosition)
                                        },
                                        useThemeTextColor = useThemeTextColor
                                    )
                                } else {
                                    // Records the icon's position within its parent layout each
                                    // time it is placed. Both click handlers receive it, so a
                                    // callback learns where the icon sits.
                                    var myOffset by remember { mutableStateOf(Offset.Zero) }
                                    AppBarActionM3(
                                        action = action,
                                        color = navigationIconTint,
                                        modifier = Modifier.onGloballyPositioned { coordinates ->
                                            myOffset = coordinates.positionInParent()
                                        },
                                        onLongClick = {
                                            action.onLongClick(myOffset)
                                        },
                                        onClick = {
                                            action.onClick(myOffset)
                                        },
                                    )
                                }
                            }
                        }
                        // Display trailing data
                        trailingContent()
                    }
                } else {
                    // Search mode: the field takes the remaining width at a fixed 56dp height.
                    // Edits that arrive after search closes are dropped by the guard.
                    SearchFieldM3(
                        query = searchValue.value,
                        modifier = Modifier
                            .testTag("search_field")
                            .requiredHeight(56.dp)
                            .weight(1f),
                        placeholder = placeHolder.value,
                        onValueChange = {
                            if (isSearchActive.value) {
                                controller.updateSearchQuery(it)
                            }
                        },
                    )
                    // System back behaves differently from the navigation icon. When
                    // `onNavigationClick` is given, back calls it and leaves search open;
                    // otherwise back closes search.
                    BackHandler(enabled = isSearchActive.value) {
                        if (onNavigationClick != null) {
                            onNavigationClick()
                        }else{
                            controller.closeSearch()
                        }
                    }
                }
                // Runs on first composition and again whenever the query value or the callback
                // changes, so the caller receives the current text at least once. `TextFieldValue`
                // equality includes the selection, so a cursor move with unchanged text calls the
                // callback again.
                LaunchedEffect(searchValue.value, onSearchQueryChange.value) {
                    onSearchQueryChange.value?.invoke(searchValue.value.text)
                }
                // With search open and empty text, and no overflow actions, this branch is entered
                // but draws nothing.
                if (showTrailingIcon.value) {
                    // The clear button wins while searching with text, even when overflow actions
                    // exist.
                    if (isSearchActive.value && searchValue.value.text.isNotEmpty()) {
                        // The 52dp target with 12dp padding draws a 28dp icon; tapping it empties
                        // the query through the controller, which leaves search open.
                        Image(
                            painterResource(id = R.drawable.cliq_ic_baseline_close_24),
                            "Close search icon",
                            modifier = Modifier
                                .requiredSize(52.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = iconRippleM3(),
                                ) { controller.updateSearchQuery("") }
                                .padding(12.dp),
                            colorFilter = ColorFilter.tint(navigationIconTint),
                        )
                    } else if (isTrailingAvailable.value) {
                        // The overflow icon uses 16dp padding, so the drawn icon is 20dp inside
                        // the 52dp target.
                        Image(
                            painterResource(id = R.drawable.cliq_ic_more_vert_black_24dp),
                            "Overflow menu icon",
                            modifier = Modifier
                                .requiredSize(52.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = iconRippleM3(),
                                ) { }
                                .padding(16.dp),
                            colorFilter = ColorFilter.tint(navigationIconTint),
                        )
                    }
                } else if (actionsList.isEmpty()) {
                    // When the caller added no actions and no trailing icon is shown, a 16dp end
                    // gap keeps the title off the edge.
                    Spacer(modifier = Modifier.requiredWidth(16.dp))
                }
            }
            // Full-width divider drawn under the row, still inside the inset padding.
            if (showDivider) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = dividerColor,

                    )
            }
        }

    }

}

/**
 * Icon-only action: `action.icon` is a drawable resource, `action.title` is its content
 * description, and a long press does nothing unless `onLongClick` is given.
 */
@Composable
fun AppBarActionM3(
    action: Action,
    color: Color,
    modifier: Modifier = Modifier,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit,
) {
    // The 48dp target with 12dp padding leaves a 24dp icon, which matches the 24dp radius of
    // `iconRippleM3`.
    Image(
        painter = painterResource(id = action.icon),
        action.title,
        modifier = modifier
            .requiredSize(48.dp)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = iconRippleM3(),
                onLongClick = { onLongClick() },
                onClick = onClick
            )
            .padding(12.dp),
        colorFilter = ColorFilter.tint(color),
    )
}

/**
 * Text-button action drawn from `action.title` and coloured with the theme colour.
 */
@Composable
fun AppBarTextActionM3(
    action: Action,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    useThemeTextColor: Boolean = false,
    onLongClick: () -> Unit = {},
    onClick: () -> Unit,
) {
    // Clipping comes before `combinedClickable`, so the bounded ripple stays inside the 8dp
    // rounded corners. This 8dp/4dp padding adds to the Text's own 10dp/7dp, giving 18dp
    // horizontal and 11dp vertical space around the label.
    val clickModifier = modifier
        .clip(RoundedCornerShape(8.dp))
        .combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = textRippleM3(),
            onLongClick = { onLongClick() },
            onClick = onClick
        )
        .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
    // A null title renders as an empty label that stays clickable.
    val actionTitle = action.title ?: ""
    // `useThemeTextColor` picks the theme colour from the Material 3 or the Material 2 theme;
    // disabled applies `ContentAlpha.disabled` to whichever was picked.
    val textColor =  if (disabled) {
        if (useThemeTextColor) {
            MaterialTheme.cliqColors.themeColor.copy(alpha = ContentAlpha.disabled)
        } else {
            M2MaterialTheme.cliqColors.themeColor.copy(alpha = ContentAlpha.disabled)
        }
    } else {
        if (useThemeTextColor) {
            MaterialTheme.cliqColors.themeColor
        } else {
            M2MaterialTheme.cliqColors.themeColor
        }
    }
    Box(
        modifier = clickModifier,
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 7.dp),
            text = actionTitle,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Controlled single-line field: it shows `query` and reports every edit, including selection
 * changes, through `onValueChange`, leaving the state to the caller.
 */
@Composable
fun SearchFieldM3(
    query: TextFieldValue,
    modifier: Modifier = Modifier,
    placeholder: String,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val localFocusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Selection handles use the theme colour, and the selection highlight uses it at 40% alpha.
    CompositionLocalProvider(LocalTextSelectionColors provides TextSelectionColors(
        handleColor = MaterialTheme.cliqColors.themeColor,
        backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
    )) {
        // The IME action is Search; pressing it force-clears focus, and the query is not submitted
        // here. The decoration box receives the same `query` so it can show the placeholder.
        BasicTextField(
            value = query,
            onValueChange = onValueChange,
            modifier = modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            textStyle = LocalTextStyle.current.copy(
                color = MaterialTheme.cliqColors.text.primary1, fontSize = 18.sp,
                letterSpacing = 0.18.sp,
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(
                onSearch = {
                    localFocusManager.clearFocus(true)
                }
            ),
            singleLine = true,
            cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor),
            decorationBox = { innerTextField ->
                SearchFieldDecoration(value = query, placeHolder = placeholder, innerTextField = innerTextField)
            },
        )
    }
    // Keyed on `Unit`, so focus is requested once when the field enters composition, that is, when
    // search opens. Focus is cleared when the field leaves composition.
    DisposableEffect(key1 = Unit) {
        focusRequester.requestFocus()
        onDispose {
            localFocusManager.clearFocus()
        }
    }
}

/**
 * Unbounded ripple with a 24dp radius, sized for the 48dp icon targets.
 */
@Composable
fun iconRippleM3(): IndicationNodeFactory =
    ripple(bounded = false, radius = 24.dp, color = MaterialTheme.cliqColors.text.primary1)

/**
 * Bounded ripple that fills the clipped shape of text actions.
 */
@Composable
fun textRippleM3(): IndicationNodeFactory =
    ripple(
        bounded = true,
        color = MaterialTheme.cliqColors.text.primary1
    )
