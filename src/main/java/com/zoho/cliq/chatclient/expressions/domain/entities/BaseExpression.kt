/*
 * Empty abstract supertype that lets emojis, stickers and headers share one expression list.
 */
package com.zoho.cliq.chatclient.expressions.domain.entities

abstract class BaseExpression
