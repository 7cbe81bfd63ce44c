/*
 * Retrofit service declaring a suspending GET request for bots.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.remote.services

import retrofit2.http.GET

interface BotService {

    @GET
    suspend fun getBots()

}
