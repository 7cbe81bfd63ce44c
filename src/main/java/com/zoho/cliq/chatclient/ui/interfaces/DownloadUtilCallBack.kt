/*
 * Defines the contract for attachment downloads: starting one with all of its metadata, checking
 * whether a file is downloading or a message's download is paused, updating or removing paused
 * entries, and cancelling. Some members key on the file name (isDownloading, cancelDownload) and
 * others on msgUId (isDownloadPaused, shouldIgnoreAttDownloadReq). shouldIgnoreAttDownloadReq is
 * the only member that also takes a Context.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.content.Context

import com.zoho.cliq.chatclient.api.CliqUser

public interface DownloadUtilCallBack {
    fun downloadAttachment(cliqUser: CliqUser,
                           chId: String,
                           msgUId: String,
                           type: Int,
                           fileUrl: String,
                           fileName: String,
                           fileSize: String,
                           attType: String,
                           pkId: String,
                           viewWidth: Int,
                           viewHeight: Int,
                           time: String,
                           isUserClick: Boolean,
                           downloadedSize: Long,
                           isV1: Boolean
    )
    fun isDownloading(cliqUser: CliqUser, fName: String): Boolean
    fun isDownloadPaused(cliqUser: CliqUser, msgUId: String): Boolean
    fun downloadFile(cliqUser: CliqUser, fileUrl: String)
    /**
     * updatePausedDownload and removePausedDownload both key on msgUId, the same key that
     * isDownloadPaused reads.
     */
    fun updatePausedDownload(cliqUser: CliqUser, msgUId: String)
    fun removePausedDownload(cliqUser: CliqUser, msgUId: String)
    fun shouldIgnoreAttDownloadReq(context : Context, cliqUser: CliqUser, msgUId: String): Boolean
    fun cancelDownload(cliqUser: CliqUser, fName: String, isData: Boolean)
}
