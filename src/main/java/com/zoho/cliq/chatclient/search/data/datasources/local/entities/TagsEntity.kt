/*
 * Abstract base for search tags, each carrying an integer type code.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

abstract class TagsEntity(val type: Int)
