/*
 * Room DAO for zoho_applet_details, keyed by appletId. Inserts replace a whole row. The two
 * updates rewrite tabs and cache_id, one of them setting active_tab as well. The delete calls
 * remove one applet or every row.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.local.entities.ZohoAppletDetails

@Dao
interface ZohoAppletDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertZohoAppletDetails(zohoAppletDetails: ZohoAppletDetails)

    /**
     * LIKE compares ASCII letters without regard to case and treats % and _ in the given id as
     * wildcards, unlike the = used by the updates and the delete. The LiveData is re-queried when
     * the table changes.
     */
    @Query("SELECT * FROM zoho_applet_details WHERE appletId LIKE :appletId")
    fun getZohoAppletLiveDetailsById(appletId: String?): LiveData<ZohoAppletDetails?>

    @Query("SELECT * FROM zoho_applet_details WHERE appletId LIKE :appletId")
    fun getZohoAppletDetailsById(appletId: String?): ZohoAppletDetails

    @Query("UPDATE zoho_applet_details SET tabs = :tabs, active_tab = :active_tab, cache_id = :cache_id WHERE appletId = :appletId")
    fun updateZohoAppletDetailsWithActiveTabById(appletId: String?, tabs: String?, active_tab: String?, cache_id: String?)

    @Query("UPDATE zoho_applet_details SET tabs = :tabs, cache_id = :cache_id WHERE appletId = :appletId")
    fun updateZohoAppletDetailsWithOutActiveTabById(appletId: String?, tabs: String?, cache_id: String?)

    @Query("DELETE FROM zoho_applet_details WHERE appletId = :appletId")
    fun deleteZohoAppletDetailsById(appletId: String?)

    @Query("UPDATE zoho_applet_details SET cache_id = :cacheId WHERE appletId = :appletId")
    suspend fun updateCacheId(appletId: String, cacheId: String?)

    @Query("DELETE FROM zoho_applet_details")
    fun clearZohoAppletDetails()
}
