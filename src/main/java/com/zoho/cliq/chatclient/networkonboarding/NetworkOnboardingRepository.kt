/*
 * Wraps the onboarding data source calls for join details, departments and designations in suspend
 * functions. Each function switches to the IO dispatcher, so callers may invoke it from the main
 * thread. It then turns the data source's APIResult into a OneShotResultNetworks. Only a SUCCESS
 * status yields SuccessWithResponse. Any other status yields Failure holding the server's error
 * code.
 */
package com.zoho.cliq.chatclient.networkonboarding

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.DesignationApiResponse
import com.zoho.cliq.chatclient.networkonboarding.responses.JoinDetailsResponse
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses.Error

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkOnboardingRepository {

    suspend fun getNetworkJoinDetails(cliqUser: CliqUser, digest: String): OneShotResultNetworks<JoinDetailsResponse?> {
        // The data source call runs on Dispatchers.IO, and its result becomes the value returned
        // by withContext.
        return withContext(Dispatchers.IO) {
            val joinDetailsResponse = NetworkOnboardingDataSource.getNetworkJoinDetails(cliqUser, digest)
            if (joinDetailsResponse.status == APIResult.Status.SUCCESS){
                // Success may still carry null data, which is why the result type is nullable.
                OneShotResultNetworks.SuccessWithResponse(joinDetailsResponse.data)
            }else{
                // The error code is null when the result carries no error object.
                OneShotResultNetworks.Failure(errorCode = joinDetailsResponse.error?.code)
            }

        }
    }

    /**
     * The departments are fetched for the given networkId, and the result is mapped the same way
     * as join details.
     */
    suspend fun getDepartmentDetails(cliqUser: CliqUser, networkId: String): OneShotResultNetworks<DepartmentApiResponse?> {
        return withContext(Dispatchers.IO) {
            val departmentDetails = NetworkOnboardingDataSource.getDepartmentDetails(cliqUser, networkId)
            if(departmentDetails.status == APIResult.Status.SUCCESS){
                OneShotResultNetworks.SuccessWithResponse(departmentDetails.data)
            }else{
                OneShotResultNetworks.Failure(errorCode = departmentDetails.error?.code)
            }
        }
    }

    /**
     * No network id is passed here, so designations are fetched for the user alone.
     */
    suspend fun getDesignationDetails(cliqUser: CliqUser): OneShotResultNetworks<DesignationApiResponse?> {
        return withContext(Dispatchers.IO){
            val designationDetails = NetworkOnboardingDataSource.getDesignationDetails(cliqUser)
            if(designationDetails.status == APIResult.Status.SUCCESS){
                OneShotResultNetworks.SuccessWithResponse(designationDetails.data)
            }else{
                OneShotResultNetworks.Failure(errorCode = designationDetails.error?.code)
            }
        }
    }
}
