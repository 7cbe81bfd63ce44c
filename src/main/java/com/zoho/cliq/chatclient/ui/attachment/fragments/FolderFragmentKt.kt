/*
 * Two mutable package-level integers, each starting at -1, shared by code in this package.
 */
package com.zoho.cliq.chatclient.ui.attachment.fragments

    var formFieldPosition = -1
    var maxSelectionCount = -1
