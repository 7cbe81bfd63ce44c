/*
 * Item appends composable blocks in call order; items is a read-only view of that same growing
 * list.
 */
package com.zoho.shifts.component.section

import androidx.compose.runtime.Composable

class SectionContentScope  {
    private val itemList: MutableList<@Composable () -> Unit> = mutableListOf()
    val items : List<@Composable () -> Unit>
        get() = itemList
    fun Item(
        content: @Composable () -> Unit
    ) {
        itemList.add(content)
    }
}
