/*
 * Wraps each feedback and attachment database step as a suspend lambda with AppticsDB as receiver,
 * so a caller builds the step here and runs it later against the database. Several builders share
 * one DAO call under different names: three call feedbackDao.update and two read the attachments
 * of a feedback. The delete steps clear attachments by feedback rowId before removing the feedback
 * row itself.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.AppticsDB
import org.json.JSONArray
import org.json.JSONObject

// The database steps of FeedbackManagerImpl, each run through safeDbCall.

internal fun insertFeedbackEntity(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> Long =
    { feedbackDao.insert(feedbackEntity) }

internal fun insertAttachments(attachments: List<AttachmentEntity>): suspend AppticsDB.() -> Unit =
    { attachmentDao.insertAll(attachments) }

internal fun queryFeedbackEntity(feedbackRowId: Int): suspend AppticsDB.() -> FeedbackEntity? =
    { feedbackDao.getFeedback(feedbackRowId) }

/**
 * Writes the whole entity, so the caller must set syncFailedCounter on it before running this
 * step.
 */
internal fun updateSyncFailedCounter(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> Unit =
    { feedbackDao.update(feedbackEntity) }

internal fun updateFeedbackId(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> Unit =
    { feedbackDao.update(feedbackEntity) }

internal fun markFeedbackSyncStarted(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> Unit =
    { feedbackDao.update(feedbackEntity) }

/** The feedback goes with its attachments. */
internal fun deleteFeedbackEntity(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> Unit =
    { attachmentDao.clearTable(feedbackEntity.rowId); feedbackDao.delete(feedbackEntity) }

/**
 * Works from the rowId alone, attachments first, so no loaded FeedbackEntity is needed.
 */
internal fun deleteFeedbackByRowId(feedbackRowId: Int): suspend AppticsDB.() -> Unit =
    { attachmentDao.clearTable(feedbackRowId); feedbackDao.clearTable(feedbackRowId) }

/** The stored feedbacks, each as {"rowid", "feedinfo"}. */
internal fun queryPendingFeedbacks(): suspend AppticsDB.() -> JSONArray = {
    JSONArray().apply {
        // Only rowId and feedInfoJson are exported. An empty table gives an empty array.
        feedbackDao.getAll().forEach { put(JSONObject().put("rowid", it.rowId).put("feedinfo", it.feedInfoJson)) }
    }
}

internal fun queryAttachments(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> List<AttachmentEntity> =
    { attachmentDao.getAttachments(feedbackEntity.rowId) }

/**
 * Same query as queryAttachments; it reads whatever attachments are still stored for the feedback
 * at the time it runs.
 */
internal fun queryAttachmentsPostSync(feedbackEntity: FeedbackEntity): suspend AppticsDB.() -> List<AttachmentEntity> =
    { attachmentDao.getAttachments(feedbackEntity.rowId) }

/** A sent attachment is done with. */
internal fun markAttachmentSynced(attachmentEntity: AttachmentEntity): suspend AppticsDB.() -> Unit =
    { attachmentDao.delete(attachmentEntity) }

/** Stores the failure count; attachments that failed three times are dropped. */
internal fun updateAttachmentSyncFailure(attachmentEntity: AttachmentEntity): suspend AppticsDB.() -> Unit = {
    attachmentDao.update(attachmentEntity)
    attachmentDao.deleteAttachmentsWithFailureThreshold(attachmentEntity.feedbackRowId)
}
