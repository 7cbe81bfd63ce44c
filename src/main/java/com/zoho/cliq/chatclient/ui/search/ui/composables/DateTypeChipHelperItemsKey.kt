package com.zoho.cliq.chatclient.ui.search.ui.composables

/**
 * The index must lie within items, or items[index] throws IndexOutOfBoundsException.
 */
class DateTypeChipHelperItemsKey(
    private val key: (EditableChipData) -> Any?,
    private val items: List<EditableChipData>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
