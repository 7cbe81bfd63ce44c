package com.zoho.cliq.chatclient.local.queries

import android.content.ContentResolver
import android.database.Cursor

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility

/**
 * Thin wrappers over CursorUtility for the NearbyPlaces table. Every argument, including nulls, is
 * passed on unchanged.
 */
object NearByPlacesQueries {
    /**
     * This method is used to get the list of nearby places.
     * @return Cursor which consists the place details.
     */
    fun getNearByPlacesList(cliqUser: CliqUser?): Cursor? {
        // There is no filter or ORDER BY, so all rows come back in whatever order SQLite returns
        // them.
        return CursorUtility.executeRawQuery(cliqUser,
                "select * from NearbyPlaces")
    }

    /**
     * This method is used to insert or update the place information to the local db with place name,
     * vicinity value, latitude and longitude
     * @param name : String place name value.
     * @param vicinity : String vicinity value.
     * @param latitude : Double latitude value.
     * @param longitude : Double longitude value.
     */
    fun insertOrUpdateLocNearby(currentUser: CliqUser?, resolver: ContentResolver?, name: String?, vicinity: String?, latitude: Double?, longitude: Double?) {
        CursorUtility.insertorUpdateLocNearby(currentUser, resolver, name, vicinity, latitude, longitude)
    }
}
