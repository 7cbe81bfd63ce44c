/*
 * Cancels the job the reference currently holds; does nothing while it holds null.
 */
package com.zoho.cliq.chatclient.expressions.data

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

internal inline fun cancelRemoteSearchJob(job:Ref.ObjectRef<Job?>, t:Throwable?){
    job.element?.cancel()
}
