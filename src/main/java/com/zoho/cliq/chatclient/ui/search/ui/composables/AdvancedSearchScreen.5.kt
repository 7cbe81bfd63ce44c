package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.getCliqColors
import com.zoho.cliq.chatclient.ui.search.data.ChipHelperData
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

@Composable
fun LinkHasChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    textRes: Int,
    editingSearchChip: EditableChipData
) {
    // When the typed text is empty, nothing is drawn, not even the heading, so an empty link
    // filter is never offered.
    if (chipHelperData.text.value.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Text(
                stringResource(textRes),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                style = TextStyle(
                    color = MaterialTheme.getCliqColors().themeColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(500)
                )
            )
            ChipsSuggestionsItem(
                title = chipHelperData.text.value,
                icon = R.drawable.cliq_ic_link,
                onItemClick = {
                    searchViewModel.onEditSearchChip(
                        oldEditableChipData = editingSearchChip,
                        editableChipData = editingSearchChip.copy(
                            filterValue = chipHelperData.text.value,
                            isExclude = false,
                            tagFilterData = SearchData.TagFilterData.LinkHas(chipHelperData.text.value)
                        )
                    )
                },
            )
        }
    }
}

@Composable
fun FileHasChipHelperScreen(
    modifier: Modifier,
    chipHelperData: ChipHelperData,
    searchViewModel: SearchViewModel,
    textRes: Int,
    editingSearchChip: EditableChipData
) {
    // When the typed text is empty, nothing is drawn, not even the heading.
    if (chipHelperData.text.value.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            Text(
                stringResource(textRes),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                style = TextStyle(
                    color = MaterialTheme.getCliqColors().themeColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight(500)
                )
            )
            ChipsSuggestionsItem(
                title = chipHelperData.text.value,
                icon = R.drawable.cliq_description,
                onItemClick = {
                    searchViewModel.onEditSearchChip(
                        oldEditableChipData = editingSearchChip,
                        editableChipData = editingSearchChip.copy(
                            filterValue = chipHelperData.text.value,
                            isExclude = false,
                            tagFilterData = SearchData.TagFilterData.FileHas(chipHelperData.text.value)
                        )
                    )
                },
            )
        }
    }
}
