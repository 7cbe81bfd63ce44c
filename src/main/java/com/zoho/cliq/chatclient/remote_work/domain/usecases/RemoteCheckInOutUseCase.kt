/*
 * Checks a user in or out of remote work. An optional Android Location is turned into a
 * GeoLocationData, and one of the two repository calls is chosen by a flag.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import android.location.Location
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.GeoLocationData
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject

class RemoteCheckInOutUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {

    suspend operator fun invoke(
        cliqUser: CliqUser,
        checkIn: Boolean,
        location: Location? = null
    ): OneShotResult {
        // With no location, geoLocationData is null and the repository is called with null.
        // Accuracy is widened from Float to Double here.
        val geoLocationData = location?.let {
            GeoLocationData(
                accuracy = it.accuracy.toDouble(),
                latitude = it.latitude,
                longitude = it.longitude
            )
        }

        // The flag is true for check-in and false for check-out, and both branches pass the same
        // location data.
        return if (checkIn) {
            remoteWorkRepository.checkIn(cliqUser, geoLocationData)
        } else {
            remoteWorkRepository.checkOut(cliqUser, geoLocationData)
        }
    }
}
