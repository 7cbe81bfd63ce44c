/*
 * Draws the media editor's text-styling toolbar as a lazy column or row with one button for each
 * TextTool entry, and reports each tap to the caller through onTextStyleChange along with a font.
 * TextToolBar picks the orientation and works out from the given AnnotateTextStyle which buttons
 * are highlighted. It also wraps the Font button in a FontFamilyPanel, whose open state it keeps
 * in remembered state. Tool draws a single button inside a Tooltip, taking its shape, fill and
 * icon from the tool and the current style. The bar holds no style of its own, so a highlight
 * changes only when the caller passes back an updated textStyleState.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import velrenex.media.editor.AnnotateTextStyle
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.R
import velrenex.media.editor.TextAlign
import velrenex.media.editor.TextBackground
import velrenex.media.editor.TextFont
import velrenex.media.editor.TextTool
import velrenex.media.editor.isFoldedTableTopMode
import velrenex.media.editor.isLandscape
import velrenex.media.editor.theme.getFontFamily
import velrenex.media.editor.utils.DisplayMode
import velrenex.media.editor.utils.performClickHapticFeedback

@Composable
fun TextToolBar(
    textStyleState: AnnotateTextStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    displayMode: DisplayMode = DisplayMode.Auto,
    onTextStyleChange: (TextTool, TextFont) -> Unit
) {
    // Used only to trigger click haptic feedback before the style callbacks run.
    val context = LocalContext.current
    val colors = LocalMediaEditorPreferences.current.colors
    // Whether the font panel is open; it is remembered here, outside the lazy list, so it is one
    // value shared by both layouts and kept across recompositions.
    val showFontFamilyPanel = remember { mutableStateOf(false) }

    // In Auto mode the bar is vertical in landscape, except in folded table-top posture.
    val vertical = when (displayMode) {
        DisplayMode.Vertical -> true
        DisplayMode.Horizontal -> false
        DisplayMode.Auto -> isLandscape() && !isFoldedTableTopMode().value
    }

    // The two branches differ only in container, size and arrangement, so any change to the
    // per-item logic has to be made in both.
    if (vertical) {
        // A 52dp-wide column that fills the available height; when disabled, graphicsLayer fades
        // the whole bar to 0.32 alpha, while taps are blocked separately by Tool's clickable.
        LazyColumn(
            modifier = modifier
                .fillMaxHeight()
                .width(52.dp)
                .background(colors.surface)
                .graphicsLayer { this.alpha = if (enabled) 1f else 0.32f },
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(TextTool.entries) { tool ->
                val isSelected = when (tool) {
                    TextTool.Bold -> textStyleState.bold
                    TextTool.Italic -> textStyleState.italic
                    TextTool.Underline -> textStyleState.underline
                    TextTool.Strikethrough -> textStyleState.strikeThrough
                    TextTool.Font -> true
                    else -> false
                }
                if (tool == TextTool.Font) {
                    // The Tool button is the panel's anchor content; the panel reads the current
                    // family to mark it and closes itself only through onDismiss.
                    FontFamilyPanel(
                        expanded = showFontFamilyPanel.value,
                        selectedFontFamily = textStyleState.fontFamily,
                        onDismiss = { showFontFamilyPanel.value = false },
                        onFontFamilyChange = {
                            performClickHapticFeedback(context)
                            onTextStyleChange(TextTool.Font, it)
                        }
                    ) {
                        // Tapping Font just opens or closes the panel, with no haptic and no
                        // callback; only choosing a family in the panel reports (Font, chosen
                        // family).
                        Tool(isSelected, tool, enabled, textStyleState) { showFontFamilyPanel.value = !showFontFamilyPanel.value }
                    }
                } else {
                    // Other tools pass the unchanged current family so the caller only has to act
                    // on the tool; for example, tapping Bold while Serif is set sends (Bold,
                    // Serif).
                    Tool(isSelected, tool, enabled, textStyleState) {
                        performClickHapticFeedback(context)
                        onTextStyleChange(tool, textStyleState.fontFamily)
                    }
                }
            }
        }
    } else {
        // A 52dp-tall row that fills the width, with the same fade when disabled as the vertical
        // branch.
        LazyRow(
            modifier = modifier
                .height(52.dp)
                .fillMaxWidth()
                .background(colors.surface)
                .graphicsLayer { this.alpha = if (enabled) 1f else 0.32f },
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same selection, panel and click handling as the vertical branch.
            items(TextTool.entries) { tool ->
                val isSelected = when (tool) {
                    TextTool.Bold -> textStyleState.bold
                    TextTool.Italic -> textStyleState.italic
                    TextTool.Underline -> textStyleState.underline
                    TextTool.Strikethrough -> textStyleState.strikeThrough
                    TextTool.Font -> true
                    else -> false
                }
                if (tool == TextTool.Font) {
                    FontFamilyPanel(
                        expanded = showFontFamilyPanel.value,
                        selectedFontFamily = textStyleState.fontFamily,
                        onDismiss = { showFontFamilyPanel.value = false },
                        onFontFamilyChange = {
                            performClickHapticFeedback(context)
                            onTextStyleChange(TextTool.Font, it)
                        }
                    ) {
                        Tool(isSelected, tool, enabled, textStyleState) { showFontFamilyPanel.value = !showFontFamilyPanel.value }
                    }
                } else {
                    Tool(isSelected, tool, enabled, textStyleState) {
                        performClickHapticFeedback(context)
                        onTextStyleChange(tool, textStyleState.fontFamily)
                    }
                }
            }
        }
    }
}

/**
 * Draws one 36dp button whose tooltip shows the tool's displayName 12dp from the button, and calls
 * onClick when tapped while enabled.
 */
@Composable
internal fun Tool(
    isSelected: Boolean,
    textTool: TextTool,
    enabled: Boolean,
    textStyleState: AnnotateTextStyle,
    onClick: () -> Unit
) {
    // Needed here to resolve the current font family for the Font preview.
    val context = LocalContext.current
    val colors = LocalMediaEditorPreferences.current.colors
    Tooltip(
        text = stringResource(textTool.displayName),
        spacingBetweenTooltipAndAnchor = 12.dp
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .aspectRatio(1f)
                .clip(when (textTool) {
                    TextTool.Font, TextTool.TextBackground -> RoundedCornerShape(10.dp)
                    else -> CircleShape
                })
                .background(if (isSelected) colors.surfaceContainerLow else Color.Transparent)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            when (textTool) {
                // Both children are centred in the box, so the "Aa" preview in the current family
                // is drawn under the selected icon.
                TextTool.Font -> {
                    Text(
                        text = "Aa",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = getFontFamily(context, textStyleState.fontFamily.font)
                    )
                    Icon(
                        painter = painterResource(R.drawable.media_editor_icon_selected),
                        contentDescription = stringResource(textTool.displayName),
                        tint = Color.White
                    )
                }
                TextTool.TextBackground -> {
                    // The icon mirrors the current background mode, so the button previews what
                    // the text will look like.
                    when (textStyleState.background) {
                        TextBackground.None -> Icon(
                            painter = painterResource(R.drawable.media_editor_text_background),
                            contentDescription = stringResource(textTool.displayName),
                            tint = Color.White
                        )
                        // WithBackground gives a white filled square with a black icon; Black
                        // gives bg Transparent and tint White, plus a 1dp white border, so it
                        // shows as an outlined white icon.
                        TextBackground.WithBackground, TextBackground.Black -> {
                            val bg = if (textStyleState.background == TextBackground.WithBackground) Color.White else Color.Transparent
                            val tint = if (textStyleState.background == TextBackground.WithBackground) Color.Black else Color.White
                            // fillMaxSize stretches this backdrop over the whole 36dp button
                            // behind the icon.
                            Box(
                                modifier = Modifier.fillMaxSize()
                                    .background(bg, RoundedCornerShape(10.dp))
                                    .then(if (textStyleState.background == TextBackground.Black) Modifier.border(1.dp, tint, RoundedCornerShape(10.dp)) else Modifier)
                            )
                            Icon(
                                painter = painterResource(R.drawable.media_editor_text_background),
                                contentDescription = stringResource(textTool.displayName),
                                tint = tint
                            )
                        }
                        // The shadow look comes from two identical white icons, the second shifted
                        // 2dp right and 2dp down.
                        TextBackground.Shadow -> {
                            Icon(
                                painter = painterResource(R.drawable.media_editor_text_background),
                                contentDescription = stringResource(textTool.displayName),
                                tint = Color.White
                            )
                            Icon(
                                painter = painterResource(R.drawable.media_editor_text_background),
                                contentDescription = stringResource(textTool.displayName),
                                modifier = Modifier.offset(x = 2.dp, y = 2.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
                TextTool.TextAlign -> {
                    // The icon follows the current alignment, so the button shows the Left, Center
                    // or Right glyph for whichever alignment is set.
                    val icon = when (textStyleState.align) {
                        TextAlign.Left -> TextAlign.Left
                        TextAlign.Center -> TextAlign.Center
                        TextAlign.Right -> TextAlign.Right
                    }.icon
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = stringResource(textTool.displayName),
                        tint = Color.White
                    )
                }
                else -> {
                    // A tool whose icon is null draws an empty button that still has its tooltip
                    // and stays clickable.
                    textTool.icon?.let { icon ->
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = stringResource(textTool.displayName),
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }
}
