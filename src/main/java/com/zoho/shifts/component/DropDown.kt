/*
 * Shows a popup menu of BottomSheetButton entries and marks the one whose id equals selectedId
 * with a check icon. Visibility comes only from the caller's isShow flag; the menu reports closing
 * only through onDismiss, which fires on an outside tap and also before an item's onClick runs.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.wfmColor
import com.zoho.shifts.ui.theme.wfmTypography

@Composable
fun DropDown(isShow: Boolean, data: List<BottomSheetButton>, selectedId: String, onDismiss: () -> Unit) {
    // The menu is composed only while isShow is true, so expanded is always true whenever
    // DropdownMenu exists.
    if (isShow) {
        DropdownMenu(
            expanded = isShow,
            onDismissRequest = { onDismiss() },
            shape = RoundedCornerShape(12.dp),
            containerColor = wfmColor.white,
        ) {
            // The first row gets 6dp top padding and the last gets 6dp bottom padding, against
            // 12dp elsewhere. A one-item list gets 6dp on both. The selected row's start padding
            // drops from 8dp to 4dp.
            data.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.padding(
                        start = if (selectedId == item.id) 4.dp else 8.dp,
                        top = if (index == 0) 6.dp else 12.dp,
                        bottom = if (index == data.size - 1) 6.dp else 12.dp,
                        end = 20.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selected and unselected rows both reserve a 20dp slot plus 4dp, so the
                    // labels start at the same offset.
                    if (selectedId == item.id) {
                        Icon(
                            painter = painterResource(id = R.drawable.check),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp),
                            tint = wfmColor.theme
                        )
                    } else {
                        // Empty space the size of the check icon keeps labels aligned
                        Box(
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(20.dp)
                        )
                    }
                    Text(
                        text = item.text,
                        modifier = Modifier.clickable {
                            // The menu is dismissed first, then the item's action runs. Only the
                            // label text is clickable, not the row's padding or the icon slot.
                            onDismiss()
                            item.onClick()
                        },
                        color = item.contentColor ?: wfmColor.textHeavy,
                        style = wfmTypography.body2,
                        fontFamily = FontFamily(Font(R.font.zoho_puvi_medium))
                    )
                }
                // Dividers go only between rows, so a list of n items draws n-1 dividers.
                if(index < data.size - 1) {
                    HorizontalDivider(
                        color = wfmColor.divider
                    )
                }
            }
        }
    }
}
