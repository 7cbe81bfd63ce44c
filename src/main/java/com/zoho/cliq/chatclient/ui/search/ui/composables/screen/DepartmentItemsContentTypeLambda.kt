/*
 * Maps a list position to a content type by fetching the DepartmentSearch at that index and
 * passing it to contentType; an index outside items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch

import kotlin.jvm.functions.Function1

internal class DepartmentItemsContentTypeLambda (
    private val contentType: Function1<DepartmentSearch?, String?>,
    private val items: List<DepartmentSearch>,
) :
    Function1<Int, String?> {
    override fun invoke(index: Int): String? {
        return contentType.invoke(items.get(index))
    }
}
