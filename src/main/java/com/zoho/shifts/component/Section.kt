/*
 * Lays out grouped blocks for Compose screens. Section wraps its content in a white, full-width
 * column with rounded corners and an optional caption above it. SectionWithDividers first runs its
 * builder on a SectionContentScope to collect items, then draws them inside Section with a divider
 * between each pair. With isEndToEnd, the side padding and corner rounding are dropped, and the
 * title gets its own 20dp indent instead.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography

@Composable
fun Section(title: String? = null,
            modifier: Modifier = Modifier,
            isEndToEnd: Boolean = false,
            applyTopPadding: Boolean = true,
            content: @Composable ()-> Unit) {
    // The 20dp horizontal padding is here in normal mode, so an edge-to-edge section moves that
    // indent onto the title alone.
    Column(modifier = Modifier
        .padding(horizontal = if (isEndToEnd) 0.dp else 20.dp)
        .padding(top = if (applyTopPadding) 12.dp else 0.dp)) {
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.padding(start = if (isEndToEnd) 20.dp else 0.dp, bottom = 8.dp),
                color = wfmColor.textLight,
                style = wfmTypography.body3,
                fontFamily = FontFamily(Font(resId = R.font.zoho_puvi_semibold))
            )
        }
        // The caller's modifier is chained after clip and background, so any padding it adds falls
        // inside the white card.
        Column(modifier = Modifier
            .clip(RoundedCornerShape(if (isEndToEnd) 0.dp else 12.dp))
            .background(wfmColor.white)
            .fillMaxWidth()
            .then(modifier)
        ) {
            content()
        }
    }
}

@Composable
fun SectionWithDividers(title: String? = null,
                        dividerModifier: Modifier = Modifier,
                        isEndToEnd: Boolean = false,
                        content: SectionContentScope.() -> Unit) {
    // The builder only registers items on the scope; the items are called later, inside Section's
    // content.
    val scope = SectionContentScope()
    scope.content()
    val items = scope.getItems()
    // With no items the title is dropped, leaving just the padded, empty column.
    Section(
        title = if (items.size > 0) title else null,
        isEndToEnd = isEndToEnd
    ) {
        items.forEachIndexed { index, item ->
            item()
            // Three items give two dividers, and a single item gives none.
            if (index < items.size - 1) {
                HorizontalDivider(modifier = dividerModifier, color = wfmColor.divider)
            }
        }
    }
}

@Preview
@Composable
fun SectionPreview() {
    Column {
        Section("Date") { }
        Section { }
        SectionWithDividers("Settings") {
            Item { }
            Item { }
            Item { }
        }
        SectionWithDividers(isEndToEnd = true) {
            Item { }
            Item { }
            Item { }
        }
    }
}
