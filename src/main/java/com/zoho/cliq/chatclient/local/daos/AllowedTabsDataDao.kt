/*
 * Declares Room access to the allowed_tabs table: a replace-everything write, a bulk insert that
 * replaces conflicting rows, and reads of all rows, of their module ids, and of rows or a count
 * that skip a given set of module ids, with the full-row reads exposed as LiveData.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.database.entities.AllowedTabsData

@Dao
interface AllowedTabsDataDao {

    /**
     * Annotated as a transaction, so the delete and the insert commit together and a failure in
     * either rolls both back.
     */
    @Transaction
    suspend fun clearAndInsertNavigationDataList(navigationDataList: List<AllowedTabsData>) {
        clearTable()
        insertNavigationDataList(navigationDataList)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNavigationDataList(navigationDataList: List<AllowedTabsData>)

    @Query("select * FROM allowed_tabs")
    fun getAllowedTabsDataList() : LiveData<List<AllowedTabsData>>

    @Query("select module_id FROM allowed_tabs")
    fun getAllowedTabIds() : List<String>

    /**
     * omitList expands to one placeholder per id; rows whose module_id appears in it are left out.
     */
    @Query("select * FROM allowed_tabs where module_id not in (:omitList)")
    fun getNonPinnedAllowedWidgets(omitList : ArrayList<String>) : LiveData<List<AllowedTabsData>>

    @Query("select count(module_id) FROM allowed_tabs where module_id not in (:omitList)")
    fun getNonPinnedAllowedWidgetsCount(omitList : ArrayList<String>) : Int

    @Query("DELETE FROM allowed_tabs")
    fun clearTable()

}
