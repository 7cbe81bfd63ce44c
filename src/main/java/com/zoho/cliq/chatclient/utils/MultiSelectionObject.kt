package com.zoho.cliq.chatclient.utils

/**
 * One entry picked in a multi-selection list: its id, its kind (1 user, 2 chat, 3 channel) and
 * its title.
 */
class MultiSelectionObject(val id: String?, val type: Int, val title: String?)
