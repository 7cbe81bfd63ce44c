/*
 * Room DAO for widget_tab_details. An insert replaces the row that conflicts with it, and a lookup
 * must match both the tab id and the applet id.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.local.entities.WidgetTabDetails

@Dao
interface WidgetTabDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWidgetTabDetails(widgetTabDetails: WidgetTabDetails)

    @Query("SELECT * FROM widget_tab_details WHERE tabId = :tabId AND appletId = :appletId")
    fun getWidgetTabDetailsById(tabId: String, appletId: String): WidgetTabDetails?
}
