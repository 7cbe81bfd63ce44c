/*
 * Holds a default search value that can only be seen inside this file.
 */
@file:JvmName("CustomStickersViewModelKt")

package com.zoho.cliq.chatclient.ui.expressions.viewmodel

private const val DEFAULT_SEARCH_VALUE = ""
