/*
 * Holds one read-receipt row: a required zuid, nullable text fields, and an optional
 * ReadReceiptItemProperty that defaults to null.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.domain.entites

class ReadReceiptItem(
    val zuid:String,
    val title: String?,
    val subtitle: String?,
    val fullName: String?,
    val readReceiptItemProperty: ReadReceiptItemProperty?=null
)
