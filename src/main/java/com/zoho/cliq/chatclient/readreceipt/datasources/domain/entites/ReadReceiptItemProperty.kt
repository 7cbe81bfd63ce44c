/*
 * Holds two Int values, titlecolor and subtitlecolor, both required and without defaults.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.domain.entites

class ReadReceiptItemProperty(
    val titlecolor: Int,
    val subtitlecolor: Int
)
