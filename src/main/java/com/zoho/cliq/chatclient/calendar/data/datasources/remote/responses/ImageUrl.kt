package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

/**
 * One orientation or size of a meeting theme's background image; nothing reads its fields.
 */
class ImageUrl
