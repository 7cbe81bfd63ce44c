package com.zoho.cliq.chatclient.ui.search.ui.composables

/**
 * The index must lie within items, or items[p1] throws IndexOutOfBoundsException.
 */
class DateTypeChipHelperItemsKey(
    private val key: (EditableChipData) -> Any?,
    private val items: List<EditableChipData>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = key(items[p1])
}
