/*
 * Room access to attachment rows keyed by their parent feedback's row id. Besides single-row
 * insert, update and delete, it lists and clears the attachments of one feedback and prunes those
 * with five or more sync failures. It also deletes attachments, or looks up their file URIs, for a
 * set of feedback ids.
 */
package com.zoho.apptics.core.feedback

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface AttachmentDao {
    @Insert
    fun insert(attachmentEntity: AttachmentEntity)

    @Delete
    fun delete(attachmentEntity: AttachmentEntity)

    @Insert
    fun insertAll(entities: List<AttachmentEntity>)

    @Query("Delete FROM Attachments WHERE feedbackRowid = :feedbackRowId")
    fun clearTable(feedbackRowId: Int)

    @Update
    fun update(attachmentEntity: AttachmentEntity)

    @Query("SELECT * FROM Attachments where feedbackRowid = :feedbackRowid")
    fun getAttachments(feedbackRowid: Int): List<AttachmentEntity>

    @Query("DELETE FROM Attachments WHERE syncFailedCount >= 5 AND feedbackRowid = :feedbackRowid")
    fun deleteAttachmentsWithFailureThreshold(feedbackRowid: Int)

    @Query("DELETE FROM Attachments WHERE feedbackRowid in (:feedbackRowIds)")
    suspend fun deleteByFeedbackRowIds(feedbackRowIds: List<Int>)

    /**
     * Call this before deleteByFeedbackRowIds for the same ids, because after the delete the URIs
     * can no longer be read.
     */
    @Query("SELECT fileUri FROM Attachments WHERE feedbackRowid in (:feedbackRowIds)")
    suspend fun getFileUrisForFeedbackRowIds(feedbackRowIds: List<Int>): List<String>
}
