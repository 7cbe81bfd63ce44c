/*
 * Runs as a WorkManager job that performs the SDK sync, reporting success when doSync returns true
 * and asking WorkManager to retry otherwise.
 */
package com.zoho.apptics.core

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.di.AppticsCoreGraph

class StatsSyncWorker(private val context: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

        override suspend fun doWork() : Result {
            // If the graph is not initialised, the app context and debug-view flag are set before
            // syncManager is read.
            if(!AppticsCoreGraph.isInitialized()) {
                AppticsCoreGraph.appContext = context
                AppticsModule.isDebugViewEnabled =
                    context.isDebugViewEnabled()
            }
            val syncManager = AppticsCoreGraph.syncManager
            val isSync = syncManager.doSync()
            return if(isSync){
                Result.success()
            }else {
                Result.retry()
            }
        }
}
