/*
 * Stores and reads per-smiley usage counts in the frequent_smileys table. There are two ways to
 * write. deleteAndInsertSmileys replaces the whole table. insertOrUpdateFrequentSmileys merges new
 * counts by trying an ignoring insert and then adding to the stored count. Readers observe the
 * table as Flows ordered by type, then by count descending, then by code.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FrequentSmileysDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFrequentSmileys(entities: List<FrequentSmileysEntity>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFrequentSmiley(entity: FrequentSmileysEntity): Long

    /**
     * Runs the delete and the bulk insert in one transaction, so no one observes the table in its
     * emptied state between the two steps.
     */
    @Transaction
    suspend fun deleteAndInsertSmileys(entities: List<FrequentSmileysEntity>) {
        deleteFrequentSmileys()
        insertFrequentSmileys(entities)
    }

    @Transaction
    suspend fun insertOrUpdateFrequentSmileys(entities: List<FrequentSmileysEntity>) {
        // An ignored insert returns -1 when the smiley already exists, so its usage count is added instead
        entities.forEach {
            if (insertFrequentSmiley(it) == -1L)
                updateUsageCount(
                    usageCount = it.usageCount,
                    code = it.code,
                    type = it.type
                )
        }
    }

    @Query("SELECT * FROM frequent_smileys ORDER BY smiley_type, usage_count DESC, smiley_code ASC")
    fun getFrequentSmileys(): Flow<List<FrequentSmileysEntity>>

    /**
     * Ties on usage_count are broken by code. For example, two smileys that both have count 3 come
     * out in ascending code order, so the chosen five stay stable.
     */
    @Query("SELECT * from frequent_smileys WHERE smiley_type = :smileyType ORDER BY usage_count DESC, smiley_code ASC LIMIT 5")
    fun getTopFiveFrequentSmileys(smileyType: Int): Flow<List<FrequentSmileysEntity>?>

    @Query("DELETE FROM frequent_smileys")
    fun deleteFrequentSmileys()

    /**
     * Adds to the stored count rather than overwriting it. A row with no matching code and type is
     * left unchanged.
     */
    @Query("UPDATE frequent_smileys SET usage_count = usage_count + :usageCount WHERE smiley_code=:code AND smiley_type = :type")
    suspend fun updateUsageCount(usageCount: Long, code: String, type: Int)
}
