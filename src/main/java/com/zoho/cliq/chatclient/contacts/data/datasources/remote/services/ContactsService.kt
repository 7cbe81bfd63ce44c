/*
 * Declares the Retrofit endpoints the contacts code calls for users, presence, invites,
 * departments, layouts and related data. Every method is a suspend call whose full address the
 * caller passes through @Url, so the interface fixes only the HTTP verb, headers, body and result
 * type. Most calls send a zuid in the X-Internal-Cliq-Zuid header, while getUserNames sends an
 * Authorization header instead. Results come wrapped in retrofit2.Response, so HTTP error statuses
 * return as values for the caller to check rather than being thrown.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.services

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.UpdatedTimeZone
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.DepartmentMembersResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUsersResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ObjResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.PresenceKeysResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserEmailIDResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserNameResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceDetailsResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.IpReachabilityTester
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ContactsService {

    /**
     * Response<String> hands back the raw body text, and parsing is left to the caller.
     */
    @GET
    suspend fun getUserData(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<String>

    /**
     * ResponseBody is the unconverted stream, which the caller must read or close to free the
     * connection.
     */
    @GET
    suspend fun getUserFields(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    @GET
    suspend fun getPresenceKeys(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<PresenceKeysResponse>

    @GET
    suspend fun getUsersData(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<UserResponse>



    @GET
    suspend fun getUsersPresence(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<UserPresenceDetailsResponse>


    @POST
    suspend fun approveInvite(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>


    @POST
    suspend fun revokeInvite(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>




    /**
     * The caller builds the RequestBody, media type included, and Retrofit sends it as given.
     */
    @PUT
    suspend fun removeUsageCount(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: RequestBody
    ): Response<String>

    /**
     * Authenticates with a caller-supplied Authorization value and sends no zuid header.
     */
    @GET
    suspend fun getUserNames(
        @Url url: String,
        @Header("Authorization") authToken: String
    ): Response<UserNameResponse>

    @GET
    suspend fun getBuddies(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ExternalUsersResponse>




    /**
     * unique_name is appended to the url as a query parameter, and a null value leaves the
     * parameter out.
     */
    @GET
    suspend fun getUserLayout(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Query("unique_name") uniqueName: String? = null
    ): Response<String>


    @POST
    suspend fun inviteUserViaEmailIds(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ObjResponse>




    /**
     * The configured converter serializes UpdatedTimeZone into the request body.
     */
    @PUT
    suspend fun updateTimeZone(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body updatedTimeZone: UpdatedTimeZone
    ): Response<String>

    @GET
    suspend fun getDepartmentMembers(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<DepartmentMembersResponse>



    @GET
    suspend fun fetchEmailIDs(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<UserEmailIDResponse>




    @GET
    suspend fun getUsers(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<String>


    /**
     * The configured converter serializes the tester object into the request body.
     */
    @POST
    suspend fun shareDomainReachability(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body ipReachabilityTester: IpReachabilityTester
    ): Response<ResponseBody>


    @POST
    suspend fun addMember(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>


}
