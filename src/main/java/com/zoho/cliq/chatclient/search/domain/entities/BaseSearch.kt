/*
 * Empty base type that lets different search results share one List<BaseSearch>.
 */
package com.zoho.cliq.chatclient.search.domain.entities

abstract class BaseSearch
