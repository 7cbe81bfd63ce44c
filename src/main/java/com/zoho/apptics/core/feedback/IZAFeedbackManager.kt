/*
 * Declares the feedback API. It covers storing a feedback with its logs, diagnostics and
 * attachment paths, and sending one at once without retry. It also covers sending, clearing or
 * listing stored feedbacks by feedbackRowId.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker.Result
import org.json.JSONArray

/** Stores user feedback with its attachments and sends it. */
interface IZAFeedbackManager {
    suspend fun addFeedback(feedInfo: String, userId: String?, orgId: String?, guestMam: String, logs: StringBuilder?, diagnostics: StringBuilder?, attachments: ArrayList<String>): Int
    suspend fun sendFeedbackInstantlyWithoutRetry(feedInfo: String, userId: String?, orgId: String?, guestMam: String, logs: StringBuilder?, diagnostics: StringBuilder?, attachments: ArrayList<String>): FeedbackSyncStatus
    fun appticsCoreInitializer(context: Context)
    /**
     * Returns a WorkManager Result, the type a worker's work returns.
     */
    suspend fun sendFeedbackViaWorkManager(feedbackRowId: Int): Result
    suspend fun sendFeedbackViaServiceManager(feedbackRowId: Int): FeedbackServiceStatus
    fun clearFeedback(feedbackRowId: Int)
    suspend fun getPendingFeedbacks(): JSONArray
}

/** How sending a feedback at once ended. */
sealed class FeedbackSyncStatus
class Success : FeedbackSyncStatus()
class FeedbackSyncFailure : FeedbackSyncStatus()
class UnknownFailure : FeedbackSyncStatus()
/**
 * Carries the uri of the attachment the failure is about.
 */
class AttachmentSyncFailure(val fileUri: String) : FeedbackSyncStatus()
