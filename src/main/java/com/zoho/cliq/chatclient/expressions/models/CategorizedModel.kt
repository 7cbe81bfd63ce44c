/*
 * Pairs a list of category headers with a flat list of items.
 */
package com.zoho.cliq.chatclient.expressions.models

internal class CategorizedModel<T, H>(
    val headersList: List<T>,
    val allItemsList: List<H>
)
