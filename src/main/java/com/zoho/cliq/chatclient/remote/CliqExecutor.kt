/*
 * Passes the task and its nullable listener to the task's own execute; @JvmStatic lets Java
 * callers use it statically.
 */
package com.zoho.cliq.chatclient.remote

object CliqExecutor {
    @JvmStatic
    fun execute(task: CliqTask, listener: CliqTask.Listener?) {
        task.execute(listener)
    }
}
