/*
 * Returns null for every input, including a null DepartmentSearch; the Nothing? return type
 * permits no other result.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch

import kotlin.jvm.functions.Function1

internal object DepartmentItemsNullLambda :
    Function1<DepartmentSearch?, Nothing?> {
    override fun invoke(item: DepartmentSearch?): Nothing? {
        return null
    }
}
