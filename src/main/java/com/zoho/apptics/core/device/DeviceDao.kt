/*
 * Room DAO over the device table, where each row is one stored device record and a higher id means
 * a newer row. Reads select by a list of ids, by dc, by device_id, or take the newest row with
 * "order by id desc limit 1". resetDevices keeps only the highest id for each dc: with rows 1 and
 * 2 in dc A and row 3 in dc B, only row 1 is deleted.
 */
package com.zoho.apptics.core.device

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
internal interface DeviceDao {

    @Query("DELETE from device where id in (:rowIds)")
    suspend fun deleteByRowIds(rowIds: List<Int>)

    /**
     * One entry comes back per matching row, duplicates included, whereas the device-id query
     * below uses distinct.
     */
    @Query("SELECT anonymous_id from device where id in (:rowIds)")
    suspend fun getAnonymousIdsForRowIds(rowIds: List<Int>): List<String>?

    @Query("SELECT Distinct(device_id) from device where id in (:rowIds)")
    suspend fun getDeviceIdsForRowIds(rowIds: List<Int>): List<String>?

    @Query("select distinct(anonymous_id) from device where accept_status = 1 order by id desc limit 1")
    suspend fun getUuidForLastSyncedDevice(): String?

    @Query("select * from device order by id desc limit 1")
    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo?

    @Query("select * from device where id = :id")
    suspend fun getDeviceInfoWithRowId(id: Int): AppticsDeviceInfo?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(appticsDeviceInfo: AppticsDeviceInfo): Long

    /**
     * Under ABORT, a constraint conflict fails the update with an exception instead of replacing
     * the row.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(appticsDeviceInfo: AppticsDeviceInfo)

    @Query("select distinct device_id, dc, app_version_id, apptics_map_id, apptics_apid, app_version, apptics_app_version_id, anonymous_id from device where dc = :dc order by id desc limit 1")
    suspend fun getDeviceInfoWithDc(dc: String): AppticsDeviceInfo?

    @Query("select id from device where id < :currentRowId")
    suspend fun getOrphanedDeviceRowIds(currentRowId: Int): List<Int>?

    @Query("select * from device where dc = :dc order by id desc limit 1")
    suspend fun getDeviceRowIdsForDC(dc: String): List<AppticsDeviceInfo>

    /**
     * If several rows share this device_id, only the newest one is returned.
     */
    @Query("Select * from device where device_id = :deviceId  order by id desc limit 1")
    suspend fun getDeviceInfoWithAppticsDeviceId(deviceId: String): AppticsDeviceInfo?

    @Query("DELETE FROM device WHERE id NOT IN (SELECT MAX(id) FROM device GROUP BY dc)")
    suspend fun resetDevices()
}
