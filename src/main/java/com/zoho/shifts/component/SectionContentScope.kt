/*
 * Collects composable lambdas in the order Item is called; getItems returns that same backing
 * list, not a copy.
 */
package com.zoho.shifts.component

import androidx.compose.runtime.Composable

class SectionContentScope {
    private val itemList = mutableListOf<@Composable () -> Unit>()

    fun Item(content: @Composable () -> Unit) {
        itemList.add(content)
    }

    fun getItems(): List<@Composable () -> Unit> {
        return itemList
    }
}
