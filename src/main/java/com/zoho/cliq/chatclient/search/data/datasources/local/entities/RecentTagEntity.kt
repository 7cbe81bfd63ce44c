/*
 * Holds a list of tag entities, which may itself be null.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

class RecentTagEntity(val tags: List<TagsEntity>?)
