/*
 * Declares Room access to the navigation_data table: suspending writes, a blocking read of all
 * rows and a blocking delete of one row by navigation id.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.local.entities.NavigationData

@Dao
interface NavigationDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNavigationDataList(navigationDataList: List<NavigationData>)

    /**
     * Clears before inserting so the stored rows end up exactly the given list, and the
     * transaction means both steps commit together.
     */
    @Transaction
    suspend fun clearAndInsertNavigationDataList(
        navigationDataList: List<NavigationData>
    ) {
        clearTable()
        insertNavigationDataList(navigationDataList)
    }

    @Query("select * FROM navigation_data")
    fun getNavigationDataList(): List<NavigationData>

    @Query("DELETE FROM navigation_data")
    suspend fun clearTable()

    @Query("DELETE FROM navigation_data where navigation_id=:id")
    fun removeTabFromDb(id:String)
}
