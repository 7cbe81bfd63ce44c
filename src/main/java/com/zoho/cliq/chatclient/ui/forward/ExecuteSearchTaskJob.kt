/*
 * Runs the activity's async search task with the given limit and query, passing an extra "true"
 * argument only when the job is flagged as a start.
 */
package com.zoho.cliq.chatclient.ui.forward

class ExecuteSearchTaskJob(
    private val isStart: Boolean,
    private val activity: ForwardActivity,
    private val limit: Int,
    private val query: String,
) {

    suspend fun invoke() {
        val time = System.currentTimeMillis()
        if (isStart) {
            activity.executeAsyncTask(limit, query, "true")
        } else {
            activity.executeAsyncTask(limit, query)
        }
        val aftertime = System.currentTimeMillis()
        val exetime = aftertime - time
    }

}
