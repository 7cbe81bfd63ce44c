/*
 * Renders an email entry form: typed addresses become removable chips above a single-line field,
 * with a submit button underneath or, when height is tight, beside the input. The screen keeps no
 * email state of its own. The caller owns the chip list and the current TextFieldValue, and gets
 * every edit, backspace, Done action, removal and submit back through callbacks. InviteEmailScreen
 * picks a layout from its constraints and places InviteEmailComponent, which stacks chips and
 * EmailTextField inside OutlinedBox. OutlinedBox draws a rounded outline whose top edge has a gap
 * where the label is painted.
 */
package com.zoho.cliq.chatclient.ui.channel.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.composables.cliqColors

/**
 * Every parameter has a default, so the preview can call this with none. Data arrives only through
 * value and emailIds and leaves only through the callbacks.
 */
@Composable
public fun InviteEmailScreen(modifier: Modifier = Modifier,
                             value: TextFieldValue = TextFieldValue(""),
                             emailIds: List<String> = listOf(),
                             submitButtonText: UiText = UiText.StringResource(R.string.chat_contact_menu_contactinvite),
                             isSubmitEnabled : Boolean = true,
                             isSubmitLoading : Boolean = false,
                             isHighlightEmailAddress : Boolean = false,
                             onSubmitClicked: (() -> Unit) = {},
                             onCurrentTextBackSpaceClicked: () -> Boolean = { false },
                             onCurrentTextValueChanged : (TextFieldValue) -> Unit = {},
                             onRemoveEmail : (String) -> Unit = {},
                             onCompleteEmailEntered : (() -> Unit) = {}) {

    // BoxWithConstraints exposes maxWidth and maxHeight, which choose between the compact and the
    // regular layout below.
    BoxWithConstraints(modifier = modifier) {
        // The compact layout needs both conditions. For example, 800x150dp is compact, while
        // 800x200dp or 600x150dp is not. It is remembered on both constraints so it is recomputed
        // whenever either changes.
        val isMidgetHeight : Boolean by remember(maxWidth, maxHeight) {
            derivedStateOf {
                maxWidth > 720.dp && maxHeight < 160.dp
            }
        }
        val lazyListState = rememberLazyListState()
        // The effect restarts on every text change or height change, so the list scrolls again as
        // typing grows the content. The effect's own coroutine scope is passed to scrollToEnd.
        LaunchedEffect(maxHeight, value.text) {
            lazyListState.scrollToEnd(this, maxHeight)
        }
        val shape = RoundedCornerShape(32.dp)
        // Items are a handle bar, the input row, and then either a full-width submit button or a
        // 16dp spacer, so exactly one submit button appears in either layout.
        LazyColumn(state = lazyListState, horizontalAlignment = Alignment.CenterHorizontally) {
            item {
                // Handle bar, hidden when the available height is tight
                if (!isMidgetHeight) {
                    Box(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .size(width = 32.dp, height = 4.dp)
                            .clip(shape)
                            .background(MaterialTheme.cliqColors.surface.separatorGrey, shape)
                    )
                }
            }
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the input whatever width remains after the side button in
                    // compact mode, and the full row otherwise.
                    InviteEmailComponent(
                        modifier = Modifier.weight(1f),
                        emailIds = emailIds,
                        value = value,
                        midgetHeight = isMidgetHeight,
                        isHighlightEmailAddress = isHighlightEmailAddress,
                        onCurrentTextValueChanged = onCurrentTextValueChanged,
                        onRemoveEmail = onRemoveEmail,
                        onCompleteEmailEntered = onCompleteEmailEntered,
                        onCurrentTextBackSpaceClicked = onCurrentTextBackSpaceClicked
                    )
                    // With little height the submit button sits beside the input
                    if (isMidgetHeight) {
                        Spacer(modifier = Modifier.width(8.dp))
                        SubmitButton(
                            text = submitButtonText,
                            enabled = isSubmitEnabled,
                            isLoading = isSubmitLoading,
                            onClick = onSubmitClicked
                        )
                    }
                }
            }
            if (!isMidgetHeight) {
                item {
                    SubmitButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp),
                        text = submitButtonText,
                        enabled = isSubmitEnabled,
                        isLoading = isSubmitLoading,
                        onClick = onSubmitClicked
                    )
                }
            } else {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Shows either the label text or a spinner at a fixed height, 48dp with 10dp corners by default.
 */
@Composable
public fun SubmitButton(modifier: Modifier = Modifier,
                        text: UiText = UiText.StringResource(R.string.chat_contact_menu_contactinvite),
                        height : Dp = 48.dp, cornerRadius: Dp = 10.dp,
                        enabled : Boolean = true,
                        isLoading : Boolean = false,
                        onClick: (() -> Unit)? = null) {

    // A null onClick or a disabled state becomes an empty lambda, so Button always receives a
    // handler. Remembering on enabled and onClick keeps the lambda instance stable between
    // recompositions.
    val onClickAction = remember(enabled, onClick) { if (onClick != null && enabled) onClick else {{}} }
    // The content colors match the container colors, but both children below pass contentColor
    // explicitly, so these content values are not what the text or spinner is painted with.
    val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.cliqColors.themeColor,
        contentColor = MaterialTheme.cliqColors.themeColor,
        disabledContainerColor = MaterialTheme.cliqColors.surface.grey,
        disabledContentColor = MaterialTheme.cliqColors.surface.grey
    )
    Button(onClick = onClickAction,
        modifier = modifier.height(height),
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = colors) {
        // While loading, the content stays white even when disabled. Only a disabled, idle button
        // uses the quaternary text color.
        val contentColor : Color = if (!enabled && !isLoading) MaterialTheme.cliqColors.text.quaternary
                                   else MaterialTheme.cliqColors.text.primaryWhite
        if (isLoading) {
            CircularProgressIndicator(Modifier.size(24.dp),
                color = contentColor,
                strokeWidth = 2.dp)
        } else {
            Text(
                text = text.asString(),
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}


/**
 * Renders the screen with every default: no chips, empty text, and an enabled, idle button.
 */
@ChatPreview
@Composable
public fun InviteEmailDialogPreview() {
    CliqM3Theme {
        InviteEmailScreen()
    }
}


/**
 * With no chips the field gets 16dp sides, 14dp top and 21dp bottom. With one or more chips it
 * gets 12dp sides, 7dp top and 16dp bottom.
 */
private fun getPaddingValues(emailEmpty : Boolean) : PaddingValues {
    return if (emailEmpty) PaddingValues(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 21.dp)
           else PaddingValues(start = 12.dp, top = 7.dp, end = 12.dp, bottom = 16.dp)
}


/**
 * onHeightChanged reports the content column's height in dp each time it is re-measured.
 */
@Composable
public fun InviteEmailComponent(
    modifier : Modifier = Modifier,
    emailIds: List<String>,
    value: TextFieldValue = TextFieldValue(""),
    midgetHeight : Boolean = false,
    isHighlightEmailAddress : Boolean = false,
    onCurrentTextValueChanged: (TextFieldValue) -> Unit,
    onRemoveEmail: (String) -> Unit,
    onCompleteEmailEntered: (() -> Unit),
    onCurrentTextBackSpaceClicked: () -> Boolean = { false },
    onHeightChanged: (Dp) -> Unit = {}
) {

    // The same FocusRequester is attached to the text field inside EmailTextField, so both the
    // launch effect and a tap on the box can focus it.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scrollState = rememberScrollState()
    val focusManager : FocusManager = LocalFocusManager.current
    // Focus is requested once, on first composition, so the field is ready for input as soon as it
    // appears.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Clears whatever focus is held when this component leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            focusManager.clearFocus()
        }
    }

    // Switching into compact height jumps the column to its bottom, keeping the text field visible
    // under the chips. Switching back leaves the scroll position alone.
    LaunchedEffect(midgetHeight) {
        if(midgetHeight){
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // Used with indication = null, this makes the whole outline clickable without a ripple. A tap
    // anywhere refocuses the field and asks the soft keyboard to show.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    OutlinedBox(
        modifier = modifier
            .clickable(interactionSource = interactionSource,
                indication = null,
                onClick = {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }),
        label  = "User details",
        color = MaterialTheme.cliqColors.themeColor,
        showAsterisk = true
    ) { _ ->
        val density = LocalDensity.current
        // onSizeChanged sits after verticalScroll, so it reports the full content height rather
        // than the visible height. It sits before padding, so that padding is included in the
        // figure.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .onSizeChanged { size -> onHeightChanged(with(density) { size.height.toDp() }) }
            .padding(getPaddingValues(emailIds.isEmpty()))) {
            // Each chip's close action captures its own emailId. Duplicate entries show as
            // separate chips that each report the same string.
            emailIds.forEach { emailId ->
                CustomChip(
                    modifier = Modifier.padding(bottom = 4.dp),
                    text = emailId,
                    onClose = { onRemoveEmail(emailId) }
                )
            }
            // The field always follows the last chip. Arguments are passed by position, in
            // EmailTextField's parameter order.
            EmailTextField(value = value, isHighlightEmailAddress, focusRequester, onCurrentTextValueChanged, onCurrentTextBackSpaceClicked, onCompleteEmailEntered)
        }
    }
}


/**
 * The field is fully controlled: it displays value and forwards each edit to
 * onCurrentTextValueChanged without keeping a copy. The caller must feed the new value back, or
 * the typed text is dropped.
 */
@Composable
public fun EmailTextField(value : TextFieldValue = TextFieldValue(""),
                          isHighlightEmailAddress : Boolean,
                          focusRequester: FocusRequester,
                          onCurrentTextValueChanged: (TextFieldValue) -> Unit = {},
                          onCurrentTextBackSpaceClicked: () -> Boolean = {false},
                          onCompleteEmailEntered: (() -> Unit) = {}) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The selection handle uses the theme color, and selected text is highlighted with that
        // color at 40% alpha.
        val color = TextSelectionColors(handleColor = MaterialTheme.cliqColors.themeColor, backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.40f))
        key("input") {
            CompositionLocalProvider(LocalTextSelectionColors provides color) {
                BasicTextField(
                    value = value,
                    onValueChange = onCurrentTextValueChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .onKeyEvent { event ->
                            if (event.key == Key.Backspace && event.type == KeyEventType.KeyDown) {
                                // The callback's result decides consumption: true marks this
                                // Backspace key-down as handled, and false lets it continue.
                                // Key-up events and all other keys always return false.
                                onCurrentTextBackSpaceClicked()
                            } else {
                                false
                            }
                        },
                    textStyle = TextStyle(
                        color = if (isHighlightEmailAddress) Color.Red else MaterialTheme.cliqColors.text.primary2,
                        fontSize = 16.sp
                    ),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onCompleteEmailEntered() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.cliqColors.themeColor)
                )
            }
        }
    }
}

/**
 * Draws a 1dp rounded outline in color and paints label, plus a red asterisk when showAsterisk is
 * set, across a gap in the top edge. content receives half the label's height in dp.
 */
@Composable
public fun OutlinedBox(
    modifier: Modifier = Modifier,
    label: String,
    color: Color,
    showAsterisk: Boolean = false,
    content: @Composable BoxScope.(labelHeight : Dp) -> Unit
) {
    val textMeasurer = rememberTextMeasurer()
    val labelStyle = TextStyle(
        color = MaterialTheme.cliqColors.text.secondary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp
    )
    val labelText = buildAnnotatedString {
        append(label)
        if (showAsterisk) {
            withStyle(SpanStyle(color = Color.Red)) {
                append(" *")
            }
        }
    }
    // The label is measured on every composition to get the pixel width of the gap and the pixel
    // height used for the offsets.
    val textLayout = textMeasurer.measure(labelText, labelStyle)


    val labelWidth = textLayout.size.width.toFloat()
    val labelHeight = textLayout.size.height.toFloat()
    val density = LocalDensity.current
    // Half the label height becomes top padding outside the outline, so the upper half of the
    // label, which straddles the top edge, has room. The same value is handed to content.
    val labelHeightDp =with(density) { (labelHeight/2).toDp()}

    // Order matters here. The outer top padding shifts the drawn outline down. The min sizes keep
    // the box at least as large as the label. drawBehind paints over the remaining area. The last
    // padding keeps content 1dp off the side strokes and below the label.
    Box(
        modifier = modifier
            .padding(top = labelHeightDp)
            .widthIn(min = with(density) { labelWidth.toDp() })
            .heightIn(min = with(density) { labelHeight.toDp() })
            .drawBehind {

                val strokeWidth = 1.dp.toPx()
                val cornerRadius = 4.dp.toPx()

                // Each edge is inset by half the stroke, because a stroke is centered on its path;
                // this keeps the whole 1dp line inside the bounds.
                val leftEdgeOffset = strokeWidth / 2
                val rightEdgeOffset = strokeWidth / 2
                val topEdgeOffset = strokeWidth / 2
                val bottomEdgeOffset = strokeWidth / 2


                val leftEdge = leftEdgeOffset
                val rightEdge = size.width - rightEdgeOffset
                val topEdge = topEdgeOffset
                val bottomEdge = size.height - bottomEdgeOffset

                // The path starts just after the top-left arc, draws 16dp of the top edge, lifts,
                // and resumes past the label. It then runs clockwise through the right, bottom and
                // left sides and closes the top-left arc. For example, at 2px per dp: the stroke
                // is 2px, leftEdge is 1 and the radius is 8, so the line stops at x=41. The label
                // starts at 49; with a 100px width it ends at 149, and the line resumes at 157,
                // leaving 4dp of clearance on each side.
                val path = Path().apply {
                    // Top edge up to  cut width
                    moveTo(leftEdge + cornerRadius, topEdge)
                    lineTo(leftEdge + cornerRadius + 16.dp.toPx(), topEdge)

                    // moveTo lifts the pen, so no stroke is drawn across the label. The gap width
                    // is 16dp + labelWidth + 8dp beyond the corner, while the label itself starts
                    // 20dp past the corner.
                    moveTo(leftEdge + cornerRadius + 16.dp.toPx() + labelWidth + 8.dp.toPx(), topEdge)
                    lineTo(rightEdge - cornerRadius, topEdge)

                    // top-right
                    arcTo(Rect(rightEdge - cornerRadius * 2, topEdge, rightEdge, topEdge + cornerRadius * 2), -90f, 90f, false)

                    // Right side
                    lineTo(rightEdge, bottomEdge - cornerRadius)

                    // Bottom-right corner
                    arcTo(Rect(rightEdge - cornerRadius * 2, bottomEdge - cornerRadius * 2, rightEdge, bottomEdge), 0f, 90f, false)

                    // bottom side
                    lineTo(leftEdge + cornerRadius, bottomEdge)

                    // Bottom-left corner
                    arcTo(Rect(leftEdge, bottomEdge - cornerRadius * 2, leftEdge + cornerRadius * 2, bottomEdge), 90f, 90f, false)

                    //  left side
                    lineTo(leftEdge, topEdge + cornerRadius)

                    //  top-left corner
                    arcTo(Rect(leftEdge, topEdge, leftEdge + cornerRadius * 2, topEdge + cornerRadius * 2), 180f, 90f, false)


                }


                drawPath(
                    path = path,
                    color = color,
                    style = Stroke(strokeWidth)
                )

                // A negative y of half the label height centers the text vertically on the top
                // edge. The upper half lands in the padding that was added above the box.
                drawText(

                    textMeasurer, labelText, topLeft = Offset(leftEdge+cornerRadius+20.dp.toPx(), -labelHeight /2),size = Size(labelWidth, labelHeight),
                    style = labelStyle

                )
            }
            .padding(start = 1.dp, top = labelHeightDp, end = 1.dp, bottom = 2.dp)
    ) {
        // Content is drawn inside the inner padding and receives labelHeightDp, so it can align
        // with the label if needed.
        content(labelHeightDp)
    }
}

@ChatPreview
@Composable
public fun CustomChipPreview() {
    // Shows a single chip with empty text, so only the padding, border and close icon are visible.
    CliqM3Theme {
        CustomChip(
            modifier = Modifier,
            text = ""
        )
    }
}


/**
 * With isWeightEnabled, weight(1f, false) lets long text shrink to leave room for the close icon
 * without stretching short text. The ellipsis only appears when maxLines limits the lines; the
 * default lets text wrap freely.
 */
@Composable
public fun CustomChip(modifier : Modifier,text : String,
                      backgroundColor: Color = MaterialTheme.cliqColors.surface.lightGrey,
                      borderColor : Color = MaterialTheme.cliqColors.surface.separatorGrey,
                      isWeightEnabled : Boolean = true,
                      maxLines : Int = Int.MAX_VALUE,
                      onClose: () -> Unit = {}) {

    val shape = RoundedCornerShape(4.dp)
    // The border is drawn before clipping, and the background is filled in the same shape, so the
    // fill does not cover the 1dp border. The padding applies only to the text and icon.
    Row(modifier
        .border(1.dp, borderColor, shape)
        .clip(shape)
        .background(backgroundColor, shape)
        .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, modifier = if (isWeightEnabled) Modifier.weight(1f,false) else Modifier, color = MaterialTheme.cliqColors.text.primary2, fontSize = 16.sp, fontWeight = FontWeight.Normal,
             overflow = TextOverflow.Ellipsis, maxLines = maxLines,)
        Spacer(modifier = Modifier.width(4.dp))
        // Only the icon is clickable, so tapping the chip text does not call onClose.
        Icon(imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.chat_thread_close),
            modifier = Modifier.clickable(onClick = onClose),
            tint = MaterialTheme.cliqColors.text.tertiary)
    }

}
