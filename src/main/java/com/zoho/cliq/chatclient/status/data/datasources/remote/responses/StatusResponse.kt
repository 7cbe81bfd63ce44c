/*
 * Names a list of StatusResponseItem so that a top-level JSON array maps to one type.
 */
package com.zoho.cliq.chatclient.status.data.datasources.remote.responses

class StatusResponse : ArrayList<StatusResponseItem>()
