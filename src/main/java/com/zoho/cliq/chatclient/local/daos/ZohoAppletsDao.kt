package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zoho.cliq.chatclient.local.entities.ZohoApplets
import kotlinx.coroutines.flow.Flow

/**
 * The DAO interface for accessing and managing the ZohoApplets data.
 * This interface defines the database operations related to Zoho Applets, including inserting, updating,
 * deleting, and querying applet data.
 */
@Dao
interface ZohoAppletsDao {

    /**
     * Inserts a ZohoApplets object into the database.
     * @param zohoApplets The ZohoApplets object to insert.
     */
    @Insert
    fun insertZohoApplets(zohoApplets: ZohoApplets)

    /**
     * Updates an existing ZohoApplets entry.
     * @param zohoApplets The ZohoApplets object to update.
     */
    @Update
    fun updateZohoApplets(zohoApplets: ZohoApplets)

    /**
     * Clears all entries from the zoho_applets table in the database.
     */
    @Query("DELETE FROM zoho_applets")
    fun clearZohoApplets()

    /**
     * Retrieves all ZohoApplets entries from the database as a LiveData list.
     * @return A LiveData stream of a list of ZohoApplets objects.
     */
    @Query("SELECT * FROM zoho_applets")
    fun getAllZohoApplets(): LiveData<List<ZohoApplets>>

    /**
     * Retrieves the ZohoApplets entry by its applet ID.
     * @param appletId The applet ID of the desired ZohoApplets entry.
     * @return The ZohoApplets object with the specified applet ID.
     */
    @Query("SELECT * FROM zoho_applets WHERE appletId IS :appletId")
    fun getZohoAppletsById(appletId: String?): ZohoApplets?

    /**
     * Retrieves the ZohoApplets entry by its photo ID.
     * @param photoid The photo ID of the desired ZohoApplets entry.
     * @return The ZohoApplets object with the specified photo ID.
     */
    @Query("SELECT * FROM zoho_applets WHERE photoid IS :photoid")
    fun getZohoAppletsByPhotoId(photoid: String?): ZohoApplets?

    /**
     * Counts the number of applets that are not in the provided list of applet IDs.
     * @param appletIdsString List of applet IDs to exclude from the count.
     * @return The count of applets excluding the provided IDs.
     */
    @Query("SELECT COUNT(*) FROM zoho_applets WHERE appletId NOT IN (:appletIdsString)")
    fun getRestOfAppletCount(appletIdsString:List<String>): Int

    /**
     * Retrieves a ZohoApplets entry by its applet name.
     * @param appletId The name of the applet to retrieve.
     * @return The ZohoApplets object with the specified name.
     */
    @Query("SELECT * FROM zoho_applets WHERE name= :appletId")
    fun getZohoAppletByAppletId(appletId:String): ZohoApplets?

    /**
     * Retrieves the total count of applets in the database.
     * @return The total number of applets.
     */
    @Query("SELECT COUNT(name) FROM zoho_applets")
    fun getAppletsCount(): Int

    /**
     * Retrieves a list of ZohoApplets that match a search query and exclude the provided list of applet IDs.
     * @param omitList List of applet IDs to exclude from the result.
     * @param query The search query to filter the applet names.
     * @return A Flow stream of the filtered list of ZohoApplets.
     */
    @Query("SELECT * FROM zoho_applets WHERE  name LIKE '%' || :query|| '%' AND appletId NOT IN (:omitList)")
    fun getExcludedZohoApplets(omitList: List<String>,query:String): Flow<List<ZohoApplets>>

    /**
     * Deletes a ZohoApplets entry by its applet ID.
     * @param appletId The applet ID of the ZohoApplets entry to delete.
     */
    @Query("DELETE FROM zoho_applets WHERE appletId = :appletId")
    fun deleteZohoAppletsByAppletId(appletId:String?)

}
