package com.zoho.cliq.chatclient.onboarding.data.source.remote.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface OnboardingService {

    /**
     * send mail to support
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun sendOnboardingSupportMail(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * cancel join request.
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun cancelJoinRequest(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * request to join the app account.
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun requestToJoinAppAccount(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * create the app account.
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun createAppAccount(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * request admin.
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun requestAdmin(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * resend invite mail.
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @POST
    suspend fun resendInviteMail(@Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * invite users.
     *
     * @param zuid
     * @param url
     * @param usersList
     * @return responseBody
     */
    @FormUrlEncoded
    @POST
    suspend fun inviteUsers(@Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Field("userslist") usersList: String
    ): Response<ResponseBody>

    /**
     * get app account id.
     *
     * @param zuid
     * @param url
     * @return responseBody
     */
    @GET
    suspend fun getAppAccountId(
        @Url url: String, @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * get onboarding details.
     *
     * @param zuid
     * @param url
     * @param xhrException
     * @return responseBody
     */
    @GET
    suspend fun getOnboardingDetails(@Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-XHR-Exception") xhrException: String = "true"
    ): Response<ResponseBody>
}
