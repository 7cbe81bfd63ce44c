/*
 * Two Compose containers group list rows into a rounded, tinted block with an optional caption
 * above. Section takes arbitrary composable content and places it directly inside that block.
 * SectionWithDividers first runs a non-composable builder on a fresh SectionContentScope to
 * collect item lambdas. It then lays them out with a segmented gap and gives each one a shape
 * through LocalListItemShapes, based on its index and the total count.
 */
package com.zoho.shifts.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zoho.shifts.ui.theme.customSegmentedShape

/**
 * The caller's modifier is chained onto the inner container after clip, background and
 * fillMaxWidth, not onto the outer Column. Any padding it adds therefore falls inside the tinted
 * area. With fullWidth the horizontal inset and the corner radius both drop to zero, so the block
 * runs edge to edge with square corners.
 */
@Composable
fun Section(
    title: String? = null,
    modifier: Modifier = Modifier,
    fullWidth: Boolean = false,
    topPadding: Boolean = true,
    content: @Composable () -> Unit
) {
    // Insets are applied in two steps. With defaults the block sits 16dp from each side and 12dp
    // below whatever comes before it. topPadding = false removes the 12dp, and there is never any
    // bottom inset.
    Column(
        modifier = Modifier
            .padding(horizontal = if (fullWidth) 0.dp else 16.dp, vertical = 0.dp) // no vertical padding outside
            .padding(
                start = 0.dp,
                top = if (topPadding) 12.dp else 0.dp,
                end = 0.dp,
                bottom = 0.dp
            )
    ) {
        // Section title with left padding
        title?.let {
            // Only a null title is skipped; an empty string still takes up 8dp of bottom padding.
            // The start padding adds to the outer inset: 16 + 16 = 32dp from the edge normally,
            // and 0 + 24 = 24dp when fullWidth.
            Text(
                text = it,
                modifier = Modifier.padding(
                    start = if (fullWidth) 24.dp else 16.dp,
                    end = 0.dp,
                    bottom = 8.dp,
                    top = 0.dp
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )
        }

        // Inner Content
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(if (fullWidth) 0.dp else 12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                .fillMaxWidth()
                .then(modifier)
        ) {
            // Nothing here provides LocalListItemShapes, so children read whatever an ancestor
            // supplies, or the null default.
            content()
        }
    }
}

/**
 * Defaults to null, so readers outside SectionWithDividers must handle a missing shape.
 * compositionLocalOf lets the per-item values below change without recomposing the whole tree.
 */
val LocalListItemShapes = compositionLocalOf<ListItemShapes?> { null }

@Composable
fun SectionWithDividers(
    title: String? = null,
    footer: String? = null,
    fullWidth: Boolean = false,
    content: SectionContentScope.() -> Unit
) {
    // The builder runs again on every recomposition and fills a new scope each time, so items are
    // never carried over from an earlier pass.
    val scope = SectionContentScope().apply(content)
    val children = scope.items
    // With no items nothing is emitted at all, including the title and footer, and no padding is
    // left behind.
    if (children.isEmpty()) return

    Column(
        modifier = Modifier
            .padding(horizontal = if (fullWidth) 0.dp else 16.dp, vertical = 12.dp)
    ) {
        // Header
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = if (fullWidth) 24.dp else 16.dp,
                    end = 0.dp,
                    bottom = 8.dp,
                    top = 0.dp
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
        }

        // Items with segmented shapes
        Column(
            verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
            horizontalAlignment = Alignment.Start
        ) {
            // Each item gets its own provider, so the shape it reads depends only on its position.
            // With three items, customSegmentedShape receives (0, 3), (1, 3) and (2, 3).
            children.forEachIndexed { index, itemContent ->
                CompositionLocalProvider(
                    LocalListItemShapes provides customSegmentedShape(index, children.size)
                ) {
                    // The item lambda runs inside the provider, which is what lets a ListItem in
                    // it read the shape given for its index.
                    itemContent()
                }
            }
        }

        // Footer
        if (!footer.isNullOrEmpty()) {
            // The footer mirrors the title's start inset but sits 8dp below the items instead of
            // above them.
            Text(
                text = footer,
                modifier = Modifier.padding(
                    start = if (fullWidth) 24.dp else 16.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                    top = 8.dp
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * The preview stacks both containers so their spacing can be compared in one view.
 */
@Preview(showBackground = true)
@Composable
fun SectionPreview() {
    Column() {
        // With a title and default padding, this shows the labelled, inset block holding one row.
        Section(title = "Date") {
            ListItem(
                headlineContent = { Text("Today") },
                leadingContent = {
                    Icon(
                        Icons.Default.Refresh, null
                    )
                },
            )
        }
        // Without a title, three rows share one clipped block with no gap between them.
        Section {
            ListItem(
                modifier = Modifier.fillMaxWidth(),
                headlineContent = { Text("Today") },
                leadingContent = {
                    Icon(
                        Icons.Default.Refresh, null
                    )
                },
            )
            ListItem(
                headlineContent = { Text("Today") },
                leadingContent = {
                    Icon(
                        Icons.Default.Refresh, null
                    )
                },
            )
            ListItem(headlineContent = { Text("Today") }, leadingContent = {
                Icon(
                    Icons.Default.Refresh, null
                )
            })
        }
        // A null footer leaves nothing below the three items.
        SectionWithDividers(title = "Settings", footer = null) {
            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(
                            Icons.Default.Refresh, null
                        )
                    },
                )
            }
            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(
                            Icons.Default.Refresh, null
                        )
                    },
                )
            }
            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(
                            Icons.Default.Refresh, null
                        )
                    },
                )
            }
        }
        // fullWidth with no title shows the edge-to-edge variant. Only the 12dp vertical padding
        // remains around it.
        SectionWithDividers(fullWidth = true) {

            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(Icons.Default.Refresh, null)
                    },
                )
            }
            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(Icons.Default.Refresh, null)
                    },
                )
            }

            Item {
                ListItem(
                    headlineContent = { Text("Today") },
                    leadingContent = {
                        Icon(Icons.Default.Refresh, null)
                    },
                )
            }
        }

    }
}
