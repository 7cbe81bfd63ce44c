/*
 * Wraps the applet DAO of the current user's database: the full list query is built once and
 * shared as LiveData, inserts go to the disk executor, and other lookups call the DAO directly.
 */
package com.zoho.cliq.chatclient.repository

import androidx.lifecycle.LiveData
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.daos.ZohoAppletsDao
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import kotlinx.coroutines.flow.Flow

class ZohoAppletsRepository(currentUser : CliqUser){

    private val zohoAppletsDao: ZohoAppletsDao?
    private val zohoAppletsList: LiveData<List<ZohoApplets>>

    init {
        val db: CliqDataBase = CliqDataBase.getDatabase(
            CliqSdk.appContext,
            currentUser
        )
        zohoAppletsDao = db.zohoAppletsDao()
        // Built once here, so every getAllZohoApplets caller gets this same LiveData instance.
        zohoAppletsList = zohoAppletsDao.getAllZohoApplets()
    }


    fun insertZohoApplets(zohoApplets: ZohoApplets) {
        // Returns before the insert runs; if getInstance or diskIO yields null, the insert is
        // silently skipped.
        AppExecutors.getInstance()?.diskIO()?.execute {
            zohoAppletsDao?.insertZohoApplets(zohoApplets)
        }
    }

    fun getExcludedAppletList(omitList: List<String>,query: String): Flow<List<ZohoApplets>> {
        return zohoAppletsDao?.getExcludedZohoApplets(omitList,query)!!
    }


    fun getAllZohoApplets(): LiveData<List<ZohoApplets>> {
        return zohoAppletsList
    }

    fun is_photoid_Applet(photo_id: String?): Boolean {
        // Calls the DAO on the caller's thread; true only when a row with this photo id is
        // returned.
        return zohoAppletsDao?.getZohoAppletsByPhotoId(photo_id) != null
    }

}
