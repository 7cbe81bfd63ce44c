/*
 * Draws a round checkbox as a Compose icon: a filled check circle when checked, an empty ring
 * otherwise, each tinted with the passed colors. The box holds no state of its own: a click sends
 * the inverted value through onCheckedChange, so the caller must pass the new value back in as
 * checked for the icon to change. An unbounded ripple and a light circle painted behind the
 * checked icon finish the look, and a preview shows the checked box inside the theme.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The icon is sized 2.dp larger than this, at 26.dp, and the padding below takes 2.dp from each
 * side, leaving a 22.dp glyph area.
 */
private val RoundCheckBoxSize = 24.dp
/**
 * A 20.dp radius gives a 40.dp ripple, wider than the 26.dp icon, which is why the ripple is
 * unbounded.
 */
private val RoundCheckBoxRippleRadius = 20.dp
private val RoundCheckBoxDefaultPadding = 2.dp


@Composable
fun RoundCheckBox(
    modifier : Modifier = Modifier,
    checked : Boolean,
    onCheckedChange : (Boolean) -> Unit,
    checkedColor : Color = MaterialTheme.cliqColors.themeColor,
    uncheckedColor : Color = MaterialTheme.cliqColors.text.quaternary,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    }
){
    // Modifier order matters here: the toggle and ripple span the full 26.dp before padding
    // shrinks the area where the circle and glyph are drawn.
    Icon(
        modifier = modifier
            .size(RoundCheckBoxSize + 2.dp)
            .triStateToggleable(
                state = ToggleableState(checked),
                onClick = {
                    onCheckedChange(!checked)
                },
                indication = ripple(
                    bounded = false,
                    radius = RoundCheckBoxRippleRadius,
                    color = MaterialTheme.cliqColors.text.primary1
                ),
                interactionSource = interactionSource,
                enabled = true,
                role = Role.Checkbox
            )
            .padding(RoundCheckBoxDefaultPadding)
            .drawBehind {
                // Fills behind the checked icon. The radius is a third of 24.dp, converted to
                // pixels for the current screen density.
                if(checked){
                    drawCircle(
                        color = CliqColors.primaryWhiteLight,
                        radius = (RoundCheckBoxSize / 3).toPx()
                    )
                }
            },
        imageVector = if(checked) Icons.Filled.CheckCircle else Icons.Default.RadioButtonUnchecked,
        contentDescription = null,
        tint = if(checked) checkedColor else uncheckedColor
    )
}

@Preview
@Composable
fun RoundCheckBoxPreview(){
    CliqTheme(null, 1, false) {
        RoundCheckBox(
            checked = true,
            onCheckedChange = {

            }
        )
    }
}
