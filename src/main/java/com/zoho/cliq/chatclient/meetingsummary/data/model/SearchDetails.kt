/*
 * Mutable search state; selectedTextPosition starts at -1 and selectedWordsCount at 1.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class SearchDetails(
    var searchText:String = "",
    var selectedTextIndex:Int = 0,
    var selectedTextPosition:Int = -1,
    var selectedWordsCount:Int = 1
)
