/*
 * Callback contract through which the chip search field reports changes to chips and to free text
 * back to its owner.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

interface ChipActions {
    fun onChipRemoved(chip: EditableChipData)
    fun onChipEdited(chip: EditableChipData, newSearchText: String)
    fun onChipEditing(chip: EditableChipData, editingText : String)
    fun onChipDone(chip: EditableChipData)
    fun onChipClear()
    fun onRemoveLastChip()
    fun onRawTextEditing(text: String)

}
