/*
 * Merges fresh department hits into the current all-category department result, dropping any
 * department already listed among available chats.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.DepartmentSearchResult

suspend fun searchViewModelDepartmentAsync(
    allCategoryResult: AllCategoryResult,
    departmentResult: DepartmentSearchResult?,
    availableChatIds: HashMap<String, String>
): DepartmentSearchResult {
    // Null input gives an empty list; ids a and b with key a keep only b.
    return allCategoryResult.departmentSearchResult.value.copy(
        departments = departmentResult?.departments?.filterNot { department ->
            availableChatIds.containsKey(department.id)
        } ?: emptyList()
    )
}
