package velrenex.media.editor

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrenex.media.editor.components.BasicTextFieldWithCursorAtEnd
import velrenex.media.editor.components.CursorBlinking
import velrenex.media.editor.components.getContrastColor
import velrenex.media.editor.components.isColorNearerToBlack
import velrenex.media.editor.theme.getFontFamily
import velrenex.media.editor.utils.ktx.dpToPx

// Content of the text tools overlay: a transparent text field for the selected text with the styled
// text drawn over it, or an "Add Text" placeholder with a blinking cursor while the text is empty.
@Composable
internal fun MediaEditorState.textToolsWithEditTextOverlayContent(
    context: Context,
    textMeasurer: TextMeasurer,
    keyboardController: SoftwareKeyboardController?,
    requester: FocusRequester
): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        // With no selected text, nothing is shown and focus is never requested.
        val textState = selectedTextState ?: return@Box
        // A Unit key runs this once when the content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            requestFocusOnLaunch(requester)
        }

        val styleState = textState.style

        // With a filled background, the text takes a contrasting colour. On Black, a near-black
        // colour switches to white so it stays readable.
        val textColorInput = if (styleState.background == TextBackground.WithBackground) {
            getContrastColor(styleState.color)
        } else {
            if (styleState.background == TextBackground.Black && styleState.color.isColorNearerToBlack()) {
                Color.White
            } else {
                styleState.color
            }
        }

        val textAlign = styleState.align.alignment

        val fontFamily = context.getFontFamily(styleState.fontFamily.font)

        val textDecoration = when {
            styleState.underline && styleState.strikeThrough -> {
                TextDecoration.combine(
                    listOf(
                        TextDecoration.Underline,
                        TextDecoration.LineThrough
                    )
                )
            }

            styleState.underline -> {
                TextDecoration.Underline
            }

            styleState.strikeThrough -> {
                TextDecoration.LineThrough
            }

            else -> {
                TextDecoration.None
            }
        }

        // This is a hard shadow (no blur), offset 1dp right and down, converted to pixels.
        val textShadow = if (styleState.background == TextBackground.Shadow) {
            Shadow(
                color = Color.Black.copy(alpha = 0.8f),
                offset = Offset(1.dp.dpToPx(), 1.dp.dpToPx()),
                blurRadius = 0f
            )
        } else {
            null
        }

        val textStyle = TextStyle(
            color = textColorInput,
            fontSize = 21.sp,
            fontWeight = if (styleState.bold) FontWeight.Bold else FontWeight.Normal,
            fontStyle = if (styleState.italic) FontStyle.Italic else FontStyle.Normal,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            shadow = textShadow,
            textAlign = textAlign,
        )

        // The field draws its glyphs transparent and only supplies input and the caret. The
        // visible text comes from drawBehind and the overlaid Text, so both must use the same
        // textStyle to line up. The caret takes textStyle.color so it matches the visible colour.
        BasicTextFieldWithCursorAtEnd(
            value = textState.text,
            onValueChange = {
                text = it
            },
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .focusRequester(requester)
                .onFocusChanged {
                    // The keyboard is only shown when focus is gained. Losing focus does not hide
                    // it here.
                    if (it.isFocused) {
                        keyboardController?.show()
                    }
                }
                .drawBehind {
                    textToolsOverlayDrawBehind(
                        textMeasurer,
                        textState,
                        textStyle,
                        styleState,
                        this,
                    )
                },
            textStyle = textStyle.copy(
                color = Color.Transparent
            ),
            cursorBrush = SolidColor(textStyle.color)
        )

        // While the text is empty, a dimmed placeholder with its own caret stands in for the text.
        if (textState.text.isEmpty()) {
            Box(
                modifier = Modifier.drawBehind {
                    // The outline grows by textPadding, and topLeft moves back by half of it, so
                    // the padding is split evenly on each side. For example, a 100x30 box with
                    // 20x10 padding gives a 120x40 outline at (-10, -5).
                    val rect = Size(
                        size.width + textPadding.width,
                        size.height + textPadding.height
                    )
                    drawRoundRect(
                        color = Color.White,
                        topLeft = Offset(-textPadding.width / 2f, -textPadding.height / 2f),
                        size = rect,
                        cornerRadius = CornerRadius(6.dp.toPx()),
                        style = Stroke(
                            width = 1.dp.toPx(),
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round
                        ),
                    )
                }
            ) {
                Text(
                    "Add Text",
                    style = textStyle.copy(
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 21.sp
                    )
                )
                CursorBlinking(
                    cursorColor = textStyle.color,
                    modifier = Modifier
                        .offset(y = 2.dp)
                        .height(26.dp)
                )
            }
        } else {
            // The explicit fontSize takes precedence over the style's value, which is also 21.sp.
            Text(
                text = textState.text,
                modifier = Modifier,
                fontSize = 21.sp,
                style = textStyle
            )
        }
    }
}
