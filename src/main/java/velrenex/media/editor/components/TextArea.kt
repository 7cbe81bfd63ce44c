/*
 * Renders one text annotation on the editor canvas: its styled text, an optional background or
 * shadow, a dashed border while selected, and a floating edit/copy/delete menu. TextArea turns
 * AnnotateTextStyle into a Compose TextStyle, then moves, rotates, scales and fades the text at
 * draw time with a graphics layer. It hands gestures to TextAreaTransformHandler and
 * TextAreaTapHandler, which get the shared showMenu state, and reports the text's measured size
 * back through onTextAreaChange. HeightExpandingLayout gives scaled-down text more room to wrap,
 * and the luminance helpers at the end pick readable text colours.
 */
package velrenex.media.editor.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import velrenex.media.editor.AnnotateTextStyle
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.TextBackground
import velrenex.media.editor.textPadding
import velrenex.media.editor.theme.getFontFamily
import velrenex.media.editor.utils.ktx.dpToPx
import velrenex.media.editor.utils.ktx.toDp
import velrenex.media.editor.utils.paths.drawTextBackground
import kotlin.math.roundToInt

/**
 * Every transform is applied in a graphics layer, so position, rotation and scale change what is
 * drawn but not the measured layout. Gestures are handled only while isActive, and size reports
 * are sent only while isSelected. The menu is drawn outside the transformed box, placed from
 * offset and size.
 */
@Composable
internal fun TextArea(
    id: String,
    text: String,
    visible: Boolean,
    isSelected: Boolean,
    isActive: Boolean,
    canvasSize: Size,
    textStyle: AnnotateTextStyle,
    size: Size,
    offset: Offset,
    rotation: Float,
    scale: Float,
    padding: Size,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onTransform: (offset: Offset, rotation: Float, scale: Float) -> Unit = { _, _, _ -> },
    onTransformEnd: () -> Unit = {},
    onEdit: () -> Unit = {},
    onDelete: () -> Unit = {},
    onCopy: () -> Unit = {},
    onTextChange: (String) -> Unit,
    onTextAreaChange: (size: Size) -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // Half of padding goes on each side. For example, a padding width of 40px becomes 20px to the
    // left and 20px to the right, converted to dp for Modifier.padding.
    val paddingDp = (padding / 2f).toDp(density)
    val measurer = rememberTextMeasurer()
    // The remember key is id, so the menu starts hidden again whenever this composable is reused
    // for another annotation. The same state object is given to the tap handler and read again
    // below.
    val showMenu = remember(id) { mutableStateOf(false) }

    // With a filled background, the fill uses textStyle.color, so the glyphs take the contrasting
    // black or white. On a black background, near-black colours switch to white so they stay
    // legible. Every other case keeps the chosen colour.
    val textColor = when {
        textStyle.background == TextBackground.WithBackground -> {
            getContrastColor(textStyle.color)
        }
        textStyle.background == TextBackground.Black -> {
            if (isColorNearerToBlack(textStyle.color))
                Color.White
            else
                textStyle.color
        }

        else -> {
            textStyle.color
        }
    }
    val alignment = textStyle.align.alignment
    val fontSize = textStyle.fontSize.sp
    // This may be null, in which case the TextStyle falls back to the default font family.
    val fontFamily: FontFamily? = getFontFamily(context, textStyle.fontFamily.font)
    val fontWeight = if (textStyle.bold) FontWeight.Bold else FontWeight.Normal
    val fontStyle = if (textStyle.italic) FontStyle.Italic else FontStyle.Normal
    // Underline and strike-through can both be on, so they are merged into one decoration rather
    // than one replacing the other.
    val texDecoration = when {
        textStyle.underline && textStyle.strikeThrough -> {
            TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough))
        }

        textStyle.underline -> {
            TextDecoration.Underline
        }

        textStyle.strikeThrough -> {
            TextDecoration.LineThrough
        }

        else -> {
            TextDecoration.None
        }
    }

    // Only the Shadow background style adds a shadow: 80% black, offset 1dp right and 1dp down.
    val textShadow = if (textStyle.background == TextBackground.Shadow)
        Shadow(
            color = Color.Black.copy(alpha = 0.8f),
            offset = Offset(1f.dp.dpToPx(), 1f.dp.dpToPx())
        )
    else
        null

    val composeTextStyle = TextStyle(
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        textDecoration = texDecoration,
        shadow = textShadow,
        textAlign = alignment
    )

    // The width is divided by scale because the graphics layer scales everything drawn inside the
    // box. At scale 2 the stroke is drawn 0.75dp wide and shows as 1.5dp on screen. The 8px dash
    // and 8px gap are still scaled.
    val selectionStroke = Stroke(
        width = 1.5f.dp.dpToPx() * 1f / scale,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f)
    )

    // A wider stroke that is drawn first in black at half alpha. The white dashed selectionStroke
    // goes on top of it, so the border shows on both light and dark media.
    val pressStroke = Stroke(
        width = 2.0f.dp.dpToPx() / scale,
        cap = StrokeCap.Round,
        join = StrokeJoin.Round,
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f), 0f)
    )

    // The layout receives the same scale as the graphics layer, so text shrunk below 1x can
    // measure wider before it is scaled down.
    HeightExpandingLayout(scale = scale) {

        // Selection drawn area
        Box(
            modifier = Modifier
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    rotationZ = rotation
                    translationX = offset.x
                    translationY = offset.y
                    // Alpha 0 hides the text but keeps it laid out and measured.
                    alpha = if (visible) 1f else 0f
                }
                .let { m ->
                    if (isActive) {
                        // Both pointerInput blocks are keyed only by id, so their handlers restart
                        // when the annotation changes and not on every recomposition. Transform
                        // handling is installed before tap handling.
                        m
                            .pointerInput(id) {
                                with(TextAreaTransformHandler(
                                    onTransform = onTransform,
                                    onTransformEnd = onTransformEnd
                                )) { invoke() }
                            }
                            .pointerInput(id) {
                                // The tap handler receives the showMenu state object itself, not
                                // its current value, so it can change the state that decides
                                // whether the menu is shown.
                                with(TextAreaTapHandler(
                                    context = context,
                                    showTools = showMenu,
                                    isSelected = isSelected,
                                    onClick = onClick
                                )) { invoke() }
                            }
                    } else {
                        m
                    }
                }
                .padding(horizontal = paddingDp.width.dp, vertical = paddingDp.height.dp)
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .drawBehind {
                        // The text is measured again with its maximum width equal to the drawn
                        // width, so line breaks match the Text's own layout. drawTextBackground
                        // then builds the background from these per-line results.
                        val textLayoutResult = measurer.measure(
                            text = text,
                            style = composeTextStyle,
                            constraints = Constraints(maxWidth = this.size.width.toInt())
                        )

                        // The corner radius is half of textPadding's height. It is converted to Dp
                        // here and back to pixels when the background is drawn.
                        val baseCornerRadius = (textPadding.height / 2f).toDp()

                        // Empty text gets neither a background nor a selection border.
                        if (text.isNotEmpty()) {
                            // Only the WithBackground and Black styles give a real fill colour;
                            // every other style passes Color.Unspecified.
                            val textBackgroundColor = when (textStyle.background) {
                                TextBackground.WithBackground -> textStyle.color
                                TextBackground.Black -> Color.Black
                                else -> Color.Unspecified
                            }
                            drawTextBackground(
                                textLayoutResult = textLayoutResult,
                                color = textBackgroundColor,
                                cornerRadius = CornerRadius(baseCornerRadius.toPx()),
                            )
                            // The border extends past the text by 3dp plus half of textPadding on
                            // each axis, split evenly on both sides. For example, at density 3
                            // with textPadding 20x12px, the outset is 19x15px: the rectangle
                            // starts at (-9.5, -7.5) and grows by 19 by 15.
                            val borderExtraSide = 3.dp.toPx()
                            val increaseFactor = Size(
                                width = borderExtraSide + (textPadding.width / 2f),
                                height = borderExtraSide + (textPadding.height / 2f)
                            )

                            // Both rectangles share the same geometry. The semi-transparent black
                            // one is drawn first and the white dashed one is drawn over it.
                            if (isSelected) {
                                drawRoundRect(
                                    color = Color.Black,
                                    topLeft = Offset(
                                        x = -(increaseFactor.width) / 2,
                                        y = -(increaseFactor.height) / 2
                                    ),
                                    size = Size(
                                        width = this.size.width +
                                                (increaseFactor.width),
                                        height = this.size.height +
                                                (increaseFactor.height)
                                    ),
                                    cornerRadius = CornerRadius(8f.dp.toPx()),
                                    style = pressStroke,
                                    alpha = 0.5f
                                )
                                drawRoundRect(
                                    color = Color.White,
                                    topLeft = Offset(
                                        x = -(increaseFactor.width) / 2,
                                        y = -(increaseFactor.height) / 2
                                    ),
                                    size = Size(
                                        width = this.size.width +
                                                (increaseFactor.width),
                                        height = this.size.height +
                                                (increaseFactor.height)
                                    ),
                                    cornerRadius = CornerRadius(8f.dp.toPx()),
                                    style = selectionStroke
                                )
                            }
                        }
                    }
                    .let {
                        // The size is reported only while the annotation is selected.
                        // onSizeChanged gives the layout size, which the graphics layer scale does
                        // not affect.
                        if (isSelected)
                            it.onSizeChanged { textSize ->
                                onTextAreaChange(textSize.toSize())
                            }
                        else
                            it
                    },
                style = composeTextStyle
            )
        }
    }

    // The menu needs both selection and the showMenu flag. Each menu action clears the flag again.
    if (isSelected && showMenu.value) {
        // The 150dp menu is centred horizontally over the text and placed 40dp above it, then
        // clamped so it stays on the canvas. For example, at density 3 with offset.x 100 and
        // size.width 500, x = 100 + (500 - 450)/2 = 125. coerceIn throws if the canvas is narrower
        // than 150dp or shorter than 40dp.
        val menuOffset = IntOffset(
            x = (offset.x.roundToInt() + (size.width - 150.dp.dpToPx()) / 2).toInt().coerceIn(
                0, canvasSize.width.toInt() - 150.dp.dpToPx().toInt()
            ),
            y = (offset.y.roundToInt() - 40.dp.dpToPx()).toInt().coerceIn(
                0, canvasSize.height.toInt() - 40.dp.dpToPx().toInt()
            ),
        )
        Box(modifier = Modifier.offset { menuOffset }) {
            // Each action calls its callback first and then hides the menu.
            TextOperationIcons(
                onEdit = {
                    onEdit()
                    showMenu.value = false
                },
                onCopy = {
                    onCopy()
                    showMenu.value = false
                },
                onDelete = {
                    onDelete()
                    showMenu.value = false
                },
            )
        }
    }
}

/**
 * Only the first child is measured and placed; a call with no children makes first() throw. The
 * reported width is always the incoming maxWidth, and the height is the child's height with no
 * upper bound. When scale is below 1, the child may be wider by 1/scale: with maxWidth 1000 and
 * scale 0.5, it can be up to 2000px wide, so after scaling it still fills the same on-screen
 * width.
 */
@Composable
fun HeightExpandingLayout(
    modifier: Modifier = Modifier,
    scale: Float =1f,
    content: @Composable () -> Unit
) {
    // The policy is keyed on scale, so a new one is created only when the scale changes.
    val measurePolicy = remember(scale) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                val maxWidth =
                    if (scale < 1f) (constraints.maxWidth / scale).toInt()
                    else constraints.maxWidth
                val measurable = measurables.first().measure(
                    constraints.copy(
                        minWidth = 0,
                        maxWidth = maxWidth,
                        minHeight = 0,
                        maxHeight = Int.MAX_VALUE
                    )
                )
                return layout(
                    width = constraints.maxWidth,
                    height = measurable.height
                ) {
                    // Position items

                    measurable.place(0, 0)
                }
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/**
 * Alpha rises from 0 to 1 over 500ms and then falls back, a full fade cycle of one second instead
 * of a hard on/off blink. The box is 2dp wide, and its height comes from the caller's modifier.
 */
@Composable
fun CursorBlinking(
    cursorColor: Color,
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition()
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500),
            repeatMode = RepeatMode.Reverse
        )
    )
    Box(
        modifier = modifier
            .width(2.dp)
            .drawBehind {
                // A line's stroke is centred on its path, so this 2dp line at x=0 reaches 1dp to
                // the left of the box.
                drawLine(
                    color = cursorColor,
                    start = Offset(0f, 0f),
                    end = Offset(0f, this.size.height),
                    strokeWidth = 2.dp.toPx(),
                    alpha = alpha,
                )
            }
    )
}

/**
 * Wraps BasicTextField so the caller deals only in Strings, while this function keeps the cursor,
 * selection and IME composition internally. The cursor starts at the end of the first value.
 * onValueChange fires only when the text actually changes.
 */
@Composable
fun BasicTextFieldWithCursorAtEnd(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        @Composable { innerTextField -> innerTextField() },
) {

    // The remember has no key, so the starting cursor position is worked out once from the first
    // value. Later value changes do not move the cursor.
    val textState = remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = if (value.isEmpty())
                    TextRange.Zero else
                    TextRange(value.length, value.length)
            )
        )
    }
    // The caller's text is combined with the stored selection and composition, so a new value from
    // outside keeps the user's cursor.
    val inputValue = textState.value.copy(text = value)


    // Runs after each successful composition. It writes the combined value back when its selection
    // or composition differs from the stored one, so the stored state keeps up with any change
    // made to it.
    SideEffect {
        if (inputValue.selection != textState.value.selection || inputValue.composition != textState.value.composition) {
            textState.value = inputValue
        }
    }

    // The remember is keyed on value, so it resets to whatever the caller last supplied. Text the
    // caller has already seen is then not reported again.
    val lastOutText = remember(value) {
        mutableStateOf(value)
    }

    // Selection handles are made invisible, and selected text gets a 40% white highlight.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = Color.Transparent,
            backgroundColor = Color.White.copy(alpha = 0.4f)
        )
    ) {

        // Every edit is stored so that cursor moves and composition updates take effect.
        // onValueChange runs only when the text differs from the last text passed in or out, so
        // tapping to move the cursor does not trigger it.
        BasicTextField(
            value = inputValue,
            onValueChange = {

                textState.value = it

                val isEquals = lastOutText.value == it.text

                lastOutText.value = it.text

                if (!isEquals)
                    onValueChange(it.text)
            },
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            onTextLayout = onTextLayout,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorationBox = decorationBox
        )
    }

}

/**
 * A fixed 150dp by 38dp pill. Its width matches the 150dp used to centre and clamp the menu in
 * TextArea. The three actions get equal weight, with thin dividers between them.
 */
@Composable
private fun TextOperationIcons(
    modifier: Modifier = Modifier,
    onEdit: () -> Unit,
    onCopy: () -> Unit,
    onDelete: () -> Unit,
) {
    val colors = LocalMediaEditorPreferences.current.colors
    Box(
        modifier = Modifier
            .width(150.dp)
            .height(38.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(32.dp))
                .background(colors.surfaceContainerHigh)
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        onEdit()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.media_editor_edit),
                    modifier = Modifier.size(18.dp),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            VerticalDivider(
                modifier = Modifier.height(16.dp),
                color = Color.White.copy(0.5f)
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        onCopy()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.media_editor_copy),
                    modifier = Modifier.size(18.dp),
                    contentDescription = null,
                    tint = Color.White
                )
            }
            VerticalDivider(
                modifier = Modifier.height(16.dp),
                color = Color.White.copy(0.5f)
            )
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        onDelete()
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.media_editor_delete),
                    modifier = Modifier.size(18.dp),
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Computes a weighted brightness on a 0 to 255 scale from the colour's components, ignoring alpha,
 * and returns black for bright colours and white otherwise. Pure yellow gives (299·255 +
 * 587·255)/1000 ≈ 225.9, so the result is black. Pure blue gives 114·255/1000 ≈ 29.1, so the
 * result is white.
 */
fun getContrastColor(backgroundColor: Color): Color {
    val luminance = ((299 * (backgroundColor.red * 255) +
            587 * (backgroundColor.green * 255) +
            114 * (backgroundColor.blue * 255)) / 1000)
    return if (luminance >= 150)
        Color.Black
    else
        Color.White
}

/**
 * Uses the same weighted brightness with a lower cut-off of 60. A grey with every component at 0.2
 * scores 51, so it counts as near black. Pure red scores about 76.2, so it does not.
 */
fun isColorNearerToBlack(color: Color): Boolean {
    val luminance = ((299 * (color.red * 255) +
            587 * (color.green * 255) +
            114 * (color.blue * 255)) / 1000)
    return luminance < 60
}
