/*
 * Mutable chip model for the editable search field. Equality is overridden so that a chip's
 * identity depends only on its type and bound search data, not on its name, text or flags.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.search.domain.entities.SearchData

data class EditableChipData(
        val chipType: Int,
        val chipName: UiText,
        val chipSearchString: String,
        var isEditing: Boolean = true,
        var isCreated: Boolean = true,
        var searchData: SearchData?=null,
        val chipImageData: EditableChipImageData? =null
) {
    // Two chips are the same when they share the type and a non-null search data
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if (other == null || this::class != other::class) return false
        other as EditableChipData
        // A chip whose searchData is null equals only itself, even against a chip with identical
        // fields.
        if(chipType== other.chipType && searchData !=null && searchData == other.searchData) return true

        return false
    }

    /**
     * Hashes the same two fields equals compares, so equal chips hash alike; because searchData is
     * a var, changing it changes the hash.
     */
    override fun hashCode(): Int {
        var result = chipType.hashCode()
        result = 31 * result + searchData.hashCode()
        return result
    }
}
