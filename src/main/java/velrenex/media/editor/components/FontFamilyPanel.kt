/*
 * Shows a dropdown list of text fonts, anchored at the top start of the caller's content, with
 * each name drawn in its own font. The caller owns the open state. Picking an entry reports the
 * font and then asks to dismiss, so the menu closes only if the caller sets expanded to false in
 * onDismiss.
 */
package velrenex.media.editor.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import velrenex.media.editor.LocalMediaEditorPreferences
import velrenex.media.editor.TextFont
import velrenex.media.editor.theme.getFontFamily

@Composable
fun FontFamilyPanel(
    expanded: Boolean,
    selectedFontFamily: TextFont,
    modifier: Modifier = Modifier,
    textFonts: List<TextFont> = TextFont.entries,
    onDismiss: () -> Unit,
    onFontFamilyChange: (TextFont) -> Unit,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The keyboard counts as open when its bottom inset is more than zero pixels.
    val imeVisible = WindowInsets.ime.getBottom(density) > 0
    val preferences = LocalMediaEditorPreferences.current
    val colors = preferences.colors

    // The content and the menu share this box, so the menu is placed from the content's top start
    // corner, and the negative offset moves it up by 8 dp.
    Box(contentAlignment = Alignment.TopStart) {
        content()
        // The caller's modifier is applied first, and the fixed 136 by 248 dp size is added after
        // it.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismiss,
            modifier = modifier.size(DpSize(136.dp, 248.dp)),
            offset = DpOffset(0.dp, (-8).dp),
            // Not focusable while the keyboard is open, so the popup doesn't take input focus
            properties = PopupProperties(focusable = !imeVisible),
            shape = RoundedCornerShape(12.dp),
            containerColor = colors.surfaceContainer,
        ) {
            // Only the entry equal to selectedFontFamily is drawn in the primary color. If
            // textFonts does not contain the selected font, no entry is highlighted. A click
            // reports the font before it dismisses the menu.
            textFonts.forEach { fontFamily ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = fontFamily.displayName,
                            color = if (fontFamily == selectedFontFamily) colors.primary else colors.onPrimary,
                            fontSize = 14.sp,
                            fontFamily = getFontFamily(context, fontFamily.font)
                        )
                    },
                    onClick = {
                        onFontFamilyChange(fontFamily)
                        onDismiss()
                    }
                )
            }
        }
    }
}
