/*
 * Holds one snapshot of a department search: the normalized key, the matched departments, the
 * search time and the loader flag. getDefault gives an empty result with the loader shown.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch

data class DepartmentSearchResult(
    override val searchKey:String,
    val departments:List<DepartmentSearch>,
    override val searchedTime: Long,
    val loaderVisible:Boolean
):SearchResult<DepartmentSearch>(searchKey, searchedTime) {

    companion object{

        fun getDefault():DepartmentSearchResult{
            return DepartmentSearchResult("", emptyList(), -1L, true)
        }
    }

}
