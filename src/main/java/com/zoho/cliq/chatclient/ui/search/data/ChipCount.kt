/*
 * Holds one mutable counter per search filter kind, each starting at zero, so counts can be
 * changed in place.
 */
package com.zoho.cliq.chatclient.ui.search.data

data class ChipCount(
    var fromCount : Int = 0,
    var toCount : Int = 0,
    var inCount : Int = 0,
    var afterCount : Int = 0,
    var beforeCount : Int = 0,
    var onCount  : Int = 0,
    var fileNameHasCount : Int = 0,
    var fileHasCount : Int = 0,
    var linkHasCount : Int = 0,
    var hashTagsCount : Int = 0)
