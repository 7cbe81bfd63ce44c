/*
 * Provides shared Compose buttons built on Material 3. WfmButton picks a filled, tonal or outlined
 * button from its ButtonType, fills any colour left null from that style's own defaults, and
 * clears focus before calling onClick. BottomButtonWrapper sets content in a padded column on the
 * surfaceContainer colour. PillButton draws a wide filled tonal icon button at one of two sizes.
 * The preview shows the three WfmButton styles stacked, in light and dark themes.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.IconButtonDefaults.IconButtonWidthOption.Companion.Wide
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.zoho.shifts.component.PillButtonSize.ExtraSmall

@Composable
fun WfmButton(
    modifier: Modifier = Modifier,
    value: String,
    onClick: () -> Unit,
    containerColor: Color? = null,
    contentColor: Color? = null,
    type: ButtonType = ButtonType.Default,
    enabled: Boolean = true,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) {
    // Read once per composition so that each click lambda below can clear focus, meaning a focused
    // field such as a text input loses focus before the caller's onClick runs.
    val manager = LocalFocusManager.current
    when(type) {
        ButtonType.Default -> {
            // Each colour falls back on its own: passing only containerColor keeps the default
            // content colour. Disabled colours always come from the defaults, since only these two
            // are overridden.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = containerColor ?: ButtonDefaults.buttonColors().containerColor,
                contentColor = contentColor ?: ButtonDefaults.buttonColors().contentColor
            )
           // The value text is centred, and onTextLayout lets the caller inspect the measured
           // text, for example to check line count.
           Button(
               onClick = { manager.clearFocus(); onClick.invoke() },
               modifier = modifier,
               enabled = enabled,
               colors = buttonColors,
               content = { Text(text = value, textAlign = TextAlign.Center, onTextLayout = onTextLayout) }
           )
        }
        ButtonType.Tonal -> {
            // Same fallback rule as above, but taken from the tonal defaults so a null colour
            // never mixes in another style's colour.
            val buttonColors = ButtonDefaults.filledTonalButtonColors(
                containerColor = containerColor ?: ButtonDefaults.filledTonalButtonColors().containerColor,
                contentColor = contentColor ?: ButtonDefaults.filledTonalButtonColors().contentColor
            )
            FilledTonalButton(
                onClick = { manager.clearFocus(); onClick.invoke() },
                modifier = modifier,
                enabled = enabled,
                colors = buttonColors,
                content = { Text(text = value, textAlign = TextAlign.Center, onTextLayout = onTextLayout) }
            )
        }
        ButtonType.Outlined -> {
            // Outlined defaults give the fallback here, so a caller setting only contentColor
            // still gets the outlined container colour.
            val buttonColors = ButtonDefaults.outlinedButtonColors(
                containerColor = containerColor ?: ButtonDefaults.outlinedButtonColors().containerColor,
                contentColor = contentColor ?: ButtonDefaults.outlinedButtonColors().contentColor
            )
            OutlinedButton(
                onClick = { manager.clearFocus(); onClick.invoke() },
                modifier = modifier,
                enabled = enabled,
                colors = buttonColors,
                content = { Text(text = value, textAlign = TextAlign.Center, onTextLayout = onTextLayout) }
            )
        }
    }
}

@Composable
fun BottomButtonWrapper(
    content: @Composable () -> Unit
) {
    // Background comes before padding, so the 20 dp inset lies inside the coloured area. No
    // modifier is taken from the caller, so the layout cannot be changed from outside.
    Column (
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surfaceContainer)
            .padding(20.dp)
    ) {
        content.invoke()
    }
}

@Composable
fun PillButton(
    icon: Painter,
    onClick: () -> Unit,
    values: PaddingValues = PaddingValues(0.dp),
    size: PillButtonSize = ExtraSmall,
    colors: IconButtonColors = IconButtonDefaults.filledTonalIconButtonColors(),
    enabled: Boolean = true,
) {
    // Gesture exclusion keeps system edge gestures off the button's bounds. The minimum
    // interactive size is applied before the pill size, so the touch target can stay larger than
    // the visible pill.
    val modifier = Modifier
        .systemGestureExclusion()
        .padding(values)
        .minimumInteractiveComponentSize()
    // Any size other than ExtraSmall uses the small container. The icon size below makes the same
    // test, so container and icon always match.
    val pillSize = if (size == ExtraSmall)
        IconButtonDefaults.extraSmallContainerSize(widthOption = Wide)
    else
        IconButtonDefaults.smallContainerSize(widthOption = Wide)
    // The caller's PaddingValues apply outside the pill, defaulting to 0 dp.
    FilledTonalIconButton(
        onClick = onClick,
        modifier = modifier.size(pillSize),
        enabled = enabled,
        colors = colors,
        content = {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(if (size == ExtraSmall) IconButtonDefaults.extraSmallIconSize else IconButtonDefaults.smallIconSize)
            )
        }
    )
}

@PreviewLightDark
@Composable
fun WfmButtonPreview() {
    // Only the first two buttons get 8 dp bottom padding, which spaces the three previews apart.
    Column {
        WfmButton(
            modifier = Modifier.padding(bottom = 8.dp),
            value = "Default Button",
            onClick = { }
        )
        WfmButton(
            modifier = Modifier.padding(bottom = 8.dp),
            value = "Tonal Button",
            onClick = { },
            type = ButtonType.Tonal
        )
        WfmButton(
            value = "Outlined Button",
            onClick = { },
            type = ButtonType.Outlined
        )
    }
}
