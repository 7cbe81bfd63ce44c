/*
 * Declares an empty final class with no fields or methods.
 */
package com.zoho.cliq.chatclient.ui.adapter;

public final class ChatMessageAdapter2$$ExternalSyntheticBackport0 {}
