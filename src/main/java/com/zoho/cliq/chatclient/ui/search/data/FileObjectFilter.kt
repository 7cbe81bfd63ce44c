package com.zoho.cliq.chatclient.ui.search.data

/**
 * An object that a message search can look for inside files (the FileObject chip), shown with its emoji.
 */
data class FileObjectFilter(val name: String, val emojiIcon: String)

val fileObjList = listOf(
    FileObjectFilter("Person", "\uD83E\uDDD1"),
    FileObjectFilter("Animal", "\uD83D\uDC3E"),
    FileObjectFilter("Vehicle", "\uD83D\uDE97"),
    FileObjectFilter("Food", "\uD83C\uDF54"),
    FileObjectFilter("Document", "\uD83D\uDCC4"),
    FileObjectFilter("Screenshot", "\uD83D\uDCF1"),
)
