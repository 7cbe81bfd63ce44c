package com.zoho.cliq.chatclient.guidedConversations.data.models

/**
 * The "values" of a guided-conversation action request; each input type sends its own form.
 * Written by GCActionValuesAdapterFactory through the adapter of the value's own class.
 */
sealed class GCActionRequestValues
